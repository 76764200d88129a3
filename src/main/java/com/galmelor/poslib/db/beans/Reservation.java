/*
 * Holds one table booking: links to a table, room and client, copies of their display names, start
 * and end times, party size, status, priority, and audit users and times. Loading, saving,
 * updating and JSON conversion are all handed to the generated ReservationTableWelroRia helper.
 * SQL errors there are logged and not rethrown, so the save and update calls return normally
 * either way. Before a save, checkClientForSave and checkTableForSave clear links that should not
 * be stored. Reservations sort by start time through compareTo.
 */
package com.galmelor.poslib.db.beans;

import android.content.Context;
import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.enums.Priority;
import com.galmelor.poslib.enums.ReservationStatus;
import com.galmelor.poslib.utils.PBLDateUtils;

import java.lang.reflect.InvocationTargetException;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.welroria.WelroRiaDateInferface;
import org.welroria.WelroRiaTable;
import org.welroria.WelroRiaUpdateBuilder;
import org.welroria.generated.ReservationTableWelroRia;

/**
 * Bean mapped to the order_reservations table; push methods come from PushableAbstractBean and row
 * mapping from the generated ReservationTableWelroRia.
 */
@WelroRiaTable(tableName = "order_reservations", superClass = "PushableAbstractBean")
public class Reservation extends PushableAbstractBean implements Comparable<Reservation> {

    public String comment;

    /**
     * Linked beans. Before saving, checkTableForSave may clear table and checkClientForSave may
     * clear client.
     */
    public Table table;
    public Room room;
    public Client client;
    public Priority priority;

    public Date startsAt;
    public Date endsAt;
    public Integer peopleCount;
    public ReservationStatus status;

    /**
     * Copies of display values kept next to the links. getTableAndRoomString reads roomName and
     * tableNumber from these fields, not from room or table.
     */
    public String tableName;
    public Integer tableNumber;
    public String roomCode;
    public String roomName;
    public String clientName;
    /**
     * Audit users and times are only set through the setters below; nothing in this class fills
     * them itself.
     */
    public User createdBy;
    public Date editedAt;
    public User editedBy;
    public Date closedAt;
    public User closedBy;
    public Date deletedAt;
    public User deletedBy;
    public User directUser;

    /**
     * Gives a new booking a random id, a start time of now cut to the minute, accepted status and
     * normal priority.
     */
    public Reservation(POSlibApp app) {
        this.id = UUID.randomUUID();
        Calendar defaultTime = Calendar.getInstance();
        defaultTime.setTime(PBLDateUtils.getDate());
        // Zeroing seconds and milliseconds cuts the start to a whole minute, e.g. 14:37:52.481
        // becomes 14:37:00.000.
        defaultTime.set(Calendar.SECOND, 0);
        defaultTime.set(Calendar.MILLISECOND, 0);
        startsAt = defaultTime.getTime();
        status = ReservationStatus.accepted;
        priority = Priority.normal;
    }

    /**
     * Sets only the id. startsAt, status and priority stay null, so compareTo throws until
     * startsAt is set.
     */
    public Reservation(UUID id) {
        this.id = id;
    }

    public Reservation() {}

    public void setCreatedBy(User user) {
        this.createdBy = user;
    }

    public void setEditedBy(User value) {
        this.editedBy = value;
    }

    public void setEditedAt(Date editDate) {
        this.editedAt = editDate;
    }

    public void setClosedBy(User value) {
        this.closedBy = value;
    }

    public void setClosedAt(Date closedDate) {
        this.closedAt = closedDate;
    }

    public void setDeletedAt(Date deletedAt) {
        this.deletedAt = deletedAt;
    }

    public void setDeletedBy(User deletedBy) {
        this.deletedBy = deletedBy;
    }

    public void setDirectUser(User directUser) {
        this.directUser = directUser;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getTableName() {
        return tableName;
    }

    public Date getClosedAt() {
        return closedAt;
    }

    public User getClosedBy() {
        return closedBy;
    }

    public Date getDeletedAt() {
        return deletedAt;
    }

    public User getDeletedBy() {
        return deletedBy;
    }

    public User getDirectUser() {
        return directUser;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    /**
     * Picks one of three label forms. Room plus table needs a real table and a room name; room
     * alone needs only the room name; otherwise the no-room text goes into the room-only format.
     */
    public String getTableAndRoomString(Context context) {
        // The table number comes from the tableNumber field, so it can be null even when a table
        // is linked.
        if(getTable() != null && !getTable().isNoTable() && roomName != null)
            return context.getString(R.string.booking_reservation_room_table, roomName, tableNumber);

        if(roomName != null)
            return context.getString(R.string.booking_reservation_room, roomName);

        // Shows the no-room text when roomName is null, even if a room bean is linked.
        return context.getString(R.string.booking_reservation_room, context.getString(R.string.dialog_fragment_no_room));
    }

    public Integer getTableNumber() {
        return tableNumber;
    }

    public void setTableNumber(Integer tableNumber) {
        this.tableNumber = tableNumber;
    }

    public String getRoomCode() {
        return roomCode;
    }

    public Table getTable() {
        return table;
    }

    public Room getRoom() {
        return room;
    }

    public void setRoomCode(String roomCode) {
        this.roomCode = roomCode;
    }

    public void setRoom(Room room) {
        this.room = room;
    }

    public void setTable(Table table) {
        this.table = table;
    }

    public Integer getPeopleCount() {
        return peopleCount;
    }

    public void setPeopleCount(Integer peopleCount) {
        this.peopleCount = peopleCount;
    }

    public Date getEndsAt() {
        return endsAt;
    }

    public void setEndsAt(Date endsAt) {
        this.endsAt = endsAt;
    }

    public Date getStartsAt() {
        return startsAt;
    }

    public void setStartsAt(Date startsAt) {
        this.startsAt = startsAt;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public Client getClient() {
        return client;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setClient(Client client) {
        this.client = client;
    }

    public User getCreatedBy() {
        return createdBy;
    }

    public Date getEditedAt() {
        return editedAt;
    }

    public User getEditedBy() {
        return editedBy;
    }

    public ReservationStatus getStatus() {
        return status;
    }

    public void setStatus(ReservationStatus reservationStatus) {
        status = reservationStatus;
    }

    public Priority getPriority() {
        return priority;
    }

    public void setPriority(Priority priority) {
        this.priority = priority;
    }

    @Override
    public JSONObject getJSONObject(WelroRiaDateInferface dateInterface) throws JSONException {
        return ReservationTableWelroRia.getJSONObject(this, dateInterface);
    }

    @Override
    public JSONArray getPushableRow(WelroRiaDateInferface dateInterface) throws JSONException {
        return ReservationTableWelroRia.getPushableRow(this, dateInterface);
    }

    @Override
    public JSONArray getPushableRelations() throws JSONException, NoSuchMethodException,
            IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        // Returns null, so this bean supplies no relation rows.
        return null;
    }

    @Override
    public void refresh() {
        ReservationTableWelroRia.refresh(this);
    }

    @Override
    public void persist() {
        // An SQLException is logged under the class's simple name and not rethrown.
        try {
            ReservationTableWelroRia.persist(this);
        } catch (SQLException e) {
            Log.e(Reservation.class.getSimpleName(), e.toString(), e);
        }
    }

    @Override
    public void persistWithTime(Date date) {
        // setDataForPersist runs first so the row is written with the given date already applied.
        setDataForPersist(date);
        persist();
    }

    @Override
    public void update(WelroRiaUpdateBuilder builder) {
        try {
            ReservationTableWelroRia.update(builder, this);
        } catch (SQLException e) {
            Log.e(Reservation.class.getSimpleName(), e.toString(), e);
        }
    }

    /**
     * Parses each JSON element in array order into a LinkedList; an empty array gives an empty
     * list.
     */
    public static List<Reservation> parseBeanCollection(JSONArray array) throws Exception {
        List<Reservation> list = new LinkedList<>();
        for (int i = 0; i < array.length(); i++) {
            // Each element is parsed with the shared date format from AbstractBean. A non-object
            // element makes getJSONObject throw JSONException, which ends the whole parse.
            list.add(ReservationTableWelroRia.parseBean(array.getJSONObject(i), AbstractBean.getDateFormat()));
        }
        return list;
    }

    @Override
    public int compareTo(Reservation another) {
        // Orders by startsAt only, earliest first. It throws NullPointerException if either
        // startsAt is null, and equal start times compare as 0.
        return getStartsAt().compareTo(another.getStartsAt());
    }

    public boolean hasClientName() {
        // Only null and "" count as missing; a name of spaces counts as present.
        return clientName != null && clientName.length() > 0;
    }

    // Drops the linked client when the typed client name no longer matches it.
    public void checkClientForSave() {
        if(client == null)
            return;

        // Null names count as empty. A null typed name and a client with a null name therefore
        // match and the link is kept, but "Anna" and "Ana" do not match and the client is dropped.
        String myClientName = clientName != null ? clientName : "";
        String anotherClientName = client.getName() != null ? client.getName() : "";

        if(!myClientName.equals(anotherClientName))
            client = null;
    }

    public void checkTableForSave() {
        if(table == null)
            return;

        // The no-table marker is not stored as a link, so it is cleared to null.
        if(table.isNoTable())
            table = null;
    }
}
