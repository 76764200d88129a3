/*
 * Exercises the app's start as Robolectric runs it. Covered are the launch intent and the login
 * form it shows, and signing in through that form against a locally started back-office server. It
 * also covers the launcher forwarding to the kiosk or the settings when a logged-in row exists.
 * Before grants every permission the start asks for, loggedIn writes an anchored Preferences row,
 * and After clears statics that outlive each test's application. signIn polls the main looper
 * because the login answer arrives from another thread.
 */
package com.galmelor.emenu

import android.Manifest
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import backoffice.BackOfficeServer
import com.galmelor.emenu.activities.LoginActivity
import com.galmelor.emenu.activities.SettingsActivity
import com.galmelor.emenu.activities.eMenuActivity
import com.galmelor.emenu.utils.const_.MyPreference
import com.galmelor.poslib.db.beans.Preferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The program's start: the Application and the launcher named by the manifest, the launcher's
 * three ways on (login form / kiosk / kiosk settings), and signing in from the form against the
 * back-office stand-in serving the production build's https://api.backend.example (the argLine's
 * hosts file and trust store).
 */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    /**
     * Set in Before because the application exists only once Robolectric has created it for the
     * test.
     */
    private lateinit var app: eMenuApp

    @Before
    fun grantPermissions() {
        app = ApplicationProvider.getApplicationContext()
        // Granting everything up front keeps the launcher from stopping to request permissions;
        // withoutPermissionsTheyAreAskedFirst takes one away again to test that path.
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_MEDIA_IMAGES
        )
    }

    @After
    fun resetStatics() = StartTestSupport.resetAppStatics()

    private fun loggedIn(ready: Boolean) {
        // The database must be open before persist writes the row.
        app.initBistroDataBaseHelper()
        StartTestSupport.anchoredPreferences(logged = true).persist()
        // Clearing the cached copy after writing leaves the persisted row, logged flag included,
        // as what the launcher reads.
        Preferences.removePreferences()
        // ready decides between the kiosk and the settings, as the two forwarding tests show.
        MyPreference.isReady = ready
    }

    @Test
    fun launcherShowsTheLoginForm() {
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(LoginActivity::class.java.name, launcher.component!!.className)

        val activity = Robolectric.buildActivity(LoginActivity::class.java, launcher).setup().get()

        assertEquals(R.id.loginFragment, activity.getNavController2().currentDestination!!.id)
        assertNotNull(activity.findViewById<EditText>(R.id.edittext_username))
        assertNotNull(activity.findViewById<EditText>(R.id.edittext_password))
        assertTrue(activity.findViewById<Button>(R.id.button_login).isShown)
        // With no logged-in row the launcher stays on the form and starts nothing else.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    /** Types the credentials into the launcher's form and taps SIGN IN; waits for the answer. */
    private fun signIn(activity: LoginActivity, email: String, password: String) {
        // Resetting first matters when signIn runs twice on one activity: the previous attempt's
        // toast would otherwise end the wait at once.
        ShadowToast.reset()
        activity.findViewById<EditText>(R.id.edittext_username).setText(email)
        activity.findViewById<EditText>(R.id.edittext_password).setText(password)
        activity.findViewById<Button>(R.id.button_login).performClick()
        // Up to 400 rounds of 50 ms, about 20 seconds; the loop stops at the first toast or on the
        // locations screen, and on timeout it just returns, leaving the caller's assertions to
        // fail.
        for (i in 0 until 400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (ShadowToast.shownToastCount() > 0 ||
                activity.getNavController2().currentDestination!!.id == R.id.loginLocationsFragment) return
            Thread.sleep(50)
        }
    }

    /**
     * The toast uses a custom view, so its message is read from bistro_toast_message; a toast
     * without a view fails on the null check.
     */
    private fun toastText() =
        ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.bistro_toast_message).text.toString()

    @Test
    fun signingInFromTheFormListsTheStandInsLocations() {
        val server = BackOfficeServer(BackOfficeServer.readSeed(BackOfficeServer.DEFAULT_SEED), 0, 443).start()
        // The finally block stops the server even when an assertion fails, so a failing run does
        // not leave it open.
        try {
            val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
            signIn(activity, "owner@bistro.test", "wrong")
            assertEquals(app.getString(R.string.bistro_error_login_fail), toastText())
            // A wrong password keeps the user on the form.
            assertEquals(R.id.loginFragment, activity.getNavController2().currentDestination!!.id)

            // The same activity is reused, so this also checks that a failed attempt does not
            // block a second one.
            signIn(activity, "owner@bistro.test", "secret1")
            assertEquals(R.id.loginLocationsFragment, activity.getNavController2().currentDestination!!.id)
            val list = activity.findViewById<ListView>(R.id.list_locations)
            assertEquals("Bistro Centrum, Krakow", list.getChildAt(0).findViewById<TextView>(R.id.item_location).text.toString())
        } finally {
            server.stop()
        }
    }

    @Test
    fun anInvalidEmailShowsItsToast() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // The address has no at sign, so it fails the form's mail check and the validate-mail
        // toast shows.
        signIn(activity, "owner.bistro.test", "secret1")
        assertEquals(app.getString(R.string.bistro_error_validate_mail), toastText())
        assertEquals(R.id.loginFragment, activity.getNavController2().currentDestination!!.id)
    }

    @Test
    fun loggedInAndReadyOpensTheKiosk() {
        loggedIn(ready = true)
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        assertEquals(eMenuActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun loggedInAndNotReadyOpensTheSettings() {
        loggedIn(ready = false)
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        assertEquals(SettingsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun withoutPermissionsTheyAreAskedFirst() {
        // Denying the camera again overrides the Before grant, so the launcher has a permission to
        // ask for.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA)
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val request = shadowOf(activity).lastRequestedPermission
        assertTrue(request.requestedPermissions.contains(Manifest.permission.CAMERA))
    }
}
