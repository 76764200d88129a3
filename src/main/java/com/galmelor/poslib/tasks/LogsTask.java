/*
 * Collects diagnostic details about a server response into one JSON object and sends it through a
 * LogsRequest on the task's own thread once started. The payload carries two clock readings, the
 * given response array, the given date, the URL, level, source, app version and, when known, the
 * current location's id number. The request's reply is only logged. Any failure while building or
 * sending is logged too, so the caller gets no result back.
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
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class LogsTask extends Thread {

    /**
     * Each task owns its formatter, so this formatter, which is not thread-safe, is used only by
     * this task's thread.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.ENGLISH);
    public final POSlibApp app;
    public final JSONArray upmenuResponse;
    public final LogLevel level;
    public final String url;
    public final Date currentDate;
    public final PushableAbstractBean.Source source;

    public LogsTask(final POSlibApp app, final JSONArray upmenuResponse, final Date currentDate,
                    final String url, final LogLevel level, final PushableAbstractBean.Source source) {

        this.app = app;
        this.upmenuResponse = upmenuResponse;
        this.url = url;
        this.currentDate = currentDate;
        this.level = level;
        this.source = source;
    }

    @Override
    public void run() {
        // The task is built without a Runnable, so this call does nothing; the real work follows.
        super.run();

        try {
            final JSONObject errorValue = new JSONObject();
            errorValue.put("server_time", dateFormat.format(PBLDateUtils.getDate()));
            errorValue.put("device_time", dateFormat.format(Calendar.getInstance().getTime()));
            errorValue.put("upmenu_response", upmenuResponse);
            errorValue.put("current_date", dateFormat.format(currentDate));
            errorValue.put("url", this.url);
            // Both the location and its id number are checked, so the key is left out rather than
            // written as null.
            if (app.getCurrentLocation() != null && app.getCurrentLocation().getIdNumber() != null) {
                errorValue.put("id_number", app.getCurrentLocation().getIdNumber());
            }
            errorValue.put("level", level.name());
            errorValue.put("source", source.name());
            errorValue.put("version", app.getAppVersionNumber());

            final LogsRequest request = new LogsRequest(app, errorValue.toString(), level, source);
            final JSONObject response = request.getResponseObject();
            Log.d(LogsTask.class.getName(), "LogTask response: " + response);
        } catch (Exception e) {
            Log.e(LogsTask.class.getName(), e.toString(), e);
        }
    }
}
