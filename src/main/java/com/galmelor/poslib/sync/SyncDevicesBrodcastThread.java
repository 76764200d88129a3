/*
 * Listens for UDP broadcasts from other devices on port 5003 while the device has network and a
 * user is logged in, and warns the user when the network is lost. The run loop owns the static
 * socket and running flag, which stopThread clears from another thread, closing the socket to
 * release a blocked receive. Each connected pass hands the socket to
 * SyncDevicesUtils.receiveBroadcast; each offline pass sleeps ten seconds, and the early ones show
 * toasts before NetworkRunnable is scheduled. Logging out ends the loop.
 */
package com.galmelor.poslib.sync;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.enums.AlertType;
import com.galmelor.poslib.utils.PBLNetworkUtils;

import java.net.DatagramSocket;

class SyncDevicesBrodcastThread extends Thread {

    public static final String logTag = SyncDevicesBrodcastThread.class.getName();
    /**
     * Static and volatile so that stopThread and setRunning, called from other threads, are seen
     * by the loop on its next check.
     */
    public static volatile boolean running = false;
    public static DatagramSocket broadcastSocket = null;
    
    public final POSlibApp app;
    
    /**
     * Offline passes since the last connected pass: 0 to 2 show a toast, 3 schedules the alert, 4
     * or more do nothing until a connected pass resets it.
     */
    public int count = 0;

    public SyncDevicesBrodcastThread(POSlibApp context) {
        this.app = context;
        this.setName(logTag);
        Log.i(logTag, "start");
    }

	public static boolean isRunning() {
		return running;
	}

	public static void stopThread() {
		running = false;
		if(broadcastSocket!=null) {
			try {
					broadcastSocket.close();
					broadcastSocket = null;
		        } catch (Exception e) {
					Log.e(logTag, e.toString(), e);
		        }
		}
	}

	public static void setRunning(boolean running) {
		SyncDevicesBrodcastThread.running = running;
	}

	@Override
	public void run() {
	
	    try {
	        running = true;
	        
	        broadcastSocket = new DatagramSocket(5003);
			// Each receive on this socket waits at most 60 000 ms before timing out.
			broadcastSocket.setSoTimeout(60000);
			broadcastSocket.setReuseAddress(true);
			Log.d("LOCAL_PORT", String.valueOf(broadcastSocket.getLocalPort()));
	        
	        // the client thread is started again after every reconnect or socket re-creation
	        boolean startClientThread = true;
	        
	        while (running) {
	            if (PBLNetworkUtils.isDeviceConnected(app) && app.isLoggedIn()) {
	         	   
	                if (startClientThread) {
	             	   
	                    app.clearConnectedDevices();
	                    ClientThread.getClientThread(app).run();
	                    startClientThread = false;
	                    
	                }
	                
	                count = 0;
	                Log.i(logTag, "waiting for new device");
	                if(broadcastSocket!=null) {
	             	   SyncDevicesUtils.receiveBroadcast(broadcastSocket, app);
	                } else {
	                    // When the socket has been closed and nulled, this pass only rebinds port
	                    // 5003 and flags the client thread to run again on the next connected
	                    // pass.
	                    broadcastSocket = new DatagramSocket(5003);
	                    broadcastSocket.setSoTimeout(60000);
	                    broadcastSocket.setReuseAddress(true);
	                    startClientThread = true;
	                }
	            } else {
	                try {
	             	   if(app.isLoggedIn()) {
	             		   if(count < 3) {
	                            app.showToast(R.string.error_connection, 2);
	                            count++;
	             		   } else {
	             			 if (count == 3) {
	             			    // 6 * 60 * 60 * 1000 is 21 600 000 ms, six hours; with the 10 s
	             			    // sleep the fourth offline pass, about 30 s in, schedules it, and
	             			    // count becomes 4 so it is scheduled once per outage.
	             			    new Handler(Looper.getMainLooper()).postDelayed(new NetworkRunnable(), 6 * 60 * 60 * 1000); 
	             			    count++;
	             		      } 
	             		   }
	                    } else {
	                 	   // Not logged in: the loop ends after this sleep, and finally closes the
	                 	   // socket.
	                 	   running = false;
	                    }
	                    
	                    Thread.sleep(1 * 10 * 1000);
	        	        } catch (InterruptedException ex) {
	    	 	 	        Log.e(logTag, "network devices service error", ex);
	    	 	 	    }
	                Log.d("No connection", "recreate socket and start after connect to network");
	                startClientThread = true;
	            }
	        }
	    } catch (Exception e) {
	        Log.e(logTag, "network devices service error", e);
	        running = false;
	    } finally {
           running = false;
           if(broadcastSocket!=null) {
				
					broadcastSocket.close();
					broadcastSocket = null;
			       
		   }
           running = false;
	    }
	}
	
	/**
	 * Broadcasts action_show_alert_dialog only while the device is offline and no alert is
	 * visible, then reposts itself every six hours; once the device is connected it stops
	 * rescheduling.
	 */
	public class NetworkRunnable implements Runnable{

        @Override
        public void run() {
         if (!PBLNetworkUtils.isDeviceConnected(app)) {
    		 if (!app.isVisibleNetworkAlert()) {
            	app.setVisibleNetworkAlert(true);
            	
                 Intent intent = new Intent();
    			intent.setAction("action_show_alert_dialog");
    			
    			Bundle b = new Bundle();
    			b.putString("dialog_title", 
    					app.getString(R.string.error_connection_title));
    			b.putString("dialog_message", 
    					app.getString(R.string.error_connection_full));
    			
    			b.putString("dialog_image", 
    					String.valueOf(R.drawable.dialog_alert_internet));
    			b.putSerializable("dialog_alert", 
    					AlertType.networkAlert);
    			intent.putExtras(b);
    			app.sendBroadcast(intent);
            }
        	 new Handler(Looper.getMainLooper()).postDelayed(this, 6 * 60 * 60 * 1000);   
         }  
        }

	}


	
}
