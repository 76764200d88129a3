/*
 * Sends one printer error to the logging backend as a JSON message on its own thread. The message
 * holds the server and device times, the exception text, the location's id number when known, the
 * fixed error level, the source and the app version. The response is only logged, and any failure
 * is caught and logged.
 */
package com.galmelor.poslib.tasks;

import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.PushableAbstractBean;
import com.galmelor.poslib.enums.LogLevel;
import com.galmelor.poslib.sync.requests.LogsRequest;
import com.galmelor.poslib.utils.PBLDateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONObject;

public class PrinterLogsTask extends Thread {

    /**
     * Each task has its own formatter, used only by run on this task's thread.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.ENGLISH);

    public final POSlibApp app;
    public final LogLevel level;
    public final PushableAbstractBean.Source source;
    public final String printerException;

    public PrinterLogsTask(POSlibApp app, String printerException, PushableAbstractBean.Source source) {
        this.app = app;
        this.level = LogLevel.error;
        this.source = source;
        this.printerException = printerException;
    }

    @Override
    public void run() {
        super.run();

        try {
            JSONObject message = new JSONObject();
            // server_time comes from PBLDateUtils.getDate and device_time from the device clock,
            // so the two can be compared side by side.
            message.put("server_time", dateFormat.format(PBLDateUtils.getDate()));
            message.put("device_time", dateFormat.format(Calendar.getInstance().getTime()));
            message.put("printer_exception", printerException);
            if (app.getCurrentLocation() != null && app.getCurrentLocation().getIdNumber() != null)
                message.put("id_number", app.getCurrentLocation().getIdNumber());
            message.put("level", level.name());
            message.put("source", source.name());
            message.put("version", app.getAppVersionNumber());
            JSONObject response = new LogsRequest(app, message.toString(), level, source).getResponseObject();
            Log.d(PrinterLogsTask.class.getName(), "LogTask response: " + response);
        } catch (Exception ex) {
            Log.e(PrinterLogsTask.class.getName(), ex.toString(), ex);
        }
    }
}
