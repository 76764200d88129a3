/*
 * Models one point-of-sale order as a bean persisted to the "orders" table. It holds the order's
 * totals, its order items, applied discounts, payments, tax totalizers, notes and per-type order
 * clients, along with kitchen timing, driver, delivery and push state. Most methods read or
 * rewrite that in-memory graph: finders filter by active flag, type or set parent, and the
 * propagate methods push status, activity, deposit, paid date or source down to the children.
 * Mutators that change items usually call Calc.calculateOrder afterwards so the cached totals stay
 * in step. Rows, print events and clients are read and written through the generated table helpers
 * and PBLDbUtils, and the order-client map is loaded lazily on first access.
 */
package com.galmelor.poslib.db.beans;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.calc.Calc;
import com.galmelor.poslib.db.Constants;
import com.galmelor.poslib.enums.CodeAssignType;
import com.galmelor.poslib.enums.OrderPrintCreator;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.OrderState;
import com.galmelor.poslib.enums.PaymentType;
import com.galmelor.poslib.enums.PlaceType;
import com.galmelor.poslib.enums.PredictionType;
import com.galmelor.poslib.enums.PriceType;
import com.galmelor.poslib.enums.ProgressStatus;
import com.galmelor.poslib.enums.PushType;
import com.galmelor.poslib.enums.ReceiptStatus;
import com.galmelor.poslib.enums.SendOrderType;
import com.galmelor.poslib.enums.Status;
import com.galmelor.poslib.enums.Target;
import com.galmelor.poslib.interfaces.BaseOrderActivityInterface;
import com.galmelor.poslib.interfaces.CheckOrderInterface;
import com.galmelor.poslib.interfaces.CodeAssign;
import com.galmelor.poslib.interfaces.OnNotMainThreadSaveInterface;
import com.galmelor.poslib.interfaces.OnSendingOrderListener;
import com.galmelor.poslib.kitchen.KitchenType;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.utils.PBLActivityUtils;
import com.galmelor.poslib.utils.PBLCipherUtils;
import com.galmelor.poslib.utils.PBLDateUtils;
import com.galmelor.poslib.utils.PBLDbGetOrder;
import com.galmelor.poslib.utils.PBLDbUtils;
import com.galmelor.poslib.utils.PBLOrderPrintEventUtils;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PBLStringUtils;
import com.galmelor.poslib.utils.PBLSyncUtils;
import com.galmelor.poslib.utils.PBLUtils;

import java.lang.reflect.InvocationTargetException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.welroria.WelroRiaDateInferface;
import org.welroria.WelroRiaLazyMethod;
import org.welroria.WelroRiaTable;
import org.welroria.WelroRiaUpdateBuilder;
import org.welroria.generated.DriverTaskTableWelroRia;
import org.welroria.generated.InvoiceTableWelroRia;
import org.welroria.generated.KitchenAlertTableWelroRia;
import org.welroria.generated.NoteTableWelroRia;
import org.welroria.generated.OrderPrintEventTableWelroRia;
import org.welroria.generated.OrderTableWelroRia;
import org.welroria.generated.PaymentTerminalTransactionTableWelroRia;

@WelroRiaTable(superClass = "PushableAbstractBean", tableName = "orders")
public final class Order extends PushableAbstractBean implements Constants, CheckOrderInterface,
	OnSendingOrderListener, CodeAssign, OnNotMainThreadSaveInterface {
	/**
	 * Null reads as one guest through getGuestsNumber, so callers only see zero or other counts
	 * when a value was set explicitly.
	 */
	public Integer guestsNumber;
	public ReceiptStatus receiptStatusFromWeb;
	public Long duration;
	/**
	 * Set by updateReachedKitchen to the first pending kitchen alert, or to a merged alert listing
	 * completed items; isNoteToShow only reports whether this is non-null.
	 */
	public KitchenAlert kitchenUnnotifiedNote;
	public Long durationKitchen;
	/**
	 * Left null until updateReachedKitchen runs, which sets false when no kitchen alerts are found
	 * and true otherwise.
	 */
	public Boolean reachedKitchen;
	public Long predictedDuration;
	public User driver;
	public Date completedAt;
	public Date predictedAt;
	public Date kitchenStartedAt;
	public Date kitchenLastStoppedAt;
	public Date kitchenNotifiedAt;
	public Date requestedAt;
	public String rejectReason;
	public String lastSnapshotHash;
	/**
	 * Filled by generateOrderBarcode from the location id, terminal short id, order number and
	 * order id; decodeOrderBarcode works on a separate hyphen-split input and does not read this
	 * field.
	 */
	public String barcode;
	public String code;
	/**
	 * Optional cap on grossPriceTotal: when set, isOrderMaxPriceExceeded rejects the item that
	 * pushed the total above it, and null means no cap at all.
	 */
	public Double maxPrice;
	/**
	 * Copied by propagateDeposit onto order-level discounts, active items and totalizers, and onto
	 * the payment built by createPaymentForRefund.
	 */
	public boolean deposit;
	public boolean addedDeposit;
	public String depositToSettle;
	public Date driverTookAt;
	public Date driverDeliveredAt;
	/**
	 * Raw map from OrderClient.OrderClientType to OrderClient, so at most one client per type is
	 * held. Null means not yet loaded: getOrderClientByType, setOrderClientOfType and
	 * addOrderClientWithoutRemove fill it from the database first, while getOrderClients and
	 * hasKWHotelClient read only what is already cached.
	 */
	public HashMap orderClientsByType;
	public Invoice invoice;
	public KitchenAlert alert;
	public User deletedByUser;
	public User user;
	public PredictionType predictionType;
	public User cashier;
	public Status status;
	public User creatorUser;
	/**
	 * Merged through adjustPushType so that a pending full push keeps any delivery, kitchen or
	 * progress component that was already requested.
	 */
	public PushType pushType;
	public Room room;
	/**
	 * A value of -1 makes both getTransactionId variants print only the terminal short id, without
	 * a number.
	 */
	public int orderNo;
	public PaymentMethod requestedPaymentMethod;
	/**
	 * Null reads as -1 through getSecondaryOrderNo; the static factories set it to 0.
	 */
	public Integer secondaryOrderNo;
	public User changedPaymentTypeByUser;
	public String terminalShortId;
	public Date changedPaymentTypeAt;
	public double taxItem;
	public Reservation reservation;
	public double taxTotal;
	public String roomCode;
	public double grossPrice;
	public String roomName;
	public double grossPriceTotal;
	public Delivery delivery;
	public double netPrice;
	public double netPriceTotal;
	/**
	 * Created as an empty ArrayList on first getTaxTotalizers call, so that getter never returns
	 * null.
	 */
	public Collection taxTotalizers;
	public double discountGlobal;
	/**
	 * Holds the order's discounts, possibly including item-level ones; getAppliedDiscounts returns
	 * a fresh list of only those with no order item, so adding to its result does not change this
	 * field.
	 */
	public Collection appliedDiscounts;
	public double discountItem;
	/**
	 * Created lazily by getPayments, which therefore never returns null; several payment sums read
	 * this field directly instead and treat null differently from an empty list.
	 */
	public Collection payments;
	public double discountTotal;
	/**
	 * Stays null until first read: getNotes() replaces null with an empty list, while
	 * getNotes(Context) loads the rows from the note table instead.
	 */
	public List notes;
	public double discountIncreaseTotal;
	public double discountDecreaseTotal;
	/**
	 * Capped at 1.0 by its setter; a value of zero makes getLoyaltyPointsValue return 0 before any
	 * item is looked at.
	 */
	public Double nonLoyaltyCardFraction;
	public Date paidAt;
	/**
	 * Capped at 1.0 by its setter; lower values, including null, are stored unchanged and copied
	 * into orders built by startNewOrder.
	 */
	public Double printerReceiptFraction;
	/**
	 * Set to true by both static factories that build a finished follow-up order.
	 */
	public boolean history;
	/**
	 * Stored count that reads as 0 when null; calcOrderItemsCount computes a live count and does
	 * not write this field.
	 */
	public Integer orderItemsCount;
	public boolean targetReminded;
	public Integer tableNo;
	public Boolean invoiceCopy;
	public Integer pagerNo;
	public Boolean depositCopy;
	public String pagerDetails;
	public Boolean currentOrder;
	public Table table;
	public String tableName;
	/**
	 * Written through setProgressStatus, which drops the driver when the status becomes taken on a
	 * non-delivery order.
	 */
	public ProgressStatus progressStatus;
	public String currency;
	/**
	 * getTarget maps in_restaurant to table and takeaway to takeout, so the stored value can
	 * differ from what callers read.
	 */
	public Target target;
	/**
	 * A CopyOnWriteArrayList, so loops here may add or remove items while iterating without
	 * ConcurrentModificationException. setOrderItems keeps only top-level items, but
	 * setOrderItemsRaw and addOrderItem store whatever they are given.
	 */
	public List orderItems = new CopyOnWriteArrayList<>();
	public ProgressStatus newProgressStatus = null;
	public boolean collective = false;
	/**
	 * Defaults to regular; isCorporate and setCorporate read and write it as a two-way flag.
	 */
	public OrderKind orderKind = OrderKind.regular;

	public ReceiptStatus getReceiptStatusFromWeb() {
		return receiptStatusFromWeb;
	}

	public void setReceiptStatusFromWeb(ReceiptStatus receiptStatusFromWeb) {
		this.receiptStatusFromWeb = receiptStatusFromWeb;
	}

	public String getBarcode() {
		return barcode;
	}

	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}

	/**
	 * Collects active order-level discounts, deposit ones included, then sorts on isDeposit; since
	 * false orders before true, non-deposit discounts come first and deposit discounts last.
	 * Collections.sort is stable, so the original order inside each group is kept.
	 */
	public List<AppliedDiscount> getAllActiveDiscounts() {
		List responseList = new ArrayList<>();
		for (AppliedDiscount discount : getAppliedDiscounts()) {
			if (discount.isActive() && discount.getOrderItem() == null) {
				responseList.add(discount);
			}
		}
		Collections.sort(responseList, new Comparator<AppliedDiscount>() {
			@Override
			public int compare(AppliedDiscount discount1, AppliedDiscount discount2) {
				return Boolean.compare(discount1.isDeposit(), discount2.isDeposit());
			}
		});
		return responseList;
	}

	/**
	 * Picks the first present client from recipient, catering, takeout and preorder, in that
	 * order. The plain client and invoice types are never considered, and null is returned when
	 * none of the four is set.
	 */
	public OrderClient getClientToPrint() {
		OrderClient client = null;
		if (client == null) {
			client = getOrderRecipient();
		}
		if (client == null) {
			client = getOrderCatering();
		}
		if (client == null) {
			client = getOrderTakeout();
		}
		if (client == null) {
			client = getOrderPreorder();
		}
		return client;
	}

	/**
	 * Scales the order's points price by the share of the gross total that this payment covers.
	 * For example, paying 25 of a 100 total on an order worth 40 points gives round(0.25 * 40) =
	 * 10. A zero value returns 0 at once.
	 */
	public double getPriceInPointsWithMultiPayments(double value) {
		if (value == 0) {
			return 0;
		}
		return PBLUtils.round((value / getGrossPriceTotal()) * getPriceInPoints());
	}

	/**
	 * Values above one are stored as exactly 1.0, e.g. 1.5 becomes 1.0, while 0.4 or null are
	 * stored as given.
	 */
	public void setPrinterReceiptFraction(Double printerFraction) {
		if (printerFraction != null && printerFraction > 1.00) {
			this.printerReceiptFraction = 1.00;
		} else {
			this.printerReceiptFraction = printerFraction;
		}
	}

	public Double getPrinterReceiptFraction() {
		return printerReceiptFraction;
	}

	public boolean hasDepositDiscount() {
		return getActiveGlobalDepositDiscount() != null;
	}

	/**
	 * Merges the clients that PBLDbUtils returns for this order with the cached per-type map
	 * through a HashSet, so a client present in both appears once as far as its equals and
	 * hashCode match. The list order follows the set's iteration and is not fixed.
	 */
	public List<OrderClient> getAllOrderClients() {
		Set<OrderClient> set = new HashSet<>(PBLDbUtils.getAllOrderClients(this));
		if (orderClientsByType != null && !orderClientsByType.isEmpty()) {
			Iterator iterator = orderClientsByType.keySet().iterator();
			while (iterator.hasNext()) {
				OrderClient orderClient = (OrderClient) orderClientsByType.get(iterator.next());
				if (orderClient != null) {
					set.add(orderClient);
				}
			}
		}
		return new ArrayList<>(set);
	}

	/**
	 * Sums the rounded quantity times meal-size loyalty points for each active top-level item that
	 * adds points, then adds LoyaltyCardType.getDirectValue of the non-loyalty share of the gross
	 * total. For example, two items of quantity 2 at 5 points give 20, plus the direct value of
	 * 0.5 * 80 when the fraction is 0.5 and the total 80.
	 */
	public double getLoyaltyPointsValue() {
		if (getNonLoyaltyCardFraction() == 0) {
			return 0;
		}
		double points = 0;
		for (OrderItem orderItem : getOrderItems(true)) {
			if (orderItem.addLoyaltyPoints() && orderItem.getMealSize() != null) {
				if (orderItem.getMealSize().getSize() == null) {
					// The meal size is refreshed when its size is not set, before its loyalty
					// points are read below.
					orderItem.getMealSize().refresh();
				}
				points = points + PBLUtils.round(orderItem.getQuantity() * orderItem.getMealSize().getLoyaltyCardPoints());
			}
		}
		return PBLUtils.round(points + LoyaltyCardType.getDirectValue(getNonLoyaltyCardFraction() * getGrossPriceTotal()));
	}

	public Order() {
	}

	/**
	 * Sets only the id; payments, discounts, notes and totalizers stay null until their getters
	 * create them, and orderItems starts as an empty list.
	 */
	public Order(UUID id) {
		this.id = id;
	}

	public void updatePizzaSetQuantities() {
		for (OrderItem orderItem : getOrderItems(true)) {
			if (orderItem.isMixedPizza()) {
				orderItem.updateMixedPizzaQuantities();
			}
		}
	}

	/**
	 * Combines a newly requested push type with the pending one. A pending full push keeps its
	 * full form, kitchen plus delivery collapses to progress_status, and mixing two different full
	 * variants lands on full_with_progress_status. For example, pending full plus delivery gives
	 * full_with_delivery, pending kitchen plus delivery gives progress_status, and pending
	 * full_with_delivery plus kitchen gives full_with_progress_status.
	 */
	public void adjustPushType(@NonNull PushType pushType) {
		// A progress request upgrades any full variant to full_with_progress_status and otherwise
		// becomes plain progress_status.
		if (pushType == PushType.progress_status) {
			if (this.pushType == PushType.full || this.pushType == PushType.full_with_progress_status) {
				setPushType(PushType.full_with_progress_status);
			} else if (this.pushType == PushType.full_with_delivery || this.pushType == PushType.full_with_kitchen) {
				setPushType(PushType.full_with_progress_status);
			} else {
				setPushType(PushType.progress_status);
			}
		} else {
			// Delivery keeps a stronger pending type: full becomes full_with_delivery, a pending
			// kitchen push becomes progress_status, and any other type or null becomes delivery.
			if (pushType == PushType.delivery) {
				if (this.pushType == PushType.full) {
					setPushType(PushType.full_with_delivery);
				} else if (this.pushType == PushType.full_with_progress_status) {
					setPushType(PushType.full_with_progress_status);
				} else if (this.pushType == PushType.kitchen) {
					setPushType(PushType.progress_status);
				} else if (this.pushType == PushType.full_with_delivery) {
					setPushType(PushType.full_with_delivery);
				} else if (this.pushType == PushType.full_with_kitchen) {
					setPushType(PushType.full_with_progress_status);
				} else if (this.pushType == PushType.progress_status) {
					setPushType(PushType.progress_status);
				} else {
					setPushType(PushType.delivery);
				}
			} else if (pushType == PushType.kitchen) {
				if (this.pushType == PushType.full) {
					setPushType(PushType.full_with_kitchen);
				} else if (this.pushType == PushType.full_with_progress_status) {
					setPushType(PushType.full_with_progress_status);
				} else if (this.pushType == PushType.delivery) {
					setPushType(PushType.progress_status);
				} else if (this.pushType == PushType.full_with_delivery) {
					setPushType(PushType.full_with_progress_status);
				} else if (this.pushType == PushType.full_with_kitchen) {
					setPushType(PushType.full_with_kitchen);
				} else if (this.pushType == PushType.progress_status) {
					setPushType(PushType.progress_status);
				} else {
					setPushType(PushType.kitchen);
				}
			} else if (pushType == PushType.full_with_delivery) {
				if (this.pushType == PushType.full) {
					setPushType(PushType.full_with_delivery);
				} else if (this.pushType == PushType.full_with_progress_status) {
					setPushType(PushType.full_with_progress_status);
				} else if (this.pushType == PushType.kitchen || this.pushType == PushType.full_with_kitchen) {
					setPushType(PushType.full_with_progress_status);
				} else if (this.pushType == PushType.delivery) {
					setPushType(PushType.full_with_delivery);
				} else {
					setPushType(PushType.full_with_delivery);
				}
			} else if (pushType == PushType.full_with_kitchen) {
				if (this.pushType == PushType.full) {
					setPushType(PushType.full_with_kitchen);
				} else if (this.pushType == PushType.full_with_progress_status) {
					setPushType(PushType.full_with_progress_status);
				} else if (this.pushType == PushType.delivery || this.pushType == PushType.full_with_delivery) {
					setPushType(PushType.full_with_progress_status);
				} else if (this.pushType == PushType.kitchen) {
					setPushType(PushType.full_with_kitchen);
				} else {
					setPushType(PushType.full_with_kitchen);
				}
			} else if (pushType == PushType.full_with_progress_status) {
				setPushType(PushType.full_with_progress_status);
			} else if (pushType == PushType.full) {
				if (this.pushType == PushType.delivery || this.pushType == PushType.full_with_delivery) {
					setPushType(PushType.full_with_delivery);
				} else if (this.pushType == PushType.kitchen || this.pushType == PushType.full_with_kitchen) {
					setPushType(PushType.full_with_kitchen);
				} else if (this.pushType == PushType.progress_status || this.pushType == PushType.full_with_progress_status) {
					setPushType(PushType.full_with_progress_status);
				} else {
					setPushType(PushType.full);
				}
			} else {
				setPushType(pushType);
			}
		}
	}

	/**
	 * True when any active top-level item has a serving order other than 1;
	 * hasDifferentServedOrders instead compares against the first item's serving order.
	 */
	public boolean hasDifferentServedOrdersForKitchen() {
		List<OrderItem> orderItems = getOrderItems(true);
		if (orderItems.isEmpty()) {
			return false;
		}
		for (OrderItem orderItem : orderItems) {
			if (orderItem.isActive()) {
				if (orderItem.getServingOrder() != 1) {
					return true;
				}
			}
		}
		return false;
	}

	public boolean hasItemsWithPoints () {
		for (OrderItem orderItem : getOrderItems(true)) {
			if (orderItem.hasLoyaltyCardPointsDiscount()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * True when any active top-level item belongs to a guest number other than 1; an empty order
	 * returns false.
	 */
	public boolean hasDifferentGuestNo() {
		List<OrderItem> orderItems = getOrderItems(true);
		if (orderItems.isEmpty()) {
			return false;
		}
		for (OrderItem orderItem : orderItems) {
			if (orderItem.isActive()) {
				if (orderItem.getGuestNo() != 1) {
					return true;
				}
			}
		}
		return false;
	}

	public Invoice getInvoice() {
		return invoice;
	}

	public void setTargetReminded(boolean targetReminded) {
		this.targetReminded = targetReminded;
	}

	public boolean isTargetReminded() {
		return targetReminded;
	}

	public PredictionType getPredictionType() {
		return predictionType;
	}

	public void setPredictionType(PredictionType predictionType) {
		this.predictionType = predictionType;
	}

	public void setInvoice(Invoice invoice) {
		this.invoice = invoice;
	}

	public boolean hasInvoice() {
		return invoice != null;
	}

	public Room getRoom() {
		return room;
	}

	public String getRoomCode() {
		return roomCode;
	}

	public String getRoomName() {
		return roomName;
	}

	public void setRoom(Room room) {
		this.room = room;
	}

	public void setRoomCode(String roomCode) {
		this.roomCode = roomCode;
	}

	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}

	public void setDeletedByUser(User deletedByUser) {
		this.deletedByUser = deletedByUser;
	}

	public User getDeletedByUser() {
		return deletedByUser;
	}

	public Reservation getReservation() {
		return reservation;
	}

	public void setReservation(Reservation reservation) {
		this.reservation = reservation;
	}

	public void setCollective(boolean collective) {
		this.collective = collective;
	}

	public int getOrderItemsCount() {
		return this.orderItemsCount == null ? 0 : this.orderItemsCount;
	}

	public boolean isCollective() {
		return collective;
	}

	public void setOrderKind(OrderKind orderKind) {
		this.orderKind = orderKind;
	}

	public OrderKind getOrderKind() {
		return orderKind;
	}

	public boolean isCorporate() {
		return this.orderKind == OrderKind.corporate;
	}

	public void setCorporate(boolean corporate) {
		if (corporate) {
			this.orderKind = OrderKind.corporate;
		} else {
			this.orderKind = OrderKind.regular;
		}
	}

	public boolean hasOrderInvoice() {
		return getOrderInvoice() != null;
	}

	public double getDiscountItem() {
		return discountItem;
	}

	public void setDiscountItem(double discountItem) {
		this.discountItem = discountItem;
	}

	public double getDiscountGlobal() {
		return discountGlobal;
	}

	public void setDiscountGlobal(double discountGlobal) {
		this.discountGlobal = discountGlobal;
	}

	public double getTaxItem() {
		return taxItem;
	}

	public void setTaxItem(double taxItem) {
		this.taxItem = taxItem;
	}

	public double getDiscountIncreaseTotal() {
		return discountIncreaseTotal;
	}

	public void setDiscountIncreaseTotal(double discountIncreaseTotal) {
		this.discountIncreaseTotal = discountIncreaseTotal;
	}

	public double getDiscountDecreaseTotal() {
		return discountDecreaseTotal;
	}

	public void setDiscountDecreaseTotal(double discountDecreaseTotal) {
		this.discountDecreaseTotal = discountDecreaseTotal;
	}

	public double getDiscountTotal() {
		return discountTotal;
	}

	public void setDiscountTotal(double discountTotal) {
		this.discountTotal = discountTotal;
	}

	public double getTaxTotal() {
		return taxTotal;
	}

	public void setTaxTotal(double taxTotal) {
		this.taxTotal = taxTotal;
	}

	public Delivery getDelivery() {
		return delivery;
	}

	public void setDelivery(Delivery delivery) {
		this.delivery = delivery;
	}

	/**
	 * Returns the earliest item creation date that is before the given date, or the given date
	 * when none is earlier. With no items, the order's own creation date is returned even when it
	 * is later than the one passed. For example, with 12:00 passed and items made at 11:30 and
	 * 12:15, the result is 11:30.
	 */
	public Date getFirstOrderItemDate(Date date) {
		Date firstOrderItemDate = date;
		if ((orderItems == null) || (orderItems.isEmpty())) {
			if (getCreatedAt() != null) {
				firstOrderItemDate = getCreatedAt();
			}
		} else {
			for (OrderItem orderItem : getOrderItems()) {
				if ((orderItem.getCreatedAt() != null) && (orderItem.getCreatedAt().before(firstOrderItemDate))) {
					firstOrderItemDate = orderItem.getCreatedAt();
				}
			}
		}
		return firstOrderItemDate;
	}

	public void setCurrentOrder(Boolean currentOrder) {
		this.currentOrder = currentOrder;
	}

	public boolean isAlert() {
		return alert != null;
	}

	public boolean isDeposit() {
		return deposit;
	}

	public void setDeposit(boolean deposit) {
		this.deposit = deposit;
	}

	public Double getMaxPrice() {
		return maxPrice;
	}

	public void setMaxPrice(Double maxPrice) {
		this.maxPrice = maxPrice;
	}

	public boolean isAddedDeposit() {
		return addedDeposit;
	}

	public void setAddedDeposit(boolean addedDeposit) {
		this.addedDeposit = addedDeposit;
	}

	public String getDepositToSettle() {
		return depositToSettle;
	}

	public void setDepositToSettle(String depositToSettle) {
		this.depositToSettle = depositToSettle;
	}

	public User getCashier() {
		return cashier;
	}

	public User getCreatorUser() {
		return creatorUser;
	}

	public void setCreatorUser(User creatorUser) {
		this.creatorUser = creatorUser;
	}

	public void setCashier(User cashier) {
		this.cashier = cashier;
	}

	/**
	 * Builds "#", the transaction id and the gross total as a money string in parentheses.
	 */
	public String getTransactionIdWithTotalPrice(POSlibApp app) {
		return "#" + getTransactionId() + " (" + PBLStringUtils.getMoneyString(getGrossPriceTotal(), app) + ")";
	}

	/**
	 * The code passed must not be null, since equals is called on it; only active top-level items
	 * are searched.
	 */
	public boolean hasAssignedTimeItem(String assignedCode) {
		for (OrderItem orderItem : getOrderItems(true)) {
			if (assignedCode.equals(orderItem.getAssignedCode())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Clears the code in memory and writes a null assigned_code straight to each matching item's
	 * row, so no full persist is needed.
	 */
	public void clearAssignedCode(String assignedCode) {
		for (OrderItem orderItem : getOrderItems(true)) {
			if (assignedCode.equals(orderItem.getAssignedCode())) {
				orderItem.setAssignedCode(null);
				WelroRiaUpdateBuilder builder = new WelroRiaUpdateBuilder();
				builder.putNull("assigned_code");
				orderItem.update(builder);
			}
		}
	}

	/**
	 * Maps the unassigned count to a bucket: 0 gives none, 1 gives one, and 2 or more give many.
	 */
	public TimeItemCount containsNotAssignedTimeItems() {
		int countNotAssigned = countNotAssignedTimeItems();
		return countNotAssigned == 0 ? TimeItemCount.none : countNotAssigned > 1 ? TimeItemCount.many : TimeItemCount.one;
	}

	/**
	 * Runs only for a paid order. It starts a new order that copies table, room, target and
	 * clients, then clones each active settle-time time item that has no start order item, links
	 * the clone back to its source and reopens it. The new order is recalculated and sent as HELD
	 * only when at least one clone was made.
	 */
	public void createOrderToSettleTime(BaseOrderActivityInterface orderActivity, PBLActivityUtils activityUtils) {
		if (status == Status.paid) {
			Order newOrder = startNewOrder(orderActivity, this, getCashier(), activityUtils);
			List<OrderItem> orderItemsToSettle = new ArrayList<>();
			for (OrderItem orderItem : getOrderItems(true)) {
				if (orderItem.isSettleTime() && orderItem.isTimeItem() && orderItem.getStartOrderItem() == null) {
					OrderItem cloned = orderItem.cloneOrderItem(orderActivity.getApp(), newOrder, getCashier());
					cloned.setStartOrderItem(orderItem);
					cloned.setStoppedAt(null);
					cloned.setPaidAt(null);
					cloned.setStatus(Status.open);
					orderItemsToSettle.add(cloned);
					// Only percent and percent_increase discounts stay active on the clone; every
					// other calculation base is switched off.
					for (AppliedDiscount appliedDiscount : cloned.getActiveDiscounts()) {
						if (appliedDiscount.getCalculationsBase() != Discount.CalcBase.percent
							&& appliedDiscount.getCalculationsBase() != Discount.CalcBase.percent_increase) {
							appliedDiscount.setActive(false);
						}
					}
				}
			}
			if (!orderItemsToSettle.isEmpty()) {
				newOrder.setStatus(Status.open);
				for (OrderItem orderItem : orderItemsToSettle) {
					newOrder.addOrderItem(orderItem);
				}
				// Totals must be computed before sending so the held order carries figures for the
				// cloned items.
				Calc.calculateOrder(newOrder);
				orderActivity.sendOrderThread(newOrder, SendOrderType.HELD, PBLDateUtils.getDate(), null, true);
			}
		}
	}

	/**
	 * Opens the price and clears the minimum price on every active top-level item;
	 * restoreOrderItemFromRW puts both back from the item or set and its meal size.
	 */
	public void prepareOrderItemToRW() {
		for (OrderItem orderItem : getOrderItems(true)) {
			orderItem.setPriceType(PriceType.open);
			orderItem.setMinPrice(0.0);
		}
	}

	/**
	 * Builds a payment for the whole gross total using the method's type, currency factor, receipt
	 * and depletion settings, with no change or tip and a full payment fraction. It is only
	 * appended to the in-memory payment list here, and the refund date also becomes the order's
	 * paid date.
	 */
	public Payment createPaymentForRefund(POSlibApp posLibApp, Date refundedDate, PaymentMethod paymentMethod, User loggedUser) {
		Payment payment = new Payment();
		payment.setCreatedAt(refundedDate);
		payment.setId(UUID.randomUUID());
		payment.setPaymentType(paymentMethod.getType());
		payment.setCurrencyFactor(paymentMethod.getCurrencyFactor());
		payment.setReceiptType(paymentMethod.getReceiptType());
		payment.setMethod(paymentMethod);
		payment.setMethodName(paymentMethod.getName());
		payment.setDepletionType(paymentMethod.getDepletionType());
		payment.setOrder(this);
		payment.setCashier(loggedUser);
		payment.setTerminalShortId(posLibApp.getTerminalShortId());
		payment.setAmount(getGrossPriceTotal());
		payment.setSubtotalAmount(payment.getAmount());
		payment.setChange(0);
		payment.setStatus(getStatus());
		payment.setTipAmount(0);
		payment.setTotalPaymentFraction(1.0);
		payment.setDeposit(isDeposit());
		payment.setCurrency(getCurrency());
		getPayments().add(payment);
		setPaidAt(refundedDate);
		return payment;
	}

	public Boolean isInvoiceCopy() {
		return invoiceCopy;
	}

	public void setInvoiceCopy(Boolean invoiceCopy) {
		this.invoiceCopy = invoiceCopy;
	}

	public Boolean isCurrentOrder() {
		return currentOrder;
	}

	/**
	 * True only with no client of any of the six types and either no table or a table numbered 0
	 * without a room.
	 */
	public boolean isReadyForPOScaller() {
		return (getOrderClient() == null) && (getOrderInvoice() == null) && (getOrderRecipient() == null)
			&& (getOrderCatering() == null) && (getOrderPreorder() == null) && (getOrderTakeout() == null)
			&& ((table == null) || ((table.getNumber() == 0) && (table.getRoom() == null)));
	}

	/**
	 * Splits the input on hyphens and needs at least three parts; the first two are decoded as
	 * base32 and joined with a space, later parts are ignored, and null comes back for null or
	 * shorter input.
	 */
	public String decodeOrderBarcode(String barcode) {
		String decoded = null;
		if (barcode != null) {
			String orderBarcode[] = barcode.split("-");
			if ((orderBarcode != null) && (orderBarcode.length >= 3)) {
				decoded = PBLCipherUtils.decodeBase32(orderBarcode[0]) + " " + PBLCipherUtils.decodeBase32(orderBarcode[1]);
			}
		}
		return decoded;
	}

	/**
	 * A CRC16 of the location id string serves as an XOR key for the digits of the terminal short
	 * id, the order number and a CRC16 of the order id. The three results are base50 encoded at
	 * widths 3, 4 and 3 and mixed into the barcode. Any failure is logged and leaves the barcode
	 * unchanged.
	 */
	public void generateOrderBarcode(POSlibApp posLibApp) {
		try {
			Integer crcTerminalShortId = PBLCipherUtils.crc16(posLibApp.getCurrentLocation().getId().toString().getBytes());
			// Non-digits are stripped, so a short id of "T12" contributes 12; an empty or
			// digit-free short id makes Integer.valueOf throw, which the catch below logs.
			Integer cryptedTerminalShortId = crcTerminalShortId ^ (Integer.valueOf(getTerminalShortId().replaceAll("\\D+", "")));
			Integer cryptedOrderNo = crcTerminalShortId ^ this.orderNo;
			Integer crcOrderId = PBLCipherUtils.crc16(this.id.toString().getBytes());
			Integer cryptedOrderId = crcTerminalShortId ^ crcOrderId;
			String encodedTerminalShortId = PBLCipherUtils.encodeBase50(cryptedTerminalShortId, 3);
			String encodedOrderNo = PBLCipherUtils.encodeBase50(cryptedOrderNo, 4);
			String encodedOrderId = PBLCipherUtils.encodeBase50(cryptedOrderId, 3);
			this.barcode = PBLCipherUtils.mixBarcode(encodedTerminalShortId + encodedOrderNo + encodedOrderId);
		} catch (Exception e) {
			Log.e(Order.class.getName(), e.toString(), e);
		}
	}

	/**
	 * True when any active cached client points to a client whose source is the Source constant
	 * tested below and which differs from the given client. Only the cached map is checked: when
	 * it is null the result is false without a database load.
	 */
	public boolean hasKWHotelClient(Client client) {
		if (orderClientsByType != null) {
			for (Object object : orderClientsByType.values()) {
				OrderClient orderClient = (OrderClient) object;
				if (orderClient != null && orderClient.isActive() && orderClient.getClient() != null
					&& orderClient.getClient().getSource() == Source.kwhotel
					&& !orderClient.getClient().equals(client)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Same format as getTransactionId() but with a localized string for an order without an id.
	 */
	public String getTransactionId(Context context) {
		if (isNoOrder()) {
			return context.getString(R.string.order_null);
		}
		if (getOrderNo() == -1) {
			return String.format(Locale.ENGLISH, "%s", getTerminalShortId());
		}
		return String.format(Locale.ENGLISH, "%s %d", getTerminalShortId(), getOrderNo());
	}

	@Override
	public String getName(Context context) {
		return String.format(Locale.getDefault(), "%s #%s", context.getString(R.string.booking_new_order),
			getTransactionId(context));
	}

	@Override
	public UUID getOrderId() {
		return id;
	}

	public boolean hasRefundNote() {
		Note refundNote = getRefundNote();
		return (refundNote != null) && (refundNote.getText() != null) && (refundNote.getText().length() > 0);
	}

	public boolean hasTable() {
		return ((table != null) && (table.getId() != null));
	}

	public boolean isNoOrder() {
		return getId() == null;
	}

	public boolean isNoteToShow() {
		return kitchenUnnotifiedNote != null;
	}

	public boolean hasPagerNo() {
		return pagerNo != null;
	}

	public void setPagerNo(Integer pagerNo) {
		this.pagerNo = pagerNo;
	}

	/**
	 * Fetches the next secondary number from PBLUtils for this device context.
	 */
	public void setSecondaryOrderNo(Context context) {
		this.secondaryOrderNo = PBLUtils.getSecondaryOrderNo(context);
	}

	public int getSecondaryOrderNo() {
		return secondaryOrderNo == null ? -1 : secondaryOrderNo;
	}

	public void setSecondaryOrderNo(Integer secondaryOrderNo) {
		this.secondaryOrderNo = secondaryOrderNo;
	}

	/**
	 * Returns "-------" for an order without an id, the terminal short id alone when the order
	 * number is -1, and otherwise short id, a space and the number, e.g. "A1 42". Locale.ENGLISH
	 * keeps the digits the same on every device locale.
	 */
	public String getTransactionId() {
		if (isNoOrder()) {
			return "-------";
		}
		if (getOrderNo() == -1) {
			return String.format(Locale.ENGLISH, "%s", getTerminalShortId());
		}
		return String.format(Locale.ENGLISH, "%s %d", getTerminalShortId(), getOrderNo());
	}

	/**
	 * Orders scheduled for a requested time sort by that time, others by creation time.
	 */
	public Date getDateToCompare() {
		return requestedAt == null ? getCreatedAt() : requestedAt;
	}

	public boolean hasPagerDetails() {
		return (pagerDetails != null);
	}

	/**
	 * pagerDetails holds a JSON object keyed by pager; a missing key or unreadable JSON is logged
	 * and gives null.
	 */
	public String getPagerDetails(String key) {
		try {
			return (pagerDetails == null) ? null : new JSONObject(pagerDetails).getString(key);
		} catch (Exception e) {
			Log.e(Order.class.getSimpleName(), e.toString(), e);
			return null;
		}
	}

	/**
	 * When the last key is removed the field becomes null rather than an empty object, so
	 * hasPagerDetails turns false.
	 */
	public void removePagerDetails(String key) {
		try {
			JSONObject pagers = (pagerDetails == null) ? new JSONObject() : new JSONObject(pagerDetails);
			pagers.remove(key);
			if (pagers.length() == 0) {
				pagerDetails = null;
			} else {
				pagerDetails = pagers.toString();
			}
		} catch (Exception e) {
			Log.e(Order.class.getSimpleName(), e.toString(), e);
		}
	}

	/**
	 * Any existing value for the key is replaced; if the stored JSON cannot be parsed the error is
	 * logged and the field is left as it was.
	 */
	public void addPagerDetails(String key, String value) {
		try {
			JSONObject pagers = (pagerDetails == null) ? new JSONObject() : new JSONObject(pagerDetails);
			pagers.remove(key);
			pagers.put(key, value);
			pagerDetails = pagers.toString();
		} catch (Exception e) {
			Log.e(Order.class.getSimpleName(), e.toString(), e);
		}
	}

	public Integer getPagerNo() {
		return pagerNo;
	}

	public String getPagerDetails() {
		return pagerDetails;
	}

	public void setPagerDetails(String pagerDetails) {
		this.pagerDetails = pagerDetails;
	}

	/**
	 * Finds active receipt print events of this order in printed status; the order must have an
	 * id, since id.toString() builds the query.
	 */
	public List<OrderPrintEvent> getPrintedReceipts() {
		return OrderPrintEventTableWelroRia
			.get("active=1 AND order_id='" + id.toString() + "' AND  type='" + OrderPrintType.receipt + "' AND  receipt_status='" + ReceiptStatus.printed + "'", null, 1, 0);
	}

	public User getDriver() {
		return driver;
	}

	/**
	 * True when any active item has a place type other than none, or when an active set has an
	 * active member that does. The loop runs over the raw item list, not only top-level items.
	 */
	public boolean isKitchenNeeded() {
		for (OrderItem orderItem : getOrderItems()) {
			if (!orderItem.getPlaceType().equals(PlaceType.none) && orderItem.isActive()) {
				return true;
			} else if (orderItem.isSet() && orderItem.isActive()) {
				for (OrderItem setOrderItem : orderItem.getSetMembers()) {
					if (!setOrderItem.getPlaceType().equals(PlaceType.none) && setOrderItem.isActive()) {
						return true;
					}
				}
			}
		}
		return false;
	}

	public void setDriver(User driver) {
		this.driver = driver;
	}

	public Date getDriverTookAt() {
		return driverTookAt;
	}

	public void setDriverTookAt(Date driverTookAt) {
		this.driverTookAt = driverTookAt;
	}

	public Date getDriverDeliveredAt() {
		return driverDeliveredAt;
	}

	public void setDriverDeliveredAt(Date driverDeliveredAt) {
		this.driverDeliveredAt = driverDeliveredAt;
	}

	public int getTableNo() {
		return this.tableNo == null ? 0 : tableNo;
	}

	/**
	 * Names the column that persistNumber fills through setCode when a code is assigned.
	 */
	@Override
	public String getField() {
		return "code";
	}

	@Override
	public JSONObject getJSONObject(WelroRiaDateInferface dateInferface) throws JSONException {
		return OrderTableWelroRia.getJSONObject(this, dateInferface);
	}

	@Override
	public JSONArray getPushableRow(WelroRiaDateInferface dateInferface) throws JSONException {
		return OrderTableWelroRia.getPushableRow(this, dateInferface);
	}

	/**
	 * Builds nested JSON arrays for a push. Payments are included only once paidAt is set, order
	 * items only when they have no parent, and empty collections add nothing.
	 */
	@Override
	public JSONArray getPushableRelations() throws JSONException, NoSuchMethodException, IllegalArgumentException, IllegalAccessException, InvocationTargetException {
		Collection orderItems = getOrderItems();
		Collection appliedDiscounts = getAppliedDiscounts();
		Collection payments = getPayments();
		Collection taxTotalizers = getTaxTotalizers();
		List<Note> notes = getNotes();
		List<OrderClient> orderClients = getAllOrderClients();
		JSONArray jsonArray = new JSONArray();
		if (paidAt != null && !payments.isEmpty()) {
			jsonArray.put(collectionToNestedJson("payments", payments));
		}
		if (!orderClients.isEmpty()) {
			jsonArray.put(collectionToNestedJson("order_clients", orderClients));
		}
		if (!orderItems.isEmpty()) {
			List nestedOrderItems = new ArrayList();
			for (Object object : orderItems) {
				if (((OrderItem) object).getOrderItemParent() == null) {
					nestedOrderItems.add(object);
				}
			}
			jsonArray.put(collectionToNestedJson("order_items", nestedOrderItems));
		}
		if (!taxTotalizers.isEmpty()) {
			jsonArray.put(collectionToNestedJson("order_tax_totalizers", taxTotalizers));
		}
		if (!appliedDiscounts.isEmpty()) {
			jsonArray.put(collectionToNestedJson("applied_discounts", appliedDiscounts));
		}
		if (!notes.isEmpty()) {
			jsonArray.put(collectionToNestedJson("notes", notes));
		}
		return jsonArray;
	}

	public OrderClient getOrderRecipient() {
		return getOrderClientByType(OrderClient.OrderClientType.recipient);
	}

	public void setOrderRecipient(OrderClient client) {
		setOrderClientOfType(client, OrderClient.OrderClientType.recipient);
	}

	public OrderClient getOrderCatering() {
		return getOrderClientByType(OrderClient.OrderClientType.catering);
	}

	public void setOrderCatering(OrderClient client) {
		setOrderClientOfType(client, OrderClient.OrderClientType.catering);
	}

	public OrderClient getOrderTakeout() {
		return getOrderClientByType(OrderClient.OrderClientType.takeout);
	}

	public void setOrderTakeout(OrderClient client) {
		setOrderClientOfType(client, OrderClient.OrderClientType.takeout);
	}

	public OrderClient getOrderClient() {
		return getOrderClientByType(OrderClient.OrderClientType.client);
	}

	public void setOrderClient(OrderClient client) {
		setOrderClientOfType(client, OrderClient.OrderClientType.client);
	}

	public OrderClient getOrderInvoice() {
		return getOrderClientByType(OrderClient.OrderClientType.invoice);
	}

	public void setOrderInvoice(OrderClient client) {
		setOrderClientOfType(client, OrderClient.OrderClientType.invoice);
	}

	public OrderClient getOrderPreorder() {
		return getOrderClientByType(OrderClient.OrderClientType.preorder);
	}

	public void setOrderPreorder(OrderClient client) {
		setOrderClientOfType(client, OrderClient.OrderClientType.preorder);
	}

	public String getSendEmail() {
		for (Note note : getNotes()) {
			if (note.isActive() && note.getType() == Note.NoteType.send_email) {
				return note.getText();
			}
		}
		return null;
	}

	public Note getSendEmailNote() {
		for (Note note : getNotes()) {
			if (note.isActive() && note.getType() == Note.NoteType.send_email) {
				return note;
			}
		}
		return null;
	}

	/**
	 * Loads the per-type map on first use; if the database returns two clients of the same type,
	 * the later one in the list wins.
	 */
	public final OrderClient getOrderClientByType(OrderClient.OrderClientType orderClientType) {
		if (orderClientsByType == null) {
			List<OrderClient> orderClients = PBLDbUtils.getOrderClients(this);
			orderClientsByType = new HashMap();
			for (OrderClient orderClient : orderClients) {
				orderClientsByType.put(orderClient.getType(), orderClient);
			}
		}
		return (OrderClient) orderClientsByType.get(orderClientType);
	}

	/**
	 * Removes this type's stored client through PBLDbUtils before caching the new one. Passing
	 * null stores null, so the getter for that type then returns null.
	 */
	public final void setOrderClientOfType(OrderClient client, OrderClient.OrderClientType orderClientType) {
		PBLDbUtils.removeOrderClient(this, orderClientType, client);
		if (orderClientsByType == null) {
			List<OrderClient> orderClients = PBLDbUtils.getOrderClients(this);
			orderClientsByType = new HashMap();
			for (OrderClient orderClient : orderClients) {
				orderClientsByType.put(orderClient.getType(), orderClient);
			}
		}
		orderClientsByType.put(orderClientType, client);
	}

	/**
	 * Fills the plain client slot without the database removal step that setOrderClientOfType
	 * performs.
	 */
	public void addOrderClientWithoutRemove(OrderClient client) {
		if (orderClientsByType == null) {
			List<OrderClient> orderClients = PBLDbUtils.getOrderClients(this);
			orderClientsByType = new HashMap();
			for (OrderClient orderClient : orderClients) {
				orderClientsByType.put(orderClient.getType(), orderClient);
			}
		}
		orderClientsByType.put(OrderClient.OrderClientType.client, client);
	}

	/**
	 * Attaches the card's client as the invoice client, and adds helpful notes only when that
	 * client has an email that passes validation.
	 */
	public void addInvoiceAutomatic(LoyaltyCard loyaltyCard, User user, POSlibApp posLibApp) {
		PBLDbUtils.addOrderClient(this, loyaltyCard.getClient(), OrderClient.OrderClientType.invoice, posLibApp);
		if (loyaltyCard.getClient().hasEmail() && PBLStringUtils.isMailValid(loyaltyCard.getClient().getEmail())) {
			PBLDbUtils.checkHelpfulNotes(posLibApp, false, this, user, Calendar.getInstance().getTime(), loyaltyCard.getClient(),
				false, false);
		}
	}

	/**
	 * Joins street and city with a comma, e.g. "Main St 1, Springfield"; the city alone is used
	 * when there is no street, and the client name only when there is neither.
	 */
	public String getAddress(OrderClient orderClient) {
		StringBuilder builder = new StringBuilder();
		if (orderClient.hasFullStreet()) {
			builder.append(orderClient.getFullStreet());
		}
		if (orderClient.hasCity()) {
			if (builder.length() > 0) {
				builder.append(", ");
			}
			builder.append(orderClient.getCity());
		} else if (builder.length() == 0) {
			builder.append(orderClient.getName());
		}
		return builder.toString();
	}

	/**
	 * Requires a plain order client to be set, since getCard is called on it directly.
	 */
	public LoyaltyCard getLoyaltyCard() {
		return getOrderClient().getCard();
	}

	public double getKekemekePoints() {
		return PBLDbUtils.getKekemekePoints(this);
	}

	public boolean isHistory() {
		return history;
	}

	public void setHistory(boolean history) {
		this.history = history;
	}

	/**
	 * Maps in_restaurant to table and takeaway to takeout; any other value is returned unchanged.
	 */
	public Target getTarget() {
		return (target == Target.in_restaurant) ? Target.table : target == Target.takeaway ? Target.takeout : target;
	}

	public Status getStatus() {
		return status;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	/**
	 * A room with neither name nor code is refreshed first, so the copied room code and name are
	 * not empty; null clears all three fields.
	 */
	public void assignRoom(Room room) {
		this.room = room;
		if (room != null) {
			if (TextUtils.isEmpty(room.getName()) && TextUtils.isEmpty(room.getCode())) {
				room.refresh();
			}
			this.roomCode = room.getCode();
			this.roomName = room.getName();
		} else {
			this.roomCode = null;
			this.roomName = null;
		}
	}

	/**
	 * A table without a QR code is refreshed before its name and number are copied; null or the
	 * no-table placeholder clears the table, clears the name and sets number 0.
	 */
	public void assignTable(Table table) {
		if (table != null && !table.isNoTable()) {
			if (TextUtils.isEmpty(table.getQrCode())) {
				table.refresh();
			}
			this.table = table;
			this.tableName = table.getName();
			this.tableNo = table.getNumber();
		} else {
			this.tableName = null;
			this.tableNo = 0;
			this.table = null;
		}
	}

	/**
	 * Every active top-level time item without a code gets the same code, written both in memory
	 * and straight to its row.
	 */
	public void assignTimeItem(String assignedCode) {
		for (OrderItem orderItem : getOrderItems(true)) {
			if (orderItem.isTimeItem() && orderItem.getAssignedCode() == null) {
				orderItem.setAssignedCode(assignedCode);
				WelroRiaUpdateBuilder builder = new WelroRiaUpdateBuilder();
				builder.put("assigned_code", assignedCode);
				orderItem.update(builder);
			}
		}
	}

	/**
	 * Counts entries and mixed pizzas among active items, plus the entry members of active sets
	 * whatever their own active flag. For example, one entry and a set with two entry members give
	 * 3.
	 */
	public int calcOrderItemsCount() {
		List<OrderItem> activeEntries = new ArrayList<>();
		for (OrderItem orderItem : getOrderItems()) {
			if (!orderItem.isActive()) {
				continue;
			}
			if (orderItem.isEntry() || orderItem.isMixedPizza()) {
				activeEntries.add(orderItem);
			} else if (orderItem.isSet()) {
				for (OrderItem item : orderItem.getSetMembers()) {
					if (item.isEntry()) {
						activeEntries.add(item);
					}
				}
			}
		}
		return activeEntries.size();
	}

	public Note getInvoicePaidToAt() {
		for (Note note : getNotes()) {
			if (note.isActive() && note.getType() == Note.NoteType.invoice_paid_to_at) {
				return note;
			}
		}
		return null;
	}

	public boolean isTrialAlreadyPrinted() {
		return PBLOrderPrintEventUtils.isTrialPrintedForOrder(this);
	}

	/**
	 * Hands this order to PBLUtils.executeSave together with the user and the app, the two values
	 * save(Object...) reads in that order, then marks every item and set member trial printed in
	 * memory, inactive ones included.
	 */
	public void setTrialAlreadyPrinted(User loggedUser, POSlibApp posLibApp) {
		PBLUtils.executeSave(this, loggedUser, posLibApp);
		for (OrderItem orderItem : (List<OrderItem>) orderItems) {
			orderItem.markTrialPrinted();
			for (OrderItem setOrderItem : orderItem.getSetMembers()) {
				setOrderItem.markTrialPrinted();
			}
		}
	}

	/**
	 * Counts a short-number print as done in either printed or printed_non_fiscal status; requires
	 * a non-null id.
	 */
	public boolean isShortNoPrinted() {
		return !OrderPrintEventTableWelroRia.get("active=1 AND order_id='" + id.toString() + "' AND  type='" + OrderPrintType.short_no + "' AND  (receipt_status='" + ReceiptStatus.printed
			+ "' OR receipt_status='" + ReceiptStatus.printed_non_fiscal + "') ", null, 1, 0).isEmpty();
	}

	public boolean isDeliveryPrinted() {
		return !OrderPrintEventTableWelroRia.get("active=1 AND order_id='" + id.toString() + "' AND  type='" + OrderPrintType.delivery + "' AND  (receipt_status='" + ReceiptStatus.printed
			+ "' OR receipt_status='" + ReceiptStatus.printed_non_fiscal + "') ", null, 1, 0).isEmpty();
	}

	/**
	 * Reads the stored collective flag from the database instead of the in-memory field.
	 */
	public boolean isPersistedCollective() {
		List<Order> orderCollectives = OrderTableWelroRia.getOrderCollective("id='" + id.toString() + "'", null, 1, 0);
		return !orderCollectives.isEmpty() && orderCollectives.get(0).isCollective();
	}

	/**
	 * True only for an active plain client that is linked to a client and marked as a car.
	 */
	public boolean hasOrderCar() {
		OrderClient orderClient = getOrderClientByType(OrderClient.OrderClientType.client);
		return (orderClient != null) && orderClient.isActive() && (orderClient.getClient() != null) && orderClient.isCar();
	}

	public boolean hasOrderClient() {
		return (getOrderClient() != null);
	}

	public AppliedDiscount getActiveGlobalDepositDiscount() {
		for (AppliedDiscount appliedDiscount : getAppliedDiscounts()) {
			if (appliedDiscount.isActive() && appliedDiscount.getOrderItem() == null && appliedDiscount.isDeposit()) {
				return appliedDiscount;
			}
		}
		return null;
	}

	/**
	 * Unlike getActiveGlobalDepositDiscount the loop does not stop, so when several match the last
	 * one's amount wins; 0 means none.
	 */
	public double getActiveDepositDiscountValue() {
		double discountValue = 0;
		for (AppliedDiscount appliedDiscount : getAppliedDiscounts()) {
			if (appliedDiscount.isActive() && appliedDiscount.getOrderItem() == null && appliedDiscount.isDeposit()) {
				discountValue = appliedDiscount.getAmount();
			}
		}
		return discountValue;
	}

	/**
	 * Returns the first active order-level discount that is not a deposit; deposit discounts are
	 * reached through the deposit methods instead.
	 */
	public AppliedDiscount getActiveGlobalDiscount() {
		for (AppliedDiscount appliedDiscount : getAppliedDiscounts()) {
			if (appliedDiscount.isActive() && appliedDiscount.getOrderItem() == null && !appliedDiscount.isDeposit()) {
				return appliedDiscount;
			}
		}
		return null;
	}

	public AppliedDiscount getActiveGlobalRWDiscount() {
		for (AppliedDiscount appliedDiscount : getAppliedDiscounts()) {
			if (appliedDiscount.isActive() && appliedDiscount.getOrderItem() == null && !appliedDiscount.isDeposit() && appliedDiscount.isFromRW()) {
				return appliedDiscount;
			}
		}
		return null;
	}

	/**
	 * Loads only the columns listed on getOldBean below, so the returned bean is a partial copy of
	 * the stored row.
	 */
	@Override
	public AbstractBean getOldAbstractBean(String id) {
		List<Order> orders = OrderTableWelroRia.getOldBean(id, null, 1, 0);
		if (orders.isEmpty()) {
			return null;
		}
		return orders.get(0);
	}

	public User getUser() {
		return user;
	}

	public String getTableName() {
		return tableName;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public int getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(int orderNo) {
		this.orderNo = orderNo;
	}

	public double getGrossPrice() {
		return grossPrice;
	}

	public void setGrossPrice(double grossPrice) {
		this.grossPrice = grossPrice;
	}

	public String getCurrency() {
		return currency;
	}

	@Override
	public boolean isSynced() {
		return synced;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public void setUser(User user) {
		this.user = user;
	}

	/**
	 * Null reads as one guest.
	 */
	public int getGuestsNumber() {
		return guestsNumber == null ? 1 : guestsNumber;
	}

	public void setGuestsNumber(Integer guestsNumber) {
		this.guestsNumber = guestsNumber;
	}

	public Table getTable() {
		return table;
	}

	public void setTable(Table table) {
		this.table = table;
	}

	public void setTableNo(Integer tableNo) {
		this.tableNo = tableNo;
	}

	public Date getPaidAt() {
		return paidAt;
	}

	public void setPaidAt(Date paidAt) {
		this.paidAt = paidAt;
	}

	public double getGrossPriceTotal() {
		return grossPriceTotal;
	}

	public void setGrossPriceTotal(double grossPriceTotal) {
		this.grossPriceTotal = grossPriceTotal;
	}

	public double getNetPriceTotal() {
		return netPriceTotal;
	}

	public void setNetPriceTotal(double netPriceTotal) {
		this.netPriceTotal = netPriceTotal;
	}

	public double getNetPrice() {
		return netPrice;
	}

	public void setNetPrice(double netPrice) {
		this.netPrice = netPrice;
	}

	public Collection<Payment> getPayments() {
		if (payments == null) {
			payments = new ArrayList<>();
		}
		return payments;
	}

	/**
	 * The stored collection must be a List; the cast throws ClassCastException otherwise.
	 */
	public List<Payment> getPaymentsList() {
		return (List) getPayments();
	}

	public void setPayments(Collection<Payment> payments) {
		this.payments = payments;
	}

	/**
	 * False only when there are no payments and paidAt is null or not after the epoch; either a
	 * payment or a positive paid date is enough.
	 */
	public boolean consistPayments() {
		if (payments == null || payments.isEmpty()) {
			if (paidAt == null || paidAt.getTime() <= 0L) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Subtracts the subtotal of every payment, inactive ones included, without rounding. For
	 * example, a total of 50 with payments of 20 and 10 leaves 20, and overpayment gives a
	 * negative result.
	 */
	public double getLeftToPayValue() {
		double priceLeftToPay = 0;
		if (getPayments().size() > 0) {
			double paymentSum = 0;
			for (Payment payment : getPayments()) {
				paymentSum = paymentSum + payment.getSubtotalAmount();
			}
			priceLeftToPay = getGrossPriceTotal() - paymentSum;
		} else {
			priceLeftToPay = getGrossPriceTotal();
		}
		return priceLeftToPay;
	}

	/**
	 * Sums active non-fiscal payment subtotals and rounds; null payments give 0.
	 */
	public double getNonFiscalPaymentValue() {
		double paymentValue = 0;
		if (payments != null) {
			for (Payment payment : (Collection<Payment>) payments) {
				if (payment.isActive() && !payment.isFiscal()) {
					paymentValue = paymentValue + payment.getSubtotalAmount();
				}
			}
		}
		return PBLUtils.round(paymentValue);
	}

	/**
	 * With no payment list the whole gross total counts as fiscal, while an empty list gives 0.
	 */
	public double getFiscalPaymentValue() {
		if (payments != null) {
			double fiscalPaymentValue = 0;
			for (Payment fiscalPayment : (Collection<Payment>) payments) {
				if (fiscalPayment.isActive() && fiscalPayment.isFiscal()) {
					fiscalPaymentValue += fiscalPayment.getSubtotalAmount();
				}
			}
			return PBLUtils.round(fiscalPaymentValue);
		} else {
			return getGrossPriceTotal();
		}
	}

	/**
	 * Counts active fiscal payments; null payments count as 0.
	 */
	public int getFiscalPaymentCount() {
		int count = 0;
		if (payments != null) {
			for (Payment paymentCount : (Collection<Payment>) payments) {
				if (paymentCount.isActive() && paymentCount.isFiscal()) {
					count++;
				}
			}
		}
		return count;
	}

	/**
	 * Ignores non-fiscal payments with a zero or negative subtotal.
	 */
	public boolean hasNonFiscalPayment() {
		if (payments != null) {
			for (Payment payment : (Collection<Payment>) payments) {
				if (payment.isActive() && !payment.isFiscal() && payment.getSubtotalAmount() > 0) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * True when any payment is fiscal, whether or not it is active.
	 */
	public boolean isPrintReceipt() {
		if (payments != null) {
			for (Payment payment : (Collection<Payment>) payments) {
				if (payment.isFiscal()) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Like getFiscalPaymentValue, null payments fall back to the full gross total and an empty
	 * list gives 0.
	 */
	public double getNonLoyaltyPaymentValue() {
		if (payments != null) {
			double paymentValue = 0;
			for (Payment payment : (Collection<Payment>) payments) {
				if (payment.isActive() && !payment.isLoyaltyCard()) {
					paymentValue = paymentValue + payment.getSubtotalAmount();
				}
			}
			return PBLUtils.round(paymentValue);
		} else {
			return getGrossPriceTotal();
		}
	}

	public Double getNonLoyaltyCardFraction() {
		return this.nonLoyaltyCardFraction;
	}

	public boolean hasActiveGlobalDiscount() {
		for (AppliedDiscount appliedDiscount : getAppliedDiscounts()) {
			if (appliedDiscount.isActive() && appliedDiscount.getOrderItem() == null && !appliedDiscount.isDeposit()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Deactivates only the first matching custom deposit discount and stamps its update time.
	 */
	public void removeDepositDiscountIfPossible() {
		for (AppliedDiscount appliedDiscount : getAppliedDiscounts()) {
			if (appliedDiscount.isActive() && appliedDiscount.getDiscountType() == Discount.Type.custom && appliedDiscount.isDeposit()) {
				appliedDiscount.setActive(false);
				appliedDiscount.setUpdatedAt(PBLDateUtils.getDate());
				return;
			}
		}
	}

	/**
	 * Deactivates only the first active non-deposit discount whose source is global.
	 */
	public void removeGlobalDiscountIfPossible() {
		for (AppliedDiscount appliedDiscount : getAppliedDiscounts()) {
			if (appliedDiscount.isActive() && appliedDiscount.getDiscountSource() == AppliedDiscount.DiscountSource.global && !appliedDiscount.isDeposit()) {
				appliedDiscount.setActive(false);
				appliedDiscount.setUpdatedAt(PBLDateUtils.getDate());
				return;
			}
		}
	}

	/**
	 * Deactivates only the first active custom non-deposit discount.
	 */
	public void removeCustomDiscountIfPossible() {
		for (AppliedDiscount appliedDiscount : getAppliedDiscounts()) {
			if (appliedDiscount.isActive() && appliedDiscount.getDiscountType() == Discount.Type.custom && !appliedDiscount.isDeposit()) {
				appliedDiscount.setActive(false);
				appliedDiscount.setUpdatedAt(PBLDateUtils.getDate());
				return;
			}
		}
	}

	/**
	 * Checks the linked Discount's type rather than the applied discount's own type, and skips
	 * loyalty-card and deposit discounts.
	 */
	public boolean isCustomDiscount() {
		for (AppliedDiscount appliedDiscount : getAppliedDiscounts()) {
			if (appliedDiscount.isActive() && appliedDiscount.getDiscount().getType() == Discount.Type.custom
				&& appliedDiscount.getDiscountSource() != AppliedDiscount.DiscountSource.loyalty_card && !appliedDiscount.isDeposit()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Keeps one active non-deposit discount: adding an active non-deposit one deactivates every
	 * other non-deposit discount in the raw field, item-level ones included. When the field is
	 * null a new list is made and nothing is deactivated. A discount already present by equals is
	 * not added twice.
	 */
	public void addAppliedDiscount(AppliedDiscount appliedDiscount) {
		if (appliedDiscounts == null) {
			appliedDiscounts = new ArrayList<>();
		} else if (!appliedDiscount.isDeposit() && appliedDiscount.isActive()) {
			for (AppliedDiscount discount : (Collection<AppliedDiscount>) appliedDiscounts) {
				if (!discount.equals(appliedDiscount) && !discount.isDeposit()) {
					discount.setActive(false);
				}
			}
		}
		if (!appliedDiscounts.contains(appliedDiscount)) {
			appliedDiscounts.add(appliedDiscount);
		}
	}

	/**
	 * Builds a global custom deposit discount of a fixed amount, named from the deposit string and
	 * the given order id; being a deposit, it does not switch off other discounts in
	 * addAppliedDiscount.
	 */
	public void addDepositDiscount(POSlibApp posLibApp, User user, double amount, String orderId) throws Exception {
		Discount customDiscount = PBLDbUtils.getCustomDiscount();
		AppliedDiscount appliedDiscount = new AppliedDiscount();
		appliedDiscount.setId(UUID.randomUUID());
		appliedDiscount.setOrder(this);
		appliedDiscount.setCreatedAt(PBLDateUtils.getDate());
		appliedDiscount.setUpdatedAt(PBLDateUtils.getDate());
		appliedDiscount.setStatus(getStatus());
		appliedDiscount.setDiscountSource(AppliedDiscount.DiscountSource.global);
		appliedDiscount.setDiscount(customDiscount);
		appliedDiscount.setSkipClosedPriceItems(false);
		appliedDiscount.setDeposit(true);
		appliedDiscount.setName(posLibApp.getString(R.string.client_deposit) + " " + orderId);
		appliedDiscount.setDiscountType(Discount.Type.custom);
		appliedDiscount.setAuthorizedByUser(user);
		if (user != null) {
			appliedDiscount.setAuthorizedBy(user.getFullNameOrEmail());
		}
		appliedDiscount.setCalculationsBase(Discount.CalcBase.amount);
		appliedDiscount.setAmount(amount);
		addAppliedDiscount(appliedDiscount);
	}

	public List<AppliedDiscount> getActiveDiscounts() {
		List<AppliedDiscount> activeAppliedDiscounts = new ArrayList<>();
		for (AppliedDiscount appliedDiscount : getAppliedDiscounts()) {
			if (appliedDiscount.isActive() && appliedDiscount.getOrderItem() == null && !appliedDiscount.isDeposit()) {
				activeAppliedDiscounts.add(appliedDiscount);
			}
		}
		return activeAppliedDiscounts;
	}

	/**
	 * Starts from the order's active non-deposit discounts and appends each active top-level
	 * item's active discounts.
	 */
	public List<AppliedDiscount> getActiveAppliedDiscountsForOrderAndOrderItems() {
		List<AppliedDiscount> activeAppliedDiscounts = getActiveDiscounts();
		for (OrderItem orderItem : getOrderItems(true)) {
			for (AppliedDiscount appliedDiscount : orderItem.getActiveDiscounts()) {
				activeAppliedDiscounts.add(appliedDiscount);
			}
		}
		return activeAppliedDiscounts;
	}

	/**
	 * Returns a new list, so callers may iterate it while the field changes; item-level discounts
	 * are left out.
	 */
	public Collection<AppliedDiscount> getAppliedDiscounts() {
		if (appliedDiscounts == null) {
			return new ArrayList<>();
		} else {
			List<AppliedDiscount> newAppliedDiscounts = new ArrayList<>();
			for (AppliedDiscount appliedDiscount : (Collection<AppliedDiscount>) appliedDiscounts) {
				if (appliedDiscount.getOrderItem() == null) {
					newAppliedDiscounts.add(appliedDiscount);
				}
			}
			return newAppliedDiscounts;
		}
	}

	public void setAppliedDiscounts(Collection<AppliedDiscount> appliedDiscounts) {
		this.appliedDiscounts = appliedDiscounts;
	}

	/**
	 * Keeps only top-level items and wraps them in a new CopyOnWriteArrayList; null becomes an
	 * empty list.
	 */
	public void setOrderItems(List<OrderItem> orderItems) {
		if (orderItems != null) {
			List<OrderItem> nestedOrderItems = new CopyOnWriteArrayList();
			for (OrderItem orderItem : orderItems) {
				if (orderItem.getOrderItemParent() == null) {
					nestedOrderItems.add(orderItem);
				}
			}
			this.orderItems = nestedOrderItems;
		} else {
			this.orderItems = new CopyOnWriteArrayList();
		}
	}

	/**
	 * Sets the owning order on the item and, for a set, on each of its members.
	 */
	public void addOrderItem(OrderItem orderItem) {
		getOrderItems().add(orderItem);
		orderItem.setOrder(this);
		if (orderItem.isSet()) {
			for (OrderItem setOrderItem : orderItem.getSetMembers()) {
				setOrderItem.setOrder(this);
			}
		}
	}

	public List<OrderItem> getOrderItems() {
		return orderItems;
	}

	/**
	 * With true, returns active top-level items; with false, returns top-level items that are not
	 * transformed, inactive ones included. Either way a new list is returned.
	 */
	public List<OrderItem> getOrderItems(boolean active) {
		List<OrderItem> returnOrderItems = new ArrayList<>();
		for (OrderItem orderItem : getOrderItems()) {
			if (active && orderItem.isActive() && orderItem.getOrderItemParent() == null) {
				returnOrderItems.add(orderItem);
			} else if (!active && orderItem.getOrderItemParent() == null) {
				if (!orderItem.isTransformed()) {
					returnOrderItems.add(orderItem);
				}
			}
		}
		return returnOrderItems;
	}

	/**
	 * No parent filter is applied; with false the live field itself is returned, not a copy.
	 */
	public List<OrderItem> getOrderItemsRaw(boolean active) {
		List<OrderItem> orderItems = new ArrayList<>();
		if (active) {
			for (OrderItem orderItem : getOrderItems()) {
				if (orderItem.isActive()) {
					orderItems.add(orderItem);
				}
			}
		} else {
			orderItems = getOrderItems();
		}
		return orderItems;
	}

	/**
	 * Stores the list as given, without the parent filter or copy-on-write wrapper that
	 * setOrderItems applies.
	 */
	public void setOrderItemsRaw(List<OrderItem> orderItems) {
		this.orderItems = orderItems;
	}

	public void setOrderItemsCount(Integer orderItemsCount) {
		this.orderItemsCount = orderItemsCount;
	}

	/**
	 * Loads the notes from the note table by order id when none are cached yet, instead of
	 * creating an empty list.
	 */
	public List<Note> getNotes(final Context context) {
		if (notes == null) {
			this.notes = NoteTableWelroRia.get("order_id ='" + getId() + "'", null);
		}
		return this.notes;
	}

	public List<Note> getNotes() {
		if (notes == null) {
			notes = new ArrayList<>();
		}
		return notes;
	}

	public void setNotes(List<Note> notes) {
		this.notes = notes;
	}

	// Keeps only one active note per type (per order item for order item notes)
	public void addNote(Note note) {
		if (note.getType() == Note.NoteType.order) {
			for (Note orderNote : getNotes()) {
				if (orderNote.getType() == Note.NoteType.order) {
					if (!note.equals(orderNote)) {
						orderNote.setActive(false);
					}
				}
			}
		} else if (note.getType() == Note.NoteType.gastronomic_service) {
			for (Note gastronomicNote : getNotes()) {
				if (gastronomicNote.getType() == Note.NoteType.gastronomic_service) {
					if (!note.equals(gastronomicNote)) {
						gastronomicNote.setActive(false);
					}
				}
			}
		} else if (note.getType() == Note.NoteType.invoice_not_paid) {
			for (Note invoiceNotPaidNote : getNotes()) {
				if (invoiceNotPaidNote.getType() == Note.NoteType.invoice_not_paid) {
					if (!note.equals(invoiceNotPaidNote)) {
						invoiceNotPaidNote.setActive(false);
					}
				}
			}
		} else if (note.getType() == Note.NoteType.order_item) {
			// Order-item notes are limited per item: only other notes for the same order item are
			// switched off.
			for (Note orderItemNote : getNotes()) {
				if (orderItemNote.getType().equals(Note.NoteType.order_item)) {
					if ((orderItemNote.getOrderItem() != null) && orderItemNote.getOrderItem().equals(note.getOrderItem())
						&& !note.equals(orderItemNote)) {
						orderItemNote.setActive(false);
					}
				}
			}
		}

		// Membership uses Note.equals; a note equal to the added one is skipped by the loops
		// above, so it is never deactivated by this call.
		if (!getNotes().contains(note)) {
			getNotes().add(note);
		}
	}

	/**
	 * Removes notes with the same id from the list, then, if the note exists in the notes table,
	 * deactivates it and persists it so the removal reaches the database.
	 */
	public void removeNote(Note note) {
		for (Iterator<Note> iterator = getNotes().iterator(); iterator.hasNext(); ) {
			Note orderNote = iterator.next();
			if (orderNote.getId().equals(note.getId())) {
				iterator.remove();
			}
		}
		if (PBLDbUtils.isBeanPersisted("notes", note)) {
			note.setActive(false);
			note.persistWithTime(PBLDateUtils.getDate());
		}
	}

	/**
	 * Sorts the cached notes newest first in place, so the most recent active order-level refund
	 * note is returned; every note needs a creation date.
	 */
	public Note getRefundNote() {
		Collections.sort(getNotes(), (n1, n2) -> Order.compareNotesByCreatedAt(n1, n2));
		for (Note note : getNotes()) {
			if (note.isActive() && Note.NoteType.refund == note.getType() && note.getOrderItem() == null) {
				return note;
			}
		}
		return null;
	}

	/**
	 * A non-null note is bound to this order and added once; null removes the current refund note
	 * through removeNote.
	 */
	public void setRefundNote(Note refundNote) {
		if (refundNote != null) {
			refundNote.setOrder(this);
			if (!getNotes().contains(refundNote)) {
				getNotes().add(refundNote);
			}
		} else {
			Note savedNote = getRefundNote();
			if (savedNote != null) {
				removeNote(savedNote);
			}
		}
	}

	public Note getGastronomicNote() {
		for (Note note : getNotes()) {
			if (note.isActive() && note.getType() == Note.NoteType.gastronomic_service) {
				return note;
			}
		}
		return null;
	}

	public boolean isGastronomicService() {
		for (Note note : getNotes()) {
			if (note.isActive() && note.getType() == Note.NoteType.gastronomic_service) {
				return true;
			}
		}
		return false;
	}

	public Note getInvoiceNotPaidNote() {
		for (Note note : getNotes()) {
			if (note.isActive() && note.getType() == Note.NoteType.invoice_not_paid) {
				return note;
			}
		}
		return null;
	}

	/**
	 * Reads as paid unless an active invoice_not_paid note exists.
	 */
	public boolean isInvoicePaid() {
		for (Note note : getNotes()) {
			if (note.isActive() && note.getType() == Note.NoteType.invoice_not_paid) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Every active order_item note must have an order item, since equals is called on it.
	 */
	public Note getOrderItemNote(OrderItem orderItem) {
		for (Note note : getNotes()) {
			if (note.isActive() && note.getType() == Note.NoteType.order_item && note.getOrderItem().equals(orderItem)) {
				return note;
			}
		}
		return null;
	}

	public Note getOrderNote() {
		for (Note note : getNotes()) {
			if (note.isActive() && note.getType() == Note.NoteType.order) {
				return note;
			}
		}
		return null;
	}

	public void setTerminalShortId(String terminalShortId) {
		this.terminalShortId = terminalShortId;
	}

	/**
	 * Null reads as an empty string, which the transaction id and barcode code then use.
	 */
	public String getTerminalShortId() {
		return terminalShortId == null ? "" : terminalShortId;
	}

	/**
	 * Joins the names of active top-level items with commas.
	 */
	public String getHiglights() {
		StringBuilder builder = new StringBuilder();
		for (OrderItem orderItem : getOrderItems(true)) {
			if (builder.length() > 0) {
				builder.append(", ");
			}
			builder.append(orderItem.getItemName());
		}
		return builder.toString();
	}

	/**
	 * Checks the raw list, so an active set member also counts.
	 */
	public boolean hasActiveOrderItems() {
		for (OrderItem orderItem : getOrderItems()) {
			if (orderItem.isActive()) {
				Log.i("REMOVE", "active item" + orderItem.getItemName());
				return true;
			}
		}
		return false;
	}

	// Sets the order's source on elements that have none
	public void propagateSource() {
		for (Payment payment : getPayments()) {
			if (payment.getSource() == null) {
				payment.setSource(source);
			}
		}
		for (AppliedDiscount appliedDiscount : getAppliedDiscounts()) {
			if (appliedDiscount.getSource() == null) {
				appliedDiscount.setSource(source);
			}
		}
		// Only active top-level items without a source are given one, through their own
		// propagateSource.
		for (OrderItem orderItem : getOrderItems(true)) {
			if (orderItem.getSource() == null) {
				orderItem.propagateSource(source);
			}
		}
		for (Note note : getNotes()) {
			if (note.getSource() == null) {
				note.setSource(source);
			}
		}
		for (OrderTaxTotalizer taxTotalizer : getTaxTotalizers()) {
			if (taxTotalizer.getSource() == null) {
				taxTotalizer.setSource(source);
			}
		}
	}

	/**
	 * Rebuilds the items as a summary. Each item is cloned with serving order and guest 1, no
	 * parent, no set type and no ingredients, then clones that canCompensate are merged, the
	 * absorbed ones marked inactive and transformed. Progress becomes enqueued for the preparing,
	 * put_off, enqueued and in_progress service types and completed for any other.
	 */
	public void summaryOrderItems(POSlibApp posLibApp, KitchenType.KitchenServiceType serviceType) {
		Set<OrderItem> summaryOrderItems = new HashSet<>();
		List<OrderItem> activeOrderItems = new ArrayList<>();
		for (OrderItem orderItem : getOrderItems()) {
			OrderItem cloned = orderItem.cloneOrderItem(posLibApp, this, null);
			cloned.setServingOrder(1);
			cloned.setGuestNo(1);
			cloned.setOrderItemParent(null);
			cloned.setProgressStatus(serviceType == KitchenType.KitchenServiceType.preparing || serviceType == KitchenType.KitchenServiceType.put_off
				|| serviceType == KitchenType.KitchenServiceType.enqueued || serviceType == KitchenType.KitchenServiceType.in_progress ? ProgressStatus.enqueued : ProgressStatus.completed);
			cloned.setItemSetType(null);
			cloned.getOrderItemIngredients().clear();
			for (OrderItem setOrderItem : cloned.getSetMembers()) {
				setOrderItem.setServingOrder(1);
				setOrderItem.setGuestNo(1);
				setOrderItem.getOrderItemIngredients().clear();
			}
			activeOrderItems.add(cloned);
		}
		// Each outer clone is removed from the working list after its pass, so it is not used as
		// an outer candidate again.
		for (Iterator<OrderItem> orderItems = activeOrderItems.iterator(); orderItems.hasNext(); ) {
			OrderItem orderItem = orderItems.next();
			for (Iterator<OrderItem> summary = activeOrderItems.iterator(); summary.hasNext(); ) {
				OrderItem summaryOrderItem = summary.next();
				if (orderItem.canCompensate(summaryOrderItem, true)) {
					orderItem.compensate(summaryOrderItem);
					summaryOrderItems.add(orderItem);
					summaryOrderItem.setActive(false);
					summaryOrderItem.setTransformed(true);
				}
			}
			if (!summaryOrderItems.contains(orderItem)) {
				summaryOrderItems.add(orderItem);
			}
			orderItems.remove();
		}
		// Clearing and re-adding through addOrderItem points each summary item and its set members
		// back at this order.
		getOrderItems().clear();
		for (OrderItem summaryOrderItem : summaryOrderItems) {
			addOrderItem(summaryOrderItem);
		}
	}

	/**
	 * With no pending kitchen alerts, reachedKitchen becomes false and the note is cleared.
	 * Otherwise the first alert is kept, unless it is item-level, in which case a new alert
	 * combines the content of all item-level alerts under a completed heading. Failures are logged
	 * only.
	 */
	public void updateReachedKitchen(POSlibApp posLibApp) {
		try {
			List<KitchenAlert> kitchenAlerts = PBLDbGetOrder.getKitchenAlertWithKitchenAlert(this, posLibApp);
			if (kitchenAlerts.isEmpty()) {
				reachedKitchen = false;
				kitchenUnnotifiedNote = null;
			} else {
				kitchenUnnotifiedNote = kitchenAlerts.get(0);
				if (kitchenUnnotifiedNote.getOrderItem() != null) {
					StringBuilder alertContent = new StringBuilder();
					alertContent.append(posLibApp.getString(R.string.progress_status_completed) + ":\n");
					for (KitchenAlert kitchenAlert : kitchenAlerts) {
						if (kitchenAlert.getOrderItem() != null) {
							alertContent.append(kitchenAlert.getContent() + "\n");
						}
					}
					// A fresh alert instance carries the combined text, so the loaded alert
					// objects are left unchanged.
					kitchenUnnotifiedNote = KitchenAlert.newKitchenAlertAlertInstance(kitchenUnnotifiedNote.getUser(), kitchenUnnotifiedNote.getOrder(), posLibApp.getTerminalShortId());
					kitchenUnnotifiedNote.setOrderItem(kitchenAlerts.get(0).getOrderItem());
					kitchenUnnotifiedNote.setContent(alertContent.toString());
				}
				reachedKitchen = true;
			}
		} catch (Exception e) {
			Log.e("GalmeLor", e.toString(), e);
		}
	}

	/**
	 * Deactivates every item in the raw list that belongs to the given set group, members
	 * included.
	 */
	public void removeSetMemebersWithinGroup(ItemSetGroup itemSetGroup) {
		for (OrderItem orderItem : getOrderItems()) {
			if (orderItem.getItemSetGroup() != null && orderItem.getItemSetGroup().equals(itemSetGroup)) {
				orderItem.setActive(false);
			}
		}
	}

	/**
	 * Reads the raw item list, so active set members that add points also count.
	 */
	public boolean hasLoyaltyPointItem() {
		for (OrderItem orderItem : (List<OrderItem>) orderItems) {
			if (orderItem.isActive() && orderItem.addLoyaltyPoints()) {
				return true;
			}
		}
		return false;
	}

	public KitchenAlert getKitchenUnnotifiedNote() {
		return kitchenUnnotifiedNote;
	}

	public void setAlert(KitchenAlert alert) {
		this.alert = alert;
	}

	public KitchenAlert getAlert() {
		return alert;
	}

	public boolean isLoyaltyCard() {
		OrderClient orderClient = this.getOrderClient();
		// A card counts only when it has a non-empty number.
		return ((orderClient != null) && (orderClient.getCard() != null) && (!TextUtils.isEmpty(orderClient.getCard().getNumber())));
	}

	/**
	 * Empty means no active items, no client of any type, no notes at all, no real table, and
	 * progress still created or status refunded_refundable_deposit.
	 */
	public boolean isOrderEmpty() {
		return getOrderItems(true).size() < 1 && getOrderClient() == null && getOrderInvoice() == null && getOrderRecipient() == null
			&& getOrderCatering() == null && getOrderPreorder() == null && getOrderTakeout() == null
			&& (notes == null || notes.isEmpty()) && (table == null || ((table.getNumber() == 0) && (table.getRoom() == null)))
			&& (progressStatus == ProgressStatus.created || (status == Status.refunded_refundable_deposit));
	}

	/**
	 * Like isOrderEmpty but ignores the plain client slot, requires no loyalty card on it and
	 * drops the refunded-deposit exception.
	 */
	public boolean isOrderEmptyForOpenOrdersInClients() {
		return getOrderItems(true).size() < 1 && getOrderInvoice() == null && getOrderRecipient() == null
			&& getOrderCatering() == null && getOrderPreorder() == null && getOrderTakeout() == null && (notes == null || notes.isEmpty())
			&& (table == null || ((table.getNumber() == 0) && (table.getRoom() == null))) && progressStatus == ProgressStatus.created && !isLoyaltyCard();
	}

	/**
	 * Treats completed, taken and on_the_way as finished.
	 */
	public boolean isCompleted() {
		return progressStatus == ProgressStatus.completed || progressStatus == ProgressStatus.taken
			|| progressStatus == ProgressStatus.on_the_way;
	}

	/**
	 * Values above one are stored as 1.0; null and values up to one are kept.
	 */
	public void setNonLoyaltyCardFraction(Double fraction) {
		if (fraction != null && fraction > 1.00) {
			this.nonLoyaltyCardFraction = 1.00;
		} else {
			this.nonLoyaltyCardFraction = fraction;
		}
	}

	public void setTarget(Target target) {
		this.target = target;
	}

	public Boolean isDepositCopy() {
		return depositCopy;
	}

	public void setDepositCopy(Boolean depositCopy) {
		this.depositCopy = depositCopy;
	}

	public PaymentMethod getRequestedPaymentMethod() {
		return this.requestedPaymentMethod;
	}

	public void setRequestedPaymentMethod(PaymentMethod requestedPaymentMethod) {
		this.requestedPaymentMethod = requestedPaymentMethod;
	}

	/**
	 * Sorts active items by their natural order and finds the first item after the run of items
	 * whose guest number equals the first argument, then returns its index minus the second
	 * argument plus 2, floored at 0. For example, guest 2 at indexes 3 and 4 and a max of 4 gives
	 * 5 - 4 + 2 = 3. -1 comes back when no such run exists or it reaches the end.
	 */
	public int getLastGuestNoItemIndex(final int currentUserOrderScore, int orderItemMaxScore) {
		boolean itemCheckEnabled = false;
		List<OrderItem> items = getOrderItems(true);
		Collections.sort(items);
		int index = 0;
		for (OrderItem item : items) {
			if (currentUserOrderScore == item.getGuestNo()) {
				itemCheckEnabled = true;
			} else {
				if (itemCheckEnabled) {
					int result = index - orderItemMaxScore + 2;
					if (result < 0) {
						return 0;
					}
					return result;
				}
			}
			index++;
		}
		return -1;
	}

	/**
	 * True when the given item is the first in the list with its guest number.
	 */
	public boolean isFirstGuestNoItem(OrderItem orderItem, List<OrderItem> orderItems) {
		int guestNo = orderItem.getGuestNo();
		for (OrderItem item : orderItems) {
			if (guestNo == item.getGuestNo()) {
				return item.equals(orderItem);
			}
		}
		return false;
	}

	/**
	 * For active items, a set printed individually is replaced by its active members, pizza set
	 * children are skipped, and everything else is added as is.
	 */
	public List<OrderItem> getOrderItemsPrintedIndividually() {
		List<OrderItem> orderItemsPrintedIndividually = new ArrayList<>();
		for (OrderItem orderItem : getOrderItems()) {
			if (orderItem.isActive()) {
				if (orderItem.isPrintItemsIndividually()) {
					for (OrderItem setMember : orderItem.getActiveSetMembers()) {
						orderItemsPrintedIndividually.add(setMember);
					}
				} else if (orderItem.getItemSetType() == ItemSet.Type.pizza && orderItem.getOrderItemParent() != null
					|| (orderItem.isSet() && orderItem.isPrintItemsIndividually() && !orderItem.isMixedPizza())) {
					continue;
				} else {
					orderItemsPrintedIndividually.add(orderItem);
				}
			}
		}
		return orderItemsPrintedIndividually;
	}

	/**
	 * Returns inactive top-level items; inactive set members are left out.
	 */
	public List<OrderItem> getRemovedOrderItems() {
		List<OrderItem> removedOrderItems = new ArrayList<>();
		for (OrderItem orderItem : getOrderItems()) {
			if (!orderItem.isActive()) {
				if (orderItem.getOrderItemParent() == null) {
					removedOrderItems.add(orderItem);
				}
			}
		}
		return removedOrderItems;
	}

	/**
	 * Stamps the deleting user and refund date on active top-level items and their members, then
	 * deactivates the whole order and recalculates. The stamping has to come first, because it
	 * walks only active items and deactivation leaves none.
	 */
	public void persistUserWhoRemovedToOrderItems(User user) {
		for (OrderItem orderItem : getOrderItems(true)) {
			orderItem.setDeletedByUser(user);
			orderItem.setRefundedAt(PBLDateUtils.getDate());
			for (OrderItem setMember : orderItem.getSetMembers()) {
				setMember.setDeletedByUser(user);
				setMember.setRefundedAt(PBLDateUtils.getDate());
			}
		}
		propagateActiveStatus(false);
		Calc.calculateOrder(this);
	}

	public void setCompletedAt(Date completedAt) {
		this.completedAt = completedAt;
	}

	public Date getCompletedAt() {
		return completedAt;
	}

	/**
	 * The duration getters read null as 0.
	 */
	public long getDurationKitchen() {
		return durationKitchen == null ? 0 : durationKitchen;
	}

	public void setKitchenStartedAt(Date kitchenStartedAt) {
		this.kitchenStartedAt = kitchenStartedAt;
	}

	public void setDurationKitchen(Long durationKitchen) {
		this.durationKitchen = durationKitchen;
	}

	public void setDuration(Long duration) {
		this.duration = duration;
	}

	public long getPredictedDuration() {
		return predictedDuration == null ? 0 : predictedDuration;
	}

	public void setPredictedDuration(Long predictedDuration) {
		this.predictedDuration = predictedDuration;
	}

	public Date getKitchenStartedAt() {
		return kitchenStartedAt;
	}

	public long getDuration() {
		return duration == null ? 0 : duration;
	}

	@Override
	public String getNameOfTable() {
		return "orders";
	}

	@WelroRiaLazyMethod(values = {"id", "sync_order_column"})
	public void getBeansToFix() {
	}

	@WelroRiaLazyMethod(values = {"id", "collective"})
	public void getOrderCollective() {
	}

	@WelroRiaLazyMethod(values = {"id", "driver_id"})
	public void getOrderDriverIds() {
	}

	@WelroRiaLazyMethod(values = {"id", "created_at", "progress_status", "user_id", "target", "terminal_short_id",
		"order_no", "kitchen_started_at", "predicted_at", "kitchen_notified_at", "table_no", "prediction_type",
		"currency", "room_id", "secondary_order_no", "table_name", "room_name", "room_code", "kitchen_duration",
		"push_type", "status", "current_order", "pager_no", "requested_at"})
	public void getOrderForKitchen() {
	}

	@WelroRiaLazyMethod(values = {"id", "status", "progress_status", "predicted_at", "prediction_type",
		"kitchen_started_at", "kitchen_last_stopped_at", "kitchen_duration", "kitchen_notified_at", "push_type"})
	public void getOrderForOpenOrdersClose() {
	}

	@WelroRiaLazyMethod(values = {"id", "created_at", "status", "room_id", "target", "terminal_short_id", "order_no",
		"table_id", "progress_status", "table_name", "table_no", "guests_count", "cashier_id", "gross_price_total",
		"secondary_order_no"})
	public void getOrderForTablesActivity() {
	}

	@WelroRiaLazyMethod(values = "id")
	public void getOrderIds() {
	}

	@WelroRiaLazyMethod(values = {"id", "order_no", "created_at", "gross_price_total"})
	public void getOrderQuickAction() {
	}

	@WelroRiaLazyMethod(values = {"id", "updated_at", "status", "progress_status", "sync_order_column", "target",
		"active", "is_synced", "push_type", "is_table_remind"})
	public void getOldBean() {
	}

	@WelroRiaLazyMethod(values = {"id", "room_id", "user_id", "kitchen_notified_at", "created_at", "updated_at",
		"predicted_at", "cashier_id", "creator_user_id", "target", "progress_status", "gross_price_total",
		"terminal_short_id", "order_no", "table_id", "secondary_order_no", "table_no", "table_name"})
	public void getOrderForUserActivity() {
	}

	@WelroRiaLazyMethod(values = {"id", "is_synced", "is_read_only", "sync_order_column"})
	public void getOrderPushStatus() {
	}

	@WelroRiaLazyMethod(values = {"id", "updated_at", "terminal_short_id", "order_no", "status", "progress_status",
		"target", "gross_price_total", "driver_id", "active_order_items_count", "requested_payment_method_id",
		"push_type", "delivery_id"})
	public void getOrdersForDeliverySettlement() {
	}

	@WelroRiaLazyMethod(values = {"id", "terminal_short_id", "order_no", "gross_price_total"})
	public void getOrdersForReservation() {
	}

	@WelroRiaLazyMethod(values = {"progress_status", "id", "user_id"})
	public void getOrderForKitchenInterface() {
	}

	@WelroRiaLazyMethod(values = {"id", "terminal_short_id", "order_no"})
	public void getOrderForPaymentWrapper() {
	}

	@WelroRiaLazyMethod(values = {"id", "status", "progress_status", "room_id", "user_id", "cashier_id",
		"creator_user_id", "target", "gross_price_total", "terminal_short_id", "order_no", "created_at",
		"predicted_at", "prediction_type", "kitchen_started_at", "kitchen_last_stopped_at", "kitchen_duration",
		"kitchen_notified_at", "table_id", "table_no", "table_name", "paid_at", "secondary_order_no", "source",
		"room_code", "room_name", "collective", "pager_no", "driver_id", "driver_delivered_at"})
	public void getOrderForOpenOrders() {
	}

	public Date getRequestedAt() {
		return requestedAt;
	}

	public void setRequestedAt(Date requestedAt) {
		this.requestedAt = requestedAt;
	}

	public String getRejectReason() {
		return rejectReason;
	}

	public void setRejectReason(String rejectReason) {
		this.rejectReason = rejectReason;
	}

	/**
	 * Skipped for an order without an id. After the row is written, is_read_only is cleared on the
	 * order's order-level print events, kitchen alerts and notes, on its invoices through
	 * invoice_orders, and on its driver tasks and terminal transactions. Any exception is logged
	 * and not rethrown.
	 */
	@Override
	public void persist() {
		try {
			if (!isNoOrder()) {
				OrderTableWelroRia.persist(this);
				WelroRiaUpdateBuilder unset = new WelroRiaUpdateBuilder();
				unset.put("is_read_only", Boolean.FALSE);
				OrderPrintEventTableWelroRia.update(unset, "order_id='" + getId() + "' AND order_item_id IS NULL ");
				KitchenAlertTableWelroRia.update(unset, "order_id='" + getId() + "' AND order_item_id IS NULL ");
				NoteTableWelroRia.update(unset, "order_id='" + getId() + "' AND order_item_id IS NULL ");
				InvoiceTableWelroRia.update(unset,
					"id IN ( SELECT invoice_id FROM invoice_orders WHERE order_id='" + getId() + "')");
				DriverTaskTableWelroRia.update(unset, "order_id='" + getId() + "'");
				PaymentTerminalTransactionTableWelroRia.update(unset, "order_id='" + getId() + "'");
			}
		} catch (Exception e) {
			Log.e("GalmeLor", e.toString(), e);
		}
	}

	@Override
	public void persistWithTime(Date updatedAt) {
		// Timestamps are set before the row is written so the stored update time matches the one
		// passed.
		setDataForPersist(updatedAt);
		persist();
	}

	/**
	 * Stores the assigned code, then persists with the current time.
	 */
	@Override
	public void persistNumber(String number) {
		setCode(number);
		persistWithTime(PBLDateUtils.getDate());
	}

	/**
	 * Applies only the columns in the builder; SQL errors are logged, not rethrown.
	 */
	@Override
	public void update(WelroRiaUpdateBuilder builder) {
		try {
			OrderTableWelroRia.update(builder, this);
		} catch (SQLException e) {
			Log.e(Order.class.getSimpleName(), e.toString(), e);
		}
	}

	@Override
	public void refresh() {
		PBLDbUtils.getFullOrder(this);
	}

	/**
	 * Removes loyalty discounts from items, detaches the card from the plain client, deactivates
	 * and zeroes the order-level loyalty discounts, then recalculates totals.
	 */
	public void removeLoyaltyCard() {
		removeLoyaltyDiscountsFromItems();
		OrderClient orderClient = getOrderClient();
		if (orderClient != null) {
			orderClient.setCard(null);
		}
		for (AppliedDiscount appliedDiscount : getAppliedDiscounts()) {
			if (appliedDiscount.getDiscountSource() == AppliedDiscount.DiscountSource.loyalty_card) {
				appliedDiscount.setActive(false);
				appliedDiscount.setUpdatedAt(PBLDateUtils.getDate());
				appliedDiscount.setAmount(0);
				appliedDiscount.setValue(0);
				appliedDiscount.setPercent(0);
			}
		}
		Calc.calculateOrder(this);
	}

	/**
	 * Each active top-level item gets the discount found by PBLDbUtils.getDiscountWithLoyaltyCard
	 * passed to removeAppliedDiscountIfPossible.
	 */
	public final void removeLoyaltyDiscountsFromItems() {
		for (OrderItem orderItem : getOrderItems(true)) {
			AppliedDiscount appliedDiscount = PBLDbUtils.getDiscountWithLoyaltyCard(orderItem, false);
			orderItem.removeAppliedDiscountIfPossible(appliedDiscount);
		}
	}

	/**
	 * The no-table and no-room placeholders are dropped before a push so only real table and room
	 * references are sent.
	 */
	public void removeUnpushableData() {
		if (getTable() != null && getTable().isNoTable()) {
			setTable(null);
		}
		if (getRoom() != null && getRoom().isNoRoom()) {
			setRoom(null);
		}
	}

	/**
	 * Every order_item note must have an order item, since equals is called on it.
	 */
	public void moveOrderItemNoteToNewParent(OrderItem oldOrderItem, OrderItem newOrderItem) {
		for (Note note : getNotes()) {
			if (note.getType() == Note.NoteType.order_item) {
				if (note.getOrderItem().equals(oldOrderItem)) {
					note.setOrderItem(newOrderItem);
				}
			}
		}
	}

	/**
	 * True as soon as any pair of compensable active items can compensate in save mode.
	 */
	public boolean isOrderItemToCompensate() {
		List<OrderItem> positiveQuantityOrderItems = getCompensableOrderItems(true);
		for (OrderItem positiveItem : positiveQuantityOrderItems) {
			for (OrderItem negativeItem : positiveQuantityOrderItems) {
				if (positiveItem.canCompensate(negativeItem, true)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Each compensable item tries to absorb every other one. On save the absorbed item is
	 * deactivated and marked transformed; otherwise a persisted one is treated the same way, while
	 * an unsaved one is removed from the item list with its set members. A toast lists each
	 * absorbing item's quantity and name, and the return value tells whether anything was
	 * compensated.
	 */
	public boolean compensateOrderItems(POSlibApp posLibApp, boolean onSave) {
		Set<OrderItem> compensatedOrderItems = new HashSet<>();
		List<OrderItem> orderItemsToCompare = getCompensableOrderItems(onSave);
		boolean orderItemsCompensated = false;
		for (Iterator<OrderItem> orderItemsToCompensate = orderItemsToCompare.iterator(); orderItemsToCompensate.hasNext(); ) {
			OrderItem positiveOrderItem = orderItemsToCompensate.next();
			for (OrderItem negativeOrderItem : orderItemsToCompare) {
				if (positiveOrderItem.canCompensate(negativeOrderItem, onSave)) {
					positiveOrderItem.compensate(negativeOrderItem);
					orderItemsCompensated = true;
					compensatedOrderItems.add(positiveOrderItem);
					if (!onSave) {
						if (PBLDbUtils.isBeanPersisted("order_items", negativeOrderItem)) {
							negativeOrderItem.setActive(false);
							negativeOrderItem.setTransformed(true);
						} else {
							orderItems.remove(negativeOrderItem);
							orderItems.removeAll(negativeOrderItem.getSetMembers());
						}
					} else {
						negativeOrderItem.setActive(false);
						negativeOrderItem.setTransformed(true);
					}
				}
			}
			// The outer item leaves the working list after its pass, so it is not retried as an
			// outer candidate.
			orderItemsToCompensate.remove();
		}
		if (orderItemsCompensated) {
			StringBuilder builder = new StringBuilder();
			builder.append(posLibApp.getString(R.string.alerts_compensation));
			builder.append("\n");
			for (OrderItem orderItem : compensatedOrderItems) {
				builder.append(orderItem.getQuantity());
				builder.append("x ");
				builder.append(orderItem.getItemName());
				builder.append("\n");
			}
			posLibApp.showToast(builder.toString(), 0);
		}
		return orderItemsCompensated;
	}

	/**
	 * Sets the gross price to the rounded sum of active items' gross totals with the global
	 * discount, lets Calc fill in tax for a refund, then derives net as gross minus tax. For
	 * example, gross 123 with tax 23 gives net 100; the tax must be known before the net is set.
	 */
	public void refund() {
		double orderRefundedPrice = 0;
		for (OrderItem orderItem : getOrderItems(true)) {
			orderRefundedPrice += orderItem.getGrossPriceTotalWithGlobalDiscount();
		}
		setGrossPrice(PBLUtils.round(orderRefundedPrice));
		setGrossPriceTotal(getGrossPrice());
		Calc.calcOrderForRefund(this);
		setNetPriceTotal(PBLUtils.round(getGrossPriceTotal() - getTaxTotal()));
		setNetPrice(getNetPriceTotal());
	}

	/**
	 * Acts only when the requested quantity exceeds the item's own. For example, an item of
	 * quantity 2 and a request of 5 add a clone of quantity 3, marked deleted by the driver with a
	 * refund date. Totals are computed with the clone active, then again after it is deactivated.
	 */
	public void generateRemovedQuantityOrderItem(POSlibApp posLibApp, User cashier, User driver, OrderItem orderItem, double quantity) {
		if (quantity > orderItem.getQuantity()) {
			OrderItem orderItemToDelete = orderItem.cloneOrderItem(posLibApp, this, cashier);
			orderItemToDelete.changeQuantity(PBLUtils.round(quantity - orderItem.getQuantity()));
			addOrderItem(orderItemToDelete);
			orderItemToDelete.setDeletedByUser(driver);
			orderItemToDelete.setRefundedAt(PBLDateUtils.getDate());
			Calc.calculateOrder(this);
			orderItemToDelete.setActive(false);
			Calc.calculateOrder(this);
		}
	}

	public ReceiptStatus getReceiptStatus() {
		return PBLOrderPrintEventUtils.getReceiptStatusForOrder(this);
	}

	/**
	 * Records the status as a new print event rather than a field. With a printer the creator is
	 * printer_service and the printer name is copied, otherwise the given user is the creator. The
	 * event is persisted and sent to all devices.
	 */
	public void setReceiptStatus(ReceiptStatus receiptStatus, Printer printer, User user, POSlibApp posLibApp, OrderPrintType type) {
		OrderPrintEvent orderPrintEvent = new OrderPrintEvent(UUID.randomUUID());
		orderPrintEvent.setReceiptStatus(receiptStatus);
		orderPrintEvent.setOrder(this);
		Date date = PBLDateUtils.getDate();
		orderPrintEvent.setCreatedAt(date);
		if (printer != null) {
			orderPrintEvent.setPrinter(printer);
			orderPrintEvent.setPrinterName(printer.getPrinterName());
			orderPrintEvent.setCreator(OrderPrintCreator.printer_service);
		} else {
			orderPrintEvent.setUser(user);
			orderPrintEvent.setCreator(OrderPrintCreator.user);
		}
		orderPrintEvent.setTerminalShortId(posLibApp.getTerminalShortId());
		orderPrintEvent.setType(type);
		orderPrintEvent.persistWithTime(date);
		PBLSyncUtils.sendToAllDevices(posLibApp, Collections.singletonList(orderPrintEvent));
	}

	/**
	 * grossPriceTotal must already include the new item, so Calc has to run before this check.
	 * When over the cap, the item and its set members are marked transformed and deactivated, and
	 * totals are recalculated.
	 */
	public boolean isOrderMaxPriceExceeded(OrderItem orderItemCaused) {
		if (maxPrice != null && (grossPriceTotal > maxPrice)) {
			orderItemCaused.setTransformed(true);
			for (OrderItem setMemberToDelete : orderItemCaused.getSetMembersToIterate()) {
				setMemberToDelete.setTransformed(true);
			}
			deactivateOrderItem(orderItemCaused);
			Calc.calculateOrder(this);
			return true;
		}
		return false;
	}

	/**
	 * Same rollback as the max-price path, applied without any check.
	 */
	public void handleNegativeOrderItemValue(OrderItem orderItem) {
		orderItem.setTransformed(true);
		for (OrderItem setMember : orderItem.getSetMembersToIterate()) {
			setMember.setTransformed(true);
		}
		deactivateOrderItem(orderItem);
		Calc.calculateOrder(this);
	}

	/**
	 * Deactivates only the first equal active top-level item; its set members are marked by the
	 * callers above.
	 */
	public final void deactivateOrderItem(OrderItem orderItemCaused) {
		for (OrderItem orderItem : getOrderItems(true)) {
			if (orderItem.equals(orderItemCaused)) {
				orderItem.setActive(false);
				break;
			}
		}
	}

	public void setKitchenUnnotifiedNote(KitchenAlert kitchenAlert) {
		this.kitchenUnnotifiedNote = kitchenAlert;
	}

	public void setKitchenNotifiedAt(Date kitchenNotifiedAt) {
		this.kitchenNotifiedAt = kitchenNotifiedAt;
	}

	public Date getKitchenNotifiedAt() {
		return kitchenNotifiedAt;
	}

	public void setKitchenLastStoppedAt(Date kitchenLastStoppedAt) {
		this.kitchenLastStoppedAt = kitchenLastStoppedAt;
	}

	public Date getKitchenLastStoppedAt() {
		return kitchenLastStoppedAt;
	}

	public void setPredictedAt(Date predictedAt) {
		this.predictedAt = predictedAt;
	}

	public Date getPredictedAt() {
		return predictedAt;
	}

	/**
	 * When the status changes to paid, an order with a driver and a target other than delivery
	 * loses its driver; a null target keeps it.
	 */
	public void setStatus(Status status) {
		if (this.status != status && status == Status.paid) {
			if ((hasDriver()) & ((target != null) & (target != Target.delivery))) {
				setDriver(null);
			}
		}
		this.status = status;
	}

	/**
	 * Unlike setStatus this applies whenever taken is set, even when it was already taken.
	 */
	public void setProgressStatus(ProgressStatus progressStatus) {
		if (progressStatus == ProgressStatus.taken && hasDriver() && (target != null & (target != Target.delivery))) {
			setDriver(null);
		}
		this.progressStatus = progressStatus;
	}

	@Override
	public CodeAssignType getCodeType() {
		return CodeAssignType.order;
	}

	public boolean hasDriver() {
		return driver != null;
	}

	public enum OrderKind {
		regular,
		corporate;

		public static OrderKind[] getValues() {
			// Returns a new array on each call.
			return new OrderKind[]{regular, corporate};
		}
	}

	public void setLastSnapshotHash(String lastSnapshotHash) {
		this.lastSnapshotHash = lastSnapshotHash;
	}

	public String getLastSnapshotHash() {
		return lastSnapshotHash;
	}

	public void setNewProgressStatus(ProgressStatus newProgressStatus) {
		this.newProgressStatus = newProgressStatus;
	}

	public ProgressStatus getNewProgressStatus() {
		return newProgressStatus;
	}

	public PushType getPushType() {
		return pushType;
	}

	public void setPushType(PushType pushType) {
		this.pushType = pushType;
	}

	/**
	 * Compares in reverse, so sorting puts the newest note first; a note without a creation date
	 * throws.
	 */
	public static int compareNotesByCreatedAt(Note n1, Note n2) {
		return n2.getCreatedAt().compareTo(n1.getCreatedAt());
	}

	/**
	 * Starts a fresh order through the activity utils and copies table, room, target and clients,
	 * with the cashier as user, cashier and creator.
	 */
	public static Order startNewOrder(BaseOrderActivityInterface orderActivity, Order originalOrder, User cashier, PBLActivityUtils activityUtils) {
		Order order = activityUtils.startNewOrderWithoutRefresh(orderActivity);
		order.assignTable(originalOrder.getTable());
		order.assignRoom(originalOrder.getRoom());
		order.setTarget(originalOrder.getTarget());
		order.setUser(cashier);
		order.setCashier(cashier);
		order.setCreatorUser(cashier);
		order.cloneOrderClients(originalOrder.getOrderClients());
		return order;
	}

	/**
	 * Builds a finished history order with a new id, the next order number, secondary number 0,
	 * empty child lists, every timing set to the given date, zero durations, taken progress and a
	 * full_with_progress_status push. It copies driver, deposit, fractions, guests and all six
	 * client types from the original, each client bound to the new order.
	 */
	public static Order startNewOrder(POSlibApp posLibApp, Status status, Date date, User user, Order originalOrder) {
		Order order = new Order();
		order.setId(UUID.randomUUID());
		order.setOrderNo(PBLDbUtils.getOrderNo());
		order.setSecondaryOrderNo(Integer.valueOf(0));
		order.setCreatedAt(date);
		order.setTerminalShortId(posLibApp.getTerminalShortId());
		// The barcode needs the id, order number and terminal short id, so it comes after they are
		// set.
		order.generateOrderBarcode(posLibApp);
		order.setPayments(new LinkedList<>());
		order.setOrderItems(new LinkedList<>());
		order.setTaxTotalizers(new LinkedList<>());
		order.setAppliedDiscounts(new LinkedList<>());
		order.setGuestsNumber(originalOrder.getGuestsNumber());
		order.assignTable(originalOrder.getTable());
		order.setCurrency(posLibApp.getLocationCurrency());
		order.setTarget(originalOrder.getTarget());
		// Progress and status are set before the driver is copied, so their driver-clearing rules
		// do not remove the copied driver even for non-delivery targets.
		order.setProgressStatus(ProgressStatus.taken);
		order.setUpdatedAt(date);
		order.setStatus(status);
		order.setCreatorUser(user);
		order.setPushType(PushType.full_with_progress_status);
		order.setCompletedAt(date);
		order.setKitchenStartedAt(date);
		order.setKitchenNotifiedAt(date);
		order.setKitchenLastStoppedAt(date);
		Long zero = 0L;
		order.setDuration(zero);
		order.setDriver(originalOrder.getDriver());
		order.setDriverTookAt(originalOrder.getDriverTookAt());
		order.setDurationKitchen(zero);
		order.setDeposit(originalOrder.isDeposit());
		order.setNonLoyaltyCardFraction(originalOrder.getNonLoyaltyCardFraction());
		order.setPrinterReceiptFraction(originalOrder.getPrinterReceiptFraction());
		// Each client is copied with the new order as owner; setOrderClientOfType first removes
		// that type's stored client for the new order.
		order.setOrderClient(originalOrder.getOrderClient() != null ? new OrderClient(originalOrder.getOrderClient(), order) : null);
		order.setOrderRecipient(originalOrder.getOrderRecipient() != null ? new OrderClient(originalOrder.getOrderRecipient(), order)
			: null);
		order.setOrderInvoice(originalOrder.getOrderInvoice() != null ? new OrderClient(originalOrder.getOrderInvoice(), order) : null);
		order.setOrderCatering(originalOrder.getOrderCatering() != null ? new OrderClient(originalOrder.getOrderCatering(), order)
			: null);
		order.setOrderPreorder(originalOrder.getOrderPreorder() != null ? new OrderClient(originalOrder.getOrderPreorder(), order)
			: null);
		order.setOrderTakeout(originalOrder.getOrderTakeout() != null ? new OrderClient(originalOrder.getOrderTakeout(), order) : null);
		order.setUser(user);
		order.setCashier(user);
		order.assignRoom(originalOrder.getRoom());
		order.setHistory(true);
		order.setDriverDeliveredAt(date);
		return order;
	}

	/**
	 * Same build as startNewOrder but without driver, deposit flag or fractions, and only the
	 * plain client is copied.
	 */
	public static Order startNewRefundableDepositOrder(POSlibApp posLibApp, Status status, Date date, User user, Order originalOrder) {
		Order order = new Order();
		order.setId(UUID.randomUUID());
		order.setOrderNo(PBLDbUtils.getOrderNo());
		order.setSecondaryOrderNo(Integer.valueOf(0));
		order.setCreatedAt(date);
		order.setTerminalShortId(posLibApp.getTerminalShortId());
		order.generateOrderBarcode(posLibApp);
		order.setPayments(new LinkedList<>());
		order.setOrderItems(new LinkedList<>());
		order.setTaxTotalizers(new LinkedList<>());
		order.setAppliedDiscounts(new LinkedList<>());
		order.setGuestsNumber(originalOrder.getGuestsNumber());
		order.assignTable(originalOrder.getTable());
		order.setCurrency(posLibApp.getLocationCurrency());
		order.setTarget(originalOrder.getTarget());
		order.setProgressStatus(ProgressStatus.taken);
		order.setUpdatedAt(date);
		order.setStatus(status);
		order.setCreatorUser(user);
		order.setPushType(PushType.full_with_progress_status);
		order.setCompletedAt(date);
		order.setKitchenStartedAt(date);
		order.setKitchenNotifiedAt(date);
		order.setKitchenLastStoppedAt(date);
		Long zero = 0L;
		order.setDuration(zero);
		order.setDurationKitchen(zero);
		order.setOrderClient(originalOrder.getOrderClient() != null ? new OrderClient(originalOrder.getOrderClient(), order) : null);
		order.setUser(user);
		order.setCashier(user);
		order.assignRoom(originalOrder.getRoom());
		order.setHistory(true);
		order.setDriverDeliveredAt(date);
		return order;
	}

	public static void updateOrderUpdatedAtDate(Order order) {
		updateOrderUpdatedAtDate(order, PBLDateUtils.getDate());
	}

	/**
	 * A null order is ignored. Stamps the order, its active top-level items with their ingredients
	 * and item discounts, the order-level discounts and the totalizers; set members and notes are
	 * not stamped.
	 */
	public static void updateOrderUpdatedAtDate(Order order, Date date) {
		if (order == null) {
			return;
		}
		order.setUpdatedAt(date);
		for (OrderItem orderItem : order.getOrderItems(true)) {
			orderItem.setUpdatedAt(date);
			for (OrderItemIngredient orderItemIngredient : orderItem.getOrderItemIngredients()) {
				orderItemIngredient.setUpdatedAt(date);
			}
			for (AppliedDiscount appliedDiscount : orderItem.getAppliedDiscountsToIterate()) {
				appliedDiscount.setUpdatedAt(date);
			}
		}
		for (AppliedDiscount appliedDiscount : order.getAppliedDiscounts()) {
			appliedDiscount.setUpdatedAt(date);
		}
		for (OrderTaxTotalizer taxTotalizer : order.getTaxTotalizers()) {
			taxTotalizer.setUpdatedAt(date);
		}
	}

	/**
	 * Reads only the cached map, which can hold null values left by setting a type to null;
	 * nothing is loaded from the database.
	 */
	public List<OrderClient> getOrderClients() {
		List<OrderClient> orderClients = new ArrayList<>();
		if (orderClientsByType != null) {
			orderClients.addAll(orderClientsByType.values());
		}
		return orderClients;
	}

	/**
	 * Creates the map without a database load when absent, then stores a copy of each non-null
	 * client bound to this order, replacing any client of the same type.
	 */
	public void cloneOrderClients(List<OrderClient> orderClients) {
		if (orderClientsByType == null) {
			orderClientsByType = new HashMap<OrderClient.OrderClientType, OrderClient>();
		}
		for (OrderClient orderClient : orderClients) {
			if (orderClient != null) {
				orderClientsByType.put(orderClient.getType(), new OrderClient(orderClient, this));
			}
		}
	}

	public ProgressStatus getProgressStatus() {
		return progressStatus;
	}

	public void setChangedPaymentTypeByUser(User changedPaymentTypeByUser) {
		this.changedPaymentTypeByUser = changedPaymentTypeByUser;
	}

	public void setChangedPaymentTypeAt(Date changedPaymentTypeAt) {
		this.changedPaymentTypeAt = changedPaymentTypeAt;
	}

	public User getChangedPaymentTypeByUser() {
		return changedPaymentTypeByUser;
	}

	public Date getChangedPaymentTypeAt() {
		return changedPaymentTypeAt;
	}

	/**
	 * Records a trial print event as printed_non_fiscal with the user as creator, then persists
	 * and broadcasts it. params must hold a User at index 0 and a POSlibApp at index 1.
	 */
	@Override
	public void save(Object... params) {
		User user = (User) params[0];
		POSlibApp posLibApp = (POSlibApp) params[1];
		OrderPrintEvent orderPrintEvent = new OrderPrintEvent(UUID.randomUUID());
		orderPrintEvent.setReceiptStatus(ReceiptStatus.printed_non_fiscal);
		orderPrintEvent.setOrder(this);
		Date date = PBLDateUtils.getDate();
		orderPrintEvent.setCreatedAt(date);
		orderPrintEvent.setUser(user);
		orderPrintEvent.setCreator(OrderPrintCreator.user);
		orderPrintEvent.setTerminalShortId(posLibApp.getTerminalShortId());
		orderPrintEvent.setType(OrderPrintType.trial);
		orderPrintEvent.persistWithTime(date);
		PBLSyncUtils.sendToAllDevices(posLibApp, Arrays.asList(orderPrintEvent));
	}

	@Override
	public Order getOrder() {
		return this;
	}

	/**
	 * The given order counts as CURRENT; otherwise paid or refunded gives CLOSED, one of the
	 * listed sources gives DIRECT, and anything else OPEN. Status must be non-null in the
	 * non-current case.
	 */
	public OrderState getOrderState(Order order) {
		if (order != null && order.equals(this)) {
			return OrderState.CURRENT;
		} else {
			if (this.getStatus().equals(Status.paid) || this.getStatus().equals(Status.refunded)) {
				return OrderState.CLOSED;
			} else if (Source.emenu == getSource() || Source.direct == getSource() || Source.delivery == getSource()
				|| Source.upmenu == getSource() || Source.restaumatic == getSource() || Source.deployed == getSource() || Source.direct_web == getSource()
				|| Source.ubereats == getSource() || Source.takeaway == getSource() || Source.glovo == getSource() || Source.poskiosk == getSource()
				|| Source.postable == getSource()) {
				return OrderState.DIRECT;
			} else {
				return OrderState.OPEN;
			}
		}
	}

	/**
	 * Counts active top-level time items with no assigned code.
	 */
	public final int countNotAssignedTimeItems() {
		int count = 0;
		for (OrderItem orderItem : getOrderItems(true)) {
			if (orderItem.isTimeItem()) {
				if (orderItem.getAssignedCode() == null) {
					count++;
				}
			}
		}
		return count;
	}

	public boolean hasDeliveryItem() {
		for (OrderItem orderItem : getOrderItems(true)) {
			if (orderItem.isDelivery()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Checks every payment, inactive ones included, by its method's receipt type; each payment
	 * needs a method.
	 */
	public boolean hasLoyaltyCardPayment() {
		for (Payment pay : getPayments()) {
			if (pay.getMethod().getReceiptType() == PaymentType.loyalty_card) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Sets the active flag and marks unsynced the order, its payments, order-level discounts and
	 * notes; active top-level items handle themselves through their own propagate call, and
	 * totalizers are left unchanged.
	 */
	public void propagateActiveStatus(boolean isActive) {
		setActive(isActive);
		setSynced(false);
		for (Payment payment : getPayments()) {
			payment.setActive(isActive);
			payment.setSynced(false);
		}
		for (AppliedDiscount appliedDiscount : getAppliedDiscounts()) {
			appliedDiscount.setActive(isActive);
			appliedDiscount.setSynced(false);
		}
		for (OrderItem orderItem : getOrderItems(true)) {
			orderItem.propagateActiveStatus(isActive);
		}
		for (Note note : getNotes()) {
			note.setActive(isActive);
			note.setSynced(false);
		}
	}

	/**
	 * Only active top-level items receive the flag, through their own propagateDeposit.
	 */
	public void propagateDeposit(boolean isDeposit) {
		setDeposit(isDeposit);
		for (AppliedDiscount appliedDiscount : getAppliedDiscounts()) {
			appliedDiscount.setDeposit(isDeposit);
		}
		for (OrderItem orderItem : getOrderItems(true)) {
			orderItem.propagateDeposit(isDeposit);
		}
		for (OrderTaxTotalizer taxTotalizer : getTaxTotalizers()) {
			taxTotalizer.setDeposit(isDeposit);
		}
	}

	/**
	 * Delegates to each active item's propagatePaidAt, while refreshPaidAt below walks item
	 * discounts, ingredients and set members itself.
	 */
	public void propagatePaidAt(Date paidAt) {
		setPaidAt(paidAt);
		for (AppliedDiscount appliedDiscount : getAppliedDiscounts()) {
			appliedDiscount.setPaidAt(paidAt);
		}
		for (OrderItem orderItem : getOrderItems(true)) {
			orderItem.propagatePaidAt(paidAt);
		}
		for (OrderTaxTotalizer taxTotalizer : getTaxTotalizers()) {
			taxTotalizer.setPaidAt(paidAt);
		}
	}

	/**
	 * Goes through setStatus, so the driver rule applies, and walks every item in the raw list,
	 * inactive ones included.
	 */
	public void propagateStatus(Status status) {
		setStatus(status);
		for (Payment payment : getPayments()) {
			payment.setStatus(status);
		}
		for (AppliedDiscount appliedDiscount : getAppliedDiscounts()) {
			appliedDiscount.setStatus(status);
		}
		for (OrderItem orderItem : getOrderItems()) {
			orderItem.propagateStatus(status);
		}
		for (OrderTaxTotalizer taxTotalizer : getTaxTotalizers()) {
			taxTotalizer.setStatus(status);
		}
	}

	/**
	 * Writes the field directly and sets the date on every discount, active item, ingredient and
	 * set member ingredient by hand.
	 */
	public void refreshPaidAt(Date paidAt) {
		Log.i(Order.class.getSimpleName(), "refreshind paidAt date for order and it's elements...");
		this.paidAt = paidAt;
		for (AppliedDiscount appliedDiscount : getAppliedDiscounts()) {
			appliedDiscount.setPaidAt(paidAt);
		}
		for (OrderItem orderItem : getOrderItems(true)) {
			orderItem.setPaidAt(paidAt);
			for (AppliedDiscount appliedDiscount : orderItem.getAppliedDiscountsToIterate()) {
				appliedDiscount.setPaidAt(paidAt);
			}
			for (OrderItemIngredient orderItemIngredient : orderItem.getOrderItemIngredients()) {
				orderItemIngredient.setPaidAt(paidAt);
			}
			for (OrderItem setMember : orderItem.getSetMembers()) {
				setMember.setPaidAt(paidAt);
				for (OrderItemIngredient orderItemIngredient : setMember.getOrderItemIngredients()) {
					orderItemIngredient.setPaidAt(paidAt);
				}
			}
		}
	}

	/**
	 * Reloads the item or item set and its meal size to restore the price type and minimum price
	 * that prepareOrderItemToRW cleared.
	 */
	public void restoreOrderItemFromRW() {
		for (OrderItem orderItem : getOrderItems(true)) {
			if (orderItem.getItem() != null) {
				Item item = orderItem.getItem();
				item.refresh();
				orderItem.setPriceType(item.getPriceType());
				if (orderItem.getMealSize() != null) {
					MealSize mealSize = orderItem.getMealSize();
					mealSize.refresh();
					orderItem.setMinPrice(mealSize.getMinPrice());
				}
			} else if (orderItem.getItemSet() != null) {
				ItemSet itemSet = orderItem.getItemSet();
				itemSet.refresh();
				orderItem.setPriceType(itemSet.getPriceType());
				if (orderItem.getMealSize() != null) {
					MealSize mealSize = orderItem.getMealSize();
					mealSize.refresh();
					orderItem.setMinPrice(mealSize.getMinPrice());
				}
			}
		}
	}

	/**
	 * True when any active top-level item's serving order differs from the first one's; an empty
	 * order returns false.
	 */
	public boolean hasDifferentServedOrders() {
		List<OrderItem> orderItems = getOrderItems(true);
		if (orderItems.isEmpty()) {
			return false;
		}
		int servingOrder = PBLUtils.getObjectFromCollection(orderItems, 0).getServingOrder();
		for (OrderItem orderItem : orderItems) {
			if (orderItem.isActive()) {
				if (orderItem.getServingOrder() != servingOrder) {
					return true;
				}
			}
		}
		return false;
	}

	public double getPriceInPoints() {
		double total = 0;
		for (OrderItem orderItem : getOrderItems(true)) {
			total += orderItem.getPoints();
		}
		return PBLUtils.round(total);
	}

	/**
	 * Sums each active top-level item's pure gross total and rounds the result.
	 */
	public double getPriceToRW() {
		double total = 0;
		for (OrderItem orderItem : getOrderItems(true)) {
			total += orderItem.getGrossPriceTotalPure();
		}
		return PBLUtils.round(total);
	}

	/**
	 * Only applies when PBLPrinterUtils reports the matching fiscal printer. Needs payment methods
	 * on both sides of the print-receipt split, counting the method about to be used, and an
	 * active totalizer below 0.04. It is then true when some active totalizer is zero or another
	 * one is more than 5 times it; for example, 0.03 and 0.20 give a ratio of about 6.7.
	 */
	public boolean isExorigoFailed(POSlibApp posLibApp, PaymentMethod paymentMethod) {
		if (!PBLPrinterUtils.isFiscalExorigoPrinterPresent(posLibApp)) {
			return false;
		}
		boolean containsReceiptPartOne = paymentMethod.isPrintReceipt();
		// The new method counts for one side of the split; existing payments can fill in the
		// other.
		boolean containsReceiptPartTwo = !containsReceiptPartOne;
		for (Payment compensationPayment : getPayments()) {
			if (compensationPayment.getMethod().isPrintReceipt()) {
				containsReceiptPartOne = true;
				continue;
			}
			containsReceiptPartTwo = true;
		}
		if (containsReceiptPartOne && containsReceiptPartTwo) {
			boolean lowTax = false;
			for (OrderTaxTotalizer totalizer : getTaxTotalizers()) {
				if (totalizer.isActive() && totalizer.getTotalTax() < 0.04d) {
					lowTax = true;
				}
			}
			if (!lowTax) {
				return false;
			}
			boolean exorigoFail = false;
			for (OrderTaxTotalizer totalizer : getTaxTotalizers()) {
				if (totalizer.isActive()) {
					for (OrderTaxTotalizer taxToCheck : getTaxTotalizers()) {
						if (taxToCheck.isActive() && (totalizer.getTotalTax() == 0
							|| taxToCheck.getTotalTax() / totalizer.getTotalTax() > 5d)) {
							exorigoFail = true;
						}
					}
				}
			}
			return exorigoFail;
		}
		return false;
	}

	public List<Payment> getActivePayments() {
		List<Payment> payments = new ArrayList<>();
		for (Payment payment : getPayments()) {
			if (payment.isActive()) {
				payments.add(payment);
			}
		}
		return payments;
	}

	public Collection<OrderTaxTotalizer> getTaxTotalizers() {
		if (taxTotalizers == null) {
			taxTotalizers = new ArrayList<>();
		}
		return taxTotalizers;
	}

	public void setTaxTotalizers(Collection<OrderTaxTotalizer> taxTotalizers) {
		this.taxTotalizers = taxTotalizers;
	}

	/**
	 * Delivery with a recipient or catering with a catering client always qualify; preorder or
	 * takeout also need a predicted time and the matching client.
	 */
	public boolean isPrintDeliveryDescription() {
		return (getTarget() == Target.delivery && getOrderRecipient() != null)
			|| ((getTarget() == Target.catering && getOrderCatering() != null)) || (getPredictedAt() != null) && ((getTarget() == Target.preorder && getOrderPreorder() != null) || (getTarget() == Target.takeout && getOrderTakeout() != null));
	}

	/**
	 * The instance has no id, so isNoOrder is true and getTransactionId returns "-------".
	 */
	public static Order noOrderInstance() {
		return new Order();
	}

	/**
	 * Filters active top-level items by isCompensable in the given mode.
	 */
	public final List getCompensableOrderItems(boolean isOnSave) {
		List<OrderItem> returnOrderItems = new ArrayList<>();
		for (OrderItem orderItem : getOrderItems(true)) {
			if (orderItem.isCompensable(isOnSave)) {
				returnOrderItems.add(orderItem);
			}
		}
		return returnOrderItems;
	}

	/**
	 * Returns the first active top-level item with the id, then, when asked, also checks set
	 * members whatever their active flag.
	 */
	public OrderItem getOrderItem(UUID id, boolean includeSetItems) {
		for (OrderItem orderItem : getOrderItems(true)) {
			if (orderItem.getId().equals(id)) {
				return orderItem;
			}
			if (!includeSetItems) {
				continue;
			}
			for (OrderItem setOrderItem : orderItem.getSetMembers()) {
				if (setOrderItem.getId().equals(id)) {
					return setOrderItem;
				}
			}
		}
		return null;
	}

	/**
	 * Null gives null; a malformed id makes UUID.fromString throw IllegalArgumentException.
	 */
	public OrderItem getOrderItem(String orderItemId, boolean includeSetItems) {
		if (orderItemId == null) {
			return null;
		}
		return getOrderItem(UUID.fromString(orderItemId), includeSetItems);
	}

	/**
	 * Persists a printed short-number event with printer_service as creator; unlike
	 * setReceiptStatus it is not broadcast to other devices, and the transaction id is only set
	 * when a transaction is given.
	 */
	public OrderPrintEvent setShortNoPrinted(POSlibApp posLibApp, Printer terminalPrinter, Date date, Transaction transaction) {
		OrderPrintEvent printed = new OrderPrintEvent(UUID.randomUUID());
		printed.setReceiptStatus(ReceiptStatus.printed);
		printed.setOrder(getOrder());
		printed.setCreatedAt(date);
		printed.setPrinter(terminalPrinter);
		if (transaction != null) {
			printed.setTransactionID(transaction.getId());
		}
		if (terminalPrinter != null) {
			printed.setPrinterName(terminalPrinter.getPrinterName());
		}
		printed.setCreator(OrderPrintCreator.printer_service);
		printed.setTerminalShortId(posLibApp.getTerminalShortId());
		printed.setType(OrderPrintType.short_no);
		printed.persistWithTime(date);
		return printed;
	}

	public enum TimeItemCount {
		none,
		one,
		many;

		public static TimeItemCount[] getValues() {
			// Returns a new array on each call.
			return new TimeItemCount[]{none, one, many};
		}
	}

	/*
	 * Outcome of a payment taken by an in-device terminal app (PaxPePConnectionUtils): what was
	 * charged, where, how, and the terminal's own record of it.
	 */
	public java.math.BigDecimal chargedAmount;
	public java.math.BigDecimal chargedTip;
	public String deviceId;
	public com.galmelor.poslib.enums.DeviceType orderCaptureMethod;
	public PaymentSuccessInfo paymentSuccessInfo;

	public java.math.BigDecimal getChargedAmount() {
		return chargedAmount;
	}

	public void setChargedAmount(java.math.BigDecimal chargedAmount) {
		this.chargedAmount = chargedAmount;
	}

	public java.math.BigDecimal getChargedTip() {
		return chargedTip;
	}

	public void setChargedTip(java.math.BigDecimal chargedTip) {
		this.chargedTip = chargedTip;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public com.galmelor.poslib.enums.DeviceType getOrderCaptureMethod() {
		return orderCaptureMethod;
	}

	public void setOrderCaptureMethod(com.galmelor.poslib.enums.DeviceType orderCaptureMethod) {
		this.orderCaptureMethod = orderCaptureMethod;
	}

	public PaymentSuccessInfo getPaymentSuccessInfo() {
		return paymentSuccessInfo;
	}

	public void setPaymentSuccessInfo(PaymentSuccessInfo paymentSuccessInfo) {
		this.paymentSuccessInfo = paymentSuccessInfo;
	}

	/**
	 * The terminal app's record of a payment: its transaction id, date, additional data and
	 * receipt text.
	 */
	public static class PaymentSuccessInfo implements java.io.Serializable {
		/**
		 * All four fields are final, so the record cannot change after construction.
		 */
		public final String transactionId;
		public final String date;
		public final String additionalData;
		public final String receipt;

		public PaymentSuccessInfo(String transactionId, String date, String additionalData, String receipt) {
			this.transactionId = transactionId;
			this.date = date;
			this.additionalData = additionalData;
			this.receipt = receipt;
		}

		public String getTransactionId() {
			return transactionId;
		}

		public String getDate() {
			return date;
		}

		public String getAdditionalData() {
			return additionalData;
		}

		public String getReceipt() {
			return receipt;
		}
	}
}
