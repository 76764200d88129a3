/*
 * Builds a fully set-up kiosk for end-to-end tests by driving the real screens in order, each
 * opened from the intent the previous one started. The constructor returns only once eMenuActivity
 * is open, so a test can use activity and the helpers at once. Helpers advance the main looper
 * through idle and waitFor, because login, sync and scanner work answer from other threads.
 * startSync is optional; close must run even after a failure.
 */
package com.galmelor.emenu

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import backoffice.BackOfficeServer
import com.galmelor.emenu.activities.LoginActivity
import com.galmelor.emenu.activities.SettingsActivity
import com.galmelor.emenu.activities.eMenuActivity
import com.galmelor.emenu.ui.login.LoginFragmentDirections
import com.galmelor.poslib.interfaces.OnLocationListPulledListener
import com.galmelor.poslib.sync.SyncDevicesInputThread
import com.galmelor.poslib.sync.SyncService
import com.galmelor.poslib.tasks.LoginResult
import com.galmelor.poslib.tasks.LoginTask
import com.galmelor.poslib.utils.PBLPreferencesUtils
import com.galmelor.poslib.utils.UserCredentials
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import java.time.Duration

/**
 * A kiosk set up as a new user sets it up, for job tests whose rows the program itself fetched:
 * the back-office stand-in started from its seed ([server], reached through the server URL
 * setting), login through LoginTask, the location picked on the login screen's list (the sync
 * dialog anchors the terminal and pulls the location's data), then the settings screen opened
 * from the intent that dialog starts, set to self-service, [settings] run on it (e.g. a toggle's
 * click) and "start" tapped; [activity] is eMenuActivity opened from the intent the settings start,
 * its menu the one the sync pulled. The helpers tap what a guest taps. Call [close] in @After.
 */
class SyncedKiosk(settings: (SettingsActivity) -> Unit = {}) {

    val app: eMenuApp = ApplicationProvider.getApplicationContext()
    val server: BackOfficeServer = BackOfficeServer(BackOfficeServer.readSeed(BackOfficeServer.DEFAULT_SEED), 0).start()
    val activity: eMenuActivity
    // Every activity opened through open, in order; close pauses, stops and destroys each.
    private val controllers = mutableListOf<ActivityController<*>>()
    // Null until startSync runs; close destroys the service only when it is set.
    private var sync: ServiceController<SyncService>? = null

    init {
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_MEDIA_IMAGES
        )
        app.initBistroDataBaseHelper() // as LoginActivity.onCreate does
        // The server URL must be set before login so that LoginTask reaches the local server.
        PBLPreferencesUtils.putURLServer(server.url)
        // Login skips the form: LoginTask's result is handed straight to the locations screen
        // below.
        val login = login()
        val loginScreen = open(LoginActivity::class.java, null)
        PBLPreferencesUtils.putURLServer(server.url) // the login form of a production build sets its own
        loginScreen.getNavController2().navigate(LoginFragmentDirections.actionLoginFragmentToLoginLocationsFragment(login))
        idle()
        val list = loginScreen.findViewById<ListView>(R.id.list_locations)
        // Clicking the view the adapter builds for position 0 picks the first location in the
        // server's list.
        list.performItemClick(list.adapter.getView(0, null, list), 0, 0)
        // The sync dialog anchors and pulls on other threads, so this waits up to a minute for the
        // intent it starts.
        val toSettings = waitFor(60_000) { shadowOf(loginScreen).nextStartedActivity }
        val settingsScreen = open(SettingsActivity::class.java, toSettings)
        settingsScreen.findViewById<Spinner>(R.id.spinner_type).setSelection(2) // self-service kiosk
        idle()
        // The caller's settings run after the type is chosen and before saving, so they see the
        // screen already set to that type.
        settings(settingsScreen)
        idle()
        // Saving starts eMenuActivity; its intent is read from the settings screen's shadow below.
        settingsScreen.findViewById<View>(R.id.tv_save).performClick()
        idle()
        activity = open(eMenuActivity::class.java, shadowOf(settingsScreen).nextStartedActivity)
    }

    private fun login(): LoginResult {
        var result: LoginResult? = null
        val task = LoginTask(app, object : OnLocationListPulledListener {
            override fun onLocationListPulled(r: LoginResult) {
                result = r
            }

            override fun loginTaskStarted() {}
        }, UserCredentials("owner@bistro.test", "secret1"))
        task.start()
        // Waits up to 20 seconds; idle then runs whatever is queued on the main looper, and the
        // non-null check fails the setup if the listener never got a result.
        task.join(20_000)
        idle()
        return result!!
    }

    private fun <T : android.app.Activity> open(type: Class<T>, intent: Intent?): T {
        // setup drives the activity to resumed and visible; the controller is kept so close can
        // finish it.
        val controller = Robolectric.buildActivity(type, intent).setup()
        controllers += controller
        idle()
        return controller.get()
    }

    /** Runs what the main thread has due, and the next frames. */
    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /** Runs the main looper until [probe] gives something (other threads answer); fails after [millis]. */
    fun <T> waitFor(millis: Long = 20_000, probe: () -> T?): T {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            idle()
            // A false result counts as not yet, so Boolean probes work alongside ones that return
            // an object or null.
            probe()?.takeIf { it != false }?.let { return it }
            Thread.sleep(100) // the main looper's clock keeps pace (the kiosk's idle timers)
        }
        // runCatching keeps the timeout message even when the kiosk screen cannot be read yet, as
        // during the constructor's waits; the detail then reads null.
        throw AssertionError("not in time; " + runCatching { "on ${destination()}: " + views(activity.window.decorView)
            .filterIsInstance<TextView>().filter { it.isShown }.map { it.text }.toList() }.getOrNull())
    }

    /** Starts the SyncService the kiosk asked for, as Android would (the background push and pull). */
    fun startSync() {
        // Started services are taken from the queue one by one until the SyncService intent; those
        // before it are dropped, and first throws if none was started.
        val intent = generateSequence { shadowOf(app).nextStartedService }.first { it.component?.className == SyncService::class.java.name }
        // startCommand passes flags 0 and start id 1, as for a first start.
        sync = Robolectric.buildService(SyncService::class.java, intent).create().startCommand(0, 1)
    }

    fun mainHost() = activity.supportFragmentManager.findFragmentById(R.id.fragment_main_container) as NavHostFragment

    // The main host's primary navigation fragment is the screen currently shown.
    fun screen(): Fragment = mainHost().childFragmentManager.primaryNavigationFragment!!

    // Gives the resource entry name of the current destination, such as navigationFragment after
    // toMenu.
    fun destination(): String = activity.resources!!.getResourceEntryName(mainHost().navController.currentDestination!!.id)

    /** The screen shown in the payment screen's own host. */
    fun paymentScreen(): Fragment {
        // The payment flow has its own NavHostFragment inside the current screen, so the shown
        // payment step sits two hosts deep.
        val host = screen().childFragmentManager.findFragmentById(R.id.fragment_nav_payment) as NavHostFragment
        return host.childFragmentManager.primaryNavigationFragment!!
    }

    // Depth-first, each parent before its children.
    private fun views(root: View): Sequence<View> = sequence {
        yield(root)
        if (root is ViewGroup) for (i in 0 until root.childCount) yieldAll(views(root.getChildAt(i)))
    }

    /** The shown texts equal to [text]. */
    fun shown(text: String): List<TextView> =
        views(activity.window.decorView).filterIsInstance<TextView>().filter { it.isShown && it.text.toString() == text }.toList()

    /** Taps the view [id] on the screen shown. */
    fun click(id: Int) {
        // The id is looked up in the whole window, so the first match in tree order is the one
        // tapped.
        activity.window.decorView.findViewById<View>(id).performClick()
        idle()
    }

    /** Taps [text] as a guest would: the nearest view that takes clicks. */
    fun tap(text: String) {
        // Waits up to 20 seconds for the text to appear, then climbs from the text view to the
        // nearest ancestor that has a click listener.
        var view: View = waitFor { shown(text).firstOrNull() }
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
        idle()
    }

    /** The welcome screen tapped, then "eat here": the menu. */
    fun toMenu() {
        // The splash takes the first tap, then at_location chooses eating in, which must land on
        // navigationFragment.
        activity.binding.constraintLayoutSplash.performClick()
        idle()
        click(R.id.at_location)
        assertEquals("navigationFragment", destination())
    }

    /** A one-size item of [category] put in the cart from its own screen. */
    fun addToCart(category: String, item: String) {
        tap(category)
        tap(item)
        // The button label comes from resources, so the tap matches whatever locale the test runs
        // in.
        tap(app.getString(R.string.add_to_order))
    }

    /** A hardware scanner reads [number]: its keys, then Enter (the input thread looks it up). */
    fun scan(number: String) {
        // Each character becomes its key code by name, for example 7 becomes KEYCODE_7; only
        // key-down events are sent.
        for (key in number) activity.dispatchKeyEvent(KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.keyCodeFromString("KEYCODE_$key"), 0, 0, 3, 0))
        activity.dispatchKeyEvent(KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER, 0, 0, 3, 0))
        idle()
    }

    /** Opens the cart, taps "pay" and confirms, as the guest does: the payment methods. */
    fun goToPayment() {
        click(R.id.btn_order)
        assertEquals("cartScreenFragment", destination())
        click(R.id.btn_go_payment)
        // The confirm dialog is part of the current screen's view, so its continue button is found
        // through the included layout there.
        screen().requireView().findViewById<View>(R.id.dialog_confirm_payment_include).findViewById<View>(R.id.btn_continue).performClick()
        idle()
    }

    /** Stops the sync, the activities (they leave the event bus, a static) and the stand-in. */
    fun close() {
        // The service is destroyed first, then any SyncThread is awaited for up to 20 seconds
        // before the activities close.
        sync?.destroy()
        Thread.getAllStackTraces().keys.filter { it.name == "com.galmelor.poslib.sync.SyncThread" }.forEach { it.join(20_000) }
        for (controller in controllers) {
            try {
                // A failure on one controller is swallowed so the remaining ones still close.
                controller.pause().stop().destroy()
            } catch (e: Exception) {
                // already finished
            }
        }
        SyncDevicesInputThread.stopThread()
        StartTestSupport.resetAppStatics()
        // The server stops last, after everything that could still call it has been shut down.
        server.stop()
    }
}
