/*
 * Base for commands that carry an amount. It keeps the amount as a double in major units and
 * counts result code 0 in field 1 as success. Its function id is "21", which subclasses such as
 * the single batch read override.
 */
package com.galmelor.poslib.device.terminal.factories.eservice;

import android.util.Log;

import java.util.List;

public abstract class EServiceTransactionCommand extends EServiceAbstractCommand {

    /**
     * Transaction amount.
     */
    public double amount;

    /**
     * Creates transaction command object.
     *
     * @param amount transaction amount.
     */
    public EServiceTransactionCommand(double amount) {
        this.amount  = amount;
    }

    @Override
    public boolean isSuccessful(List<String> args) {
        boolean result = false;

        try {
            if (null != args && args.size() > 1) {
                int statusCode;

                statusCode = Integer.valueOf(args.get(1), 16);

                if (statusCode == 0) {
                    result = true;
                }
            }
        } catch (Exception ex) {
            Log.e(EServiceTransactionCommand.class.getName(), ex.toString());
        }

        return result;
    }

    @Override
    public String getFunctionIdentifier() {
        return "21";
    }
}
