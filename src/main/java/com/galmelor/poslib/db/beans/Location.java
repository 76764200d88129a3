/*
 * Holds one location's settings: address and contact data, billing and blocking dates, terminal
 * flags, printer-network fields and two text templates filled from an order. Loading, saving and
 * JSON conversion are handed to the generated LocationTableWelroRia helper. refresh also reloads
 * the disabled modules and then refreshes the linked Business, so a location must have a business
 * before it is refreshed. Several getters turn null into a default: the cash prefixes become empty
 * strings, and the two nullable Boolean flags read as true. persist and update log SQL errors and
 * do not rethrow them, so callers cannot tell when a write failed.
 */
package com.galmelor.poslib.db.beans;

import android.text.TextUtils;
import android.util.Log;

import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.welroria.WelroRiaDateInferface;
import org.welroria.WelroRiaTable;
import org.welroria.WelroRiaUpdateBuilder;
import org.welroria.generated.DisabledModuleTableWelroRia;
import org.welroria.generated.LocationTableWelroRia;

/**
 * Bean mapped to the "locations" table. Reading, writing and JSON conversion go through the
 * generated LocationTableWelroRia helper, so fields are kept public.
 */
@WelroRiaTable(tableName = "locations", superClass = "AbstractBean")
public class Location extends AbstractBean {

    /**
     * Fixed value, so serialized instances keep the same class version while the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1536683366368793189L;

    public boolean forceBlocked;

    public String avatarMediumPath;

    public String avatarBigPath;

    public boolean showAvatar;

    public boolean terminalBlocked;

    public boolean terminalBlockedThroughSubscription;

    public boolean alreadyUnlocked;

    public String accountStatus;

    /**
     * Template text; getKekemekeString replaces its %{number} and %{recipe_code} placeholders with
     * values from an order.
     */
    public String kekemeke;

    /**
     * Template text that getDirectBistroString fills the same way, but uses the order's loyalty
     * points value for %{number}.
     */
    public String directbistro;

    public Business business;

    public User owner;

    public Double latitude;

    public Double longitude;

    /**
     * May be null; getCashInPrefix returns an empty string instead, so callers can join it to text
     * without a null check.
     */
    public String cashInPrefix;

    public String cashOutPrefix;

    /**
     * Boxed so it can be null when no value is stored; there is no default for it in this class.
     */
    public Integer autoOrderPutOff;

    /**
     * Boxed Boolean; isCashierIncludesDriver reads null as true.
     */
    public Boolean cashierIncludesDriver;

    /**
     * Boxed Boolean; isAutoPayOnlineOrder reads null as true.
     */
    public Boolean autoPayOnlineOrder;

    public String qrLink;

    public String qrDescription;

    /**
     * Raw collection; getTaxes and setTaxes expose it as Collection<Tax> without any element
     * check.
     */
    public Collection taxes;

    /**
     * Replaced in full on each refresh with the rows from the disabled-module table.
     */
    public Collection disabledModules;

    public String name;

    public String street;

    public String building;

    public String apartment;

    public String city;

    public String postcode;

    public String phone;

    public String email;

    public String nip;

    public int tablesNumber;

    public int endOfDayOffset;

    public String currency;

    public boolean smartSchank;

    public boolean averagePizzaPrice;

    public String smartSchankIP;

    public int smartSchankPort;

    public UUID organizationId;

    public UUID adminId;

    /**
     * Base date for getNotificationAtToCheck, which fails if this is null.
     */
    public Date notificationAt;

    /**
     * Base date for getBlockAtEndOfDay, which fails if this is null.
     */
    public Date blockAt;

    public Date paidUntil;

    public String additionalInformation;

    public String description;

    public String idNumber;

    public int roomsNotificationBusyTime;

    public String networkMask;

    public String networkNames;

    public Location() {
        super();
    }

    /**
     * Sets the inherited id only; every other field keeps its default until refresh or the setters
     * fill it.
     */
    public Location(UUID id) {
        super();
        this.id = id;
    }

    /**
     * Returns null only when city and postcode are both null. Otherwise it joins them with one
     * space, using "-" for a missing city and "" for a missing postcode. For example, a null city
     * and postcode "00-001" give "- 00-001", and city "Lodz" with a null postcode gives "Lodz "
     * with a trailing space. Empty strings count as present here, unlike in the has* checks.
     */
    public String formatAddressLineCity() {
        String result = null;
        if (this.getCity() != null || this.getPostcode() != null) {
            result = String.format("%s %s", this.getCity() == null ? "-" : this.getCity(), this.getPostcode() == null ? "" : this.getPostcode());
        }
        return result;
    }

    /**
     * Adds each part only when it is non-empty: street, then a space and the building, then a
     * slash and the apartment. The final trim drops the leading space when there is no street. For
     * example, street "Main", building "5" and apartment "2" give "Main 5/2", and no street gives
     * "5/2". An empty string comes back when all three parts are missing.
     */
    public String formatAddressLineStreet() {
        StringBuilder address = new StringBuilder();
        if (this.hasStreet()) {
            address.append(this.getStreet());
        }
        if (this.hasBuilding()) {
            address.append(" ");
            address.append(this.getBuilding());
        }
        if (this.hasApartment()) {
            address.append("/");
            address.append(this.getApartment());
        }
        return address.toString().trim();
    }

    public String getAccountStatus() {
        return accountStatus;
    }

    public String getAdditionalInformation() {
        return additionalInformation;
    }

    public UUID getAdminId() {
        return adminId;
    }

    public String getApartment() {
        return apartment;
    }

    public Integer getAutoOrderPutOff() {
        return autoOrderPutOff;
    }

    public String getAvatarBigPath() {
        return avatarBigPath;
    }

    public String getAvatarMediumPath() {
        return avatarMediumPath;
    }

    public Date getBlockAt() {
        return blockAt;
    }

    /**
     * Adds one calendar day to blockAt in the default time zone and keeps the time of day. For
     * example, 10:00 on day D becomes 10:00 on day D+1, not midnight.
     */
    public Date getBlockAtEndOfDay() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(blockAt);
        cal.add(Calendar.DAY_OF_YEAR, 1);

        return cal.getTime();
    }

    public String getBuilding() {
        return building;
    }

    public Business getBusiness() {
        return business;
    }

    /**
     * Never returns null; a missing prefix gives "".
     */
    public String getCashInPrefix() {
        return cashInPrefix == null ? "" : cashInPrefix;
    }

    public String getCashOutPrefix() {
        return cashOutPrefix == null ? "" : cashOutPrefix;
    }

    public String getCity() {
        return city;
    }

    public String getCurrency() {
        return currency;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns "" when no template is set. Otherwise it first swaps every %{number} for the order's
     * loyalty points value, formatted by a default-locale DecimalFormat, and then every
     * %{recipe_code} for the order's barcode. For example, with an English default locale the
     * template "%{number} pts" and the value 1234.5 give "1,234.5 pts". Both patterns are regular
     * expressions, so the percent sign and braces are escaped.
     */
    public String getDirectBistroString(Order order) {
        if (this.hasDirectBistro()) {
            return this.getDirectbistro().replaceAll("\\%\\{number\\}", new DecimalFormat().format(order.getLoyaltyPointsValue())).replaceAll("\\%\\{recipe_code\\}", order.getBarcode());
        }
        return "";
    }

    public String getDirectbistro() {
        return directbistro;
    }

    /**
     * Unchecked view of the raw field; the elements are whatever refresh or the setter stored.
     */
    public Collection<DisabledModule> getDisabledModules() {
        return disabledModules;
    }

    public String getEmail() {
        return email;
    }

    public int getEndOfDayOffset() {
        return endOfDayOffset;
    }

    public String getIdNumber() {
        return idNumber;
    }

    /**
     * The JSON layout, and how dates are written through the given date interface, are decided by
     * the generated helper.
     */
    @Override
    public JSONObject getJSONObject(WelroRiaDateInferface welroRiaDateInferface) throws JSONException {
        return LocationTableWelroRia.getJSONObject(this, welroRiaDateInferface);
    }

    public String getKekemeke() {
        return kekemeke;
    }

    /**
     * Same substitution as getDirectBistroString, but %{number} takes the order's kekemeke points
     * instead of the loyalty points value. It returns "" when the kekemeke template is null or
     * empty.
     */
    public String getKekemekeString(Order order) {
        if (this.hasKekemeke()) {
            return this.getKekemeke().replaceAll("\\%\\{number\\}", new DecimalFormat().format(order.getKekemekePoints())).replaceAll("\\%\\{recipe_code\\}", order.getBarcode());
        }
        return "";
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public String getNetworkMask() {
        return networkMask;
    }

    public String getNetworkNames() {
        return networkNames;
    }

    public String getNip() {
        return nip;
    }

    public Date getNotificationAt() {
        return notificationAt;
    }

    /**
     * Returns notificationAt moved forward by five calendar days, with the same time of day, in
     * the default time zone.
     */
    public Date getNotificationAtToCheck() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(notificationAt);
        cal.add(Calendar.DAY_OF_YEAR, 5);

        return cal.getTime();
    }

    public UUID getOrganizationId() {
        return organizationId;
    }

    public User getOwner() {
        return owner;
    }

    public Date getPaidUntil() {
        return paidUntil;
    }

    public String getPhone() {
        return phone;
    }

    public String getPostcode() {
        return postcode;
    }

    /**
     * Builds the row used for pushing this record; the column order is set by the generated
     * helper.
     */
    @Override
    public JSONArray getPushableRow(WelroRiaDateInferface welroRiaDateInferface) throws JSONException {
        return LocationTableWelroRia.getPushableRow(this, welroRiaDateInferface);
    }

    public String getQrDescription() {
        return qrDescription;
    }

    public String getQrLink() {
        return qrLink;
    }

    public int getRoomsNotificationBusyTime() {
        return roomsNotificationBusyTime;
    }

    public String getSmartSchankIP() {
        return smartSchankIP;
    }

    public int getSmartSchankPort() {
        return smartSchankPort;
    }

    public String getStreet() {
        return street;
    }

    public int getTablesNumber() {
        return tablesNumber;
    }

    public Collection<Tax> getTaxes() {
        return this.taxes;
    }

    /**
     * The has* checks below all treat both null and "" as absent. The ones that use
     * TextUtils.isEmpty follow the same rule.
     */
    public boolean hasAdditionalInfo() {
        return this.additionalInformation != null && this.additionalInformation.length() > 0;
    }

    public boolean hasApartment() {
        return this.apartment != null && this.apartment.length() > 0;
    }

    public boolean hasBuilding() {
        return this.building != null && this.building.length() > 0;
    }

    public boolean hasCity() {
        return this.city != null && this.city.length() > 0;
    }

    public boolean hasDirectBistro() {
        return !TextUtils.isEmpty(directbistro);
    }

    public boolean hasKekemeke() {
        return !TextUtils.isEmpty(kekemeke);
    }

    public boolean hasName() {
        return this.name != null && this.name.length() > 0;
    }

    public boolean hasNip() {
        return this.nip != null && this.nip.length() > 0;
    }

    public boolean hasPostalCode() {
        return this.postcode != null && this.postcode.length() > 0;
    }

    /**
     * True only when both the description and the link are non-empty; one of them alone is not
     * enough.
     */
    public boolean hasQrPromo() {
        return !TextUtils.isEmpty(qrDescription) && !TextUtils.isEmpty(qrLink);
    }

    public boolean hasStreet() {
        return this.street != null && this.street.length() > 0;
    }

    public boolean isAlreadyUnlocked() {
        return alreadyUnlocked;
    }

    /**
     * A stored null counts as enabled, so locations without this setting auto-pay online orders.
     */
    public boolean isAutoPayOnlineOrder() {
        if (autoPayOnlineOrder != null) {
            return autoPayOnlineOrder;
        }
        return true;
    }

    public boolean isAveragePizzaPrice() {
        return averagePizzaPrice;
    }

    /**
     * Copies the field to a local variable so that a null can be replaced by the default true
     * without changing the stored value.
     */
    public boolean isCashierIncludesDriver() {
        Boolean includesDriver = cashierIncludesDriver;
        if (includesDriver == null) includesDriver = true;
        return includesDriver;
    }

    public boolean isForceBlocked() {
        return forceBlocked;
    }

    public boolean isShowAvatar() {
        return showAvatar;
    }

    public boolean isSmartSchank() {
        return smartSchank;
    }

    public boolean isTerminalBlocked() {
        return terminalBlocked;
    }

    public boolean isTerminalBlockedThroughSubscription() {
        return terminalBlockedThroughSubscription;
    }

    /**
     * Any SQLException is logged under the class's simple name and then dropped, so the object in
     * memory may differ from the stored row.
     */
    @Override
    public void persist() {
        try {
            LocationTableWelroRia.persist(this);
        } catch (SQLException e) {
            Log.e(Location.class.getSimpleName(), e.toString(), e);
        }
    }

    /**
     * The order of steps matters. Reloading the row first sets business, and the last line then
     * calls refresh on it, so a null business throws. The disabled modules are taken from the
     * whole table, whatever this location's id is.
     */
    @Override
    public void refresh() {
        LocationTableWelroRia.refresh(this);
        this.setDisabledModules(DisabledModuleTableWelroRia.getAll(null, 0, 0));
        this.getBusiness().refresh();
    }

    public void setAccountStatus(String accountStatus) {
        this.accountStatus = accountStatus;
    }

    public void setAdditionalInformation(String additionalInformation) {
        this.additionalInformation = additionalInformation;
    }

    public void setAdminId(UUID adminId) {
        this.adminId = adminId;
    }

    public void setAlreadyUnlocked(boolean alreadyUnlocked) {
        this.alreadyUnlocked = alreadyUnlocked;
    }

    public void setApartment(String apartment) {
        this.apartment = apartment;
    }

    public void setAutoOrderPutOff(Integer autoOrderPutOff) {
        this.autoOrderPutOff = autoOrderPutOff;
    }

    public void setAutoPayOnlineOrder(Boolean autoPayOnlineOrder) {
        this.autoPayOnlineOrder = autoPayOnlineOrder;
    }

    public void setAvatarBigPath(String avatarBigPath) {
        this.avatarBigPath = avatarBigPath;
    }

    public void setAvatarMediumPath(String avatarMediumPath) {
        this.avatarMediumPath = avatarMediumPath;
    }

    public void setAveragePizzaPrice(boolean averagePizzaPrice) {
        this.averagePizzaPrice = averagePizzaPrice;
    }

    public void setBlockAt(Date blockAt) {
        this.blockAt = blockAt;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public void setBusiness(Business business) {
        this.business = business;
    }

    public void setCashInPrefix(String cashInPrefix) {
        this.cashInPrefix = cashInPrefix;
    }

    public void setCashOutPrefix(String cashOutPrefix) {
        this.cashOutPrefix = cashOutPrefix;
    }

    public void setCashierIncludesDriver(Boolean cashierIncludesDriver) {
        this.cashierIncludesDriver = cashierIncludesDriver;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDirectbistro(String directbistro) {
        this.directbistro = directbistro;
    }

    public void setDisabledModules(Collection<DisabledModule> disabledModules) {
        this.disabledModules = disabledModules;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEndOfDayOffset(int endOfDayOffset) {
        this.endOfDayOffset = endOfDayOffset;
    }

    public void setForceBlocked(boolean forceBlocked) {
        this.forceBlocked = forceBlocked;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public void setKekemeke(String kekemeke) {
        this.kekemeke = kekemeke;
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

    public void setNetworkMask(String networkMask) {
        this.networkMask = networkMask;
    }

    public void setNetworkNames(String networkNames) {
        this.networkNames = networkNames;
    }

    public void setNip(String nip) {
        this.nip = nip;
    }

    public void setNotificationAt(Date notificationAt) {
        this.notificationAt = notificationAt;
    }

    public void setOrganizationId(UUID organizationId) {
        this.organizationId = organizationId;
    }

    public void setOwner(User owner) {
        this.owner = owner;
    }

    public void setPaidUntil(Date paidUntil) {
        this.paidUntil = paidUntil;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public void setQrDescription(String qrDescription) {
        this.qrDescription = qrDescription;
    }

    public void setQrLink(String qrLink) {
        this.qrLink = qrLink;
    }

    public void setRoomsNotificationBusyTime(int roomsNotificationBusyTime) {
        this.roomsNotificationBusyTime = roomsNotificationBusyTime;
    }

    public void setShowAvatar(boolean showAvatar) {
        this.showAvatar = showAvatar;
    }

    public void setSmartSchank(boolean smartSchank) {
        this.smartSchank = smartSchank;
    }

    public void setSmartSchankIP(String smartSchankIP) {
        this.smartSchankIP = smartSchankIP;
    }

    public void setSmartSchankPort(int smartSchankPort) {
        this.smartSchankPort = smartSchankPort;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setTablesNumber(int tablesNumber) {
        this.tablesNumber = tablesNumber;
    }

    public void setTaxes(Collection<Tax> taxes) {
        this.taxes = taxes;
    }

    public void setTerminalBlocked(boolean terminalBlocked) {
        this.terminalBlocked = terminalBlocked;
    }

    public void setTerminalBlockedThroughSubscription(boolean terminalBlockedThroughSubscription) {
        this.terminalBlockedThroughSubscription = terminalBlockedThroughSubscription;
    }

    @Override
    public String toString() {
        // Falls back to "nullname a[<id>]" when the name is null. The fallback needs a non-null
        // id, or it throws.
        return getName() != null ? getName() : String.format("nullname a[%s]", getId().toString());
    }

    /**
     * Applies the given builder through the generated helper. Failures are only logged, just as in
     * persist.
     */
    @Override
    public void update(WelroRiaUpdateBuilder updateBuilder) {
        try {
            LocationTableWelroRia.update(updateBuilder, this);
        } catch (SQLException e) {
            Log.e(Location.class.getSimpleName(), e.toString(), e);
        }
    }

}
