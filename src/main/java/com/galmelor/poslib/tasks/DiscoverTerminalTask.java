/*
 * Finds payment terminals by sweeping the device's /24 network with protocol-specific probes.
 * getTerminal picks the factory probe for the protocol, and discover runs it for each host on a
 * fixed pool, from a background thread started by subscribe. post routes every listener call
 * through the main-looper handler. The listener field is the only control these threads share:
 * while it is set, probes run and callbacks are delivered. Once it is cleared, the remaining
 * probes are skipped and nothing more reaches the main thread.
 */
package com.galmelor.poslib.tasks;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Device;
import com.galmelor.poslib.device.terminal.factories.elavon.ElavonTerminalFactory;
import com.galmelor.poslib.device.terminal.factories.eservice.EServiceTerminalConnection;
import com.galmelor.poslib.device.terminal.factories.firstdata.FirstDataTerminalFactory;
import com.galmelor.poslib.device.terminal.factories.frob.FrobTerminalFactory;
import com.galmelor.poslib.device.terminal.factories.pep.PePTerminalFactory;
import com.galmelor.poslib.interfaces.OnDiscoverPrintersListener;
import com.galmelor.poslib.utils.BistroDevice;
import com.galmelor.poslib.utils.DiscoverResult;
import com.galmelor.poslib.utils.PBLNetworkUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Looks for payment terminals of one protocol on this device's /24 network: every address is
 * probed on the protocol's port (32 at a time), progress is published per address, and the
 * terminals found are handed over at the end, all on the main thread.
 */
public class DiscoverTerminalTask {

    /**
     * Size of the probe pool; 254 hosts make eight batches. How long each probe waits depends on
     * the protocol's factory.
     */
    public static final int PARALLEL_PROBES = 32;

    public final POSlibApp app;
    public final Device.TerminalProtocol protocol;
    public final String name;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Volatile because pool threads read it. Clearing it from outside makes the remaining probes
     * skip their work and suppresses every callback still queued through post.
     */
    public volatile OnDiscoverPrintersListener listener;

    public DiscoverTerminalTask(POSlibApp app, Device.TerminalProtocol protocol, String name) {
        this.app = app;
        this.protocol = protocol;
        this.name = name;
    }

    /**
     * The terminal of the protocol at the address, named name when one is given, or null when
     * none answers there (or the protocol can't be found over the network).
     */
    public static BistroDevice getTerminal(String ip, String name, Device.TerminalProtocol protocol, POSlibApp app) {
        BistroDevice device;
        // Each protocol's probe is its factory's own isTerminal; the network check itself is not
        // done here.
        switch (protocol) {
            case ELAVON:
                device = ElavonTerminalFactory.isTerminal(ip, app);
                break;
            case PeP:
                device = PePTerminalFactory.isTerminal(ip, app);
                break;
            case FirstData:
                device = FirstDataTerminalFactory.isTerminal(ip, app);
                break;
            case eService:
                device = EServiceTerminalConnection.isTerminal(ip, app);
                break;
            case FROB:
            // FROB and ITCARD share one factory, which is passed the protocol so it can tell them
            // apart.
            case ITCARD:
                device = FrobTerminalFactory.isTerminal(ip, app, protocol);
                break;
            // Any other protocol is not searched on the network and yields null.
            default:
                device = null;
        }
        // When no name is given, the name the factory set is kept.
        if (device != null && !TextUtils.isEmpty(name)) {
            device.setName(name);
        }
        return device;
    }

    public void subscribe(OnDiscoverPrintersListener listener) {
        this.listener = listener;
        // The sweep and all the waiting run on this new thread, never on the caller's.
        new Thread(this::discover, "DiscoverTerminalTask").start();
    }

    private void discover() {
        List<BistroDevice> found = Collections.synchronizedList(new ArrayList<>());
        InetAddress own = PBLNetworkUtils.getIPAddress();
        // Without an IPv4 address the listener gets an empty result at once, and setMax is never
        // called.
        if (!(own instanceof Inet4Address)) {
            post(() -> listener.onDiscoverPrinters(new DiscoverResult(new ArrayList<>())));
            return;
        }
        byte[] address = own.getAddress();
        String prefix = (address[0] & 0xFF) + "." + (address[1] & 0xFF) + "." + (address[2] & 0xFF) + ".";
        post(() -> listener.setMax(254));
        AtomicInteger done = new AtomicInteger();
        ExecutorService pool = Executors.newFixedThreadPool(PARALLEL_PROBES);
        // Hosts 1 to 254, including this device's own address; .0 and .255 are not probed.
        for (int host = 1; host <= 254; host++) {
            String ip = prefix + host;
            pool.execute(() -> {
                // Once the listener is cleared, queued hosts are skipped but still counted.
                if (listener != null) {
                    BistroDevice device = getTerminal(ip, name, protocol, app);
                    if (device != null) {
                        // The list is synchronized because up to 32 pool threads add to it at
                        // once.
                        found.add(device);
                    }
                }
                int progress = done.incrementAndGet();
                post(() -> listener.publishProgress(progress));
            });
        }
        pool.shutdown();
        try {
            // Waits at most five minutes. On timeout or interrupt, the terminals found so far are
            // still reported.
            pool.awaitTermination(5, TimeUnit.MINUTES);
        } catch (InterruptedException e) {
            Log.e(DiscoverTerminalTask.class.getSimpleName(), e.toString(), e);
        }
        // A plain copy taken on this thread, so the main-thread callback reads a fixed list;
        // probes that finish after the copy are not in it.
        List<BistroDevice> result = new ArrayList<>(found);
        post(() -> listener.onDiscoverPrinters(new DiscoverResult(result)));
    }

    private void post(Runnable action) {
        // The listener is checked when the action runs on the main thread, not when it is posted,
        // so clearing it in between still suppresses the call.
        handler.post(() -> {
            if (listener != null) {
                action.run();
            }
        });
    }
}
