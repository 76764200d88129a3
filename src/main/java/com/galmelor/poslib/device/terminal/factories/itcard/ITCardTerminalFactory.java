/*
 * Reuses the Frob terminal factory unchanged except for settlement, which it replaces with an
 * ITCardSettlementCommand bound to the factory's port.
 */
package com.galmelor.poslib.device.terminal.factories.itcard;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Device;
import com.galmelor.poslib.db.beans.PaymentMethod;
import com.galmelor.poslib.device.terminal.factories.TerminalAbstractCommand;
import com.galmelor.poslib.device.terminal.factories.frob.FrobTerminalFactory;
import com.galmelor.poslib.interfaces.OnTerminalInfo;

public class ITCardTerminalFactory extends FrobTerminalFactory {
    public ITCardTerminalFactory(Device device, POSlibApp app, OnTerminalInfo info, PaymentMethod paymentMethod) {
        super(device, app, info, paymentMethod);
    }

    /**
     * shouldBalance is ignored, so balancing and non-balancing requests produce the same message.
     */
    @Override
    public TerminalAbstractCommand getDoSettlementCommand(final boolean shouldBalance) {
        return new ITCardSettlementCommand(getPort());
    }
}
