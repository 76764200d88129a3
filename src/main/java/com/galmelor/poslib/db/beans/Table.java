/*
 * Table row for a floor-plan layout stored in "tables", holding a name, room, codes and a seating
 * layout. The layout fields (shape, size, position, rotation, chair count, hide flag) are saved as
 * one JSON string in settings. persistWithTime writes those fields into settings and persists, and
 * readSettings parses settings back into them, so after loading a row readSettings must run before
 * the layout getters reflect stored values. Size and chair getters and the step setters clamp
 * values, and for round and romb shapes height follows width. Database access goes through the
 * generated TableTableWelroRia, with SQL errors logged rather than thrown.
 */
package com.galmelor.poslib.db.beans;

import android.content.Context;
import android.util.Log;

import com.galmelor.poslib.R;
import com.galmelor.poslib.db.Constants;
import com.galmelor.poslib.enums.CodeAssignType;
import com.galmelor.poslib.interfaces.CodeAssign;
import com.galmelor.poslib.utils.PBLDisplayUtils;
import com.galmelor.poslib.utils.PBLUtils;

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
import org.welroria.generated.TableTableWelroRia;

@WelroRiaTable(superClass = "PushableAbstractBean", tableName = "tables")
public class Table extends PushableAbstractBean implements Constants, CodeAssign {

    /**
     * Names the field that holds the assigned code; persistNumber writes into that same code
     * field.
     */
    @Override
    public String getField() {
        return "code";
    }

    public enum TableType {
        square, round, romb;

        public static TableType[] allValues() {
            return new TableType[]{square, round, romb};
        }
    }

    public enum State {
        FREE, OCCUPIED, CURRENT;

        public static State[] allValues() {
            return new State[]{FREE, OCCUPIED, CURRENT};
        }
    }

    /**
     * Optional display name; when null, getName(Context) builds one from number.
     */
    public String name;
    public TableType tableType = TableType.square;
    public Room room;
    public String beaconId;

    public String code;
    public String qrCode;
    /**
     * JSON text holding the layout fields; written by persistWithTime and parsed by readSettings.
     */
    public String settings;

    /**
     * Position in dp; null means not placed yet, see hasPositionXY. The pixel getters need both
     * coordinates to be non-null.
     */
    public Float positionX = null;
    public Float positionY = null;
    /**
     * Raw grid units; the getters clamp them to 1..14, while readSettings can store any int here.
     */
    public Integer width = 1, height = 1;
    public Integer rotation = 0;
    public Boolean hide = false;
    /**
     * Raw count; getChairs clamps it to 1..99.
     */
    public Integer chairsCount = 4;
    public Boolean visible = true;

    public int number = 0;


    /**
     * Placeholder table with number 0 and a localized name taken from resources.
     */
    public static Table noTableInstance(Context context) {
        Table table = new Table();
        table.setNumber(0);
        table.setName(context.getString(R.string.dialog_fragment_no_table));
        return table;
    }

    public String getBeaconId() {
        return beaconId;
    }

    public Integer getChairs() {
        // Clamps chairsCount to 1..99 on read, e.g. 0 gives 1 and 120 gives 99.
        return (int) PBLUtils.round(Math.max(1, Math.min(chairsCount, 99)));
    }

    public String getCode() {
        return code;
    }

    @Override
    public CodeAssignType getCodeType() {
        return CodeAssignType.table_assign;
    }

    /**
     * The value is divided by 10, rounded with PBLUtils.round, cast to int and multiplied back, so
     * the result is always a multiple of 10.
     */
    public static float roundCoordinates(float val) {
        return ((int) PBLUtils.round(val / 10)) * 10;
    }

    public Integer getHeight() {
        return (int) PBLUtils.round(Math.max(1, Math.min(height, 14)));
    }

    public int getHeightDP() {
        // Size in dp is 140 for one unit plus 10 per extra unit, e.g. height 3 gives (3-1)*10+140
        // = 160; the clamp caps it at 270.
        return (getHeight() - 1) * 10 + 140;
    }

    @Override
    public JSONObject getJSONObject(WelroRiaDateInferface dateInterface) throws JSONException {
        return TableTableWelroRia.getJSONObject(this, dateInterface);
    }

    public String getName() {
        return name;
    }

    @Override
    public String getName(Context context) {
        // An explicit name wins; otherwise the resource string is formatted with number, so an
        // unnamed table numbered 7 shows its abbreviation with 7.
        if (name != null) {
            return name;
        }
        return context.getString(R.string.abbreviation_number, number);
    }

    public int getNumber() {
        return number;
    }

    @Override
    public JSONArray getPushableRow(WelroRiaDateInferface dateInterface) throws JSONException {
        return TableTableWelroRia.getPushableRow(this, dateInterface);
    }

    public String getQrCode() {
        return qrCode;
    }

    public Room getRoom() {
        return room;
    }

    public Integer getRotation() {
        return rotation;
    }

    public String getSettings() {
        return settings;
    }

    public TableType getTableType() {
        return tableType;
    }

    public Integer getWidth() {
        return (int) PBLUtils.round(Math.max(1, Math.min(width, 14)));
    }

    public int getWidthDP() {
        return (getWidth() - 1) * 10 + 140;
    }

    public Float getX() {
        return positionX;
    }

    public int getXInPixels(Context context) {
        // positionX must be non-null, so check hasPositionXY first; dp are converted to pixels
        // first, then snapped to a multiple of 10 pixels.
        return (int) roundCoordinates(PBLDisplayUtils.convertDpToPixel(positionX, context));
    }

    public Float getY() {
        return positionY;
    }

    public int getYInPixels(Context context) {
        // Same conversion and snapping as getXInPixels, applied to positionY.
        return (int) roundCoordinates(PBLDisplayUtils.convertDpToPixel(positionY, context));
    }

    public Table() {
        super();
    }

    // round and romb tables keep their height equal to the width
    public final void setHeightForShape(int newHeight) {
        // Square tables keep an independent height, so the call does nothing for them.
        if (getTableType() == TableType.romb || getTableType() == TableType.round) {
            height = newHeight;
        }
    }

    public Table(UUID id) {
        this.id = id;
    }

    @Override
    public JSONArray getPushableRelations() throws JSONException, NoSuchMethodException, IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        // Returns null: a table pushes no related rows.
        return null;
    }

    public boolean hasPositionXY() {
        return positionX != null && positionY != null;
    }

    public Boolean isHide() {
        return hide;
    }

    public boolean isNoTable() {
        // A table counts as "no table" exactly when it has no id; persist skips such tables.
        return getId() == null;
    }

    @Override
    public void persist() {
        // Tables without an id are never written.
        if (!isNoTable()) {
            try {
                TableTableWelroRia.persist(this);
            } catch (SQLException e) {
                // SQL errors are logged and swallowed, so callers cannot tell whether the row was
                // saved.
                Log.e(Table.class.getSimpleName(), e.toString(), e);
            }
        }
    }

    @Override
    public void persistNumber(String number) {
        // The string goes into code, not into the int number field.
        setCode(number);
        persist();
    }

    @Override
    public void persistWithTime(Date date) {
        try {
            // Keys match those readSettings reads, so a save and load restores the layout;
            // org.json drops a key whose value is null, and readSettings then keeps that field's
            // current value.
            JSONObject jsonObject = new JSONObject();
            // tableType is written as its constant name, which readSettings passes back to
            // TableType.valueOf.
            jsonObject.put("type", tableType);
            jsonObject.put("width", width);
            jsonObject.put("height", height);
            jsonObject.put("position_x", positionX);
            jsonObject.put("position_y", positionY);
            jsonObject.put("hide", hide);
            jsonObject.put("chairs_count", chairsCount);
            jsonObject.put("rotation", rotation);
            setSettings(jsonObject.toString());
        } catch (Exception e) {
            Log.e(Table.class.getSimpleName(), e.toString(), e);
        }
        // Settings must be filled before setDataForPersist and persist so the saved row carries
        // the new layout.
        setDataForPersist(date);
        persist();
    }

    public void readSettings() {
        // With no settings only the shape is reset to square; position, size, chairs and flags
        // keep their current values.
        if (settings == null) {
            tableType = TableType.square;
        } else {
            try {
                JSONObject json = new JSONObject(settings);
                // Each key is optional, and an absent key leaves its field unchanged. Values are
                // not clamped here; the getters and step setters clamp them.
                if (json.has("type")) {
                    tableType = TableType.valueOf(json.getString("type"));
                }
                if (json.has("position_x")) {
                    positionX = (float) json.getDouble("position_x");
                }
                if (json.has("position_y")) {
                    positionY = (float) json.getDouble("position_y");
                }
                if (json.has("width")) {
                    width = json.getInt("width");
                }
                if (json.has("height")) {
                    height = json.getInt("height");
                }
                if (json.has("rotation")) {
                    rotation = json.getInt("rotation");
                }
                if (json.has("hide")) {
                    hide = json.getBoolean("hide");
                }
                if (json.has("chairs_count")) {
                    chairsCount = json.getInt("chairs_count");
                }
            } catch (Exception e) {
                Log.e(Table.class.getSimpleName(), e.toString(), e);
            }
        }
    }

    @Override
    public void refresh() {
        TableTableWelroRia.refresh(this);
    }

    public void setBeaconId(String beaconId) {
        this.beaconId = beaconId;
    }

    public void setChairDown() {
        --chairsCount;
        // Steps down, then clamps to 1..99, so at 1 the count stays 1.
        chairsCount = (int) PBLUtils.round(Math.max(1, Math.min(chairsCount, 99)));
    }

    public void setChairUp() {
        ++chairsCount;
        chairsCount = (int) PBLUtils.round(Math.max(1, Math.min(chairsCount, 99)));
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setHeightDown() {
        --height;
        // Clamped to 1..14; height steps ignore the shape, while width steps re-sync height for
        // round and romb.
        height = (int) PBLUtils.round(Math.max(1, Math.min(height, 14)));
    }

    public void setHeightUp() {
        ++height;
        height = (int) PBLUtils.round(Math.max(1, Math.min(height, 14)));
    }

    public void setHide(Boolean hide) {
        this.hide = hide;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public void setRoom(Room room) {
        this.room = room;
    }

    public void setRotation(Integer rotation) {
        this.rotation = rotation;
    }

    public void setSettings(String settings) {
        this.settings = settings;
    }

    /**
     * visible is separate from hide; this setter and shouldBeVisible touch only visible.
     */
    public void setShouldBeVisible(Boolean visible) {
        this.visible = visible;
    }

    public void setTableType(TableType tableType) {
        this.tableType = tableType;
        // Switching to round or romb immediately sets height to the current width; switching to
        // square keeps the height as it is.
        setHeightForShape(width);
    }

    public void setWidthDown() {
        --width;
        width = (int) PBLUtils.round(Math.max(1, Math.min(width, 14)));
        // Clamps first, then copies the clamped width into height for round and romb, e.g. width
        // 14 stepped up stays 14 and height becomes 14.
        setHeightForShape(width);
    }

    public void setWidthUp() {
        ++width;
        width = (int) PBLUtils.round(Math.max(1, Math.min(width, 14)));
        setHeightForShape(width);
    }

    public void setX(Float positionX) {
        this.positionX = positionX;
    }

    public void setY(Float positionY) {
        this.positionY = positionY;
    }

    public Boolean shouldBeVisible() {
        return visible;
    }

    @Override
    public void update(WelroRiaUpdateBuilder updateBuilder) {
        try {
            TableTableWelroRia.update(updateBuilder, this);
        } catch (SQLException e) {
            Log.e(Table.class.getSimpleName(), e.toString(), e);
        }
    }

    @Override
    public String getNameOfTable() {
        // Same name as the annotation's tableName.
        return "tables";
    }

}
