/*
 * Holds one address or contact record as a database-mapped bean and formats it for display. Its
 * public fields are read and written both directly and through accessors. The display helpers
 * treat a blank value (null, empty or only spaces) as missing and print trimmed text. Storage,
 * JSON and push work goes to the generated CartClientTableWelroRia class, and database errors are
 * logged rather than thrown.
 */
package com.galmelor.poslib.db.beans;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.sql.SQLException;
import java.util.Date;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.welroria.WelroRiaDateInferface;
import org.welroria.WelroRiaTable;
import org.welroria.WelroRiaUpdateBuilder;
import org.welroria.generated.CartClientTableWelroRia;

/**
 * An address or contact of a cart (delivery address, invoice data, short address), stored in
 * user_addresses; a cart points at it through its delivery/invoice/short address ids.
 */
@WelroRiaTable(superClass = "PushableAbstractBean", tableName = "user_addresses")
public class CartClient extends PushableAbstractBean {

	public String name;
	public String email;
	public String phone;
	public String street;
	public String buildingNumber;
	public String apartmentNumber;
	public String floorNumber;
	public String postCode;
	public String city;
	public String nip;
	public String note;
	public Double latitude;
	public Double longitude;
	public OrderClient.OrderClientType type;

	public CartClient() {
	}

	/**
	 * Sets only the id; every other field stays null until it is set.
	 */
	public CartClient(UUID id) {
		this.id = id;
	}

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getEmail() { return email; }
	public void setEmail(String email) { this.email = email; }
	public String getPhone() { return phone; }
	public void setPhone(String phone) { this.phone = phone; }
	public String getStreet() { return street; }
	public void setStreet(String street) { this.street = street; }
	public String getBuildingNumber() { return buildingNumber; }
	public void setBuildingNumber(String buildingNumber) { this.buildingNumber = buildingNumber; }
	public String getApartmentNumber() { return apartmentNumber; }
	public void setApartmentNumber(String apartmentNumber) { this.apartmentNumber = apartmentNumber; }
	public String getFloorNumber() { return floorNumber; }
	public void setFloorNumber(String floorNumber) { this.floorNumber = floorNumber; }
	public String getPostCode() { return postCode; }
	public void setPostCode(String postCode) { this.postCode = postCode; }
	public String getCity() { return city; }
	public void setCity(String city) { this.city = city; }
	public String getNip() { return nip; }
	public void setNip(String nip) { this.nip = nip; }
	public String getNote() { return note; }
	public void setNote(String note) { this.note = note; }
	public Double getLatitude() { return latitude; }
	public void setLatitude(Double latitude) { this.latitude = latitude; }
	public Double getLongitude() { return longitude; }
	public void setLongitude(Double longitude) { this.longitude = longitude; }
	public OrderClient.OrderClientType getType() { return type; }
	public void setType(OrderClient.OrderClientType type) { this.type = type; }

	private static boolean has(String value) {
		// The trim check makes a value of only spaces count as missing, so "  " gives false.
		return !TextUtils.isEmpty(value) && !TextUtils.isEmpty(value.trim());
	}

	/** True when there is a street to print (the post code and city are printed beside it). */
	public boolean hasAddress() {
		return has(street);
	}

	/**
	 * "street building/apartment (floor)", e.g. "Long 5/2"; the parts that are missing are left
	 * out.
	 */
	public String getAddress() {
		StringBuilder sb = new StringBuilder();
		if (has(street)) {
			sb.append(street.trim());
		}
		String number = null;
		// Both numbers join with a slash. If one is missing the other stands alone, so a street of
		// Long with only apartment 2 gives "Long 2".
		if (has(buildingNumber) && has(apartmentNumber)) {
			number = buildingNumber.trim() + "/" + apartmentNumber.trim();
		} else if (has(buildingNumber)) {
			number = buildingNumber.trim();
		} else if (has(apartmentNumber)) {
			number = apartmentNumber.trim();
		}
		if (number != null) {
			// A space is added only after earlier text, so a lone floor 3 gives "(3)" with no
			// leading space, and no fields at all give an empty string.
			if (sb.length() > 0) sb.append(" ");
			sb.append(number);
		}
		if (has(floorNumber)) {
			if (sb.length() > 0) sb.append(" ");
			sb.append("(").append(floorNumber.trim()).append(")");
		}
		return sb.toString();
	}

	/** The first of name, e-mail, street, note, phone, NIP and city that is given, else empty. */
	public String getNameOrEmailOrStreetOrNoteOrPhoneOrCity(Context context, String empty) {
		// The fields are checked in this fixed order, so a record with a phone and a city but no
		// name returns the phone. When every field is blank, the caller's fallback is returned.
		if (has(name)) return name.trim();
		if (has(email)) return email.trim();
		if (has(street)) return street.trim();
		if (has(note)) return note.trim();
		if (has(phone)) return phone.trim();
		if (has(nip)) return nip.trim();
		if (has(city)) return city.trim();
		return empty;
	}

	@Override
	public JSONObject getJSONObject(WelroRiaDateInferface dateMapper) throws JSONException {
		return CartClientTableWelroRia.getJSONObject(this, dateMapper);
	}

	@Override
	public JSONArray getPushableRow(WelroRiaDateInferface dateMapper) throws JSONException {
		return CartClientTableWelroRia.getPushableRow(this, dateMapper);
	}

	@Override
	public JSONArray getPushableRelations() throws JSONException, NoSuchMethodException,
			IllegalArgumentException, IllegalAccessException, InvocationTargetException {
		return null;
	}

	@Override
	public void persist() {
		try {
			// A failed write is only logged; the caller gets no exception or result and cannot
			// tell that the row was not stored.
			CartClientTableWelroRia.persist(this);
		} catch (SQLException e) {
			Log.e(CartClient.class.getSimpleName(), e.toString(), e);
		}
	}

	@Override
	public void persistWithTime(Date time) {
		// setDataForPersist must run before persist so that the written row includes what it sets
		// from the time.
		setDataForPersist(time);
		persist();
	}

	@Override
	public void refresh() {
		CartClientTableWelroRia.refresh(this);
	}

	@Override
	public void update(WelroRiaUpdateBuilder updateBuilder) {
		try {
			// As in persist, an SQL failure is logged and swallowed.
			CartClientTableWelroRia.update(updateBuilder, this);
		} catch (SQLException e) {
			Log.e(CartClient.class.getSimpleName(), e.toString(), e);
		}
	}
}
