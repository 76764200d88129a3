/*
 * Holds one UpMenu order as plain public fields with getters. Two enums map its delivery and
 * payment kinds onto the terminal's own Target and PaymentType, each constant carrying its fixed
 * counterpart. An order nests its positions as UpMenuCartItem objects and may have a structured
 * UpMenuInvoiceAddress. No logic runs here: whoever reads the order fills the fields, and most of
 * them have no setter and are assigned directly.
 */
package com.galmelor.poslib.helpers.external;

import com.galmelor.poslib.enums.PaymentType;
import com.galmelor.poslib.enums.Target;

import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * An order placed on the location's UpMenu shop, as the UpMenu orders API lists it (status "NEW"
 * ones are imported as carts, table reservations as reservations): the customer, the delivery or
 * pickup, the costs and the positions.
 */
public class UpMenuCart {

	/** How the customer gets the order. */
	public enum UpMenuDeliveryType {
		/**
		 * Each constant is bound to exactly one Target when it is built (TAKEAWAY gives
		 * Target.takeout, for example), so getTarget needs no lookup. Adding an UpMenu delivery
		 * kind means adding a constant with its Target.
		 */
		DELIVERY(Target.delivery), TAKEAWAY(Target.takeout), ONSITE(Target.in_restaurant), TABLE_ORDER(Target.table);

		private final Target target;

		UpMenuDeliveryType(final Target target) {
			this.target = target;
		}

		/** The order target of the terminal for this kind of UpMenu order. */
		public Target getTarget() {
			return target;
		}
	}

	/** How the customer pays, and the terminal's payment type for it. */
	public enum UpMenuPaymentType {
		/**
		 * The mapping is one-to-one with no fallback constant, so BLIK gives PaymentType.blik, and
		 * an unknown payment kind has no constant to land on.
		 */
		CASH(PaymentType.cash),
		CARD(PaymentType.credit_card),
		ONLINE(PaymentType.online),
		TRANSFER(PaymentType.transfer),
		BLIK(PaymentType.blik);

		private final PaymentType paymentType;

		UpMenuPaymentType(final PaymentType paymentType) {
			this.paymentType = paymentType;
		}

		public PaymentType getPaymentType() {
			return paymentType;
		}
	}

	public UUID id;
	public String status;
	public String url;
	/**
	 * The amounts are separate doubles that the code here never adds up or checks against each
	 * other. Cost, the total per getCost, is taken as given.
	 */
	public double cost;
	public double deliveryCost;
	public double processingFee;
	public double tipCost;
	public double packageCost;
	/**
	 * createdDate is a Date while deliveryDate stays text.
	 */
	public Date createdDate;
	/** Requested time, ISO text; null = as soon as possible. */
	public String deliveryDate;
	public UpMenuDeliveryType deliveryType;
	public UpMenuPaymentType paymentType;
	/**
	 * People, latitude and longitude are boxed and can be null when absent. The primitive amounts
	 * and flags fall back to 0 and false, so a missing cost cannot be told from a zero one.
	 */
	public Integer people;
	public String tableNumber;
	/**
	 * Read through isResevation.
	 */
	public boolean reservation;
	public String name;
	public String firstName;
	public String lastName;
	public String email;
	public String phone;
	public String comment;
	public String street;
	public String streetNumber;
	public String apartmentNumber;
	public String floorNumber;
	public String city;
	public Double latitude;
	public Double longitude;
	/**
	 * With the invoice flag set, the address may be the one-line invoiceAddress, the structured
	 * upMenuInvoiceAddress, or both.
	 */
	public boolean invoice;
	public String invoiceName;
	public String invoiceTax;
	public String invoiceAddress;
	public String companyName;
	public UpMenuInvoiceAddress upMenuInvoiceAddress;
	/**
	 * May be null if never set, and getItems returns this list itself.
	 */
	public List<UpMenuCartItem> items;

	/**
	 * Returns the UUID typed as Object, so callers that need a UUID read the field or cast.
	 */
	public Object getId() {
		return id;
	}

	public void setId(UUID id) {
		this.id = id;
	}

	public String getStatus() {
		return status;
	}

	public String getUrl() {
		return url;
	}

	/** What the customer pays in total. */
	public double getCost() {
		return cost;
	}

	public double getDeliveryCost() {
		return deliveryCost;
	}

	public double getProcessingFee() {
		return processingFee;
	}

	public double getTipCost() {
		return tipCost;
	}

	public double getPackageCost() {
		return packageCost;
	}

	public Date getCreatedDate() {
		return createdDate;
	}

	public String getDeliveryDate() {
		return deliveryDate;
	}

	public UpMenuDeliveryType getDeliveryType() {
		return deliveryType;
	}

	public UpMenuPaymentType getPaymentType() {
		return paymentType;
	}

	public Integer getPeople() {
		return people;
	}

	public String getTableNumber() {
		return tableNumber;
	}

	/** A table reservation rather than an order. */
	public boolean isResevation() {
		return reservation;
	}

	public String getName() {
		return name;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public String getEmail() {
		return email;
	}

	public String getPhone() {
		return phone;
	}

	public String getComment() {
		return comment;
	}

	public String getStreet() {
		return street;
	}

	public String getStreetNumber() {
		return streetNumber;
	}

	public String getApartmentNumber() {
		return apartmentNumber;
	}

	public String getFloorNumber() {
		return floorNumber;
	}

	public String getCity() {
		return city;
	}

	public Double getLatitude() {
		return latitude;
	}

	public Double getLongitude() {
		return longitude;
	}

	public boolean isInvoice() {
		return invoice;
	}

	public String getInvoiceName() {
		return invoiceName;
	}

	public String getInvoiceTax() {
		return invoiceTax;
	}

	/** The invoice address as one line (when there is no structured address). */
	public String getInvoiceAddress() {
		return invoiceAddress;
	}

	public String getCompanyName() {
		return companyName;
	}

	public UpMenuInvoiceAddress getUpMenuInvoiceAddress() {
		return upMenuInvoiceAddress;
	}

	public void setUpMenuInvoiceAddress(UpMenuInvoiceAddress upMenuInvoiceAddress) {
		this.upMenuInvoiceAddress = upMenuInvoiceAddress;
	}

	public List<UpMenuCartItem> getItems() {
		return items;
	}

	public void setItems(List<UpMenuCartItem> items) {
		this.items = items;
	}
}
