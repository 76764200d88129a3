/*
 * Held in PortComms.listener; connected is false when the attempt failed.
 */
package com.tellalix.cardeasemobile;

/**
 * Told by a PortComms how its connection attempt ended and when an open link drops.
 */
interface ConnectionListener {
    void onConnectionResult(boolean connected);

    void onDisconnected();
}
