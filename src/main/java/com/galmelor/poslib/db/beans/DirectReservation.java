/*
 * Holds a reservation request stored in the public_reservations table and turns it into the app's
 * Reservation model. Reading, writing, refreshing and updating rows all go through the generated
 * DirectReservationTableWelroRia helper. SQL errors there are logged instead of thrown.
 * getJSONObject starts from the helper's JSON and adds the attached user. getReservation copies
 * fields into a new Reservation with placeholder table and room, and looks up the client linked to
 * that user.
 */
package com.galmelor.poslib.db.beans;

import android.content.Context;
import android.util.Log;

import com.galmelor.poslib.enums.CartStatus;
import com.galmelor.poslib.enums.Priority;
import com.galmelor.poslib.enums.ReservationStatus;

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
import org.welroria.generated.ClientTableWelroRia;
import org.welroria.generated.DirectReservationTableWelroRia;

@WelroRiaTable(tableName = "public_reservations", superClass = "PushableAbstractBean")
public class DirectReservation extends PushableAbstractBean {

    public String note;

    public String rejectNote;

    public Integer guestsCount;

    public Date requestedAt;

    public CartStatus status;

    public String url;

    /**
     * Optional; when null, the JSON gets no user key, refresh skips it and getReservation sets no
     * client.
     */
    public User directUser;

    public DirectReservation(UUID id) {
        super();
        this.id = id;
    }

    public DirectReservation() {
        super();
    }

    public User getDirectUser() {
        return directUser;
    }

    public Integer getGuestsCount() {
        return guestsCount;
    }

    public JSONObject getJSONObject(WelroRiaDateInferface dateInferface) throws JSONException {
        JSONObject json = DirectReservationTableWelroRia.getJSONObject(this, dateInferface);

        // Replaces whatever the helper wrote for id with the UUID's string form; this runs outside
        // the try, so a null id throws here.
        json.put("id", getId().toString());

        try {
            // Errors while building or trimming the user JSON are caught below and logged; since
            // the put comes last, the result then simply lacks the user key.
            if (directUser != null) {
                JSONObject userJSON = directUser.toJSONObject();
                userJSON.remove("unlock_type");
                userJSON.remove("unlock_pattern");
                userJSON.remove("avatar_big_path");
                userJSON.remove("avatar_medium_path");
                json.put("user", userJSON);
            }
        } catch (Exception e) {
            Log.e(DirectReservation.class.getName(), e.toString(), e);
        }

        return json;
    }

    public String getNote() {
        return note;
    }

    /**
     * Returns null, not an empty array, so callers reading relations must handle null.
     */
    public JSONArray getPushableRelations()
        throws JSONException, NoSuchMethodException, IllegalArgumentException, IllegalAccessException,
        InvocationTargetException {
        return null;
    }

    public JSONArray getPushableRow(WelroRiaDateInferface dateInferface) throws JSONException {
        return DirectReservationTableWelroRia.getPushableRow(this, dateInferface);
    }

    public String getRejectNote() {
        return rejectNote;
    }

    public Date getRequestedAt() {
        return requestedAt;
    }

    public Reservation getReservation(Context context) {

        // Starts from this bean's id, then copies source, note, requested time and guest count,
        // with priority fixed at low.
        Reservation reservation = new Reservation(getId());

        reservation.setSource(getSource());
        reservation.setComment(getNote());
        reservation.setStartsAt(getRequestedAt());
        reservation.setPeopleCount(getGuestsCount());
        reservation.setPriority(Priority.low);
        // The closing time comes from this bean's creation time, not from requestedAt.
        reservation.setClosedAt(getCreatedAt());
        reservation.setCreatedBy(directUser);
        // Only pending and rejected are mapped: CartStatus.pending becomes
        // ReservationStatus.pending. Any other status, including null, leaves the Reservation's
        // status as its constructor set it.
        if (CartStatus.pending == status) {
            reservation.setStatus(ReservationStatus.pending);
        } else if (CartStatus.rejected == status) {
            reservation.setStatus(ReservationStatus.rejected);
        }
        // Table and room come from the placeholder instances built from the context; code and name
        // are read from that same room object, so all three agree.
        reservation.setTable(Table.noTableInstance(context));
        Room room = Room.noRoomInstance(context);
        reservation.setRoom(room);
        reservation.setRoomCode(room.getCode());
        reservation.setRoomName(room.getName());

        if (directUser != null) {
            // Looks the client up by the user's id; when no row matches, client is null and the
            // client name stays unset.
            Client client = ClientTableWelroRia
                .getFirst("user_id='" + directUser.getId().toString() + "'", null);
            reservation.setClient(client);
            if (client != null) {
                reservation.setClientName(client.getName());
            }
        }

        reservation.setDirectUser(directUser);

        return reservation;
    }

    public CartStatus getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }

    /**
     * A failed write is only logged, so callers cannot tell it from success.
     */
    public void persist() {
        try {
            DirectReservationTableWelroRia.persist(this);
        } catch (SQLException e) {
            Log.e(Cart.class.getName(), e.toString(), e);
        }
    }

    public void persistWithTime(Date time) {
        // Runs before the write, so whatever setDataForPersist sets from the given time is part of
        // the stored row.
        setDataForPersist(time);
        persist();
    }

    public void refresh() {
        DirectReservationTableWelroRia.refresh(this);
        // The attached user is reloaded through its own refresh, only when one is set.
        if (directUser != null) {
            directUser.refresh();
        }
    }

    public void setDirectUser(User directUser) {
        this.directUser = directUser;
    }

    public void setGuestsCount(Integer guestsCount) {
        this.guestsCount = guestsCount;
    }

    public UUID getId() {
        return id;
    }

    public void setId(UUID id) {
        this.id = id;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setRejectNote(String rejectNote) {
        this.rejectNote = rejectNote;
    }

    public void setRequestedAt(Date requestedAt) {
        this.requestedAt = requestedAt;
    }

    public void setStatus(CartStatus status) {
        this.status = status;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void update(WelroRiaUpdateBuilder builder) {
        try {
            DirectReservationTableWelroRia.update(builder, this);
        } catch (SQLException e) {
            Log.e(DirectReservation.class.getSimpleName(), e.toString(), e);
        }
    }
}
