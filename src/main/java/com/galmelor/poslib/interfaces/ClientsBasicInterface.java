/*
 * Common read-only client data: source, name, phone, NIP, address parts, note, email, car details,
 * a major id, a Location, and latitude and longitude as Double objects. Most text fields pair with
 * a has-check, and the street also comes in a full combined form.
 */
package com.galmelor.poslib.interfaces;

import com.galmelor.poslib.db.beans.Location;
import com.galmelor.poslib.db.beans.PushableAbstractBean;

import java.util.UUID;

public interface ClientsBasicInterface {
    PushableAbstractBean.Source getSource();
    String getName();
    String getPhone();
    boolean hasNip();
    boolean hasName();
    boolean hasPhone();
    String getNip();
    String getCity();
    String getPostCode();
    String getStreet();
    String getBuildingNumber();
    String getFloorNumber();
    String getApartamentNumber();
    boolean hasBuilding();
    boolean hasCity();
    boolean hasPostalCode();
    boolean hasStreet();
    boolean hasFullStreet();
    String getFullStreet();
    String getNote();
    boolean hasNote();
    String getEmail();
    boolean hasEmail();
    String getCar();
    String getCarName();
    String getCarNumber();
    UUID getMajorId();
    Location getLocation();
    Double getLatitude();
    Double getLongitude();
    String getPostOffice();
}
