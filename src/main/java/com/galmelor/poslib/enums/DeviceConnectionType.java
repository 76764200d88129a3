/*
 * Connection kinds with explicit indexes 0 to 6 that equal their declaration positions, so index
 * and ordinal() agree only while both are kept in step. getAll returns a new array on each call.
 */
package com.galmelor.poslib.enums;

public enum DeviceConnectionType {
    usb(0),
    net(1),
    app(2),
    bluetooth(3),
    http_service(4),
    local_socket(5),
    pax_socket(6);

    public final int index;

    DeviceConnectionType(int index) {
        this.index = index;
    }

    public static DeviceConnectionType[] getAll() {
        return new DeviceConnectionType[]{
                usb,
                net,
                app,
                bluetooth,
                http_service,
                local_socket,
                pax_socket
        };
    }

    public int getIndex() {
        return index;
    }
}
