/*
 * Frob terminal factory whose port always comes from KAR_TEL_PORT rather than from the base class.
 */
package com.galmelor.poslib.device.terminal.factories.kartel;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Device;
import com.galmelor.poslib.db.beans.PaymentMethod;
import com.galmelor.poslib.device.terminal.factories.frob.FrobTerminalFactory;
import com.galmelor.poslib.interfaces.OnTerminalInfo;

public class KarTelTerminalFactory extends FrobTerminalFactory {
    /**
     * Public, static and not final: assigning it changes the port that every instance returns on
     * its next getPort call.
     */
    public static int KAR_TEL_PORT = 5020;

    public KarTelTerminalFactory(Device device, POSlibApp app, OnTerminalInfo info, PaymentMethod paymentMethod) {
        super(device, app, info, paymentMethod);
    }

    @Override
    public int getPort() { return KAR_TEL_PORT; }
}
