/*
 * Runs one network ping off the main thread and hands the resulting text to a listener on the main
 * looper. subscribe stores the listener, sets the flag and starts the thread, so it is called once
 * per instance. run checks connectivity and API reach, pings the host, and posts either the time
 * with " ms" or a network-error text.
 */
package com.galmelor.emenu.settings.info;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.galmelor.emenu.R;
import com.galmelor.emenu.eMenuApp;
import com.galmelor.emenu.utils.OnPingTaskResult;
import com.galmelor.poslib.interfaces.Subscriber;
import com.galmelor.poslib.utils.PBLNetworkUtils;
import com.galmelor.poslib.utils.PBLUtils;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

public class PingTask extends Thread implements Subscriber<OnPingTaskResult> {
  public static final String LOG_TAG = "PingTask";

  public final eMenuApp app;
  public final String host;
    public final AtomicBoolean subscribed = new AtomicBoolean();
    public final Handler mainHandler;
    public OnPingTaskResult listener;

  public PingTask(eMenuApp app, String host) {
    this.app = app;
    this.host = host;
      mainHandler = new Handler(Looper.getMainLooper());
  }

    /**
     * Runs on the main looper; checking the flag again drops a result if unsubscribe was called
     * after it was posted.
     */
    private void deliverResult(final String resultText) {
        if (subscribed.get()) {
            listener.pingTaskResult(resultText);

        }
    }

    public final void postResult(final String resultText) {
        if (subscribed.get()) {
            mainHandler.post(() -> deliverResult(resultText));
        }
    }

  @Override
  public void run() {
    // The elapsed nanoseconds are only logged at the end.
    long startNanos=System.nanoTime();
    PBLUtils.setThreadName(this);
    if(PBLNetworkUtils.isDeviceConnected(app) && PBLNetworkUtils.isAPIReachable(app)) {
      try {
        String result = PBLUtils.ping(host);

        // An empty ping result counts as a network error.
        if (result.isEmpty()) {
          postResult(app.getString(R.string.setting_info_network_error));
        }else
          postResult(result + " ms");
      } catch (IOException e) {
        Log.e(LOG_TAG, e.toString(), e);
        postResult( app.getString(R.string.setting_info_network_error));
      }
    } else
      postResult( app.getString(R.string.setting_info_network_error));

    long endNanos=System.nanoTime();
    Log.i(LOG_TAG, ""+(endNanos-startNanos));
  }

  @Override
  public void unsubscribe() {
    subscribed.set(false);
  }

  @Override
  public void subscribe(OnPingTaskResult listener) {
    this.listener = listener;

    subscribed.set(true);
    start();
  }

}
