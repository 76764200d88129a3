/*
 * Reads broadcast messages one after another from a connected Bluetooth socket. A message of type
 * cfd whose hash checks out is handed to PBAppConnectionUtils together with the same input stream
 * and the sender's address. Messages for which isPOScaller or isPOSfiscal is true, or whose hash
 * does not match, are skipped. Any exception ends the loop, as does stopThread.
 */
package com.galmelor.poslib.sync;

import android.bluetooth.BluetoothSocket;
import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.enums.BroadcastMessageType;
import com.galmelor.poslib.printer.app.PBAppConnectionUtils;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.util.UUID;

public class ReceiveBTCFDThread extends Thread {

  /**
   * Volatile so a stopThread call from another thread is seen here; the flag is checked only
   * between messages, so a blocked read is not interrupted.
   */
  public volatile boolean isRunning = true;

  public final POSlibApp app;
  public final BluetoothSocket socket;
  public final UUID uuid;

  public ReceiveBTCFDThread(BluetoothSocket socket, POSlibApp app) {
    this.socket = socket;
    this.app = app;
    // A random id per instance makes equals and hashCode tell threads apart even when two of them
    // share a socket.
    this.uuid = UUID.randomUUID();
  }


  @Override
  public boolean equals(Object obj) {
    return (obj instanceof ReceiveBTCFDThread) && (uuid.equals(((ReceiveBTCFDThread) obj).uuid));
  }

  @Override
  public int hashCode() {
    return uuid.hashCode();
  }

  public boolean isRunning() {
    return isRunning;
  }

  @Override
  public void run() {
    DataInputStream input = null;
    while (this.isRunning) {
      try {
        // The wrapper is made once and reused on each pass, so bytes it has read ahead are kept
        // for the next message.
        if (input == null) {
          input = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
        }

        BroadcastObject broadcastObject = SyncDevicesUtils.getBroadcastObject(input);

        if (broadcastObject != null && !broadcastObject.isPOScaller() && !broadcastObject.isPOSfiscal()){
          boolean isValid;
          // The expected hash is rebuilt from this app's location id and the message's timestamp;
          // on a mismatch the message is dropped.
          String hash = BroadcastObject.createHashSum(this.app.getLocationId(), broadcastObject.getTimestamp(), this.app);
          isValid = broadcastObject.getHashSum().equals(hash);
          if (isValid && broadcastObject.getMessageType() == BroadcastMessageType.cfd){
            String remoteMacAddress = socket.getRemoteDevice().getAddress();
            // The handler receives the same stream, so it reads whatever follows the message
            // before the loop reads the next one.
            PBAppConnectionUtils.handleBTCFD(remoteMacAddress, input, app);
          }
        }

      } catch (Exception e) {
        Log.e(ReceiveBTCFDThread.class.getName(), e.toString(), e);
        this.isRunning = false;
      }
    }
  }

  public void stopThread() {
    this.isRunning = false;
  }

}
