/*
 * Entry screen that asks for runtime permissions, then opens the databases and sends a logged-in
 * device to the menu or settings screen. Otherwise it stays on the login navigation graph.
 * onCreate fills in the version label and logo, then calls checkPermissions. That method either
 * calls initApp directly or requests permissions, and onRequestPermissionsResult calls initApp
 * once they are granted. The logo click handler set in initApp opens a website and, on the
 * locations fragment, drives the turboMode state that isTurbo reads.
 */
package com.galmelor.emenu.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.galmelor.emenu.R
import com.galmelor.emenu.databinding.ActivityLoginBinding
import com.galmelor.emenu.utils.const_.MyPreference
import com.galmelor.emenu.utils.isPOSkioskBuild
import com.galmelor.poslib.POSlibApp
import com.galmelor.poslib.db.BistroDatabaseHelper
import com.galmelor.poslib.db.Constants
import com.galmelor.poslib.db.beans.Preferences
import com.galmelor.poslib.utils.PBLUtils
import com.squareup.picasso.Picasso
import org.welroria.WelroRiaDatabaseHelper

class LoginActivity : BaseActivity() {

    /**
     * Resolved on first use, which must come after setContentView has added the nav host fragment.
     */
    private val navController by lazy {
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navHostFragment.navController
    }

    /**
     * Stays null until the first logo tap on the locations screen, then becomes false, then true.
     * isTurbo treats null as false.
     */
    private var turboMode: Boolean? = null

    lateinit var binding: ActivityLoginBinding

    override fun onBackPressed() {
        // back navigation is disabled on this screen
    }

    /**
     * Request code 1 must match the check in onRequestPermissionsResult. The permission set
     * depends on the API level.
     */
    private fun checkPermissions(savedInstanceState: Bundle?) {
        if (!PBLUtils.isPermitted(this)) {
            requestPermissions(
                if (PBLUtils.isApi33Above()) Constants.REQUIRED_PERMISSIONS_API33
                else if (PBLUtils.isApi31Above()) Constants.REQUIRED_PERMISSIONS_API31
                else Constants.REQUIRED_PERMISSIONS,
                1
            )
        } else
            initApp(savedInstanceState)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // initApp runs only if every required permission is now granted. No bundle is available
        // here, so null is passed.
        if (requestCode == 1 && PBLUtils.isPermitted(this))
            initApp(null)
    }

    fun getNavController2(): NavController = navController

    fun initApp(savedInstanceState: Bundle?) {
        getApp().initBistroDataBaseHelper()
        BistroDatabaseHelper.getInstance(this)
        try {
            WelroRiaDatabaseHelper.getDB()
            val preferences = Preferences.getPreferences()
            // A logged-in device leaves at once, to eMenuActivity when MyPreference.isReady is set
            // and to SettingsActivity otherwise. The return skips the logo listener setup.
            if (preferences != null && preferences.isLogged()) {
                if (MyPreference.isReady)
                    startActivity(Intent(getApp(), eMenuActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP))
                else
                    startActivity(Intent(getApp(), SettingsActivity::class.java))

                return
            }else{
                MyPreference.isReady = false
            }
        }catch (ex: Exception){
            Log.e(LoginActivity::class.simpleName,ex.toString())
        }
        binding.imageLogo.setOnClickListener {
            val destination = navController.currentDestination
            if (destination?.id != R.id.loginLocationsFragment) {
                openWebsite()
                return@setOnClickListener
            }
            // on the locations screen the first tap opens the website, the next one enables turbo mode
            turboMode?.apply {
                if (!this)
                    turboMode = true
            } ?: run {
                openWebsite()
                turboMode = false
            }
        }
    }

    private fun openWebsite(){
        val websiteIntent = Intent()
        websiteIntent.action = Intent.ACTION_VIEW
        websiteIntent.addCategory(Intent.CATEGORY_BROWSABLE)
        websiteIntent.data = Uri.parse(if (getApp().isPOSwalker()) "https://site-two.example/" else "https://site-one.example/")
        // Starting only when some activity can handle the intent avoids ActivityNotFoundException
        // on devices without a browser.
        if (websiteIntent.resolveActivity(packageManager) != null) {
            startActivity(websiteIntent)
        }
    }

    fun isTurbo(): Boolean = turboMode ?: false

    override fun onCreate(savedInstanceState: Bundle?) {
        // null is passed to super, so saved fragment state is not restored, while checkPermissions
        // still receives the real bundle.
        super.onCreate(null)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The label reads the app name, versionName and build type, separated by spaces.
        binding.galmelorVersion.text =String.format("%s %s %s",
            getString(R.string.app_name),
            packageManager.getPackageInfo(packageName, 0).versionName,
            POSlibApp.getBuildType().toString())

        Picasso.with(this).load(if ( isPOSkioskBuild()) R.drawable.poskiosk else R.drawable.postable).into(binding.imageLogo)

        checkPermissions(savedInstanceState)

    }
}
