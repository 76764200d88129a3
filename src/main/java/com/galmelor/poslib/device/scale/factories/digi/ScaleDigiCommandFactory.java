/*
 * Digi command factory: each getWeight call returns a new ScaleDigiCommand with a fresh random id.
 * The command is always built for CAS_AP1, whatever protocol this factory holds.
 */
package com.galmelor.poslib.device.scale.factories.digi;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Device;
import com.galmelor.poslib.device.scale.factories.ScaleAbstractCommand;
import com.galmelor.poslib.device.scale.factories.ScaleAbstractCommandFactory;

public class ScaleDigiCommandFactory extends ScaleAbstractCommandFactory{
    public ScaleDigiCommandFactory(Device.ScaleProtocol protocol, POSlibApp app) {
        super(protocol, app);
    }

    @Override
    public ScaleAbstractCommand getWeight() {
        return new ScaleDigiCommand(Device.ScaleProtocol.CAS_AP1);
    }
}
