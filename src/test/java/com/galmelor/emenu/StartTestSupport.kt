/*
 * Holds the setup and teardown shared by the start tests and SyncedKiosk: a ready-made logged-in
 * Preferences row and the reset run after each test.
 */
package com.galmelor.emenu

import com.galmelor.poslib.db.BistroDatabaseHelper
import com.galmelor.poslib.db.beans.Location
import com.galmelor.poslib.db.beans.Preferences
import com.galmelor.poslib.sync.ClientThread
import com.galmelor.poslib.sync.SyncDevicesUtils
import com.squareup.picasso.Picasso
import java.util.UUID

/**
 * Robolectric makes a new Application (eMenuApp) for every test, in the same class loader, while
 * a device makes it once per process. Statics the Application or the login set up must be
 * cleared after each test: Picasso's singleton (eMenuApp.onCreate sets it and Picasso refuses a
 * second one), the database helper and the cached Preferences.
 */
object StartTestSupport {
    /** The row AnchorTerminalTask writes for a terminal anchored to a location. */
    fun anchoredPreferences(logged: Boolean): Preferences = Preferences()
        .setLocation(Location(UUID.randomUUID()).apply { name = "Bistro Test" })
        .setTerminalShortId("101").setAssetsUrl("http://127.0.0.1:1/assets").setPrivateToken("private")
        .setAccessToken("access").setClientID("client").setClientSecret("secret").setGrantKey("grant")
        .setUserId(UUID.randomUUID()).setEmail("cashier@example.com").setLoggedUser("cashier@example.com")
        .setUpMenuUrl("http://127.0.0.1:1/upmenu").setServerUrl("http://127.0.0.1:1")
        .setTableNumber(0).setLogged(logged).setMinTime(0).setPusherOptions("{}")

    /**
     * The sync threads are stopped and waited for first, so none still runs when the client, the
     * database helper and Preferences are cleared below.
     */
    fun resetAppStatics() {
        SyncDevicesUtils.stopThreads() // SyncService starts them; their ports (4998/4999/5003) are fixed
        for (thread in Thread.getAllStackTraces().keys) { // a late one would clear the next test's sockets
            // Only threads whose names start with the sync device prefix are joined, each for up
            // to five seconds; one that has not ended by then is left running.
            if (thread.name.startsWith("com.galmelor.poslib.sync.SyncDevice")) thread.join(5000)
        }
        ClientThread.instance = null // holds the app it was made for
        BistroDatabaseHelper.release()
        Preferences.removePreferences()
        // Picasso keeps its instance in a private static field named singleton; nulling it by
        // reflection lets the next application's onCreate install a new one.
        val singleton = Picasso::class.java.getDeclaredField("singleton")
        singleton.isAccessible = true
        singleton.set(null, null)
    }
}
