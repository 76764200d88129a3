/*
 * Holds the client, recipient or invoice details attached to one order, stored in the
 * "order_clients" table: name, address parts, tax and registry numbers, contact data, car data and
 * coordinates. A copy constructor clones these details onto another order under a new id.
 * Formatting helpers build a one-line address, a full street, a car label and a display name, and
 * each one uses the has* checks to decide which parts are present. Persistence and JSON are
 * delegated to OrderClientTableWelroRia, and persist skips any client that has no order.
 */
package com.galmelor.poslib.db.beans;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.galmelor.poslib.R;
import com.galmelor.poslib.interfaces.CheckBeanInterface;
import com.galmelor.poslib.interfaces.CheckBeanOrderDependencyInterface;
import com.galmelor.poslib.interfaces.ClientsBasicInterface;
import com.galmelor.poslib.interfaces.OnSendingOrderListener;
import com.galmelor.poslib.utils.PBLDateUtils;

import java.sql.SQLException;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.welroria.WelroRiaDateInferface;
import org.welroria.WelroRiaLazyMethod;
import org.welroria.WelroRiaTable;
import org.welroria.WelroRiaUpdateBuilder;
import org.welroria.generated.OrderClientTableWelroRia;

@WelroRiaTable(tableName = "order_clients", superClass = "PushableAbstractBean")
public class OrderClient extends PushableAbstractBean implements ClientsBasicInterface, OnSendingOrderListener, CheckBeanInterface, CheckBeanOrderDependencyInterface {

	public enum OrderClientType {

		client, recipient, invoice, catering, takeout, in_restaurant, reservation, preorder, short_recipient;

		public static OrderClientType[] allValues() {
			return new OrderClientType[] { client, recipient, invoice, catering, takeout, in_restaurant, reservation, preorder, short_recipient };
		}

	}

	public Order order;

	public Client client;

	public LoyaltyCard card;

	public User user;

	public String name;

	public String street;

	public String apartamentNumber;

	public String floorNumber;

	public String buildingNumber;

	public String city;

	public String postCode;

	public String postOffice;

	public String nip;

	public String phone;

	public String regonNumber;

	public String krsNumber;

	public String email;

	public String accountNumber;

	public String note;

	/**
	 * A primitive field, so it defaults to 0 when never set.
	 */
	public double distance;

	public boolean deliverySettlement;

	public OrderClientType type;

	/**
	 * Boxed Double values, so an unknown position stays null rather than 0.
	 */
	public Double latitude;

	public Double longitude;

	public String carName;

	public String carNumber;

	public OrderClient() {
		super();
	}

	/**
	 * Copies every field from source onto currentOrder but gives the copy a new random id and
	 * fresh created and updated times, so it is stored as a separate row. The client, loyalty card
	 * and user fields point to the same objects as in source.
	 */
	public OrderClient(OrderClient source, Order currentOrder) {
		super(source);
		id = UUID.randomUUID();
		createdAt = PBLDateUtils.getDate();
		updatedAt = PBLDateUtils.getDate();
		// active is copied from the source rather than left as the superclass constructor set it.
		active = source.isActive();
		setType(source.getType());
		setName(source.getName());
		setStreet(source.getStreet());
		setApartamentNumber(source.getApartamentNumber());
		setFloorNumber(source.getFloorNumber());
		setBuildingNumber(source.getBuildingNumber());
		setCity(source.getCity());
		setPostCode(source.getPostCode());
		setPostOffice(source.getPostOffice());
		setNip(source.getNip());
		setPhone(source.getPhone());
		setRegonNumber(source.getRegonNumber());
		setKrsNumber(source.getKrsNumber());
		setEmail(source.getEmail());
		setAccountNumber(source.getAccountNumber());
		setNote(source.getNote());
		setDistance(source.getDistance());
		setDeliverySettlement(source.isDeliverySettlement());
		setClient(source.getClient());
		setOrder(currentOrder);
		setCard(source.getCard());
		setLatitude(source.getLatitude());
		setLongitude(source.getLongitude());
		setCarName(source.getCarName());
		setCarNumber(source.getCarNumber());
		setUser(source.getUser());
	}

	public OrderClient(UUID id) {
		super();
		this.id = id;
	}

	/**
	 * The body is empty; the annotation lists the columns id, updated_at, sync_order_column,
	 * is_synced and active.
	 */
	@WelroRiaLazyMethod(values = { "id", "updated_at", "sync_order_column", "is_synced", "active" })
	public void getOldBean() {
	}

	public String getAccountNumber() {
		return accountNumber;
	}

	/**
	 * Returns null when getFullStreet is empty. Otherwise it adds ", postCode" and then " city",
	 * where city is trimmed but postCode is not. For example, street "Main", building "5",
	 * apartment "2", postCode "00-001" and city " Town " give "Main 5/2, 00-001 Town".
	 */
	public String getAddressInOneLine() {
		StringBuilder sb = new StringBuilder();

		if (!hasFullStreet()) {
			return null;
		}

		sb.append(getFullStreet());

		if (hasPostalCode()) {
			sb.append(", ");
			sb.append(getPostCode());
		}

		if (hasCity()) {
			sb.append(" ");
			sb.append(city.trim());
		}

		return sb.toString();

	}

	@Override
	public String getApartamentNumber() {
		return apartamentNumber;
	}

	@Override
	public String getBuildingNumber() {
		return buildingNumber;
	}

	/**
	 * Jak nie ma nazwy samochodu, zwróci jego tylko numer Jak są obie rzeczy zwróci "Ford ABC123" Jak numer rejestracyjny pusty, zwróci tylko samochód Jak nic nie ma, zwróci pusty
	 * łańcuch, nigdy nulla
	 */
	@Override
	public String getCar() {
		StringBuilder sb = new StringBuilder();
		if (!TextUtils.isEmpty(carName)) {
			sb.append(carName);

			if (!TextUtils.isEmpty(carNumber)) {
				sb.append(" ");
				sb.append(carNumber);
			}

		} else {
			if (!TextUtils.isEmpty(carNumber)) {
				sb.append(carNumber);
			}
		}
		return sb.toString();
	}

	@Override
	public String getCarName() {
		return carName;
	}

	@Override
	public String getCarNumber() {
		return carNumber;
	}

	public LoyaltyCard getCard() {
		return card;
	}

	@Override
	public String getCity() {
		return city;
	}

	public Client getClient() {
		return client;
	}

	public double getDistance() {
		return distance;
	}

	@Override
	public String getEmail() {
		return email;
	}

	@Override
	public String getFloorNumber() {
		return floorNumber;
	}

	@Override
	public String getFullStreet() {
		// Builds the address from the trimmed street, then "building/apartment" or whichever of
		// the two exists, then " (floor)". Street "Main", building "5" and floor "3" give "Main 5
		// (3)". A street alone leaves a trailing space, as in "Main ", and a floor alone gives "
		// (3)".
		String street = "";
		if (hasStreet()) {
			street += getStreet().trim();
			street += " ";
		}
		if (hasBuilding() && hasApartment()) {
			street += getBuildingNumber().trim();
			street += "/";
			street += getApartamentNumber().trim();
		} else if (hasBuilding()) {
			street += getBuildingNumber().trim();
		} else if (hasApartment()) {
			street += getApartamentNumber().trim();
		}
		// hasFloor does not trim, so a floor made only of spaces still adds " ()" after trimming.
		if (hasFloor()) {
			street += " ";
			street += "(";
			street += getFloorNumber().trim();
			street += ")";
		}
		return street;
	}

	@Override
	public JSONObject getJSONObject(WelroRiaDateInferface format) throws JSONException {
		return OrderClientTableWelroRia.getJSONObject(this, format);
	}

	public String getKrsNumber() {
		return krsNumber;
	}

	@Override
	public Double getLatitude() {
		return latitude;
	}

	@Override
	public Location getLocation() {
		// Returns the linked Client's location, not this bean's latitude and longitude, so it
		// requires client to be non-null.
		return getClient().getLocation();
	}

	@Override
	public Double getLongitude() {
		return longitude;
	}

	@Override
	public UUID getMajorId() {
		// Falls back to this row's own id when no Client is linked.
		if (client != null) {
			return client.getId();
		} else {
			return getId();
		}
	}

	@Override
	public String getName() {
		return name;
	}

	/**
	 * Zwraca: imię i nazwsko/e-mail/ulicę/notatkę/telefon/NIP/miasto lub odpowiedni komunikat (że klient jest pusty)
	 */
	public String getNameOrEmailOrStreetOrNoteOrPhoneOrCity(Context context) {
		// Returns the first non-empty value in a fixed priority order. The name, note, phone and
		// nip checks do not trim, so a value made only of spaces counts as present, and every
		// value is returned untrimmed. The street branch returns the raw street, not
		// getFullStreet.
		if (hasName()) {
			return name;
		} else if (hasEmail()) {
			return email;
		} else if (hasStreet()) {
			return street;
		} else if (hasNote()) {
			return note;
		} else if (hasPhone()) {
			return phone;
		} else if (hasNip()) {
			return nip;
		} else if (hasCity()) {
			return city;
		} else {
			return context.getString(R.string.clients_data_empty);
		}
	}

	@Override
	public String getNip() {
		return nip;
	}

	@Override
	public String getNote() {
		return note;
	}

	@Override
	public AbstractBean getOldAbstractBean(String entityId) {
		List<OrderClient> list = OrderClientTableWelroRia.getOldBean(entityId, null, 1, 0);

		if (list.isEmpty()) {
			return null;
		} else {
			return list.get(0);
		}
	}

	@Override
	public Order getOrder() {
		return order;
	}

	@Override
	public UUID getOrderId() {
		if (order != null) {
			return order.getId();
		} else {
			return null;
		}
	}

	@Override
	public String getPhone() {
		return phone;
	}

	@Override
	public String getPostCode() {
		return postCode;
	}

	@Override
	public String getPostOffice() {
		return postOffice;
	}

	@Override
	public JSONArray getPushableRelations() {
		return null;
	}

	@Override
	public JSONArray getPushableRow(WelroRiaDateInferface format) throws JSONException {
		return OrderClientTableWelroRia.getPushableRow(this, format);
	}

	public String getRegonNumber() {
		return regonNumber;
	}

	@Override
	public String getStreet() {
		return street;
	}

	/**
	 * Zwraca ulicę i miasto odzielone przecinkiem jeśli które jest puste zwraca to, co nie jest i null gdy oba są puste
	 */
	public String getStreetAndCity() {
		// hasFullStreet is also true for a floor alone, so a floor "3" with city "Town" gives "
		// (3), Town".
		StringBuilder address = new StringBuilder();
		boolean comma = false;

		if (hasFullStreet()) {
			address.append(getFullStreet());
			comma = true;
		}
		if (hasCity()) {
			if (comma) {
				address.append(", ");
			}
			address.append(getCity().trim());
		}

		// Nothing was appended, so both parts are missing and null is returned instead of "".
		if (address.toString().isEmpty()) {
			return null;
		}

		return address.toString();
	}

	public OrderClientType getType() {
		return type;
	}

	public User getUser() {
		return user;
	}

	/**
	 * This check and the building, city, email, postal code and street checks trim first, so
	 * values made only of spaces count as missing.
	 */
	public boolean hasApartment() {
		return apartamentNumber != null && apartamentNumber.trim().length() > 0;
	}

	@Override
	public boolean hasBuilding() {
		return buildingNumber != null && buildingNumber.trim().length() > 0;
	}

	@Override
	public boolean hasCity() {
		return city != null && city.trim().length() > 0;
	}

	@Override
	public boolean hasEmail() {
		return email != null && email.trim().length() > 0;
	}

	/**
	 * This check and the name, nip, note and phone checks do not trim.
	 */
	public boolean hasFloor() {
		return floorNumber != null && floorNumber.length() > 0;
	}

	@Override
	public boolean hasFullStreet() {
		// True whenever any of street, building, apartment or floor is present, since each one
		// makes getFullStreet non-empty.
		return !TextUtils.isEmpty(getFullStreet());
	}

	@Override
	public boolean hasName() {
		return name != null && name.length() > 0;
	}

	@Override
	public boolean hasNip() {
		return nip != null && nip.length() > 0;
	}

	@Override
	public boolean hasNote() {
		return note != null && note.length() > 0;
	}

	@Override
	public boolean hasPhone() {
		return phone != null && phone.length() > 0;
	}

	@Override
	public boolean hasPostalCode() {
		return postCode != null && postCode.trim().length() > 0;
	}

	@Override
	public boolean hasStreet() {
		return street != null && street.trim().length() > 0;
	}

	public boolean isCar() {
		// Only the client type counts, even when car data is filled in on another type.
		return type == OrderClientType.client && (!TextUtils.isEmpty(getCarName()) || !TextUtils.isEmpty(getCarNumber()));
	}

	public boolean isDeliverySettlement() {
		return deliverySettlement;
	}

	public boolean isLoyaltyCard() {
		return card != null;
	}

	@Override
	public void persist() {
		// Without an order nothing is written and no error is raised.
		if (getOrder() == null) {
			return;
		}
		try {
			// A SQLException is logged and swallowed, so callers never learn that the save failed.
			OrderClientTableWelroRia.persist(this);
		} catch (SQLException e) {
			Log.e(OrderClient.class.getSimpleName(), e.toString(), e);
		}
	}

	@Override
	public void persistWithTime(Date synchTime) {
		// The sync time is set before persist, so the row is saved with it; if no order is set,
		// the time is still set but nothing is written.
		setDataForPersist(synchTime);
		persist();
	}

	@Override
	public void refresh() {
		OrderClientTableWelroRia.refresh(this);
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public void setApartamentNumber(String apartamentNumber) {
		this.apartamentNumber = apartamentNumber;
	}

	public void setBuildingNumber(String buildingNumber) {
		this.buildingNumber = buildingNumber;
	}

	public void setCarName(String carName) {
		this.carName = carName;
	}

	public void setCarNumber(String carNumber) {
		this.carNumber = carNumber;
	}

	public void setCard(LoyaltyCard card) {
		this.card = card;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setClient(Client client) {
		this.client = client;
	}

	public void setDeliverySettlement(boolean deliverySettlement) {
		this.deliverySettlement = deliverySettlement;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setFloorNumber(String floorNumber) {
		this.floorNumber = floorNumber;
	}

	public void setKrsNumber(String krsNumber) {
		this.krsNumber = krsNumber;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNip(String nip) {
		this.nip = nip;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public void setOrder(Order order) {
		this.order = order;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setPostCode(String postCode) {
		this.postCode = postCode;
	}

	public void setPostOffice(String postOffice) {
		this.postOffice = postOffice;
	}

	public void setRegonNumber(String regonNumber) {
		this.regonNumber = regonNumber;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public void setType(OrderClientType type) {
		this.type = type;
	}

	public void setUser(User user) {
		this.user = user;
	}

	@Override
	public void update(WelroRiaUpdateBuilder updateBuilder) {
		try {
			OrderClientTableWelroRia.update(updateBuilder, this);
		} catch (SQLException e) {
			Log.e(OrderClient.class.getSimpleName(), e.toString(), e);
		}
	}

	/**
	 * Each JSON object is parsed with the shared date format. The first failure propagates and
	 * discards the partial list, and the order of the array is kept.
	 */
	public static List<OrderClient> parseBeanCollection(JSONArray collection) throws Exception {
		List<OrderClient> ret = new LinkedList<OrderClient>();
		for (int index = 0; index < collection.length(); index++) {
			JSONObject tmpObject = collection.getJSONObject(index);
			ret.add(OrderClientTableWelroRia.parseBean(tmpObject, AbstractBean.getDateFormat()));
		}
		return ret;
	}

}
