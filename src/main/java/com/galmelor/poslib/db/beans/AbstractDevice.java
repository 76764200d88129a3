/*
 * Base record for a printer or other device attached to a terminal, stored through the WelroRia
 * pushable-bean mapping with its name, connection type, address, serial number, USB product and
 * vendor ids and the time it was last seen. Subclasses state which AbstractDeviceType they are and
 * how to match one device against another from an updated list. isReadyToUpdateLastTimeSeenAt lets
 * callers write lastTimeSeenAt at most about once an hour instead of on every sighting.
 */
package com.galmelor.poslib.db.beans;

import com.galmelor.poslib.enums.DeviceConnectionType;
import com.galmelor.poslib.interfaces.OnPrinterAndDeviceUsbListener;
import com.galmelor.poslib.utils.PBLDateUtils;

import java.util.Calendar;
import java.util.Date;

import org.welroria.WelroRiaDataType;
import org.welroria.WelroRiaField;
import org.welroria.WelroRiaTable;

@WelroRiaTable(superClass="PushableAbstractBean")
public abstract class AbstractDevice extends PushableAbstractBean implements OnPrinterAndDeviceUsbListener
{
	public static final String NAME = "AbstractDevice";
	
    public enum AbstractDeviceType
    {                   
        printer, 
        device;

        /**
         * Builds a new array on each call, in declaration order, so callers may change it freely.
         */
        public static AbstractDeviceType[] getAll()
        {
            return new AbstractDeviceType[]{printer, device};
        }
    }
    
    @WelroRiaField(columnName="device_name")
    protected String deviceName;

    /**
     * Stored as the enum constant's name and declared non-null, so a device must have a connection
     * type before it is written.
     */
    @WelroRiaField(columnName="type", dataType=WelroRiaDataType.ENUM_STRING, canBeNull=false)
    protected DeviceConnectionType connectionType;

    @WelroRiaField(columnName="device_address")
    protected String deviceAddress;

    @WelroRiaField(columnName="last_time_seen_at")
    protected Date lastTimeSeenAt;

    /**
     * Declared non-null in the table mapping, so set it before persisting.
     */
    @WelroRiaField(columnName="terminal_short_id", canBeNull=false)
    protected String terminalShortId;

    @WelroRiaField(columnName="device_serial_number")
    protected String deviceSerialNumber;

    @WelroRiaField(columnName="device_product_id")
    protected int productId;
    
    @WelroRiaField(columnName="device_vendor_id")
    protected int vendorId;
    
    public abstract AbstractDeviceType getDeviceType();
    
	public DeviceConnectionType getConnectionType() {
		return connectionType;
	}

	public String getDeviceAddress() {
		return deviceAddress;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public String getDeviceSerialNumber() {
		return deviceSerialNumber;
	}

	public Date getLastTimeSeenAt() {
		return lastTimeSeenAt;
	}

	@Override
	public int getProductId() {
		return productId;
	}
    
	public String getTerminalShortId()
    {
        return terminalShortId;
    }
	
	@Override
	public int getVendorId() {
		return vendorId;
	}
	
	public abstract boolean isSameDevice(AbstractDevice deviceFromUpdatedList);
	
	/**
	 * 1 hour
	 */
    protected final static int LAST_TIME_SEEN_AGE_MINUTE = 1 * 60;
    
	/**
	 * check if we can change last time seen for the device from the bd
	 */
    public boolean isReadyToUpdateLastTimeSeenAt()
    {
        // A device that has never been seen is always ready, so its first sighting is recorded.
        if(lastTimeSeenAt == null)
        {
            return true;
        }

        Calendar compareCal = Calendar.getInstance();

        compareCal.setTime(PBLDateUtils.getDate());
        // Moves the comparison point back by LAST_TIME_SEEN_AGE_MINUTE (60) minutes from the
        // current date.
        compareCal.add(Calendar.MINUTE, -LAST_TIME_SEEN_AGE_MINUTE);

        // Strict comparison: a device last seen at 10:00 gives false at 10:59 and at exactly
        // 11:00, because the cutoff 10:00 is not before itself; it gives true at 11:01, when the
        // cutoff is 10:01.
        return lastTimeSeenAt.before(compareCal.getTime());
    }

	public void setConnectionType(DeviceConnectionType deviceConnectionType) {
		this.connectionType = deviceConnectionType;
	}

	public void setDeviceAddress(String deviceAddress) {
		this.deviceAddress = deviceAddress;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public void setDeviceSerialNumber(String deviceSerialNumber) {
		this.deviceSerialNumber = deviceSerialNumber;
	}

	public void setLastTimeSeenAt(Date lastTimeSeenAt) {
		this.lastTimeSeenAt = lastTimeSeenAt;
	}
	
	@Override
	public void setProductId(int productId) {
		this.productId = productId;
	}
	
	public void setTerminalShortId(String terminalShortId) {
		this.terminalShortId = terminalShortId;
	}
	
	@Override
	public void setVendorId(int vendorId) {
		this.vendorId = vendorId;
	}
    
}
