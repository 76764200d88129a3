/*
 * Models a driver's delivery shift as a deliveries row with startsAt set and endsAt null until the
 * shift is closed. getCurrentDelivery is the entry point. It loads the driver's latest open shift,
 * and if the end of that shift's business day has passed it closes the shift, otherwise it reuses
 * it. When no open shift is left, it starts and saves a new one. Saves go through persistWithTime,
 * which runs the inherited setDataForPersist before the generated DeliveryTableWelroRia persist.
 */
package com.galmelor.poslib.db.beans;

import android.util.Log;

import com.galmelor.poslib.utils.PBLDateUtils;

import java.lang.reflect.InvocationTargetException;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.welroria.WelroRiaDateInferface;
import org.welroria.WelroRiaTable;
import org.welroria.WelroRiaUpdateBuilder;
import org.welroria.generated.DeliveryTableWelroRia;

@WelroRiaTable(superClass = "PushableAbstractBean", tableName = "deliveries")
public class Delivery extends PushableAbstractBean {

    public Delivery() {
        // Unlike the other beans in this package, a new Delivery gets a random id at once, so
        // isNoDelivery is false for it.
        id = UUID.randomUUID();
    }

    public Delivery(UUID id) {
        this.id = id;
    }

    /**
     * Needs a non-null driver with a non-null id, and a non-null location whenever an open row is
     * found; a null defaultStartsAt makes a new shift start at the current time.
     */
    public static Delivery getCurrentDelivery(User driver, Location location, Date defaultStartsAt) {
        String where = "driver_id='"+driver.getId().toString()+"' AND ends_at IS NULL AND active=1";
        String order = "starts_at DESC";
        // Picks the most recently started row for this driver that is still open and active, or
        // null when none exists.
        Delivery currentDelivery = DeliveryTableWelroRia.getFirst(where, order);
        if (currentDelivery != null) {
            //Check if last delivery should be finished
            int endOfDayOffsetHours = location.getEndOfDayOffset();
            Calendar endsAtCalendar = Calendar.getInstance();
            endsAtCalendar.setTime(currentDelivery.getStartsAt());
            // A shift started before the offset hour belongs to the previous business day.
            if (endsAtCalendar.get(Calendar.HOUR_OF_DAY) < endOfDayOffsetHours) {
                endsAtCalendar.add(Calendar.DAY_OF_MONTH,-1);
            }
            // Worked example with an offset of 4. A start at 02:30 on day D moves back to D-1,
            // hour 24 on the lenient Calendar rolls to 00:00 on D, and adding 4 hours gives D
            // 04:00. A start at 10:00 on D gives D+1 04:00. Milliseconds keep the start's value.
            endsAtCalendar.set(Calendar.HOUR_OF_DAY,24);
            endsAtCalendar.set(Calendar.MINUTE,0);
            endsAtCalendar.set(Calendar.SECOND,0);
            endsAtCalendar.add(Calendar.HOUR_OF_DAY,endOfDayOffsetHours);
            Date endOfDay = endsAtCalendar.getTime();
            Date currentTime = PBLDateUtils.getDate();
            // Once now is past the computed end, the old shift is closed with endsAt set to that
            // end rather than to now, saved with now as the persist time, and dropped so a new
            // shift is started below.
            if (currentTime.after(endOfDay)) {
                currentDelivery.setEndsAt(endOfDay);
                currentDelivery.persistWithTime(currentTime);
                currentDelivery=null;
            }
        }
        if (currentDelivery == null) {
            //Start new delivery
            currentDelivery = new Delivery();
            currentDelivery.setDriver(driver);
            currentDelivery.setStartsAt(defaultStartsAt != null ? defaultStartsAt : PBLDateUtils.getDate());
            // The new shift is saved at once, with the current time handed to persistWithTime.
            currentDelivery.persistWithTime(PBLDateUtils.getDate());
        }
        return currentDelivery;
    }

    public User driver;

    public User getDriver() {
        return driver;
    }

    public void setDriver(User driver) {
        this.driver = driver;
    }

    public Date endsAt;

    public Date getEndsAt() {
        return endsAt;
    }

    public void setEndsAt(Date endsAt) {
        this.endsAt = endsAt;
    }

    public Date startsAt;

    public Date getStartsAt() {
        return startsAt;
    }

    public void setStartsAt(Date startsAt) {
        this.startsAt = startsAt;
    }

    @Override
    public void persist() {
        try {
            DeliveryTableWelroRia.persist(this);
        } catch ( SQLException e ) {
            Log.e( Delivery.class.getSimpleName(),e.toString(),e);
        }
    }

    @Override
    public void persistWithTime( Date currentTime ) {
        // setDataForPersist runs first so whatever it derives from currentTime is written by the
        // same persist call.
        setDataForPersist(currentTime);
        persist();
    }

    @Override
    public void refresh() {
        DeliveryTableWelroRia.refresh(this);
    }

    @Override
    public void update(WelroRiaUpdateBuilder updateBuilder) {
        try {
            DeliveryTableWelroRia.update(updateBuilder, this);
        } catch ( SQLException e ) {
            Log.e( Delivery.class.getSimpleName(),e.toString(),e);
        }
    }

    @Override
    public JSONObject getJSONObject( WelroRiaDateInferface dateInterface ) throws JSONException {
        return DeliveryTableWelroRia.getJSONObject(this,dateInterface);
    }

    @Override
    public JSONArray getPushableRow( WelroRiaDateInferface dateInterface ) throws JSONException {
        return DeliveryTableWelroRia.getPushableRow(this, dateInterface);
    }

    /**
     * True when id is null; the no-arg constructor never leaves it null, so only an explicitly
     * null id gives true.
     */
    public boolean isNoDelivery() {
        return getId() == null;
    }

    @Override
    public JSONArray getPushableRelations() throws JSONException, NoSuchMethodException, IllegalArgumentException,
            IllegalAccessException, InvocationTargetException {
        // Returns null rather than an empty array; a Delivery supplies no related rows to push.
        return null;
    }

}
