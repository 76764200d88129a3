/*
 * Pairs a socket with its printer and read thread so a connection can be cached, and checks
 * whether such a cached link is still usable.
 */
package com.galmelor.poslib.printer;

import android.bluetooth.BluetoothSocket;
import android.net.LocalSocket;
import android.util.Log;

import com.btwiz.library.BTSocket;
import com.galmelor.poslib.db.beans.Printer;

import java.io.IOException;
import java.net.Socket;

public class SocketHolder<E> {

  public static final String TAG = SocketHolder.class.getSimpleName();
  public final E socket;
  public final Printer printer;
  public final PrinterReadThread readThread;

  /**
   * Only BTSocket, BluetoothSocket, Socket or LocalSocket are accepted; anything else, null
   * included, throws IOException.
   */
  public SocketHolder(E socket, Printer printer, PrinterReadThread readThread) throws IOException {
    if (socket instanceof BTSocket || socket instanceof BluetoothSocket
        || socket instanceof Socket || socket instanceof LocalSocket) {
      this.socket = socket;
    } else {
      throw new IOException("can only hold instances of Socket/BluetoothSocket/BTSocket");
    }

    this.printer = printer;
    this.readThread = readThread;
  }

  /**
   * Fails on a missing socket, a BTSocket without its Bluetooth socket, or a stopped reader.
   * ESCPOS printers then rely on the socket's connected state; other protocols write one zero
   * byte, any exception meaning disconnected, and for BluetoothSocket or LocalSocket no byte is
   * written, so true is returned.
   */
  public boolean isConnected() {
    if (socket == null) {
      return false;
    }

    if (socket instanceof BTSocket) {
      if (((BTSocket) socket).getBluetoothSocket() == null) {
        return false;
      }
    }

    if (readThread == null || !readThread.isConnected()) {
      return false;
    }

    if (printer.getProtocol() == Printer.Protocol.ESCPOS) {
      return socket instanceof BTSocket
          ? ((BTSocket) socket).getBluetoothSocket().isConnected()
          : ((Socket) socket).isConnected();
    } else {
      try {
        Log.i(TAG, "Checking printer connection status...");
        if (socket instanceof BTSocket) {
          ((BTSocket) socket).getOutputStream().write(new byte[]{0});
        } else if (socket instanceof Socket) {
          ((Socket) socket).getOutputStream().write(new byte[]{0});
        }
        Log.i(TAG, "Printer connection status: OK");
        return true;
      } catch (Exception e) {
        Log.i(TAG, "Printer connection status: DISCONNECTED");
        return false;
      }
    }
  }
}
