/*
 * Holds the details kept in invoice_settings: a name, a nip, an address split into street,
 * building, apartment, floor, post code and city, a numbering prefix and format, a payment term
 * and a phone. The has methods report whether each text field holds at least one character, and
 * getFullStreet uses four of them to join the address parts into one line. Unlike the invoice
 * beans it extends AbstractBean, so it has no persistWithTime and no relation export. persist and
 * update log a SQLException instead of rethrowing it.
 */
package com.galmelor.poslib.db.beans;

import android.util.Log;

import java.sql.SQLException;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.welroria.WelroRiaDateInferface;
import org.welroria.WelroRiaTable;
import org.welroria.WelroRiaUpdateBuilder;
import org.welroria.generated.InvoiceSettingsTableWelroRia;

@WelroRiaTable(tableName = "invoice_settings", superClass = "AbstractBean")
public class InvoiceSettings extends AbstractBean {

    public String name;
    
    public String nip;

    public String street;

    public String postCode;

    public String city;

    public String prefix;

    public String numberFormat;

    public String buildingNumber;

    public String apartamentNumber;

    /**
     * A plain int, so a term that was never set reads as 0.
     */
    public int paymentTerm;

    public String phone;

    public String floorNumber;
    
    /**
     * Sets only the id; all text fields stay null and paymentTerm stays 0 until set.
     */
    public InvoiceSettings(UUID id) {
        this.id = id;
    }

    public InvoiceSettings() {

    }

    public String getApartamentNumber() {
        return apartamentNumber;
    }

    public String getBuildingNumber() {
        return buildingNumber;
    }

    public String getCity() {
        return city;
    }

    public String getFloorNumber() {
        return floorNumber;
    }

    /**
     * Joins street, building or apartment, and floor with single spaces, leaving out empty parts.
     * With street Main, building 5, apartment 2 and floor 3 the result is Main 5/2 (3). Without
     * the floor it is Main 5/2 with a trailing space, and with no parts at all it is an empty
     * string. City and post code are never included.
     */
    public String getFullStreet() {
        String fullStreet = "";
        if (hasStreet()) {
            fullStreet += street + " ";
        }

        // Building and apartment share one slot: when both are present they are written as
        // building/apartment, and either one alone is written as it is.
        if (hasBuilding() && hasApartment()) {
            fullStreet += buildingNumber + "/" + apartamentNumber + " ";
        } else if (hasBuilding() && !hasApartment()) {
            fullStreet += buildingNumber + " ";
        } else if (!hasBuilding() && hasApartment()) {
            fullStreet += apartamentNumber + " ";
        }

        // The floor comes last, in parentheses, with no space after it.
        if (hasFloor()) {
            fullStreet += "(" + floorNumber + ")";
        }

        return fullStreet;
    }

    @Override
    public JSONObject getJSONObject(WelroRiaDateInferface dateFormat) throws JSONException {
        return InvoiceSettingsTableWelroRia.getJSONObject(this, dateFormat);
    }

    public String getName() {
        return name;
    }

    public String getNip() {
        return nip;
    }

    public String getNumberFormat() {
        return numberFormat;
    }

    public int getPaymentTerm() {
        return paymentTerm;
    }

    public String getPhone() {
        return phone;
    }

    public String getPostCode() {
        return postCode;
    }

    public String getPrefix() {
        return prefix;
    }

    @Override
    public JSONArray getPushableRow(WelroRiaDateInferface dateFormat) throws JSONException {
        return InvoiceSettingsTableWelroRia.getPushableRow(this, dateFormat);
    }

    public String getStreet() {
        return street;
    }

    /**
     * Treats null and an empty string alike as absent, while a string of only spaces counts as
     * present; the other has methods follow the same rule.
     */
    public boolean hasApartment() {
        if (apartamentNumber != null && apartamentNumber.length() > 0) {
            return true;
        }

        return false;
    }

    public boolean hasBuilding() {
        if (buildingNumber != null && buildingNumber.length() > 0) {
            return true;
        }

        return false;
    }

    public boolean hasCity() {
        if (city != null && city.length() > 0) {
            return true;
        }

        return false;
    }

    public boolean hasFloor() {
        if (floorNumber != null && floorNumber.length() > 0) {
            return true;
        }

        return false;
    }

    public boolean hasName() {
        if (name != null && name.length() > 0) {
            return true;
        }

        return false;
    }

    public boolean hasNip() {
        if (nip != null && nip.length() > 0) {
            return true;
        }

        return false;
    }

    public boolean hasPostalCode() {
        if (postCode != null && postCode.length() > 0) {
            return true;
        }

        return false;
    }

    public boolean hasStreet() {
        if (street != null && street.length() > 0) {
            return true;
        }

        return false;
    }

    @Override
    public void persist() {
        try {
            // A SQLException is logged under the class name and never reaches the caller.
            InvoiceSettingsTableWelroRia.persist(this);
        } catch (SQLException e) {
            Log.e(InvoiceSettings.class.getSimpleName(), e.toString(), e);
        }
    }

    @Override
    public void refresh() {
        // No exception handling here, unlike persist and update.
        InvoiceSettingsTableWelroRia.refresh(this);
    }

    public void setApartamentNumber(String apartamentNumber) {
        this.apartamentNumber = apartamentNumber;
    }

    public void setBuildingNumber(String buildingNumber) {
        this.buildingNumber = buildingNumber;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setFloorNumber(String floorNumber) {
        this.floorNumber = floorNumber;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNip(String nip) {
        this.nip = nip;
    }

    public void setNumberFormat(String numberFormat) {
        this.numberFormat = numberFormat;
    }

    public void setPaymentTerm(int paymentTerm) {
        this.paymentTerm = paymentTerm;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    @Override
    public void update(WelroRiaUpdateBuilder updateBuilder) {
        try {
            // Failures are logged as in persist.
            InvoiceSettingsTableWelroRia.update(updateBuilder, this);
        } catch (SQLException e) {
            Log.e(InvoiceSettings.class.getSimpleName(), e.toString(), e);
        }
    }
}
