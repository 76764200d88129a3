/*
 * Builds and caches one command factory per scale protocol. getFactory creates an Elzab factory
 * for ELZAB and a Digi factory for CAS_AP1, and stores it in a static map shared by all callers.
 * Later calls for that protocol return the stored instance. Each factory keeps the protocol and
 * app it was built with, and hands out weight commands through getWeight.
 */
package com.galmelor.poslib.device.scale.factories;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Device;
import com.galmelor.poslib.device.DeviceCommandException;
import com.galmelor.poslib.device.scale.factories.digi.ScaleDigiCommandFactory;
import com.galmelor.poslib.device.scale.factories.elzab.ScaleElzabCommandFactory;

import java.util.HashMap;
import java.util.Map;

public abstract class ScaleAbstractCommandFactory {

    /**
     * Raw map keyed by protocol whose values are factories; this is why getFactory casts what it
     * reads back.
     */
    public static Map cachedFactories = new HashMap();
    protected POSlibApp app;
    public Device.ScaleProtocol protocol;

    public ScaleAbstractCommandFactory(Device.ScaleProtocol protocol, POSlibApp app) {
        if(app == null){
            throw new IllegalArgumentException("App can not be null");
        }

        if(protocol == null){
            throw new IllegalArgumentException("Protocol can not be null");
        }

        this.protocol = protocol;
        this.app = app;
    }

    public abstract ScaleAbstractCommand getWeight();

    /**
     * app is used only when the protocol is not cached yet. A later call with a different app gets
     * the factory built with the first one.
     */
    public static ScaleAbstractCommandFactory getFactory(Device.ScaleProtocol protocol, POSlibApp app){
        if (!cachedFactories.containsKey(protocol)) {
            ScaleAbstractCommandFactory factory;

            switch (protocol) {
                case ELZAB:
                    factory = new ScaleElzabCommandFactory(protocol, app);
                    break;
                case CAS_AP1:
                    factory = new ScaleDigiCommandFactory(protocol, app);
                    break;
                default:
                    // Any other protocol throws here before the put, so nothing is cached and
                    // every later call throws again.
                    throw new DeviceCommandException("unknown device protocol: " + protocol);
            }
            cachedFactories.put(protocol, factory);
        }

        return (ScaleAbstractCommandFactory) cachedFactories.get(protocol);
    }

    public String getTag(){
        // Unlike command tags, this has no "device-" prefix, e.g. "ScaleElzabCommandFactory".
        return this.getClass().getSimpleName();
    }
}
