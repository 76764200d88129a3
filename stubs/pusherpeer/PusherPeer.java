/*
 * Stand-in for the Pusher channels service the back office hands in its "pusher_data" (host,
 * client_port, ssl, key), which SyncServicePusher connects to with pusher-java-client. The real
 * service can't be had, so this small web-socket server on 127.0.0.1 speaks the part of the Pusher
 * protocol (version 7 messages, JSON data as strings) the client needs: it greets each connection
 * with pusher:connection_established, answers pusher:subscribe with
 * pusher_internal:subscription_succeeded and pusher:ping with pusher:pong, and sends the events it
 * is asked to trigger to every connection subscribed to the channel. Built on the web-socket
 * server that pusher-java-client itself brings (com.pusher:java-websocket).
 */
package pusherpeer;

import com.pusher.java_websocket.WebSocket;
import com.pusher.java_websocket.handshake.ClientHandshake;
import com.pusher.java_websocket.server.WebSocketServer;

import org.json.JSONObject;

import java.net.InetSocketAddress;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class PusherPeer extends WebSocketServer {

	/** channel → the connections subscribed to it */
	private final Map<String, Set<WebSocket>> channels = new ConcurrentHashMap<>();
	private final CountDownLatch started = new CountDownLatch(1);
	private volatile String lastPath;

	/** A peer on 127.0.0.1 and the given port (0 = a free one); {@link #begin()} starts it. */
	public PusherPeer(final int port) {
		super(new InetSocketAddress("127.0.0.1", port));
	}

	/** Starts the server and waits (up to 10 s) until it listens; returns it. */
	public PusherPeer begin() throws InterruptedException {
		start();
		for (int i = 0; i < 200 && getPort() <= 0 && started.getCount() > 0; i++) {
			started.await(50, TimeUnit.MILLISECONDS); // the port is known once the server socket is bound
		}
		return this;
	}

	/** The port it listens on. */
	public int port() {
		return getPort();
	}

	/** The path of the last web-socket request: /app/{key}?client=...&protocol=... */
	public String lastPath() {
		return lastPath;
	}

	/** Whether a client is subscribed to the channel. */
	public boolean isSubscribed(final String channel) {
		Set<WebSocket> sockets = channels.get(channel);
		return sockets != null && !sockets.isEmpty();
	}

	/** The channels clients subscribed to. */
	public Set<String> channels() {
		return channels.keySet();
	}

	/** Sends an event with its data (a JSON text) to every subscriber of the channel; how many got it. */
	public int trigger(final String channel, final String event, final String data) throws Exception {
		Set<WebSocket> sockets = channels.get(channel);
		if (sockets == null) {
			return 0;
		}
		String message = new JSONObject().put("event", event).put("channel", channel).put("data", data).toString();
		for (WebSocket socket : sockets) {
			socket.send(message);
		}
		return sockets.size();
	}

	@Override
	public void onOpen(final WebSocket conn, final ClientHandshake handshake) {
		// The app key in this path is never checked, so any key connects; the Pusher service
		// instead answers an unknown key with a pusher:error (code 4001) and closes the
		// connection.
		lastPath = handshake.getResourceDescriptor();
		try {
			String data = new JSONObject().put("socket_id", Math.abs(conn.hashCode()) + "." + System.nanoTime() % 100000)
					.put("activity_timeout", 120).toString();
			conn.send(new JSONObject().put("event", "pusher:connection_established").put("data", data).toString());
		} catch (Exception e) {
			conn.close();
		}
	}

	@Override
	public void onMessage(final WebSocket conn, final String message) {
		try {
			JSONObject json = new JSONObject(message);
			String event = json.optString("event");
			if ("pusher:subscribe".equals(event)) {
				Object raw = json.opt("data");
				JSONObject data = raw instanceof JSONObject ? (JSONObject) raw : new JSONObject(String.valueOf(raw));
				String channel = data.getString("channel");
				// Any channel name is accepted without an auth signature, whereas the Pusher
				// service refuses a subscription to a private- or presence- channel that lacks a
				// valid one.
				channels.computeIfAbsent(channel, c -> ConcurrentHashMap.newKeySet()).add(conn);
				conn.send(new JSONObject().put("event", "pusher_internal:subscription_succeeded").put("channel", channel)
						.put("data", "{}").toString());
			} else if ("pusher:unsubscribe".equals(event)) {
				Object raw = json.opt("data");
				JSONObject data = raw instanceof JSONObject ? (JSONObject) raw : new JSONObject(String.valueOf(raw));
				Set<WebSocket> sockets = channels.get(data.optString("channel"));
				if (sockets != null) {
					sockets.remove(conn);
				}
			} else if ("pusher:ping".equals(event)) {
				conn.send(new JSONObject().put("event", "pusher:pong").put("data", "{}").toString());
			}
		} catch (Exception e) {
			conn.send("{\"event\":\"pusher:error\",\"data\":{\"code\":4200,\"message\":\"bad message\"}}");
		}
	}

	@Override
	public void onClose(final WebSocket conn, final int code, final String reason, final boolean remote) {
		for (Set<WebSocket> sockets : channels.values()) {
			sockets.remove(conn);
		}
	}

	@Override
	public void onError(final WebSocket conn, final Exception ex) {
		if (conn == null) {
			started.countDown(); // the server itself failed: don't keep begin() waiting
		}
	}

}
