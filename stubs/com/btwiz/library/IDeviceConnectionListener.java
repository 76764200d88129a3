// Stand-in for BTWiz (com.btwiz.library, not served): result of an asynchronous connect.
package com.btwiz.library;

public interface IDeviceConnectionListener {
    void onConnectSuccess(BTSocket socket);

    void onConnectionError(Exception e, String message);
}
