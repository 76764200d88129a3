/*
 * Serves as the common base for the app's activities on top of the POS library activity. It
 * supplies a shared LibViewModel to the library and wraps the activity's Resources in a Res
 * object. It also offers helpers for full-screen windows, immersive system UI, dialog fragments
 * and a blocking alert dialog. In onCreate any saved state is wiped before the parent runs, and
 * the view model is handed to the library right after. Subclasses call fullScreenMode,
 * hideSystemUI or hideSystemCallback themselves at the points they need them.
 */
package com.galmelor.emenu.activities

import android.app.AlertDialog
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.lifecycle.ViewModelProvider
import com.galmelor.emenu.R
import com.galmelor.emenu.fragments.dialogs.BistroDialogFragment
import com.galmelor.emenu.utils.Res
import com.galmelor.emenu.utils.extensions.BaseViewModelFactory
import com.galmelor.emenu.viewModel.LibViewModel
import com.galmelor.poslib.activity.BaseLibActivity

open class BaseActivity : BaseLibActivity() {
    /**
     * Created on the first getResources call and reused afterwards, so every later lookup goes
     * through the same Res wrapper.
     */
    private var customResources: Res? = null

    /**
     * Lazy, so the provider is only asked on first access; ViewModelProvider keeps one instance
     * per activity and only calls the factory lambda when none exists yet.
     */
    protected val libViewModel: LibViewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory { LibViewModel() }).get(LibViewModel::class.java)
    }

    /**
     * On the pre-R branch requestWindowFeature must run before setContentView, or Android throws,
     * so subclasses should call this early in onCreate.
     */
    open fun fullScreenMode() {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.setDecorFitsSystemWindows(false)
            window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
        } else {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
            window.addFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH)
            // FLAG_SECURE stops screenshots of this window and keeps it off non-secure displays.
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    override fun getResources(): Resources? {
        if (customResources == null) {
            customResources = Res(super.getResources(), this)
        }
        return customResources
    }

    /**
     * Null args leaves whatever arguments the fragment already carries; the fragment's simple
     * class name is used as its tag.
     */
    open fun showDialogFragment(dialog: BistroDialogFragment, args: Bundle?) {
        if (args != null) {
            dialog.arguments = args
        }
        dialog.showAllowingStateLoss(supportFragmentManager, dialog::class.simpleName)
    }

    /**
     * The dialog is already on screen when this returns, and the returned builder is the one that
     * built it; with setCancelable(false) it cannot be dismissed by touching outside or by back.
     */
    fun showPosDialog(
        title: Int,
        message: String,
        positiveButton: Int = R.string.ok,
        onPositiveClick: () -> Unit = {},
        isCancelButtonEnabled: Boolean = false
    ): AlertDialog.Builder {
        val builder = AlertDialog.Builder(this)
        builder.apply {
            setTitle(getString(title))
            setMessage(message)
            if (isCancelButtonEnabled) {
                setNegativeButton(R.string.cancel) { dialogInterface, _ -> dialogInterface.dismiss() }
            }
            setPositiveButton(getString(positiveButton)) { dialogInterface, _ ->
                onPositiveClick.invoke()
                dialogInterface.dismiss()
            }
            // Key events from virtual devices (deviceId -1) are let through
            setOnKeyListener { _, _, keyEvent ->
                keyEvent.deviceId != -1
            }
            setCancelable(false)
            create()
            show()
        }
        return builder
    }


    /**
     * Re-applies hideSystemUI each time the system UI visibility changes, for example when a swipe
     * brings the bars back, keeping the window immersive.
     */
    fun hideSystemCallback() {
        window.decorView.setOnSystemUiVisibilityChangeListener {
            hideSystemUI()
        }
    }

    fun hideSystemUI() {
        window.decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_FULLSCREEN // Hide status bar
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // Hide nav bar
                    or View.SYSTEM_UI_FLAG_LOW_PROFILE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Clearing the bundle before super.onCreate means the framework restores nothing from a
        // previous instance, so every start begins from fresh state.
        if (savedInstanceState != null) {
            savedInstanceState.clear()
        }
        tm = true
        super.onCreate(savedInstanceState)
        // Reading libViewModel here triggers its lazy creation and gives the library the same
        // instance this activity uses.
        baseLibViewModel = libViewModel
    }
}
