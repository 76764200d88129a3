/*
 * Models one configured printer as a database row, holding its protocol, paper width, connection
 * details and audit users and dates, plus four string lists of modes, rooms, place types and
 * targets. Each list is mirrored to a transient JSON column field: the setter merges the parsed
 * array into the list, and the getter rebuilds the array from the list. Persistence, refresh and
 * JSON export go through the generated PrinterTableWelroRia helper. The object also travels
 * between Android components as a Parcel, so the write and read sides must keep the same field
 * order. isSameDevice decides physical identity for the search in findInAddedPrinters.
 */
package com.galmelor.poslib.db.beans;

import android.bluetooth.BluetoothDevice;
import android.hardware.usb.UsbDevice;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.enums.DeviceConnectionType;
import com.galmelor.poslib.enums.Mode;
import com.galmelor.poslib.enums.PlaceType;
import com.galmelor.poslib.enums.Target;
import com.galmelor.poslib.interfaces.ProtocolListener;
import com.galmelor.poslib.printer.factories.star.raster.StarRasterAbstractCommand;
import com.galmelor.poslib.utils.printing.PrintingCanvas;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.welroria.WelroRiaDataType;
import org.welroria.WelroRiaDateInferface;
import org.welroria.WelroRiaField;
import org.welroria.WelroRiaTable;
import org.welroria.WelroRiaUpdateBuilder;
import org.welroria.generated.PrinterTableWelroRia;

import unnamed.DefaultValues;

@WelroRiaTable(tableName = "printers", superClass = "AbstractDevice")
public class Printer extends AbstractDevice implements Parcelable, Comparable<Printer> {

    /**
     * Parcelable factory that Android uses to rebuild printers from a Parcel; createFromParcel
     * hands the whole read to the Printer(Parcel) constructor.
     */
    public static final Creator<Printer> CREATOR = new Creator<Printer>() {
        @Override
        public Printer createFromParcel(Parcel in) {
            return new Printer(in);
        }

        @Override
        public Printer[] newArray(int size) {
            return new Printer[size];
        }
    };

    @WelroRiaField(columnName = "protocol", dataType = WelroRiaDataType.ENUM_STRING)
    private Protocol protocol;

    @WelroRiaField(columnName = "printer_name", canBeNull = false)
    private String printerName;

    @WelroRiaField(columnName = "receipt_number_reset")
    private int receiptNumberReset;

    @WelroRiaField(columnName = "selected")
    private boolean selected;
    /**
     * Transient and unannotated, so this value is not stored as a column, not written to the
     * Parcel, and skipped by Gson in toString; it only lives in memory through getDevice and
     * setDevice.
     */
    private transient String deviceIP;

    @WelroRiaField(columnName = "paper_width", dataType = WelroRiaDataType.ENUM_STRING)
    private PaperWidth width;

    /**
     * Holds the last raw string given to the setter; getSupportedModeJSON does not read it and
     * builds its output from supportedModes instead.
     */
    @WelroRiaField(columnName = "selected_modes", canBeNull = false)
    private transient String supportedModeJSON;

    /**
     * Merges the parsed names into supportedModes without clearing it first, so names already in
     * the list stay and repeats are skipped. For example, ["BAR","BAR","PIZZA"] added to an empty
     * list gives [BAR, PIZZA]. A null input is treated as the empty array "[]". Malformed JSON is
     * logged and leaves the list as it was, but the raw string is still stored.
     */
    public void setSupportedModeJSON(String supportedModeJSON) {
        if (supportedModeJSON == null)
            supportedModeJSON = "[]";
        this.supportedModeJSON = supportedModeJSON;

        try {
            JSONArray array = new JSONArray(supportedModeJSON);
            for (int i = 0; i < array.length(); i++) {
                String currMode = array.getString(i);
                if (!supportedModes.contains(currMode)) {
                    supportedModes.add(currMode);
                }
            }
        } catch (JSONException e) {
            Log.e(Printer.class.getName(), e.toString(), e);
        }
    }

    /**
     * Mode names are kept as strings, not Mode values, so they can go straight into JSON and the
     * Parcel; addSupportedMode is the typed entry point.
     */
    private List<String> supportedModes = new LinkedList<>();

    @WelroRiaField(columnName = "selected_room_ids", canBeNull = false)
    private transient String selectedRoomJSON;

    /**
     * Works like setSupportedModeJSON, merging room ids into selectedRooms; ids are kept as given
     * and are not checked against any enum.
     */
    public void setSelectedRoomJSON(String selectedRoomJSON) {
        if (selectedRoomJSON == null)
            selectedRoomJSON = "[]";
        this.selectedRoomJSON = selectedRoomJSON;

        try {
            JSONArray array = new JSONArray(selectedRoomJSON);
            for (int i = 0; i < array.length(); i++) {
                String currMode = array.getString(i);
                if (!selectedRooms.contains(currMode)) {
                    selectedRooms.add(currMode);
                }
            }
        } catch (JSONException e) {
            Log.e(Printer.class.getName(), e.toString(), e);
        }
    }

    /**
     * Builds the JSON from selectedRooms through a LinkedHashSet, which drops duplicates but keeps
     * the first-seen order; for example [a, b, a] becomes ["a","b"].
     */
    public String getSelectedRoomJSON() {
        JSONArray array = new JSONArray();
        for (String mode : new LinkedHashSet<>(selectedRooms))
            array.put(mode);
        return array.toString();
    }

    @WelroRiaField(columnName = "selected_places", canBeNull = false)
    private transient String selectedPlacesJSON;

    /**
     * Merges place type names into supportedPlaces (not a list named after the column); null
     * becomes "[]", duplicates are skipped, and parse errors are logged.
     */
    public void setSelectedPlacesJSON(String selectedPlacesJSON) {
        if (selectedPlacesJSON == null)
            selectedPlacesJSON = "[]";
        this.selectedPlacesJSON = selectedPlacesJSON;

        try {
            JSONArray array = new JSONArray(selectedPlacesJSON);
            for (int i = 0; i < array.length(); i++) {
                String currMode = array.getString(i);
                if (!supportedPlaces.contains(currMode))
                    supportedPlaces.add(currMode);
            }
        } catch (JSONException e) {
            Log.e(Printer.class.getName(), e.toString(), e);
        }
    }

    /**
     * Wire protocols a printer can speak; each constant is also its own ProtocolListener enum
     * through getEnum.
     */
    public enum Protocol implements ProtocolListener {
        POSNET_ONLINE,
        POSNET,
        NOVITUS,
        NOVITUS_ONLINE,
        ESCPOS,
        THERMAL,
        PEGAS,
        STAR,
        FLINK,
        POSNET_P,
        ASPA,
        EXORIGO,
        POSFISCAL;

        /**
         * Returns a fresh array in declaration order on every call, so callers may change it
         * without affecting the enum.
         */
        public static Protocol[] getAllProtocols() {
            return new Protocol[]{POSNET_ONLINE, POSNET, NOVITUS, NOVITUS_ONLINE, ESCPOS, THERMAL, PEGAS, STAR, FLINK, POSNET_P, ASPA, EXORIGO, POSFISCAL};
        }

        /**
         * Default TCP port per protocol, e.g. STAR and ESCPOS share 9100 and the three POSNET
         * variants share 6666; -1 would only be returned for a constant with no case here.
         */
        public int getNetworkPort() {
            switch (this) {
                case ESCPOS:
                case STAR:
                    return 9100;
                case NOVITUS:
                case NOVITUS_ONLINE:
                    return 6001;
                case POSNET:
                case POSNET_ONLINE:
                case POSNET_P:
                    return 6666;
                case THERMAL:
                    return 50001;
                case FLINK:
                    return 5530;
                case ASPA:
                    return 8111;
                case EXORIGO:
                    return 6090;
                case POSFISCAL:
                    return 5004;
                default:
                    return -1;
            }
        }

        /**
         * True for every constant except ESCPOS, STAR and POSNET_P; this is a separate rule from
         * Printer.isFiscal, which lists its protocols one by one.
         */
        public boolean isFiscal() {
            return this != ESCPOS && this != STAR && this != POSNET_P;
        }

        /**
         * Checks membership in a fixed set of eight constants; ESCPOS, STAR, PEGAS, POSNET_P and
         * POSFISCAL give false.
         */
        public boolean isSupportedNotFiscal() {
            return this == POSNET || this == NOVITUS || this == NOVITUS_ONLINE || this == THERMAL || this == FLINK || this == ASPA || this == EXORIGO || this == POSNET_ONLINE;
        }

        @Override
        public Serializable getEnum() {
            return this;
        }
    }

    /**
     * Paper roll sizes; the lowercase names are what valueOf reads back from the Parcel and the
     * database column.
     */
    public enum PaperWidth {
        small, medium, large;

        /**
         * Characters per printed line: small 32, medium 40, large 60. The trailing return 32 is
         * reached only if the switch matches no case.
         */
        public int getLineLength() {
            switch (this) {
                case small:
                    return 32;
                case large:
                    return 60;
                case medium:
                    return 40;
            }
            return 32;
        }

        public static PaperWidth[] getAllPaperWidths() {
            return new PaperWidth[]{small, medium, large};
        }

    }

    /**
     * Same dedupe-and-keep-order output as getSelectedRoomJSON, and it also drops null entries.
     */
    public String getSupportedModeJSON() {
        JSONArray array = new JSONArray();
        for (String mode : new LinkedHashSet<>(supportedModes)) {
            if (mode != null)
                array.put(mode);
        }
        return array.toString();
    }

    @WelroRiaField(columnName = "organization_id", canBeNull = false)
    private UUID organizationId;

    /**
     * Room ids as strings; addSupportedRoom and the JSON setter both skip duplicates.
     */
    private List<String> selectedRooms = new LinkedList<>();

    @WelroRiaField(columnName = "created_by_user_id")
    private User createdBy;

    private List<String> supportedPlaces = new LinkedList<>();

    /**
     * Target names as strings; getSupportedTargets turns them back into Target values.
     */
    private List<String> supportedTargets = new LinkedList<>();

    @WelroRiaField(columnName = "checked_by_user_id")
    private User checkedBy;

    @WelroRiaField(columnName = "admin_id")
    private UUID adminId;

    @WelroRiaField(columnName = "unchecked_by_user_id")
    private User uncheckedBy;

    @WelroRiaField(columnName = "checked_at")
    private Date checkedAt;

    @WelroRiaField(columnName = "unchecked_at")
    private Date uncheckedAt;

    /**
     * Id of another printer record, named target_printer_id in the table; it is exposed as
     * getPrinter and setPrinter.
     */
    @WelroRiaField(columnName = "target_printer_id")
    private UUID printer;

    @WelroRiaField(columnName = "deleted_at")
    private Date deletedAt;

    @WelroRiaField(columnName = "deleted_by_user_id")
    private User deletedBy;

    @WelroRiaField(columnName = "posfiscal_credentials")
    private String posfiscalCredentials;

    /**
     * Sets only the id and leaves every other field at its default, so the lists are empty and
     * protocol and width are null.
     */
    public Printer(UUID oldIdForAspa) {
        super();
        this.id = oldIdForAspa;
    }

    /**
     * Builds a new, unselected printer with a random id, small paper width and empty lists.
     * rawDevice must match connectionType: a UsbDevice for usb or a BluetoothDevice for bluetooth,
     * or the cast fails. For http_service the name is copied only for FLINK and ASPA; other
     * protocols keep the inherited deviceName. The creator is also recorded as the checker.
     */
    public Printer(String deviceName, Object rawDevice, DeviceConnectionType connectionType, Protocol protocol,
                   UUID organizationId, String terminalShortId, User createdBy) {
        this.id = UUID.randomUUID();
        this.connectionType = connectionType;
        this.protocol = protocol;
        // A null deviceName is stored as "UNDEFINED" for printerName, while the switch below uses
        // the raw deviceName.
        this.printerName = (String) DefaultValues.orDefault(deviceName, "UNDEFINED");
        this.selected = false;
        this.width = PaperWidth.small;
        this.lastTimeSeenAt = null;
        // the raw device object depends on how the printer is connected
        switch (connectionType) {
            case usb: {
                // A USB printer uses its system device name both as its name and as its address,
                // and keeps vendor and product ids for isSameDevice.
                UsbDevice usbDevice = (UsbDevice) rawDevice;
                this.deviceName = usbDevice.getDeviceName();
                this.deviceAddress = usbDevice.getDeviceName();
                this.vendorId = usbDevice.getVendorId();
                this.productId = usbDevice.getProductId();
                break;
            }
            case bluetooth: {
                BluetoothDevice bluetoothDevice = (BluetoothDevice) rawDevice;
                this.deviceName = bluetoothDevice.getName();
                this.deviceAddress = bluetoothDevice.getAddress();
                break;
            }
            case http_service:
                if (protocol == Protocol.FLINK || protocol == Protocol.ASPA)
                    this.deviceName = deviceName;
                break;
            default:
                this.deviceName = deviceName;
                break;
        }
        this.terminalShortId = terminalShortId;
        this.organizationId = organizationId;
        this.supportedModes = new LinkedList<>();
        this.selectedRooms = new LinkedList<>();
        this.supportedPlaces = new LinkedList<>();
        this.supportedTargets = new LinkedList<>();
        this.createdBy = createdBy;
        this.checkedBy = createdBy;
        // checkedAt copies whatever createdAt holds at this point, since nothing in this
        // constructor sets createdAt.
        this.checkedAt = createdAt;
    }

    /**
     * Copy constructor: the four lists are copied into new LinkedLists, so changing the copy's
     * modes, rooms, places or targets leaves the source alone, while User and Date objects are
     * shared references. deviceIP and the transient JSON strings are not copied.
     */
    public Printer(Printer printer) {
        this.active = printer.active;
        this.id = printer.id;
        this.deviceAddress = printer.deviceAddress;
        this.connectionType = printer.connectionType;
        this.protocol = printer.protocol;
        this.printerName = printer.printerName;
        this.deviceName = printer.deviceName;
        this.vendorId = printer.vendorId;
        this.productId = printer.productId;
        this.receiptNumberReset = printer.receiptNumberReset;
        this.deviceSerialNumber = printer.deviceSerialNumber;
        this.terminalShortId = printer.terminalShortId;
        this.lastTimeSeenAt = printer.lastTimeSeenAt;
        this.selected = printer.selected;
        this.width = printer.width;
        this.supportedModes = new LinkedList<>(printer.supportedModes);
        this.organizationId = printer.organizationId;
        this.selectedRooms = new LinkedList<>(printer.selectedRooms);
        this.createdBy = printer.getCreatedBy();
        this.supportedPlaces = new LinkedList<>(printer.supportedPlaces);
        this.supportedTargets = new LinkedList<>(printer.supportedTargets);
        this.checkedBy = printer.checkedBy;
        this.adminId = printer.adminId;
        this.uncheckedBy = printer.uncheckedBy;
        this.checkedAt = printer.checkedAt;
        this.uncheckedAt = printer.uncheckedAt;
        this.printer = printer.printer;
        this.deletedAt = printer.deletedAt;
        this.deletedBy = printer.deletedBy;
        this.posfiscalCredentials = printer.posfiscalCredentials;
    }

    public User getDeletedBy() {
        return deletedBy;
    }

    public void setDeletedBy(User deletedBy) {
        this.deletedBy = deletedBy;
    }

    /**
     * For ESCPOS only, checks the serial number against active rows. It returns true when zero or
     * one active printer holds the serial, the one allowed match being this record itself, and
     * false for an empty serial. Every other protocol gives true.
     */
    public boolean isUniqueSerialNumber() {
        if (this.protocol == Protocol.ESCPOS) {
            if (this.deviceSerialNumber.isEmpty()) {
                return false;
            }

            // Single quotes are doubled to keep the value a valid SQL literal, e.g. O'Neil becomes
            // device_serial_number='O''Neil'.
            String where = String.format("active=1 AND device_serial_number='%s'", this.deviceSerialNumber.replace("'", "''"));
            List<Printer> printers = PrinterTableWelroRia.get(where, null);
            return printers.isEmpty() || printers.size() == 1;
        }
        return true;
    }

    @Override
    public void refresh() {
        PrinterTableWelroRia.refresh(this);
    }

    @Override
    public void update(WelroRiaUpdateBuilder builder) {
        try {
            PrinterTableWelroRia.update(builder, this);
        } catch (SQLException e) {
            Log.e(Printer.class.getSimpleName(), e.toString(), e);
        }
    }

    @Override
    public JSONObject getJSONObject(WelroRiaDateInferface converter) throws JSONException {
        return PrinterTableWelroRia.getJSONObject(this, converter);
    }

    @Override
    public JSONArray getPushableRow(WelroRiaDateInferface converter) throws JSONException {
        return PrinterTableWelroRia.getPushableRow(this, converter);
    }

    @Override
    public void persist() {
        try {
            PrinterTableWelroRia.persist(this);
        } catch (SQLException e) {
            Log.e(Printer.class.getSimpleName(), e.toString(), e);
        }
    }

    @Override
    public void persistWithTime(Date dateTime) {
        setDataForPersist(dateTime);
        persist();
    }

    @Override
    public AbstractDevice.AbstractDeviceType getDeviceType() {
        return AbstractDevice.AbstractDeviceType.printer;
    }

    public Printer() {
        super();
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; any change on one side must be
     * mirrored on the other or every later field is misread. A lastTimeSeenAt written as 0 for
     * null comes back as Date(0), not null.
     */
    public Printer(Parcel in) {
        this.id = UUID.fromString(in.readString());
        this.organizationId = UUID.fromString(in.readString());
        this.connectionType = DeviceConnectionType.valueOf(in.readString());
        this.protocol = Protocol.valueOf(in.readString());
        this.printerName = in.readString();
        this.deviceName = in.readString();
        this.vendorId = in.readInt();
        this.productId = in.readInt();
        this.receiptNumberReset = in.readInt();
        this.deviceSerialNumber = in.readString();
        this.deviceAddress = in.readString();
        this.terminalShortId = in.readString();
        this.lastTimeSeenAt = new Date(in.readLong());
        this.selected = in.readByte() == 1;
        this.width = Printer.PaperWidth.valueOf(in.readString());

        int supportedModeSize = in.readInt();
        this.supportedModes = new LinkedList<>();
        for (int i = 0; i < supportedModeSize; i++) {
            // readString runs before valueOf, so an unknown mode name is consumed, logged and
            // skipped, and the Parcel stays aligned for the fields after it.
            try {
                addSupportedMode(Mode.valueOf(in.readString()));
            } catch (Exception e) {
                Log.e(Printer.class.getSimpleName(), e.toString(), e);
            }
        }

        int selectedRoomsSize = in.readInt();
        this.selectedRooms = new LinkedList<>();
        for (int i = 0; i < selectedRoomsSize; i++) {
            try {
                // Null room ids are read and dropped, which keeps the count-driven loop aligned.
                String roomID = in.readString();
                if (roomID != null)
                    addSupportedRoom(roomID);
            } catch (Exception e) {
                Log.e(Printer.class.getSimpleName(), e.toString(), e);
            }
        }

        int supportedPlacesSize = in.readInt();
        this.supportedPlaces = new LinkedList<>();
        for (int i = 0; i < supportedPlacesSize; i++) {
            try {
                // Place and target names go through their enums, so a name unknown here is logged
                // and left out of the rebuilt list.
                addSupportedPlaceType(PlaceType.valueOf(in.readString()));
            } catch (Exception e) {
                Log.e(Printer.class.getSimpleName(), e.toString(), e);
            }
        }

        int supportedTargetsSize = in.readInt();
        this.supportedTargets = new LinkedList<>();
        for (int i = 0; i < supportedTargetsSize; i++) {
            try {
                addSupportedTarget(Target.valueOf(in.readString()));
            } catch (Exception e) {
                Log.e(Printer.class.getSimpleName(), e.toString(), e);
            }
        }

        this.active = in.readByte() == 1;
        this.posfiscalCredentials = in.readString();
        // readSerializable restores nulls as written, so absent ids and dates stay null.
        this.adminId = (UUID) in.readSerializable();
        this.printer = (UUID) in.readSerializable();
        this.checkedAt = (Date) in.readSerializable();
        this.uncheckedAt = (Date) in.readSerializable();
        this.deletedAt = (Date) in.readSerializable();
        Gson gson = new Gson();
        // Users travel as Gson JSON strings; a null user is written by Gson as "null", which
        // fromJson reads back as null.
        this.checkedBy = gson.fromJson(in.readString(), User.class);
        this.uncheckedBy = gson.fromJson(in.readString(), User.class);
        this.deletedBy = gson.fromJson(in.readString(), User.class);
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // id, organizationId, connectionType and protocol are dereferenced directly, so they must
        // be non-null before parceling.
        dest.writeString(this.id.toString());
        dest.writeString(this.organizationId.toString());
        dest.writeString(this.connectionType.name());
        dest.writeString(this.protocol.name());
        dest.writeString(this.printerName);
        dest.writeString(this.deviceName);
        dest.writeInt(this.vendorId);
        dest.writeInt(this.productId);
        dest.writeInt(this.receiptNumberReset);
        dest.writeString(this.deviceSerialNumber);
        dest.writeString(this.deviceAddress);
        dest.writeString(this.terminalShortId);
        // A missing lastTimeSeenAt is encoded as 0 because writeLong cannot carry null.
        dest.writeLong(this.lastTimeSeenAt == null ? 0L : this.lastTimeSeenAt.getTime());
        dest.writeByte((byte) (this.selected ? 1 : 0));
        // A null width is written as small, so the reader's valueOf always receives a valid name.
        dest.writeString((this.width == null ? PaperWidth.small : this.width).name());

        // Each list is deduplicated through a LinkedHashSet before its size is written, so the
        // count matches the number of strings that follow.
        Set<String> tempSupportedModes = new LinkedHashSet<>(supportedModes);
        dest.writeInt(tempSupportedModes.size());
        for (String s : tempSupportedModes) {
            dest.writeString(s);
        }

        Set<String> tempSelectedRooms = new LinkedHashSet<>(selectedRooms);
        dest.writeInt(tempSelectedRooms.size());
        for (String s : tempSelectedRooms) {
            dest.writeString(s);
        }

        Set<String> tempSelectedPlaces = new LinkedHashSet<>(supportedPlaces);
        dest.writeInt(tempSelectedPlaces.size());
        for (String s : tempSelectedPlaces) {
            dest.writeString(s);
        }

        Set<String> tempSelectedTargets = new LinkedHashSet<>(supportedTargets);
        dest.writeInt(tempSelectedTargets.size());
        for (String s : tempSelectedTargets) {
            dest.writeString(s);
        }

        dest.writeByte((byte) (this.active ? 1 : 0));
        dest.writeString(this.posfiscalCredentials);
        dest.writeSerializable(this.adminId);
        dest.writeSerializable(this.printer);
        dest.writeSerializable(this.checkedAt);
        dest.writeSerializable(this.uncheckedAt);
        dest.writeSerializable(this.deletedAt);
        Gson gson = new Gson();
        dest.writeString(gson.toJson(this.checkedBy));
        dest.writeString(gson.toJson(this.uncheckedBy));
        dest.writeString(gson.toJson(this.deletedBy));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setPrinterName(String printerName) {
        this.printerName = printerName;
    }

    @Override
    public JSONArray getPushableRelations() throws JSONException, NoSuchMethodException, IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        // Returns null rather than an empty array, so callers must check for null before using the
        // relations.
        return null;
    }

    @Override
    public int compareTo(@NonNull Printer o) {
        return this.getTerminalShortId().compareTo(o.getTerminalShortId());
    }

    /**
     * Raw copy of the last string passed to setSelectedTargetJSON; the getter below rebuilds its
     * output from supportedTargets.
     */
    @WelroRiaField(columnName = "selected_targets", canBeNull = false)
    private transient String selectedTargetJSON;

    /**
     * Unlike the other list getters, this one does not dedupe through a set. It only skips nulls,
     * and the list usually holds no repeats because both the adder and the setter check contains
     * first.
     */
    public String getSelectedTargetJSON() {
        JSONArray array = new JSONArray();
        for (String mode : supportedTargets) {
            if (mode != null)
                array.put(mode);
        }
        return array.toString();
    }

    public void setSelectedTargetJSON(String selectedTargetJSON) {
        if (selectedTargetJSON == null)
            selectedTargetJSON = "[]";
        this.selectedTargetJSON = selectedTargetJSON;

        try {
            JSONArray array = new JSONArray(selectedTargetJSON);
            for (int i = 0; i < array.length(); i++) {
                String currMode = array.getString(i);
                if (!supportedTargets.contains(currMode))
                    supportedTargets.add(currMode);
            }
        } catch (JSONException e) {
            Log.e(Printer.class.getName(), e.toString(), e);
        }
    }

    public List<String> getSelectedRooms() {
        // Returns the live list, so a caller's changes show up directly in this printer's rooms.
        return selectedRooms;
    }

    public void removeSupportedRoom(@NonNull String roomID) {
        selectedRooms.remove(roomID);
    }

    public void addSupportedRoom(@NonNull String roomID) {
        if (!selectedRooms.contains(roomID))
            selectedRooms.add(roomID);
    }

    /**
     * Converts stored names back with Target.valueOf, which throws IllegalArgumentException if a
     * stored name is not a Target constant.
     */
    public List<Target> getSupportedTargets() {
        List<Target> tempTargets = new ArrayList<>();
        for (String target : supportedTargets)
            tempTargets.add(Target.valueOf(target));
        return tempTargets;
    }

    public void removeSupportedTarget(@NonNull Target targetType) {
        // List.remove(Object) removes only the first match, unlike removeSupportedMode, which
        // loops until no copy is left.
        supportedTargets.remove(targetType.name());
    }

    public void addSupportedTarget(@NonNull Target targetType) {
        if (!supportedTargets.contains(targetType.name())) supportedTargets.add(targetType.name());
    }

    public void clearTargets() {
        supportedTargets.clear();
    }

    public boolean hasTargets() {
        return supportedTargets.size() > 0;
    }

    public boolean supportsTarget(Target targetType) {
        return targetType != null && supportedTargets.contains(targetType.name());
    }

    public boolean hasModes() {
        return supportedModes.size() > 0;
    }

    public void addSupportedMode(@NonNull Mode type) {
        if (!supportedModes.contains(type.name())) {
            supportedModes.add(type.name());
        }
    }

    public void removeSupportedMode(@NonNull Mode type) {
        // Loops so that every copy of the name is removed, including repeats that came in through
        // other paths.
        while (supportedModes.contains(type.name()))
            supportedModes.remove(type.name());
    }

    public boolean supportsMode(Mode type) {
        return type != null && supportedModes.contains(type.name());
    }

    /**
     * Maps a kitchen or bar place type to its printing mode, e.g. hot_kitchen2 gives
     * Mode.KITCHEN2; any place type not listed returns null, so callers must handle a missing
     * mode.
     */
    public static Mode getCorrespondingMode(PlaceType placeType) {
        switch (placeType) {
            case hot_kitchen:
                return Mode.HOT_KITCHEN;
            case cold_kitchen:
                return Mode.COLD_KITCHEN;
            case confectionery:
                return Mode.CONFECTIONERY;
            case ice_cream_stand:
                return Mode.ICE_CREAM_STAND;
            case bar:
                return Mode.BAR;
            case hot_kitchen2:
                return Mode.KITCHEN2;
            case bar2:
                return Mode.BAR2;
            case pizza:
                return Mode.PIZZA;
            case stock:
                return Mode.STOCK;
            default:
                return null;
        }
    }

    public boolean hasPlaceTypes() {
        return supportedPlaces.size() > 0;
    }

    public void addSupportedPlaceType(@NonNull PlaceType type) {
        if (!supportedPlaces.contains(type.name())) {
            supportedPlaces.add(type.name());
        }
    }

    public void removeSupportedPlaceType(@NonNull PlaceType type) {
        supportedPlaces.remove(type.name());
    }

    public boolean supportsPlaceType(PlaceType type) {
        return type != null && supportedPlaces.contains(type.name());
    }

    public void clearPlaceTypes() {
        this.supportedPlaces.clear();
    }

    /**
     * Same conversion rule as getSupportedTargets: an unknown stored name makes PlaceType.valueOf
     * throw.
     */
    public List<PlaceType> getSupportedPlaces() {
        List<PlaceType> tempPlaces = new ArrayList<>();
        for (String place : supportedPlaces)
            tempPlaces.add(PlaceType.valueOf(place));
        return tempPlaces;
    }

    public String getSelectedPlacesJSON() {
        JSONArray array = new JSONArray();
        // Deduped and null-filtered the same way as getSupportedModeJSON.
        for (String place : new LinkedHashSet<>(supportedPlaces)) {
            if (place != null)
                array.put(place);
        }
        return array.toString();
    }

    public Protocol getProtocol() {
        return protocol;
    }

    public void setProtocol(Protocol protocol) {
        this.protocol = protocol;
    }

    public boolean isNotChat() {
        // True only for PEGAS.
        return this.protocol == Protocol.PEGAS;
    }

    public boolean isFiscal() {
        // Printer-level fiscal check over eight explicitly named protocols; FLINK, ASPA, ESCPOS,
        // STAR and POSNET_P give false here.
        return protocol == Protocol.NOVITUS ||
                protocol == Protocol.NOVITUS_ONLINE ||
                protocol == Protocol.POSNET ||
                protocol == Protocol.THERMAL ||
                protocol == Protocol.PEGAS ||
                protocol == Protocol.EXORIGO ||
                protocol == Protocol.POSNET_ONLINE ||
                protocol == Protocol.POSFISCAL;

    }

    public boolean isSupportVerification() {
        return protocol == Protocol.POSNET_ONLINE
                || protocol == Protocol.POSNET
                || protocol == Protocol.NOVITUS
                || protocol == Protocol.NOVITUS_ONLINE
                || protocol == Protocol.THERMAL
                || protocol == Protocol.STAR;
    }

    // an app-connected printer on the loopback address
    public boolean isDev() {
        // Constant-first equals returns false for a null address instead of throwing.
        return connectionType == DeviceConnectionType.app && "127.0.0.1".equals(deviceAddress);
    }

    public boolean isNonFiscal() {
        // True only for ESCPOS and STAR.
        return protocol == Protocol.ESCPOS || protocol == Protocol.STAR;
    }

    public String getPrinterName() {
        return printerName;
    }

    public int getReceiptNumberReset() {
        return receiptNumberReset;
    }

    public void setReceiptNumberReset(int receiptNumberReset) {
        this.receiptNumberReset = receiptNumberReset;
    }

    public String getDevice() {
        // Returns the in-memory deviceIP field, which is separate from the persisted
        // deviceAddress.
        return deviceIP;
    }

    public void setDevice(String deviceIP) {
        this.deviceIP = deviceIP;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public PaperWidth getWidth() {
        return width;
    }

    public void setWidth(PaperWidth width) {
        this.width = width;
    }

    /**
     * Picks the print canvas from paper width. STAR printers that are not Pax shift one size up,
     * so small maps to Medium and medium or large map to Large. Pax STAR printers and every other
     * protocol map each width to the canvas of the same size.
     */
    public PrintingCanvas translateWidth() {
        if (protocol == Protocol.STAR) {
            if (StarRasterAbstractCommand.isPax(this)) {
                switch (width) {
                    case small:
                        return PrintingCanvas.Small;
                    case medium:
                        return PrintingCanvas.Medium;
                    case large:
                        return PrintingCanvas.Large;
                }
            } else {
                switch (width) {
                    case small:
                        return PrintingCanvas.Medium;
                    case medium:
                    case large:
                        return PrintingCanvas.Large;
                }
            }
        } else {
            switch (width) {
                case small:
                    return PrintingCanvas.Small;
                case medium:
                    return PrintingCanvas.Medium;
                case large:
                    return PrintingCanvas.Large;
            }
        }
        // Reached only when no case above matches the width.
        return null;
    }

    public void setOrganizationId(UUID organizationId) {
        this.organizationId = organizationId;
    }

    public UUID getOrganizationId() {
        return organizationId;
    }


    public User getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(User createdBy) {
        this.createdBy = createdBy;
    }


    public Date getDeletedAt() {
        return deletedAt;
    }

    public void setDeletedAt(Date deletedAt) {
        this.deletedAt = deletedAt;
    }

    public UUID getAdminId() {
        return adminId;
    }

    public void setAdminId(UUID adminId) {
        this.adminId = adminId;
    }

    public Date getCheckedAt() {
        return checkedAt;
    }

    public void setCheckedAt(Date checkedAt) {
        this.checkedAt = checkedAt;
    }

    public User getCheckedBy() {
        return checkedBy;
    }

    public void setCheckedBy(User checkedBy) {
        this.checkedBy = checkedBy;
    }

    public Date getUncheckedAt() {
        return uncheckedAt;
    }

    public void setUncheckedAt(Date uncheckedAt) {
        this.uncheckedAt = uncheckedAt;
    }

    public User getUncheckedBy() {
        return uncheckedBy;
    }

    public void setUncheckedBy(User uncheckedBy) {
        this.uncheckedBy = uncheckedBy;
    }

    public UUID getPrinter() {
        return printer;
    }

    public void setPrinter(UUID printer) {
        this.printer = printer;
    }

    public String getPosfiscalCredentials() {
        return posfiscalCredentials;
    }

    public void setPosfiscalCredentials(String posfiscalCredentials) {
        this.posfiscalCredentials = posfiscalCredentials;
    }


    @NonNull
    @Override
    public String toString() {
        // Gson skips transient fields, so the JSON string fields and deviceIP are left out, while
        // the four lists appear as plain string arrays.
        return new Gson().toJson(this);
    }

    @Override
    public boolean equals(Object o) {
        // Equality rests on the id alone, so two objects with the same id are equal even when
        // their other fields differ.
        return o instanceof Printer && this.id.equals(((Printer) o).getId());
    }

    /**
     * Returns the position in app.getPrinters() of the first printer that isSameDevice reports as
     * the same hardware, or -1 if there is none. Network and app printers are never searched and
     * always give -1.
     */
    public int findInAddedPrinters(POSlibApp app) {
        if (connectionType == DeviceConnectionType.net
                || connectionType == DeviceConnectionType.app)
            return -1;

        int index = 0;
        for (Printer print : app.getPrinters()) {
            if (this.isSameDevice(print)) {
                return index;
            }
            index++;
        }
        return -1;
    }

    /**
     * @param printer device to compare with
     * @return if passed object is the same physical device
     */
    @Override
    public boolean isSameDevice(AbstractDevice printer) {
        // Printers of different connection types never match, even at the same address.
        if (!(printer instanceof Printer))
            return false;
        if (this.getConnectionType() != printer.getConnectionType())
            return false;
        switch (this.getConnectionType()) {

            case usb:
                //compare by vendor & product ids
                return this.getVendorId() == printer.getVendorId() && this.getProductId() == printer.getProductId();
            case bluetooth:
            case net:
            case app:
            case http_service:
                // Bluetooth, network, app and HTTP service printers match on their address string,
                // which must be non-null on this side.
                return this.getDeviceAddress().equals(printer.getDeviceAddress());
            default:
                // Any other connection type falls back to id equality through equals.
                return this.equals(printer);
        }
    }
}
