/*
 * Reports the device's network state and addresses and looks up loyalty cards on the back office,
 * all through static methods that share no state. The connectivity checks read Android's
 * ConnectivityManager, the server checks use the server URL preference, and the address helpers
 * walk the Java network interfaces. Every method catches its own exceptions, logs them and returns
 * false, null or "" instead. The two loyalty look-ups build a GET request, pass its response
 * object to LoyaltyCardFindParser and return the card it reads.
 */
package com.galmelor.poslib.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.os.Process;
import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.LoyaltyCard;
import com.galmelor.poslib.db.beans.Preferences;
import com.galmelor.poslib.helpers.LoyaltyCardFindParser;
import com.galmelor.poslib.sync.JSONParser;
import com.galmelor.poslib.sync.requests.BistroGetRequest;
import com.galmelor.poslib.sync.requests.BistroRequest;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.net.URI;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * Network state of the device and small look-ups on the back office.
 */
public class PBLNetworkUtils {

	private static final String TAG = PBLNetworkUtils.class.getSimpleName();

	/**
	 * Only static members, so no instances are made.
	 */
	private PBLNetworkUtils() {
	}

	/** Whether the device has a connected network (Wi-Fi, Ethernet or mobile). */
	public static boolean isDeviceConnected(final Context context) {
		try {
			// A missing ConnectivityManager, or any exception, reports no connection rather than
			// failing the caller.
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cm == null) {
				return false;
			}
			NetworkInfo info = cm.getActiveNetworkInfo();
			return info != null && info.isConnected();
		} catch (Exception e) {
			Log.e(TAG, e.toString(), e);
			return false;
		}
	}

	/** Whether the active network is a local one (Wi-Fi or Ethernet), shared with other terminals. */
	public static boolean isLocalNetworkConnected(final Context context) {
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
			// Mobile networks fail the type check even when connected, so a phone on mobile data
			// returns false here but true from isDeviceConnected.
			return info != null && info.isConnected()
					&& (info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_ETHERNET);
		} catch (Exception e) {
			Log.e(TAG, e.toString(), e);
			return false;
		}
	}

	/** Whether the back office (the server URL setting) accepts a TCP connection within 3 s. */
	public static boolean isAPIReachable(final Context context) {
		try {
			// The server URL comes from the preferences, with BistroRequest.DEFAULT_SERVER as the
			// fallback.
			URI uri = new URI(PBLPreferencesUtils.getURLServer(BistroRequest.DEFAULT_SERVER));
			int port = uri.getPort() != -1 ? uri.getPort() : ("http".equalsIgnoreCase(uri.getScheme()) ? 80 : 443);
			// Only the TCP handshake is tested; no HTTP request is sent, and try-with-resources
			// closes the socket on every path.
			try (Socket socket = new Socket()) {
				socket.connect(new InetSocketAddress(uri.getHost(), port), 3000);
				return true;
			}
		} catch (Exception e) {
			Log.w(TAG, "API not reachable: " + e);
			return false;
		}
	}

	/** Host name of the back office (the server URL setting without scheme, port and path). */
	public static String getDomain(final Context context) {
		String url = PBLPreferencesUtils.getURLServer(BistroRequest.DEFAULT_SERVER);
		try {
			String host = new URI(url).getHost();
			if (host != null) {
				return host;
			}
		} catch (Exception e) {
			Log.w(TAG, e.toString());
		}
		// This fallback runs when parsing fails or gives no host. For example, "myhost:8080/api"
		// parses with scheme "myhost" and no host, so nothing is stripped as a scheme and
		// everything from the first ':' or '/' is dropped, leaving "myhost".
		return url.replaceFirst("^[a-zA-Z]+://", "").replaceFirst("[:/].*$", "");
	}

	/** First non-loopback IPv4 address of the device, or null. */
	public static InetAddress getIPAddress() {
		try {
			for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				// Interfaces that are down or loopback are skipped, and the first IPv4 address in
				// enumeration order wins. IPv6 addresses are never returned.
				if (!nif.isUp() || nif.isLoopback()) {
					continue;
				}
				for (InetAddress address : Collections.list(nif.getInetAddresses())) {
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address;
					}
				}
			}
		} catch (Exception e) {
			Log.e(TAG, e.toString(), e);
		}
		return null;
	}

	/**
	 * The device's address as text: with {@code useIPv4} the first IPv4 address, otherwise the
	 * first IPv6 one (without zone); "" when there is none.
	 */
	public static String getIPAddress(final boolean useIPv4) {
		try {
			// Unlike the overload without arguments, interfaces that are down are not skipped
			// here.
			for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(nif.getInetAddresses())) {
					if (address.isLoopbackAddress()) {
						continue;
					}
					String text = address.getHostAddress();
					boolean isIPv4 = address instanceof Inet4Address;
					if (useIPv4 && isIPv4) {
						return text;
					}
					if (!useIPv4 && !isIPv4) {
						// The zone suffix is removed and the text upper-cased, so "fe80::1%wlan0"
						// becomes "FE80::1".
						int zone = text.indexOf('%');
						return (zone < 0 ? text : text.substring(0, zone)).toUpperCase(Locale.ROOT);
					}
				}
			}
		} catch (Exception e) {
			Log.e(TAG, e.toString(), e);
		}
		return "";
	}

	/** Broadcast address of the network of the device's IPv4 address (255.255.255.255 if unknown). */
	public static InetAddress getLocalBroadcastAddress() {
		try {
			// The result depends on which address getIPAddress() picks. The first interface
			// address that has a broadcast is returned, even if it is not that IP's own entry.
			InetAddress ip = getIPAddress();
			if (ip != null) {
				NetworkInterface nif = NetworkInterface.getByInetAddress(ip);
				if (nif != null) {
					for (InterfaceAddress address : nif.getInterfaceAddresses()) {
						if (address.getBroadcast() != null) {
							return address.getBroadcast();
						}
					}
				}
			}
			// The limited broadcast is the fallback when there is no IPv4 address, no matching
			// interface or no broadcast. Null is returned only on an exception.
			return InetAddress.getByName("255.255.255.255");
		} catch (Exception e) {
			Log.e(TAG, e.toString(), e);
			return null;
		}
	}

	/** Netmask of the address's network in dotted form, e.g. "255.255.255.0"; "" when unknown. */
	public static String getNetmask(final InetAddress address) {
		try {
			NetworkInterface nif = NetworkInterface.getByInetAddress(address);
			if (nif != null) {
				for (InterfaceAddress ia : nif.getInterfaceAddresses()) {
					// This takes the first IPv4 entry of the interface, which need not be the
					// address that was passed in.
					if (ia.getAddress() instanceof Inet4Address) {
						int prefix = ia.getNetworkPrefixLength();
						int mask = prefix == 0 ? 0 : 0xffffffff << (32 - prefix);
						return String.format(Locale.US, "%d.%d.%d.%d", (mask >>> 24) & 0xff, (mask >>> 16) & 0xff,
								(mask >>> 8) & 0xff, mask & 0xff);
					}
				}
			}
		} catch (Exception e) {
			Log.e(TAG, e.toString(), e);
		}
		return "";
	}

	/** Traffic of this app since boot, e.g. "12.40 MB (rx 10.00 MB, tx 2.40 MB)". */
	public static String getDataUsage() {
		int uid = Process.myUid();
		// TrafficStats gives a negative value when the count is unsupported, and clamping it to 0
		// keeps the totals from dropping.
		long rx = Math.max(0, TrafficStats.getUidRxBytes(uid));
		long tx = Math.max(0, TrafficStats.getUidTxBytes(uid));
		// One MB is 1048576 bytes, so rx = 10485760 bytes prints as "10.00 MB".
		return String.format(Locale.US, "%.2f MB (rx %.2f MB, tx %.2f MB)",
				(rx + tx) / 1048576.0, rx / 1048576.0, tx / 1048576.0);
	}

	/**
	 * Reads a loyalty card from the back office, or null when the server doesn't know it or can't
	 * be reached. The card (and its client and type) are stored locally by the parser.
	 */
	public static LoyaltyCard getLoyaltyCardById(final POSlibApp app, final UUID cardId) {
		try {
			// The request is run through getResponseObject and the parser reads the card from the
			// result. A failure anywhere in this chain is logged and returns null.
			LoyaltyCardFindParser parser = new LoyaltyCardFindParser(new LoyaltyCardGetRequest(app, cardId).getResponseObject());
			return parser.getLoyaltyCard();
		} catch (Exception e) {
			Log.e(TAG, e.toString(), e);
			return null;
		}
	}

	/**
	 * Finds a loyalty card by its number at the back office, or null when the server doesn't know it
	 * or can't be reached. The card (and its client and type) are stored locally by the parser.
	 */
	public static LoyaltyCard getLoyaltyCardByNumber(final POSlibApp app, final String number) {
		try {
			return new LoyaltyCardFindParser(new LoyaltyCardFindRequest(app, number).getResponseObject()).getLoyaltyCard();
		} catch (Exception e) {
			Log.e(TAG, e.toString(), e);
			return null;
		}
	}

	/** GET api/loyalty_cards/{id}: the card in the form LoyaltyCardFindParser reads. */
	static final class LoyaltyCardGetRequest extends BistroGetRequest {
		LoyaltyCardGetRequest(final POSlibApp app, final UUID cardId) {
			// The UUID's text form is put into the path.
			super("api/loyalty_cards/" + cardId, app);
			Preferences preferences = Preferences.getPreferences();
			// Without a Preferences row the token is sent empty. The time parameter carries the
			// current moment in ISO format.
			addParam("private_token", preferences == null ? "" : preferences.getAccessToken());
			addParam("time", JSONParser.formatISODate(new Date()));
		}
	}

	/** GET api/loyalty_cards/find: the card of that number, in the same form. */
	static final class LoyaltyCardFindRequest extends BistroGetRequest {
		LoyaltyCardFindRequest(final POSlibApp app, final String number) {
			super("api/loyalty_cards/find", app);
			// The token follows the same empty-when-missing rule. The number is sent as given, and
			// unlike the id request no time parameter is added.
			addParam("private_token", Preferences.getPreferences() == null ? "" : Preferences.getPreferences().getAccessToken());
			addParam("number", number);
		}
	}
}
