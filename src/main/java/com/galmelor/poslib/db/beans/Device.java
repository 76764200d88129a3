/*
 * Describes a peripheral such as a printer, keypad, scanner, scale or payment terminal, reached
 * over USB, Bluetooth, a network or an HTTP service. Its constructors fill identity fields from an
 * Android UsbDevice or BluetoothDevice or from a raw address, and isSameDevice compares those
 * fields according to the connection type. The free-form protocol string is read back through the
 * nested TerminalProtocol and ScaleProtocol enums, which the is-checks use to pick terminal
 * integrations, while ScannerProtocol maps to localized labels. Storage and JSON go through the
 * generated DeviceTableWelroRia.
 */
package com.galmelor.poslib.db.beans;

import android.bluetooth.BluetoothDevice;
import android.hardware.usb.UsbDevice;
import android.util.Log;

import com.google.gson.Gson;
import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.enums.DeviceConnectionType;
import com.galmelor.poslib.enums.DeviceType;
import com.galmelor.poslib.interfaces.ProtocolListener;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.welroria.WelroRiaDateInferface;
import org.welroria.WelroRiaTable;
import org.welroria.WelroRiaUpdateBuilder;
import org.welroria.generated.DeviceTableWelroRia;

@WelroRiaTable(superClass = "AbstractDevice", tableName = "devices")
public class Device extends AbstractDevice {

    public Device() {
    }

    public Device(UUID id) {
        this.id=id;
    }

    /**
     * Creates a device from a USB or Bluetooth device object
     * @param type physical device type - printer, keypad, scanner, etc
     * @param protocol specific device protocol
     */
    public Device(Object deviceObject, String deviceName, DeviceConnectionType connectionType, DeviceType type, String protocol, int deviceProfile, String terminalShortId ) {


        // Every device built by these constructors gets a fresh random id and starts not connected
        // but selected, whatever its connection type.
        this.id = UUID.randomUUID();
        this.connectionType = connectionType;
        connected = false;
        selected = true;
        this.type = type;
        this.protocol = protocol;
        this.terminalShortId = terminalShortId;

        switch ( connectionType ) {
            case usb:
                this.deviceName = deviceName;
                // deviceObject must be a UsbDevice here or the cast throws ClassCastException; the
                // address becomes Android's name for the USB device, and deviceProfile stays 0.
                UsbDevice usbDevice = (UsbDevice) deviceObject;
                deviceAddress = usbDevice.getDeviceName();
                vendorId = usbDevice.getVendorId();
                productId = usbDevice.getProductId();
                break;
            case bluetooth:
                // For Bluetooth the deviceName argument is ignored in favor of the name reported
                // by the BluetoothDevice, whose hardware address becomes deviceAddress; only this
                // branch keeps deviceProfile.
                this.deviceProfile = deviceProfile;
                BluetoothDevice bluetoothDevice = (BluetoothDevice) deviceObject;
                this.deviceName = bluetoothDevice.getName();
                deviceAddress = bluetoothDevice.getAddress();
                break;
            // Other connection types keep only the common fields, leaving deviceName and
            // deviceAddress unset.
            default:
                break;
        }
    }

    /**
     * Copies every argument as given without looking at the connection type, so deviceProfile is
     * stored for any type.
     */
    public Device(String deviceAddress, String deviceName, DeviceConnectionType connectionType, DeviceType type, String protocol, int deviceProfile, String terminalShortId) {
        this.id = UUID.randomUUID();
        this.connectionType = connectionType;
        connected = false;
        selected = true;
        this.type = type;
        this.protocol = protocol;
        this.terminalShortId = terminalShortId;
        this.deviceName = deviceName;
        this.deviceAddress = deviceAddress;
        this.deviceProfile = deviceProfile;
    }

    @Override
    public AbstractDeviceType getDeviceType() {
        return AbstractDeviceType.device;
    }

    @Override
    public boolean isSameDevice(AbstractDevice anotherDevice) {
        // A device of another AbstractDevice subclass never matches, even with an equal address.
        if (!(anotherDevice instanceof Device)) {
            return false;
        }

        if (getConnectionType() != anotherDevice.getConnectionType()) {
            return false;
        }

        switch (getConnectionType()) {
            case usb:
                // USB matching ignores deviceAddress, so the same hardware found at a new path
                // still matches; equals is called on this device's serial number, which must
                // therefore be non-null.
                if (getVendorId() == anotherDevice.getVendorId() && getProductId() == anotherDevice.getProductId() && getDeviceSerialNumber().equals(anotherDevice.getDeviceSerialNumber())) {
                    return true;
                } else {
                    return false;
                }
            case bluetooth:
            case net:
            case http_service:
                // Address-based types compare deviceAddress strings exactly, and this device's
                // address must be non-null.
                return getDeviceAddress().equals(anotherDevice.getDeviceAddress());
            default:
                break;
        }

        // Connection types not listed above fall back to equals.
        return equals(anotherDevice);
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isSelected() {
        return selected;
    }

    public DeviceType getType() {
        return type;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }



    public ScaleProtocol getScaleProtocol() {
        // valueOf throws IllegalArgumentException when protocol is not a ScaleProtocol name and
        // NullPointerException when it is null.
        return ScaleProtocol.valueOf(protocol);
    }

    public TerminalProtocol getTerminalProtocol() {
        // The same rule applies here, so a device whose protocol holds a scale or scanner name
        // throws, as do the is-checks below that call this method.
        return TerminalProtocol.valueOf(protocol);
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setType(DeviceType type) {
        this.type = type;
    }

    public boolean isFiserv() {
        return getTerminalProtocol() == TerminalProtocol.FiservSoftPos;
    }
    public boolean isPaxPeP() {
        return getTerminalProtocol() == TerminalProtocol.PAX_PeP;
    }
    public boolean isFrob() {
        return getTerminalProtocol() == TerminalProtocol.FROB;
    }
    public boolean isPepSoftpos() {
        return getTerminalProtocol() == TerminalProtocol.PePSoftPos;
    }

    public boolean isTerminalWithIntentApi() {
        // Groups SumUp and VivaWalletSoftPos; both checks go through getTerminalProtocol and share
        // its exceptions.
        return isSumUp() || isVivaWallet();
    }

    public boolean isSumUp() {
        return getTerminalProtocol() == TerminalProtocol.SumUp;
    }

    public boolean isVivaWallet() {
        return getTerminalProtocol() == TerminalProtocol.VivaWalletSoftPos;
    }

    @Override
    public void persist() {
        try {
            DeviceTableWelroRia.persist(this);
        } catch ( SQLException e ) {
            Log.e( Device.class.getSimpleName(),e.toString(),e);
        }
    }

    @Override
    public void persistWithTime( Date currentTime ) {
        setDataForPersist(currentTime);
        persist();
    }

    @Override
    public void refresh() {
        DeviceTableWelroRia.refresh(this);
    }

    @Override
    public void update(WelroRiaUpdateBuilder updateBuilder) {
        try {
            DeviceTableWelroRia.update(updateBuilder, this);
        } catch ( SQLException e ) {
            Log.e( Device.class.getSimpleName(),e.toString(),e);
        }
    }

    @Override
    public JSONObject getJSONObject( WelroRiaDateInferface dateInterface ) throws JSONException {
        return DeviceTableWelroRia.getJSONObject(this,dateInterface);
    }

    @Override
    public JSONArray getPushableRow( WelroRiaDateInferface dateInterface ) throws JSONException {
        return DeviceTableWelroRia.getPushableRow(this, dateInterface);
    }

    @Override
    public JSONArray getPushableRelations() throws JSONException, NoSuchMethodException, IllegalArgumentException,
            IllegalAccessException, InvocationTargetException {
        return null;
    }

    /**
     * Both field-setting constructors start connected as false and selected as true; the no-arg
     * constructor leaves both false.
     */
    public boolean connected;

    public boolean selected;

    public DeviceType type;

    public String protocol;

    /**
     * Only the Bluetooth branch and the address constructor set this; otherwise it stays 0.
     */
    public int deviceProfile;

    @Override
    public String toString() {
        // Builds a new Gson on each call and serializes every field, inherited ones included, so
        // the output grows with the mapped columns.
        return new Gson().toJson(this);
    }

    public void setDeviceProfile( int deviceProfile ) {
        this.deviceProfile = deviceProfile;
    }

    public int getDeviceProfile() {
        return deviceProfile;
    }

    public enum TerminalProtocol {
        ELAVON,
        PeP,
        FirstData,
        TellaLix,
        eService,
        SumUp,
        PAX,
        PAX_PeP,
        PAX_ELAVON,
        FROB,
        ITCARD,
        FiservSoftPos,
        VivaWalletSoftPos,
        PePSoftPos;

        public static TerminalProtocol[] getAll() {
            // Lists the constants in declaration order by hand, so a new constant appears here
            // only if it is added to this array too.
            return new TerminalProtocol[] {ELAVON, PeP, FirstData, TellaLix, eService, SumUp, PAX, PAX_PeP, PAX_ELAVON, FROB, ITCARD, FiservSoftPos, VivaWalletSoftPos, PePSoftPos};
        }

        public int getNetworkPort() {
            // FiservSoftPos has no case and gets -1, the result for a protocol without a fixed
            // port; seven constants share 80.
            switch ( this ) {
                case ELAVON:
                    return 5188;
                case PeP:
                    return 5010;
                case FirstData:
                    return 8181;
                case ITCARD:
                    return 4545;
                case eService:
                    return 3000;
                case SumUp:
                case PAX:
                case PAX_PeP:
                case PAX_ELAVON:
                case TellaLix:
                case VivaWalletSoftPos:
                case PePSoftPos:
                    return 80;
                case FROB:
                    return 5002;
                default:
                    return -1;
            }
        }

        /**
         * Display name of the payment provider. Constants with no case, such as SumUp, PAX,
         * TellaLix, FROB and PePSoftPos, fall back to the enum name.
         */
        public String getCompanyName() {
            switch ( this ) {
                case ELAVON:
                    return "Elavon Financial Services Sp. z o.o.";
                case PeP:
                    return "Polskie ePłatności S.A.";
                case eService:
                    return "eService Sp. z o.o.";
                case PAX_PeP:
                    return "Polskie ePłatności S.A.";
                case PAX_ELAVON:
                    return "Elavon Financial Services Sp. z o.o.";
                case FirstData:
                case FiservSoftPos:
                    return "Fiserv Polska S.A.";
                case ITCARD:
                    return "ITCARD";
                case VivaWalletSoftPos:
                    return "Viva Wallet";
                default:
                    return name();
            }
        }
    }

    public enum ScaleProtocol implements ProtocolListener {
        CAS_AP1,
        ELZAB;

        public static ScaleProtocol[] getAll() {
            return new ScaleProtocol[] {CAS_AP1, ELZAB};
        }

        @Override
        public Serializable getEnum() {
            // Returns the constant itself, so ProtocolListener callers get either protocol enum as
            // a Serializable.
            return this;
        }
    }

    public enum ScannerProtocol implements ProtocolListener {
        BARCODE_PLAIN_TEXT,
        CARDS,
        PAN,
        DBS,
        QR_CODE,
        ACR1255U;

        /**
         * Compares text case-insensitively with localized labels rather than enum names, so the
         * result depends on the app's current language; ACR1255U matches only by its name, and
         * null or unknown text gives null.
         */
        public static ScannerProtocol fromString(POSlibApp app, String text) {
            if (text != null) {
                for (ScannerProtocol protocol : ScannerProtocol.values()) {
                    if (text.equalsIgnoreCase(protocol.toString(app))) {
                        return protocol;
                    }
                }
            }
            return null;
        }

        public String toString(POSlibApp app) {
            // Only ACR1255U reaches the default branch and shows its raw enum name.
            switch (this) {
                case BARCODE_PLAIN_TEXT:
                    return app.getString(R.string.setting_label_barcode);
                case CARDS:
                    return app.getString(R.string.setting_label_smart_card);
                case PAN:
                    return app.getString(R.string.setting_label_smart_card_pan);
                case DBS:
                    return app.getString(R.string.setting_label_dbs);
                case QR_CODE:
                    return app.getString(R.string.setting_label_qr_order);
                default:
                    return name();
            }
        }

        /**
         * Because ACR1255U is the last constant, the label at index i belongs to the constant with
         * ordinal i.
         */
        public static String[] getScannerProtocols(POSlibApp app) {
            List<String> protocols = new ArrayList<String>();
            for (ScannerProtocol protocol : ScannerProtocol.values()) {
                if(protocol != ACR1255U) { // ACR1255U is not listed
                    protocols.add(protocol.toString(app));
                }
            }
            return protocols.toArray(new String[0]);
        }

        public static ScannerProtocol[] getAll() {
            // Built by hand like the other getAll methods; unlike getScannerProtocols it includes
            // ACR1255U.
            return new ScannerProtocol[] {BARCODE_PLAIN_TEXT, CARDS, PAN, DBS, QR_CODE, ACR1255U};
        }

        @Override
        public Serializable getEnum() {
            return this;
        }
    }
}
