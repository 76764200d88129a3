/*
 * Runs on its own thread to JPEG-encode a bitmap, send it Base64-encoded in a ScreenshotRequest
 * along with the stored preferences, and then write any preference entries found in the response's
 * data.preferences array through PBLStorageUtils.putKey. Every failure, including a response that
 * is not shaped as expected, ends in the single catch and is only logged.
 */
package com.galmelor.poslib.tasks;

import android.graphics.Bitmap;
import android.util.Base64;
import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.sync.requests.ScreenshotRequest;
import com.galmelor.poslib.utils.PBLStorageUtils;

import java.io.ByteArrayOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class ScreenshotTask extends Thread {

    public final POSlibApp app;
    public final Bitmap bitmap;

    public ScreenshotTask(POSlibApp app, Bitmap bitmap) {
        this.app = app;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        super.run();
        try {

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // The image is compressed as JPEG at quality 80 into the in-memory stream, so the
            // whole encoded image is held in memory before it is encoded again as text.
            Bitmap.createScaledBitmap(this.bitmap, this.bitmap.getWidth(), this.bitmap.getHeight(), true)
                    .compress(Bitmap.CompressFormat.JPEG, 80, stream);

            // Base64.DEFAULT wraps the encoded text with line breaks, so the payload passed to the
            // request is multi-line.
            ScreenshotRequest request = new ScreenshotRequest(this.app, Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT), PBLStorageUtils.getPreferences());

            JSONObject object = request.getResponseObject();

            Log.d(ScreenshotTask.class.getSimpleName(), object.toString());

            // A response without data or without data.preferences is treated as having nothing to
            // apply, not as an error.
            if (object.has("data")) {
                JSONObject data = object.getJSONObject("data");
                if (data.has("preferences")) {
                    JSONArray array = data.getJSONArray("preferences");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject preference = array.getJSONObject(i);
                        // An entry that lacks any one of file, key or value is skipped without a
                        // log line. The other entries in the array are still applied.
                        if (preference.has("file") && preference.has("key") && preference.has("value")) {
                            PBLStorageUtils.putKey(preference.getString("file"), preference.getString("key"), preference.getString("value"));
                            Log.d(ScreenshotTask.class.getSimpleName(), "Saved new preferences: " +
                                    preference.getString("key") + ": " + preference.getString("value") +
                                    ", FOR FILE:" + preference.getString("file"));
                        }
                    }
                }
            }


        } catch (Exception e) {
            Log.e(ScreenshotTask.class.getName(), e.toString(), e);
        }
    }
}
