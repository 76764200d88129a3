/*
 * Holds a number, a device type and an optional action for a device sync input. Equality rests on
 * a random UUID that each instance gets.
 */
package com.galmelor.poslib.sync;

import com.galmelor.poslib.enums.DeviceType;

import java.util.UUID;

public class SyncDeviceInputContainer {

    public final String number;
    public final DeviceType deviceType;
    public final UUID uuid;
    public final String action;

    public SyncDeviceInputContainer(String number, DeviceType deviceType) {
        this(number, deviceType, null);
    }

    public SyncDeviceInputContainer(String number, DeviceType deviceType, String action) {
        this.number = number;
        this.deviceType = deviceType;
        // Because the UUID is random, two containers built from the same number and type are never
        // equal, so sets and maps keep each instance separately.
        this.uuid = UUID.randomUUID();
        this.action = action;
    }

    public String getAction() {
        return action;
    }

    public DeviceType getDeviceType() {
        return deviceType;
    }

    /**
     * Puts an asterisk before every character and one at the end. Example: "12" becomes "*1*2*",
     * and an empty number gives "*".
     */
    public String getGLOBNumber() {
        StringBuilder builder = new StringBuilder();
        for(char c : number.toCharArray()){
            builder.append("*");
            builder.append(c);
        }
        builder.append("*");
        return builder.toString();
    }

    public String getNumber() {
        return number;
    }

    @Override
    public boolean equals(Object o) {
        if(o instanceof SyncDeviceInputContainer){
                return uuid.equals(((SyncDeviceInputContainer) o).uuid);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return uuid.hashCode();
    }

}
