package com.galmelor.emenu

import android.Manifest
import android.widget.Button
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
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

/**
 * The program's start: the Application and the launcher named by the manifest, and the launcher's
 * three ways on (login form / kiosk / kiosk settings).
 */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    private lateinit var app: eMenuApp

    @Before
    fun grantPermissions() {
        app = ApplicationProvider.getApplicationContext()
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
        app.initBistroDataBaseHelper()
        StartTestSupport.anchoredPreferences(logged = true).persist()
        Preferences.removePreferences()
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
        assertNull(shadowOf(activity).nextStartedActivity)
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
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA)
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val request = shadowOf(activity).lastRequestedPermission
        assertTrue(request.requestedPermissions.contains(Manifest.permission.CAMERA))
    }
}
