/*
 * Binds the Bluetooth Smart PIN+ link to the Air's GATT layout: the base transport asks these
 * three methods which services to look for and which characteristics to write to and be notified
 * on. The first listed service that the reader offers is used. The same send and receive
 * characteristic UUIDs are then looked up in that service.
 */
package com.fenvevo.readerlib.pinplus.transport;

import android.content.Context;

import com.fenvevo.readerlib.model.ReaderParameters;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/** The PIN+ Air (and its 3G variant) over Bluetooth Smart. */
public class BtSmartAirTransport extends BtSmartTransport {

    public static final UUID AIR_PIN_SERVICE_UUID = UUID.fromString("f3a20001-5a1e-4c4b-9d3e-0a1b2c3d4e01");
    public static final UUID AIR_V3_SERVICE_UUID = UUID.fromString("f3a20001-5a1e-4c4b-9d3e-0a1b2c3d4e03");
    public static final UUID BP_55_PIN_SERVICE_UUID = UUID.fromString("f3a20001-5a1e-4c4b-9d3e-0a1b2c3d4e55");

    /** The services an Air reader may advertise, in order of preference. */
    public static final List<UUID> SERVICE_UUIDS = Collections.unmodifiableList(
            Arrays.asList(AIR_V3_SERVICE_UUID, AIR_PIN_SERVICE_UUID, BP_55_PIN_SERVICE_UUID));

    /**
     * Looked up in whichever of the three services was found, so each of them must carry
     * characteristics with these UUIDs.
     */
    public static final UUID AIR_SEND_CHARACTERISTIC_UUID = UUID.fromString("f3a20002-5a1e-4c4b-9d3e-0a1b2c3d4e01");
    public static final UUID AIR_RECEIVE_CHARACTERISTIC_UUID = UUID.fromString("f3a20003-5a1e-4c4b-9d3e-0a1b2c3d4e01");

    public BtSmartAirTransport(Context context, TransportListener listener, ReaderParameters params) {
        super(context, listener, params);
    }

    @Override
    protected List<UUID> getServiceUuids() {
        return SERVICE_UUIDS;
    }

    @Override
    protected UUID getSendCharacteristicUuid() {
        return AIR_SEND_CHARACTERISTIC_UUID;
    }

    @Override
    protected UUID getReceiveCharacteristicUuid() {
        return AIR_RECEIVE_CHARACTERISTIC_UUID;
    }
}
