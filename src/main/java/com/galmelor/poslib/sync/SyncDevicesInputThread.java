/*
 * Queues numbers read by scanning devices and processes them one at a time on this thread, turning
 * each into a scanned object that is passed on by broadcast. Producers call processNumber, which
 * blocks once ten containers are waiting; run takes them in order, resolves each through
 * PBLDbUtils.getObjectByBarcode and then broadcasts a hide-progress action. A static registry of
 * AbstractDeviceInputThread instances lets callers check, add and stop per-device readers, and
 * stopThread stops all of them along with this thread.
 */
package com.galmelor.poslib.sync;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.Device;
import com.galmelor.poslib.db.beans.LoyaltyCard;
import com.galmelor.poslib.enums.ScannedBarcodeType;
import com.galmelor.poslib.helpers.ScannedBarcodeTypeContainer;
import com.galmelor.poslib.utils.PBLCommunicationUtils;
import com.galmelor.poslib.utils.PBLDbUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Process inputs (Numbers) received from SyncDevices input/output service
 * 
 */
public class SyncDevicesInputThread extends Thread {

    public static final String logTag = SyncDevicesInputThread.class.getName();
    public static volatile boolean running = false;
    /**
     * Set by the constructor so stopThread can interrupt the most recently created instance.
     */
    public static SyncDevicesInputThread instance = null;
    public final POSlibApp app;
    // Queue for received numbers
    public static final BlockingQueue containerQueue = new LinkedBlockingQueue(10);
    public static final List<AbstractDeviceInputThread> registeredThreads = new ArrayList<AbstractDeviceInputThread>();

    /**
     * Initialize new SyncDevicesInputThread
     * 
     * @param app
     */
    public SyncDevicesInputThread(POSlibApp app) {
        this.app = app;
        this.setName(logTag);
        instance = this;
    }

    public static void registerThread(AbstractDeviceInputThread value) {
        registeredThreads.add(value);
    }

    /**
     * Returns true if any registered reader's device equals the given one, using Device.equals.
     */
    public static boolean contains(Device device) {
        for (AbstractDeviceInputThread value : registeredThreads) {
            if (device.equals(value.getDevice()))
                return true;
        }
        return false;
    }

    public static void removeThread(AbstractDeviceInputThread thread) {
        registeredThreads.remove(thread);
    }

	public static boolean isRunning() {
		return running;
	}
	
    /**
     * Put number to queue
     * 
     * @param container
     */
    public static void processNumber(SyncDeviceInputContainer container) {
        try {
        	// If the calling thread is interrupted while waiting for space, the container is
        	// dropped after logging.
        	containerQueue.put(container);
        } catch (InterruptedException e) {
        	Log.e(logTag, e.toString(), e);
        }
    }

    /**
     * Process received numbers in queue
     */
    @Override
    public void run() {
        running = true;
        while (running) {
            try {
                // Blocks until a container is available; an interrupt from stopThread throws here,
                // is caught below, and the loop then sees running false and exits.
                SyncDeviceInputContainer container = (SyncDeviceInputContainer)containerQueue.take();
                Log.d(logTag, "Number: " + container.getNumber());
                handleScannedBarcode(container);
                Intent i = new Intent();
                i.setAction("action_find_object_by_scanner_hide_progress");
                app.sendBroadcast(i);
                
            } catch (Exception e) {
                Log.d(logTag, e.toString());
            }
        }
    }

	public static void stopThread() {
		running = false;
		if(instance!=null) {
			instance.interrupt();
		}
        for (AbstractDeviceInputThread value : registeredThreads) {
            value.stopThread(false);
        }
		registeredThreads.clear();
	}

	public static void setRunning(boolean running) {
		SyncDevicesInputThread.running = running;
	}

	public static void unregisterThread(Device device) {
		// An iterator is used so every reader with an equal device is stopped and removed in one
		// pass without a ConcurrentModificationException.
		Iterator<AbstractDeviceInputThread> iterator = registeredThreads.iterator();
		while (iterator.hasNext()) {
			AbstractDeviceInputThread value = iterator.next();
			if (value.getDevice().equals(device)) {
				value.stopThread(false);
				iterator.remove();
			}
		}
	}

	public final void handleScannedBarcode(SyncDeviceInputContainer container) {
		ScannedBarcodeTypeContainer cont = PBLDbUtils.getObjectByBarcode(app, container);
		if(cont!=null) {
			// The disabled check comes first, so a card that is both inactive and expired only
			// shows the disabled message; neither case broadcasts the card.
			if (cont.getType() == ScannedBarcodeType.loyaltyCard
					&& cont.getObject() != null
					&& !((LoyaltyCard) cont.getObject()).isActive()) {
				app.showToast(R.string.loyalty_card_disabled, 2,
						((LoyaltyCard) cont.getObject()).getNumber());
			} else if (cont.getType() == ScannedBarcodeType.loyaltyCard
					&& cont.getObject() != null && ((LoyaltyCard) cont.getObject()).isExpired()) {
				app.showToast(R.string.client_card_expired, 2);
			} else if(cont.getType() == ScannedBarcodeType.new_call
					|| cont.getType() == ScannedBarcodeType.stop_call) {
				broadcastCallObject(cont);
			} else {
				Intent i = new Intent();
				i.setAction("action_scanned_object");
				// The container is stored in the app under a fresh id, and only that id is put in
				// the intent's bundle.
				String id = PBLCommunicationUtils.getScannedObject();
				Bundle b = new Bundle();
				b.putString("bundle_scanned_object_id", id);
				
		        app.addPassableObject(id, cont);
				
				i.putExtras(b);
				app.sendBroadcast(i);
			}
		} else if(cont==null) {
			Intent i = new Intent();
			i.setAction("action_scanned_object");
			String id = PBLCommunicationUtils.getScannedObject();
			Bundle b = new Bundle();
			b.putString("bundle_scanned_object_id", id);
			
	        // An unknown barcode is still broadcast, wrapped with type unknown, no object and the
	        // raw number, so every scan produces an action_scanned_object broadcast.
	        app.addPassableObject(id, new ScannedBarcodeTypeContainer(
					ScannedBarcodeType.unknown, null, container.getNumber()));
			i.putExtras(b);
			
			app.sendBroadcast(i);
			
		}
	}

	public final void broadcastCallObject(ScannedBarcodeTypeContainer cont) {
		Intent i = new Intent();
		i.setAction("action_scanned_object");
		String id = PBLCommunicationUtils.getScannedObject();
		Bundle b = new Bundle();
		
		// Call barcodes use a different bundle key from other scans under the same action, so
		// receivers can tell them apart by key.
		b.putString("bundle_scanned_poscaller_object_id", id);
		
        app.addPassableObject(id, cont);
		
		i.putExtras(b);
		
		app.sendBroadcast(i);
	}

}
