/*
 * Base class for commands sent to ASPA fiscal printers as JSON. Subclass constructors set endpoint
 * and build message, usually through generateMessage, and getURL appends that endpoint to a fixed
 * prefix. processResponse sorts the printer's reply by looking for the markers :"NO and :"ER. The
 * first also clears the shared ASPACommandFactory.CONNECTED flag. onPostExecute records fiscal
 * info for a failed command that is tied to an order.
 */
package com.galmelor.poslib.printer.factories.aspa;

import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.printer.AbstractCommand;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.factories.ASPACommandFactory;
import com.galmelor.poslib.utils.PBLPrinterUtils;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class responsible for handling responses from Aspa printers.
 * Extend this class to define and handle new command.
 */
public abstract class ASPAAbstractCommand extends AbstractCommand {

    protected static final Locale LOCALE = Locale.ENGLISH;

    /**
     * Path segment appended by getURL; it is left null here, and subclass constructors set it, for
     * example to "cmdline" or "open".
     */
    protected String endpoint;

    public ASPAAbstractCommand(Printer printer, OrderPrintType type) {
        super(printer, type);
    }

    public ASPAAbstractCommand() {
    }

    /**
     * Wraps a numeric command code and its parameter string in an object with the keys cmd and
     * parameter, so generateMessage(39, "") yields cmd 39 with an empty parameter; a JSONException
     * is only logged, and whatever was put so far is returned.
     */
    public String generateMessage(int cmd, String param) {
        JSONObject jObject = new JSONObject();
        try {
            jObject.put("cmd", cmd);
            jObject.put("parameter", param);
        } catch (JSONException e) {
            Log.e(getClass().getSimpleName(), e.toString(), e);
        }
        return jObject.toString();
    }

    public boolean hasEnqStatus() {
        return false;
    }

    @Override
    public byte[] getBytes() {
        return new byte[1];
    }

    @Override
    public Printer.Protocol getProtocol() {
        return Printer.Protocol.ASPA;
    }

    @Override
    public long getResponseTimeout() {
        return 100;
    }

    /**
     * With endpoint "cmdline" this yields /json/fp550/cmdline.
     */
    public String getURL() {
        return "/json/fp550/" + endpoint;
    }

    @Override
    public void onPostExecute(ResponseStatus responseStatus, String response, POSlibApp app, Transaction transaction) {
        super.onPostExecute(responseStatus, response, app, transaction);
        // Only failed commands bound to an order update that order's fiscal info here; subclasses
        // such as ASPAAppConfirmPrint handle success themselves.
        if (responseStatus == ResponseStatus.FAILED && order != null) {
            PBLPrinterUtils.updateFiscalInfo(response, order, responseStatus, app, printer, type, transaction, false);
        }
    }

    @Override
    public ResponseStatus processResponse(String response, POSlibApp app) {
        // A null reply, or one containing :"NO, is treated as a lost connection. A reply
        // containing :"ER fails the command but leaves CONNECTED unchanged. Anything else
        // succeeds.
        boolean success = response != null && !response.contains(":\"NO");
        if (success) {
            if (response.contains(":\"ER")) {
                Log.e("RESPONSE", response);
                return ResponseStatus.FAILED;
            } else {
                Log.e("RESPONSE", "" + response);
                return ResponseStatus.SUCCESS;
            }
        } else {
            ASPACommandFactory.CONNECTED = false;
            Log.e("RESPONSE", "" + response);
            return ResponseStatus.FAILED;
        }
    }
}
