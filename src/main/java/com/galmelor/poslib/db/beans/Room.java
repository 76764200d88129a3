/*
 * Holds one dining room: its name, code, table count, smartSchank settings and the range of global
 * table numbers it covers. A room whose id is null is the no-room placeholder from noRoomInstance;
 * isNoRoom reports it, and persist skips it. isTableInRoom checks a global table number against
 * the room's range, and getTableNumber turns a global number into a number within the room.
 * Loading, saving and updating are handed to the generated RoomTableWelroRia helper, which logs
 * SQL errors.
 */
package com.galmelor.poslib.db.beans;

import android.content.Context;
import android.util.Log;

import com.galmelor.poslib.R;
import com.galmelor.poslib.db.Constants;

import java.sql.SQLException;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.welroria.WelroRiaDateInferface;
import org.welroria.WelroRiaLazyMethod;
import org.welroria.WelroRiaTable;
import org.welroria.WelroRiaUpdateBuilder;
import org.welroria.generated.RoomTableWelroRia;

@WelroRiaTable(tableName = "rooms", superClass = "AbstractBean")
public class Room extends AbstractBean implements Constants {

    public String name;
    public String code;
    public int tablesCount;
    public boolean smartSchank;
    public String smartSchankIP;
    public int smartSchankPort;
    /**
     * Inclusive range of global table numbers that belong to this room.
     */
    public int firstTableNumberInRoom;
    public int lastTableNumberInRoom;

    /**
     * The no-arg constructor sets no id, so this placeholder reports isNoRoom and persist never
     * writes it.
     */
    public static Room noRoomInstance(Context context) {
        Room room = new Room();
        room.setName(context.getString(R.string.dialog_fragment_no_room));
        return room;
    }

    public Room() {}

    public Room(UUID id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTablesCount() {
        return tablesCount;
    }

    public void setTablesCount(int tablesCount) {
        this.tablesCount = tablesCount;
    }

    public boolean isSmartSchank() {
        return smartSchank;
    }

    public void setSmartSchank(boolean smartSchank) {
        this.smartSchank = smartSchank;
    }

    public String getSmartSchankIP() {
        return smartSchankIP;
    }

    public void setSmartSchankIP(String smartSchankIP) {
        this.smartSchankIP = smartSchankIP;
    }

    public int getSmartSchankPort() {
        return smartSchankPort;
    }

    public void setSmartSchankPort(int smartSchankPort) {
        this.smartSchankPort = smartSchankPort;
    }

    public boolean isNoRoom() {
        // A null id marks the placeholder room; any bean given an id counts as a real room.
        return getId() == null;
    }

    public int getFirstTableNumberInRoom() {
        return firstTableNumberInRoom;
    }

    public void setFirstTableNumberInRoom(int firstTableNumberInRoom) {
        this.firstTableNumberInRoom = firstTableNumberInRoom;
    }

    public int getLastTableNumberInRoom() {
        return lastTableNumberInRoom;
    }

    public void setLastTableNumberInRoom(int lastTableNumberInRoom) {
        this.lastTableNumberInRoom = lastTableNumberInRoom;
    }

    /**
     * Table 0 is accepted for every room, and the range check is inclusive. With first 11 and last
     * 20: 10 gives false, 11 and 20 give true, 21 gives false.
     */
    public boolean isTableInRoom(int tableNumber) {
        if(tableNumber == 0)
            return true;

        if(tableNumber < firstTableNumberInRoom || tableNumber > lastTableNumberInRoom)
            return false;
        return true;
    }

    // Converts a global table number to its number within this room.
    public int getTableNumber(int globalTableNumber) {
        // With first 11: global 0 and global 10 (one below the range) both map to 0, 11 maps to 1
        // and 15 maps to 5. There is no upper-bound check, so 25 maps to 15.
        if(globalTableNumber == 0 || globalTableNumber == getFirstTableNumberInRoom() - 1)
            return 0;
        return globalTableNumber - (getFirstTableNumberInRoom() - 1);
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public JSONObject getJSONObject(WelroRiaDateInferface dateInterface) throws JSONException {
        return RoomTableWelroRia.getJSONObject(this, dateInterface);
    }

    @Override
    public JSONArray getPushableRow(WelroRiaDateInferface dateInterface) throws JSONException {
        return RoomTableWelroRia.getPushableRow(this, dateInterface);
    }

    @Override
    public void refresh() {
        RoomTableWelroRia.refresh(this);
    }

    @Override
    public void persist() {
        try {
            // The placeholder has no id, so writing is skipped. An SQLException from a real room
            // is logged and not rethrown.
            if (!isNoRoom()) {
                RoomTableWelroRia.persist(this);
            }
        } catch (SQLException e) {
            Log.e(Room.class.getSimpleName(), e.toString(), e);
        }
    }

    @Override
    public void update(WelroRiaUpdateBuilder builder) {
        try {
            RoomTableWelroRia.update(builder, this);
        } catch (SQLException e) {
            Log.e(Room.class.getSimpleName(), e.toString(), e);
        }
    }

    @WelroRiaLazyMethod(values = {"id", "code", "name"})
    public void getRoomForKitchen() {}
}
