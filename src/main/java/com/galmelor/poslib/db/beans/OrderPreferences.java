/*
 * Records where an order or order item is served (target, room, table) and its kitchen progress
 * status, using the same id and createdAt as the order or item it belongs to. Constructors and
 * setOrder/setOrderItem copy those values from the owner, and an attached order item takes
 * precedence over the order. Room code and name are read from the rooms table on every call, not
 * from the stored fields. Storing and updating go through the generated
 * OrderPreferencesTableWelroRia class, with errors logged rather than thrown.
 */
package com.galmelor.poslib.db.beans;

import android.util.Log;

import com.galmelor.poslib.db.Constants;
import com.galmelor.poslib.enums.ProgressStatus;
import com.galmelor.poslib.enums.Target;
import com.galmelor.poslib.utils.PBLDateUtils;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.welroria.WelroRiaDateInferface;
import org.welroria.WelroRiaTable;
import org.welroria.WelroRiaUpdateBuilder;
import org.welroria.generated.OrderPreferencesTableWelroRia;
import org.welroria.generated.RoomTableWelroRia;

/**
 * This entity class stores the details of target, table and progress of an order or order item.
 */
@WelroRiaTable(superClass = "PushableAbstractBean", tableName = "order_preferences")
public final class OrderPreferences extends PushableAbstractBean implements Constants {

    /**
     * Written by setRoomName and setRoomCode, but getRoomName and getRoomCode ignore these fields
     * and query the rooms table instead.
     */
    public String roomName;
    public String tableName;
    public String roomCode;
    public Integer tableNo;

    public ProgressStatus progressStatus;
    public Target target;
    public Room room;
    public Table table;
    public OrderItem orderItem;
    public Order order;

    /**
     * Default Constructor
     **/
    public OrderPreferences() {
        // Stamps both timestamps with the current date and starts the row as active.
        this.createdAt = PBLDateUtils.getDate();
        this.updatedAt = PBLDateUtils.getDate();
        this.active = true;
    }

    /**
     * @param id Unique identifier(UUID)
     */
    public OrderPreferences(UUID id) {
        this.id = id;
        this.createdAt = PBLDateUtils.getDate();
        this.updatedAt = PBLDateUtils.getDate();
        this.active = true;
    }

    /**
     * The id is the order's id, and the timestamps are copied from the order instead of being set
     * to now.
     */
    public OrderPreferences(Order order) {
        this.order = order;
        this.id = order.getId();
        this.createdAt = order.getCreatedAt();
        this.updatedAt = order.getUpdatedAt();
        this.active = true;
    }

    public OrderPreferences(OrderItem orderItem) {
        this.orderItem = orderItem;
        this.id = orderItem.getId();
        this.createdAt = orderItem.getCreatedAt();
        this.updatedAt = orderItem.getUpdatedAt();
        this.active = true;
    }

    @Override
    public JSONArray getPushableRelations() {
        return null;
    }

    @Override
    public JSONObject getJSONObject(WelroRiaDateInferface welroRiaDateInferface) throws JSONException {
        return org.welroria.generated.OrderPreferencesTableWelroRia.getJSONObject(this, welroRiaDateInferface);
    }

    /**
     * @return the order
     */
    public Order getOrder() {
        return order;
    }

    /**
     * @return the orderItem
     */
    public OrderItem getOrderItem() {
        return orderItem;
    }

    /**
     * @return the progressStatus
     */
    public ProgressStatus getProgressStatus() {
        return progressStatus;
    }

    @Override
    public JSONArray getPushableRow(WelroRiaDateInferface welroRiaDateInferface) throws JSONException {
        return OrderPreferencesTableWelroRia.getPushableRow(this, welroRiaDateInferface);
    }

    /**
     * @return the room
     */
    public Room getRoom() {
        return room;
    }

    /**
     * Looks the room up by id in the rooms table on each call. Returns null when no room or room
     * id is set, or when no row matches.
     */
    public String getRoomCode() {
        if (getRoom() != null && getRoom().getId() != null) {
            List<Room> rooms = RoomTableWelroRia.getRoomForKitchen("id = \"" + getRoom().getId() + "\"", null, 0, 0);
            return rooms.isEmpty() ? null : rooms.get(0).getCode();
        }

        return null;
    }

    public String getRoomName() {
        if (getRoom() != null && getRoom().getId() != null) {
            List<Room> rooms = RoomTableWelroRia.getRoomForKitchen("id = \"" + getRoom().getId() + "\"", null, 0, 0);
            return rooms.isEmpty() ? null : rooms.get(0).getName();
        }

        return null;
    }

    public Table getTable() {
        return table;
    }

    /**
     * @return the tableName
     */
    public String getTableName() {
        return tableName;
    }

    /**
     * @return the tableNo
     */
    public Integer getTableNo() {
        return tableNo;
    }

    /**
     * @return the target
     */
    public Target getTarget() {
        // A missing target is reported as without_table, matching what setTarget stores for null.
        return target == null ? Target.without_table : target;
    }

    @Override
    public void persist() {
        try {

            OrderPreferencesTableWelroRia.persist(this);

        } catch (Exception e) {
            // Catches any Exception here, whereas update catches only SQLException.
            Log.e("GalmeLor", e.toString(), e);
        }

    }

    @Override
    public void persistWithTime(Date date) {
        setDataForPersist(date);
        persist();
    }

    @Override
    public void refresh() {
        OrderPreferencesTableWelroRia.refresh(this);
    }

    /**
     * Clears the table and room references when they are the placeholder entries reported by
     * isNoTable and isNoRoom.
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
     * @param order the order to set
     */
    public OrderPreferences setOrder(Order order) {
        // Call order matters: if an order item is already attached, the id and createdAt stay the
        // item's. Otherwise they become the order's, so order must be non-null in that case.
        this.order = order;

        if (orderItem == null) {
            this.id = order.getId();
            this.createdAt = order.getCreatedAt();
        } else {
            this.id = orderItem.getId();
            this.createdAt = orderItem.getCreatedAt();
        }

        return this;
    }

    /**
     * @param orderItem the orderItem to set
     */
    public OrderPreferences setOrderItem(OrderItem orderItem) {

        // A null item is ignored and the previous item, id and createdAt are kept. A non-null item
        // always overrides an id taken from the order.
        if (orderItem == null) {
            return this;
        }

        this.orderItem = orderItem;
        this.id = orderItem.getId();
        this.createdAt = orderItem.getCreatedAt();

        return this;
    }

    /**
     * @param progressStatus the progressStatus to set
     */
    public OrderPreferences setProgressStatus(ProgressStatus progressStatus) {
        this.progressStatus = progressStatus;
        return this;
    }

    /**
     * @param room the room to set
     */
    public OrderPreferences setRoom(Room room) {
        this.room = room;
        return this;
    }

    public OrderPreferences setRoomCode(String roomCode) {
        this.roomCode = roomCode;
        return this;
    }

    public OrderPreferences setRoomName(String roomName) {
        this.roomName = roomName;
        return this;
    }

    public OrderPreferences setTable(Table table) {
        this.table = table;
        return this;
    }

    /**
     * @param tableName the tableName to set
     */
    public OrderPreferences setTableName(String tableName) {
        this.tableName = tableName;
        return this;
    }

    /**
     * @param tableNo the tableNo to set
     */
    public OrderPreferences setTableNo(Integer tableNo) {
        this.tableNo = tableNo;
        return this;
    }

    /**
     * @param target the target to set
     */
    public OrderPreferences setTarget(Target target) {
        this.target = target == null ? Target.without_table : target;
        return this;
    }

    @Override
    public void update(WelroRiaUpdateBuilder queryBuilder) {
        try {

            OrderPreferencesTableWelroRia.update(queryBuilder, this);

        } catch (SQLException e) {
            Log.e(OrderPreferences.class.getSimpleName(), e.toString(), e);
        }
    }
}
