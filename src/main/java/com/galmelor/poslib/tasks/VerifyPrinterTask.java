/*
 * Looks up the network printers this terminal uses again so that each found device can be sent a
 * verify request. executeTask queues a task on one shared scheduler thread. run keeps the active,
 * selected, verifiable network printers, groups them by protocol, and runs one discovery scan per
 * protocol. Each scan's devices go to checkDevices, which sends PBLPrinterUtils.sendVerifyPrinter
 * for every device IP. STAR printers go through DiscoverPrintersTask.findStarPrintersThread
 * instead of the generic scan.
 */
package com.galmelor.poslib.tasks;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.DeviceConnectionType;
import com.galmelor.poslib.interfaces.OnDiscoverPrintersListener;
import com.galmelor.poslib.utils.BistroDevice;
import com.galmelor.poslib.utils.DiscoverResult;
import com.galmelor.poslib.utils.PBLNetworkUtils;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PBLUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

public class VerifyPrinterTask implements Runnable, OnDiscoverPrintersListener {

    public static final Pattern pattern = Pattern.compile("(\\d+\\D\\d+)(\\D\\d+\\D\\d+)");

    public final POSlibApp app;
    public final Handler handler;
    /**
     * Set to true when a pass starts and handed to every findPrinters call, so all scans in one
     * pass share the same flag.
     */
    public final AtomicBoolean verifying = new AtomicBoolean();

    /**
     * One worker thread is shared by every instance, so scheduled passes never overlap.
     */
    public final static ScheduledExecutorService executor = Executors.newScheduledThreadPool(1);

    public VerifyPrinterTask(POSlibApp app) {
        this.app = app;
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Progress callbacks are ignored. run reads the discovery outcome from the value findPrinters
     * returns, not from these listener methods.
     */
    @Override
    public void setMax(int max) {
    }

    @Override
    public void publishProgress(int progress) {
    }

    /**
     * Does nothing while logged out. Devices with no IP are skipped because the verify request is
     * addressed by IP.
     */
    public static void checkDevices(POSlibApp app, Printer.Protocol protocol, DiscoverResult results) {
        if (app.isLoggedIn()) {
            for (BistroDevice device : results.getDevices()) {
                if (device.getIP() != null) {
                    PBLPrinterUtils.sendVerifyPrinter(app, device.getIP(), protocol, true);
                }
            }
        }
    }

    @Override
    public void onDiscoverPrinters(DiscoverResult result) {
    }

    public static void executeTask(VerifyPrinterTask task, int time, TimeUnit timeUnit) {
        // Skip scheduling while another verification is still pending
        if (executor instanceof ScheduledThreadPoolExecutor) {
            // A task leaves the queue once it starts running. Example: a pass is scheduled 30 s
            // ahead and executeTask is called again 10 s later; the first task is still queued, so
            // the second is dropped. If the first is already running, the new one is accepted.
            if (!((ScheduledThreadPoolExecutor)executor).getQueue().isEmpty()) {
                Log.e(VerifyPrinterTask.class.getSimpleName(), "Rejected task due to not empty queue");
                return;
            }
        }
        executor.schedule(task, time, timeUnit);
    }

    @Override
    public void run() {
        PBLUtils.setThreadName(this);

        // Both a connection and a login are required; otherwise the pass ends without scanning and
        // verifying stays unchanged.
        if (PBLNetworkUtils.isDeviceConnected(app) && app.isLoggedIn()) {
            verifying.set(true);
            List<Printer> printers = app.getPrinters();
            Map<Printer.Protocol, List<Printer>> protocols = new HashMap<>();

            Log.e(VerifyPrinterTask.class.getSimpleName(), "Start");

            for (Printer printer : printers){
                if (printer.getConnectionType() == DeviceConnectionType.net
                        && printer.isActive() && printer.isSelected()
                        && printer.isSupportVerification()){
                    Log.e(VerifyPrinterTask.class.getSimpleName(), "Printer verify: " + printer.getDeviceAddress());
                    // The protocol-to-printers map is built lazily, and the first printer of a
                    // protocol creates its list. Only the key set is used below, so each protocol
                    // is scanned once no matter how many printers share it.
                    List<Printer> px = protocols.get(printer.getProtocol());
                    if (px == null)
                        px = new ArrayList<>();
                    px.add(printer);
                    protocols.put(printer.getProtocol(), px);
                }
            }

            for (Printer.Protocol protocol : protocols.keySet()){
                if (protocol == Printer.Protocol.STAR) {
                    // The STAR path never reaches checkDevices in this method, so no verify
                    // request is sent from here for STAR devices.
                    DiscoverPrintersTask.findStarPrintersThread(app, true);
                    continue;
                }
                Log.e(VerifyPrinterTask.class.getSimpleName(), "Scan protocol: " + protocol);
                // The scan is tied to this terminal's short id and reports through this task on
                // the main-thread handler.
                DiscoverResult results = DiscoverPrintersTask.findPrinters(
                        protocol, app.getTerminalShortId(), this, handler, verifying);
                checkDevices(app, protocol, results);
            }
        }
    }
}
