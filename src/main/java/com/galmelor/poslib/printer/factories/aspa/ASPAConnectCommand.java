/*
 * Opens the link to the printer through the open endpoint and keeps the shared
 * ASPACommandFactory.CONNECTED flag in step with the result. Unlike the other commands, its
 * message is not a cmd/parameter pair but an object with port and settings fields.
 */
package com.galmelor.poslib.printer.factories.aspa;

import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.printer.factories.ASPACommandFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class ASPAConnectCommand extends ASPAAbstractCommand {

    public ASPAConnectCommand(Printer printer, OrderPrintType type) {
        this(printer, type, null);
    }

    public ASPAConnectCommand(Printer printer, OrderPrintType type, Order order) {
        super(printer, type);
        this.endpoint = "open";
        this.order = order;
        message = initMessage();
    }

    @Override
    public String initMessage() {
        JSONObject jObject = new JSONObject();
        try {
            // Both fields are sent as JSON strings, not numbers.
            jObject.put("port", "0");
            jObject.put("settings", "0");
        } catch (JSONException e) {
            Log.e(getClass().getSimpleName(), e.toString(), e);
        }
        return jObject.toString();
    }

    @Override
    public ResponseStatus processResponse(String response, POSlibApp app) {
        // Stricter than the base check: either marker fails the command. Only this success path
        // sets CONNECTED to true, and any failure, including a null reply, sets it to false.
        boolean success = response != null && !response.contains(":\"ER") && !response.contains(":\"NO");
        if (success) {
            ASPACommandFactory.CONNECTED = true;
            Log.e("RESPONSE", "" + response);
            return ResponseStatus.SUCCESS;
        } else {
            ASPACommandFactory.CONNECTED = false;
            Log.e("RESPONSE", "" + response);
            return ResponseStatus.FAILED;
        }
    }
}
