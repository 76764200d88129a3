package com.galmelor.poslib.interfaces;

import java.util.UUID;

/**
 * Receiver hooks to stop servers and to react to an order change given order and server UUIDs.
 */
public interface KitchenBroadcastReceiverInterface {
	void stopServers();
	void orderChanged(UUID orderId, UUID serverId);
}
