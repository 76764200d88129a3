/*
 * Elzab command factory: each getWeight call returns a new ScaleElzabCommand with its protocol
 * fixed to ELZAB and a fresh random id, so no two returned commands are equal.
 */
package com.galmelor.poslib.device.scale.factories.elzab;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Device;
import com.galmelor.poslib.device.scale.factories.ScaleAbstractCommand;
import com.galmelor.poslib.device.scale.factories.ScaleAbstractCommandFactory;

public class ScaleElzabCommandFactory extends ScaleAbstractCommandFactory{
    public ScaleElzabCommandFactory(Device.ScaleProtocol protocol, POSlibApp app) {
        super(protocol, app);
    }

    @Override
    public ScaleAbstractCommand getWeight() {
        return new ScaleElzabCommand();
    }
}
