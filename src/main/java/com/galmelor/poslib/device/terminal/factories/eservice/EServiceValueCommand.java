/*
 * Sends a named value to the terminal under function "23", as "1", FS, the name, FS, then the
 * value. No FS follows the value.
 */
package com.galmelor.poslib.device.terminal.factories.eservice;

import android.util.Log;

import java.io.ByteArrayOutputStream;

public class EServiceValueCommand extends EServiceAbstractCommand {

    public String name;
    public String value;

    public EServiceValueCommand(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String initMessage() {
        // Stays null if name or value is null, because getBytes then throws and the catch logs it.
        String message = null;

        try {
            ByteArrayOutputStream bosMessage = new ByteArrayOutputStream();

            bosMessage.write("1".getBytes()); //CHECKSTYLE IGNORE THIS LINE

            bosMessage.write(FS); //CHECKSTYLE IGNORE THIS LINE
            bosMessage.write(name.getBytes());
            bosMessage.write(FS); //CHECKSTYLE IGNORE THIS LINE
            bosMessage.write(value.getBytes());

            message = bosMessage.toString();
        } catch (Exception ex) {
            Log.e(EServiceBatchReadCommand.class.getName(), ex.toString(), ex);
        }

        return message;
    }

    @Override
    public String getFunctionIdentifier() {
        return "23";
    }

}
