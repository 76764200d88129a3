/*
 * Fetches data over HTTP with OkHttp. `downloadFile` builds a new client for each call and routes
 * it through an HTTP proxy when `CoreState` reports proxy mode. It returns the open response only
 * when the status is successful. `DownloadTask` runs a download in an `AsyncTask`: it reads the
 * body as a string on a background thread, then reports success, error or cancellation to its
 * `Callback` on the UI thread.
 */
package com.fenvevo.merchant.Network;

import android.os.AsyncTask;

import com.fenvevo.android.logging.Log;
import com.fenvevo.merchant.CoreState;
import com.fenvevo.merchant.util.StringUtils;
import com.fenvevo.merchant.util.Utils;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class NetworkUtils {

    public static Response downloadFile(String url) throws IOException {
        Request request = new Request.Builder().get().url(url).build();
        return downloadFile(request);
    }

    /**
     * Executes the call synchronously, so it must not run on the main thread. The caller owns the
     * returned response and must close its body.
     */
    public static Response downloadFile(Request request) throws IOException {
        String.format("Downloading data from %s", request.url().uri());
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // The client is rebuilt on every call, so a change to proxy mode takes effect on the next
        // download.
        if (CoreState.isProxyMode()) {
            int port = Utils.asInt(StringUtils.getAltString("", "8888"));
            Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("", port));
            builder.proxy(proxy);
        }
        OkHttpClient client = builder.build();
        Response response = client.newCall(request).execute();

        // Any status outside 200–299 has its body closed here and surfaces to the caller as an
        // `IOException`.
        if (!response.isSuccessful()) {
            response.body().close();
            throw new IOException("Unexpected code " + response);
        }

        return response;
    }

    private NetworkUtils() {}

    public static class DownloadTask extends AsyncTask<String, Void, String> {

        Callback mCallback;

        public DownloadTask(Callback callback) {
            mCallback = callback;
        }

        @Override
        public void onCancelled() {
            mCallback.onCancelled();
        }

        /**
         * Any `IOException`, including a non-successful status raised by `downloadFile`, is logged
         * and turned into null, which `onPostExecute` reports as an error. `string()` reads the
         * whole body and closes it.
         */
        @Override
        public String doInBackground(String... params) {
            try {
                Response response = downloadFile(params[0]);
                if (response == null)
                    return null;

                return response.body().string();
            } catch (IOException e) {
                Log.e("Error during download: ", e);
                return null;
            }
        }

        @Override
        public void onPostExecute(String response) {
            // Only null counts as failure; an empty body string is still passed to `onSuccess`.
            if (response == null)
                mCallback.onError();
            else
                mCallback.onSuccess(response);
        }

        public interface Callback {
            public void onSuccess(String data);
            public void onError();
            public void onCancelled();
        }
    }
}
