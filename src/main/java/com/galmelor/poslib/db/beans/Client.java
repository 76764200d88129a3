/*
 * Holds one client's contact, address, registry, car and position data, and builds display strings
 * from those fields through the has* checks. persist and update hand the bean to the generated
 * table helper and log any SQLException instead of throwing it; refresh has no such guard. The
 * isBetterDiscount overloads refresh the attached discount, then compare it with the discount
 * already on an order or cart. isTheSameClient compares this record with another one field by
 * field. The only state these methods share is the bean's own public fields, which callers may
 * also set directly.
 */
package com.galmelor.poslib.db.beans;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.galmelor.poslib.R;
import com.galmelor.poslib.calc.CalcHelper;
import com.galmelor.poslib.interfaces.CheckBeanInterface;
import com.galmelor.poslib.interfaces.ClientsBasicInterface;
import com.galmelor.poslib.utils.AvailabilityUtils;
import com.galmelor.poslib.utils.ClientDeposit;
import com.galmelor.poslib.utils.PBLEmenuUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.SQLException;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.welroria.WelroRiaDateInferface;
import org.welroria.WelroRiaLazyMethod;
import org.welroria.WelroRiaTable;
import org.welroria.WelroRiaUpdateBuilder;
import org.welroria.generated.ClientTableWelroRia;

/**
 * Persistent client record stored in the "clients" table; reads, writes, JSON and push rows are
 * delegated to the generated ClientTableWelroRia helper, so a field added here also needs its
 * column in the generated code.
 */
@WelroRiaTable(superClass = "PushableAbstractBean", tableName = "clients")
public class Client extends PushableAbstractBean implements ClientsBasicInterface, CheckBeanInterface {

    /**
     * Client discount read by isBetterDiscount and isSameDiscount; when it is null, both methods
     * return false.
     */
    public Discount discount;

    public User user;

    public String updatedBy;

    public User deletedByUser;

    public ClientGroup clientGroup;

    public String name;

    public String email;

    public String note;

    public String city;

    public String postCode;

    public String street;

    public String phone;

    public String nip;

    public String regonNumber;

    public String postOffice;

    public String accountNumber;

    public String krsNumber;

    public String floorNumber;

    public String buildingNumber;

    public String apartamentNumber;

    public boolean blocked;

    public List<ClientDeposit> deposits;

    public Date availableStartsAt;

    public Date availableEndsAt;

    /**
     * Nullable; getRotation reads null as 0.
     */
    public Double rotation;

    /**
     * Stored rounded to 6 decimals when set through setLongitude; direct field writes skip the
     * rounding.
     */
    public Double longitude;

    /**
     * Stored rounded to 6 decimals when set through setLatitude; direct field writes skip the
     * rounding.
     */
    public Double latitude;

    public String carNumber;

    public String carName;

    public Location location;

    public String payload;

    /**
     * Primitive, so it defaults to 0 until setDistance is called.
     */
    public double distance;

    @Override
    public String getApartamentNumber() {
        return apartamentNumber;
    }

    public Date getAvailableEndsAt() {
        return availableEndsAt;
    }

    public Date getAvailableStartsAt() {
        return availableStartsAt;
    }

    @Override
    public String getBuildingNumber() {
        return buildingNumber;
    }

    @Override
    public String getCar() {
        // TextUtils.isEmpty treats null and "" alike. So name "Van" with number "AB1" gives "Van
        // AB1", only "AB1" gives "AB1", and neither gives "".
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(carName)) {
            sb.append(carName);
            if (!TextUtils.isEmpty(carNumber)) {
                sb.append(" ").append(carNumber);
            }
        } else if (!TextUtils.isEmpty(carNumber)) {
            sb.append(carNumber);
        }
        return sb.toString();
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    @Override
    public String getCarName() {
        return carName;
    }

    @Override
    public String getCarNumber() {
        return carNumber;
    }

    @Override
    public String getCity() {
        return city;
    }

    public ClientGroup getClientGroup() {
        return clientGroup;
    }

    public User getDeletedByUser() {
        return deletedByUser;
    }

    public List<ClientDeposit> getDeposits() {
        return deposits;
    }

    public Discount getDiscount() {
        return discount;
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
        // Example: street "Main", building "5", apartment "2", floor "3" gives "Main 5/2 (3)".
        // Without a floor the result keeps a trailing space ("Main 5 "), and with no parts it is
        // "".
        StringBuilder sb = new StringBuilder();

        if (hasStreet()) {
            sb.append(street).append(" ");
        }

        // A building and an apartment are joined with "/". If only one of them is set, it is
        // written alone.
        if (hasBuilding() && hasApartment()) {
            sb.append(buildingNumber).append("/").append(apartamentNumber).append(" ");
        } else if (hasBuilding()) {
            sb.append(buildingNumber).append(" ");
        } else if (hasApartment()) {
            sb.append(apartamentNumber).append(" ");
        }

        if (hasFloor()) {
            sb.append("(").append(floorNumber).append(")");
        }

        return sb.toString();
    }

    public String getAddressInOneLine(Context context) {
        final StringBuilder sb = new StringBuilder();

        // A street is required. Without one the method returns null, even if the postal code and
        // city are set.
        if (hasStreet()) {
            sb.append(getFullStreet());
        } else {
            return null;
        }

        if (hasPostalCode()) {
            // Since getFullStreet ends with a space unless there is a floor, street "Main" and
            // building "5" with code "00-001" give "Main 5 , 00-001".
            sb.append(", ").append(getPostCode());
        }

        // Only null is checked here, so an empty city still appends a single space.
        if (city != null) {
            sb.append(" ").append(city);
        }

        return sb.toString();
    }

    @Override
    public JSONObject getJSONObject(final WelroRiaDateInferface pbDateInferface) throws JSONException {
        return ClientTableWelroRia.getJSONObject(this, pbDateInferface);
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
        return location;
    }

    @Override
    public Double getLongitude() {
        return longitude;
    }

    @Override
    public UUID getMajorId() {
        // The major id is this bean's own id.
        return getId();
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * Fields are tried in a fixed order: name, email, street, note, phone, nip, city. The first
     * present one is returned trimmed, otherwise the resource text. Only hasStreet trims before
     * testing, so a name of "  " passes hasName and returns "".
     */
    public String getNameOrEmailOrStreetOrNoteOrPhoneOrCity(Context ctx) {
        if (hasName()) {
            return name.trim();
        } else if (hasEmail()) {
            return email.trim();
        } else if (hasStreet()) {
            return street.trim();
        } else if (hasNote()) {
            return note.trim();
        } else if (hasPhone()) {
            return phone.trim();
        } else if (hasNip()) {
            return nip.trim();
        } else if (hasCity()) {
            return city.trim();
        } else {
            return ctx.getString(R.string.clients_data_empty);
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
    public AbstractBean getOldAbstractBean(String oldId) {
        // The first element of the returned list is used, and null comes back when the list is
        // empty.
        final List<Client> oldClients = ClientTableWelroRia.getOldBean(oldId, null, 1, 0);

        return oldClients.isEmpty() ? null : oldClients.get(0);
    }

    @Override
    public Order getOrder() {
        // Always null: a client carries no order.
        return null;
    }

    public String getPayload() {
        return payload;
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
        // Always null, so no relations are pushed with the client row.
        return null;
    }

    @Override
    public JSONArray getPushableRow(WelroRiaDateInferface pbDateInferface) throws JSONException {
        return ClientTableWelroRia.getPushableRow(this, pbDateInferface);
    }

    public String getRegonNumber() {
        return regonNumber;
    }

    public double getRotation() {
        return rotation == null ? 0 : rotation;
    }

    @Override
    public String getStreet() {
        return street;
    }

    /**
     * Example: street "Main 5" and phone "123" give "Main 5, 123". The comma appears only when
     * both are present.
     */
    public String getStreetAndPhone() {
        final StringBuilder sb = new StringBuilder();

        if (hasStreet()) {
            sb.append(getStreet());
        }

        if (hasPhone()) {
            if (hasStreet()) {
                sb.append(", ");
            }
            sb.append(getPhone());
        }

        // Returns null rather than "" when there is neither street nor phone.
        return sb.toString().isEmpty() ? null : sb.toString();
    }

    public String getUpdatedBy() {
        return updatedBy;
    }

    public User getUser() {
        return user;
    }

    /**
     * The has* checks treat null and "" as absent. hasFloor and hasStreet also trim, so a
     * whitespace-only floor or street counts as absent, while the other fields do not trim.
     */
    public boolean hasApartment() {
        return apartamentNumber != null && apartamentNumber.length() > 0;
    }

    @Override
    public boolean hasBuilding() {
        return buildingNumber != null && buildingNumber.length() > 0;
    }

    @Override
    public boolean hasCity() {
        return city != null && city.length() > 0;
    }

    @Override
    public boolean hasEmail() {
        return email != null && email.length() > 0;
    }

    public boolean hasFloor() {
        return floorNumber != null && floorNumber.trim().length() > 0;
    }

    @Override
    public boolean hasFullStreet() {
        // True when any one of street, building, apartment or floor makes getFullStreet non-empty,
        // even without a street.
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
        return postCode != null && postCode.length() > 0;
    }

    @Override
    public boolean hasStreet() {
        return street != null && street.trim().length() > 0;
    }

    public boolean isBetterDiscount(Order order) {

        if (discount == null) {
            return false;
        }

        // Refreshed before the flags are read, so the activity and availability checks use the
        // stored state rather than a stale in-memory copy.
        discount.refresh();

        // With no active global discount on the order, any usable client discount counts as
        // better, and CalcHelper is not called. Otherwise its computed value must be strictly
        // greater; for example, 15 against an order discountGlobal of 10 gives true, and 10
        // against 10 gives false. order must be non-null once discount is set.
        final boolean betterDiscount = discount.isActive()
                && discount.isAvailable()
                && AvailabilityUtils.isAvailableNow(discount)
                && (order.getActiveGlobalDiscount() == null
                || CalcHelper.getGlobalDiscountValue(order, this.discount) > order.getDiscountGlobal());

        return betterDiscount;
    }

    public boolean isBetterDiscount(Order order, AppliedDiscount appliedDiscount) {

        if (discount == null) {
            return false;
        }

        discount.refresh();

        // Same rule as the order-only overload, except that the client discount's value is
        // compared with the value CalcHelper computes for appliedDiscount on the same order.
        final boolean betterDiscount = discount.isActive()
                && discount.isAvailable()
                && AvailabilityUtils.isAvailableNow(discount)
                && (order.getActiveGlobalDiscount() == null
                || CalcHelper.getGlobalDiscountValue(order, this.discount) > CalcHelper.getGlobalDiscountValue(order, appliedDiscount));

        return betterDiscount;
    }

    public boolean isBetterDiscount(Cart cart, CartDiscount cartDiscount) {

        if (discount == null) {
            return false;
        }

        discount.refresh();

        // Unlike the order overloads, there is no shortcut for "no discount yet". The two
        // PBLEmenuUtils values are always compared, and a tie gives false.
        return discount.isActive()
                && discount.isAvailable()
                && AvailabilityUtils.isAvailableNow(discount)
                && PBLEmenuUtils.getGlobalDiscountValue(cart, this.discount) > PBLEmenuUtils.getGlobalDiscountValue(cart, cartDiscount);
    }

    public boolean isBlocked() {
        return blocked;
    }

    public boolean isSameDiscount(Order order) {
        // True only when both sides exist and the order's active global discount wraps a Discount
        // equal to this one, by Discount.equals.
        return discount != null && order.getActiveGlobalDiscount() != null
                && discount.equals(order.getActiveGlobalDiscount().getDiscount());
    }

    /**
     * Each of eleven fields (name, nip, phone, email, street, floor, apartment, building,
     * postCode, note, city) must be null on both sides or equal by String.equals. So null and ""
     * differ, as do "Ann" and "Ann ". Car, post office, registry numbers, coordinates and discount
     * are not compared. clientFromApi must be non-null.
     */
    public boolean isTheSameClient(Client clientFromApi) {

        if ((name != null && clientFromApi.getName() != null && !clientFromApi.getName().equals(name))
                || (name == null && clientFromApi.getName() != null)
                || (name != null && clientFromApi.getName() == null)) {
            return false;
        }

        if ((nip != null && clientFromApi.getNip() != null && !clientFromApi.getNip().equals(nip))
                || (nip == null && clientFromApi.getNip() != null)
                || (nip != null && clientFromApi.getNip() == null)) {
            return false;
        }

        if ((phone != null && clientFromApi.getPhone() != null && !clientFromApi.getPhone().equals(phone))
                || (phone == null && clientFromApi.getPhone() != null)
                || (phone != null && clientFromApi.getPhone() == null)) {
            return false;
        }

        if ((email != null && clientFromApi.getEmail() != null && !clientFromApi.getEmail().equals(email))
                || (email == null && clientFromApi.getEmail() != null)
                || (email != null && clientFromApi.getEmail() == null)) {
            return false;
        }

        if ((street != null && clientFromApi.getStreet() != null && !clientFromApi.getStreet().equals(street))
                || (street == null && clientFromApi.getStreet() != null)
                || (street != null && clientFromApi.getStreet() == null)) {
            return false;
        }

        if ((floorNumber != null && clientFromApi.getFloorNumber() != null && !clientFromApi.getFloorNumber().equals(floorNumber))
                || (floorNumber == null && clientFromApi.getFloorNumber() != null)
                || (floorNumber != null && clientFromApi.getFloorNumber() == null)) {
            return false;
        }

        if ((apartamentNumber != null && clientFromApi.getApartamentNumber() != null && !clientFromApi.getApartamentNumber().equals(apartamentNumber))
                || (apartamentNumber == null && clientFromApi.getApartamentNumber() != null)
                || (apartamentNumber != null && clientFromApi.getApartamentNumber() == null)) {
            return false;
        }

        if ((buildingNumber != null && clientFromApi.getBuildingNumber() != null && !clientFromApi.getBuildingNumber().equals(buildingNumber))
                || (buildingNumber == null && clientFromApi.getBuildingNumber() != null)
                || (buildingNumber != null && clientFromApi.getBuildingNumber() == null)) {
            return false;
        }

        if ((postCode != null && clientFromApi.getPostCode() != null && !clientFromApi.getPostCode().equals(postCode))
                || (postCode == null && clientFromApi.getPostCode() != null)
                || (postCode != null && clientFromApi.getPostCode() == null)) {
            return false;
        }

        if ((note != null && clientFromApi.getNote() != null && !clientFromApi.getNote().equals(note))
                || (note == null && clientFromApi.getNote() != null)
                || (note != null && clientFromApi.getNote() == null)) {
            return false;
        }

        // City uses the same both-null-or-equal rule, written as three conjunctions instead of a
        // negated disjunction.
        return (city == null || clientFromApi.getCity() == null || clientFromApi.getCity().equals(city))
                && (city != null || clientFromApi.getCity() == null)
                && (city == null || clientFromApi.getCity() != null);

    }

    /**
     * Calling this method does nothing; its only content is the annotation's list of column names.
     */
    @WelroRiaLazyMethod(values = {"id", "updated_at", "sync_order_column", "is_synced", "active"})
    public void getOldBean(){}

    @Override
    public void persist() {
        // A failed write is only logged, so the caller gets no signal that the row was not saved.
        try {
            ClientTableWelroRia.persist(this);
        } catch (SQLException e) {
            Log.e(Client.class.getSimpleName(), e.toString(), e);
        }
    }

    @Override
    public void persistWithTime(final Date projectedDate) {
        // setDataForPersist runs first so that persist writes the values derived from
        // projectedDate.
        setDataForPersist(projectedDate);
        persist();
    }

    @Override
    public void refresh() {
        // Not wrapped like persist and update, so any exception from the helper reaches the
        // caller.
        ClientTableWelroRia.refresh(this);
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setApartamentNumber(String apartamentNumber) {
        this.apartamentNumber = apartamentNumber;
    }

    public void setAvailableEndsAt(Date availableEndsAt) {
        this.availableEndsAt = availableEndsAt;
    }

    public void setAvailableStartsAt(Date availableStartsAt) {
        this.availableStartsAt = availableStartsAt;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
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

    public void setCity(String city) {
        this.city = city;
    }

    public void setClientGroup(ClientGroup clientGroup) {
        this.clientGroup = clientGroup;
    }

    public void setDeletedByUser(User deletedByUser) {
        this.deletedByUser = deletedByUser;
    }

    public void setDeposits(List<ClientDeposit> deposits) {
        this.deposits = deposits;
    }

    public void setDiscount(Discount discount) {
        this.discount = discount;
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
        // BigDecimal.valueOf uses the double's decimal string, then HALF_UP to 6 places, so
        // 52.1234565 becomes 52.123457. null stays null.
        this.latitude = latitude == null ? null : BigDecimal.valueOf(latitude).setScale(6, RoundingMode.HALF_UP).doubleValue();
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public void setLongitude(Double longitude) {
        // Same rounding as setLatitude: 21.0000004 becomes 21.0 and 21.0000005 becomes 21.000001.
        this.longitude = longitude == null ? null : BigDecimal.valueOf(longitude).setScale(6, RoundingMode.HALF_UP).doubleValue();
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

    public void setPayload(String payload) {
        this.payload = payload;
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

    public void setRotation(Double rotation) {
        this.rotation = rotation;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setUpdatedBy(String updatedBy) {
        this.updatedBy = updatedBy;
    }

    public void setUser(User user) {
        this.user = user;
    }

    @Override
    public void update(WelroRiaUpdateBuilder updateBuilder) {
        // As in persist, an SQLException is logged and swallowed.
        try {
            ClientTableWelroRia.update(updateBuilder, this);
        } catch (SQLException e) {
            Log.e(Client.class.getSimpleName(), e.toString(), e);
        }
    }

    public Client() {
    }

    /**
     * Only the id is set; every other field keeps its Java default until set or refreshed.
     */
    public Client(UUID id) {
        this.id = id;
    }

}
