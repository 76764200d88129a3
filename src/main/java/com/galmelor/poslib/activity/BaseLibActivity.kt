/*
 * Base Android activity for the POS library. It works out terminal mode from preferences, keeps a
 * main-looper handler and its own destroyed flag, and starts cash report shifts. It also sends
 * activity results through a BetterActivityResult launcher. setBaseLibViewModel has to run before
 * any openActivityForResult call or any read of baseLibViewModel, because both use the lateinit
 * launcher. The open overloads build an Intent and pass it to the four-argument Intent overload,
 * which tags it with a result name. handleActivityResult then dispatches only the results whose
 * name matches.
 */
package com.galmelor.poslib.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.ActivityResult
import androidx.fragment.app.FragmentActivity
import com.galmelor.poslib.POSlibApp
import com.galmelor.poslib.db.beans.CashReport
import com.galmelor.poslib.db.beans.Preferences
import com.galmelor.poslib.db.beans.User
import com.galmelor.poslib.enums.AppBuildType
import com.galmelor.poslib.enums.Module
import com.galmelor.poslib.helpers.activityresult.BetterActivityResult
import com.galmelor.poslib.helpers.activityresult.OnActivityCancel
import com.galmelor.poslib.helpers.activityresult.OnActivitySuccess
import com.galmelor.poslib.interfaces.ActivityForResultInterface
import com.galmelor.poslib.interfaces.reports.OnCashReportStartedListener
import com.galmelor.poslib.tasks.reports.CashReportStartAsync
import com.galmelor.poslib.utils.PBLDateUtils
import java.util.UUID

@Suppress("DEPRECATION")
@SuppressLint("Registered")
open class BaseLibActivity : FragmentActivity(), ActivityForResultInterface {
   /**
    * Created on first use by getHandler and replaced in onCreate; both versions run on the main
    * looper.
    */
   private var handler: Handler? = null
   /**
    * Set only in onDestroy, and isDestroyed returns this flag instead of the framework's own
    * check.
    */
   private var destroyed = false
   /**
    * Holds true until onCreate reads preferences; tm, isTm and setTm all share this flag.
    */
   private var terminalMode = true
   private lateinit var activityLauncher: BetterActivityResult
    override fun getApp(): POSlibApp = application as POSlibApp

    /**
     * @return Current cashier user or null
     */
    override fun getCurrentCashier(): User? {
            // Any exception from the app's cashier lookup is logged and turned into null, so
            // callers only have to handle null.
            return try {
                app.currentCashier
            } catch (e: Exception) {
                Log.e("GalmeLor", e.toString(), e)
                null
            }
        }

    /** Terminal mode as a property (BaseActivity sets it); same flag as isTm / setTm. */
    var tm: Boolean
        get() = terminalMode
        /**
         * Renamed on the JVM because the default setter name setTm(Boolean) would clash with the
         * setTm function below.
         */
        @JvmName("assignTm") set(value) { terminalMode = value }

    /** The view model the result launcher keeps its callbacks in; setting it registers the launcher. */
    var baseLibViewModel: BaseLibViewModel
        get() = activityLauncher.baseLibViewModel
        /**
         * The getter reads the launcher, so it throws if no view model has been set yet.
         */
        @JvmName("assignBaseLibViewModel") set(value) { setBaseLibViewModel(value) }

    /**
     * Creates the handler if this is called before onCreate has assigned one.
     */
    override fun getHandler(): Handler {
        if (handler == null) {
            handler = Handler(Looper.getMainLooper())
        }
        return handler!!
    }

    override fun handleOpenReportShift(data: Intent, listener: OnCashReportStartedListener?) {
        // The counter is reset to 0 before the report task starts. A missing start-time extra
        // falls back to the current date, and the user extra may be null.
        app.cashReportCounter = 0
        val startAsync =
            CashReportStartAsync(
                this,
                data.getLongExtra("bundle_start_time", PBLDateUtils.getDate().time),
                data.getSerializableExtra("bundle_user_open_report") as User?,
                listener,
                CashReport.CashReportType.cashier,
                CashReport.CashReportType.shift,
                app
            )
        startAsync.start()
    }
    fun hideKeyboard() {
        // Runs 300 ms later on the main looper. If nothing has focus, nothing is hidden, and any
        // exception only logs a warning.
        getHandler().postDelayed(
            object : Runnable {
                override fun run() {
                    try {
                        val inputMethodManager =
                            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                        val view = window.currentFocus
                        if (view != null) {
                            inputMethodManager.hideSoftInputFromWindow(
                                view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS
                            )
                        }
                    } catch (e: Exception) {
                        Log.w(javaClass.simpleName, "Could not hide keyboard. " + e.message)
                    }
                }
            },
            300
        )
    }

    @SuppressLint("NewApi")
    override fun isDestroyed(): Boolean {
        // onDestroy sets this before calling super, so it already reads true while the framework
        // tears down.
        return destroyed
    }

    /**
     * Neither this nor isPortrait is true when the orientation is undefined.
     */
    val isLandscape: Boolean
        get() = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    val isPortrait: Boolean
        get() = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT

    val isTm: Boolean
        get() = terminalMode

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val preferences = Preferences.getPreferences()
        handler = Handler(Looper.getMainLooper())
        // True only when preferences exist and the module index equals terminal_mini or vanseller;
        // null preferences give false. This overwrites any value set through setTm before
        // onCreate.
        terminalMode = preferences != null &&
                (preferences.module == Module.terminal_mini.index ||
                        preferences.module == Module.vanseller.index)
        // Called here and again in onResume, while onStop calls activityPaused once.
        POSlibApp.activityResumed()
        // Dev builds log the used heap in whole MB. For example, total 64 MB and free 16 MB logs
        // 48, because the division drops any fraction.
        if (AppBuildType.dev == POSlibApp.buildType) {
            val runtime = Runtime.getRuntime()
            Log.i(
                "GalmeLor",
                "Current used memory in MB: " +
                        (runtime.totalMemory() - runtime.freeMemory()) / (1024 * 1024)
            )
        }
    }

    override fun onDestroy() {
        destroyed = true
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        POSlibApp.activityResumed()
    }

    override fun onStop() {
        // Reported before super.onStop runs.
        POSlibApp.activityPaused()
        super.onStop()
    }

    override fun openActivityForResult(
        intent: Intent,
        activityClass: Class<*>?,
        onActivitySuccess: OnActivitySuccess
    ) {
        // With no cancel callback, results that are not RESULT_OK go nowhere.
        openActivityForResult(intent, activityClass, onActivitySuccess, null)
    }
    fun setBaseLibViewModel(baseLibViewModel: BaseLibViewModel) {
        // Each call registers a new launcher that replaces the earlier one; the error path in
        // openActivityForResult relies on this to re-register.
        activityLauncher = BetterActivityResult.registerActivityForResult(this)
        activityLauncher.setBaseLibViewModel(baseLibViewModel)
    }
    fun setTm(mode: Boolean) {
        terminalMode = mode
    }

    override fun closeCashReportStartDialog() {}
    override fun openCashReportStartDialog(
        startTime: Long,
        cashier: User,
        listener: OnCashReportStartedListener?,
        shiftType: CashReport.CashReportType?
    ) {
    }

    override fun openActivityForResult(
        intent: Intent,
        activityClass: Class<*>?,
        onActivitySuccess: OnActivitySuccess,
        onActivityCancel: OnActivityCancel?,
    ) {
        // Without a class, every launch shares the fixed name BaseLibActivity; with a class, each
        // launch gets a random UUID.
        val resultName = if (activityClass == null) BaseLibActivity::class.java.simpleName
        else UUID.randomUUID().toString()
        Log.d(BaseLibActivity::class.java.simpleName,
            "Register $resultName for: ${javaClass.simpleName}")
        // The name travels in the intent, and handleActivityResult later compares it against the
        // name the launcher reports.
        intent.putExtra("bundle_activity_result", resultName)

        try {
            // Launch Activity For Result normally
             activityLauncher.launch(intent, resultName) { result, name ->
                 handleActivityResult(this, resultName, onActivitySuccess, onActivityCancel, result, name)
             }
        } catch (e: IllegalStateException) {
            // The catch re-registers with the current view model and repeats the whole call, so a
            // launch with a class gets a new UUID on the retry.
            Log.d(BaseLibActivity::class.java.simpleName,
                e.toString(), e
            )
            // Register the launcher again with the same view model and retry
            val baseLibViewModel: BaseLibViewModel = activityLauncher.baseLibViewModel
            setBaseLibViewModel(baseLibViewModel)
            openActivityForResult(intent, activityClass, onActivitySuccess, onActivityCancel)
        }
    }
    override fun openActivityForResult(
        action: String?,
        activityClass: Class<*>?,
        bundle: Bundle?,
        onActivitySuccess: OnActivitySuccess,
        onActivityCancel: OnActivityCancel?
    ) {
        // A null class gives an implicit intent carrying only the action, and a null bundle adds
        // empty extras.
        val intent = if (activityClass == null) Intent() else Intent(this, activityClass)
        intent.action = action
        intent.putExtras(bundle ?: Bundle())
        openActivityForResult(intent, activityClass, onActivitySuccess, onActivityCancel)
    }

    override fun openActivityForResult(
        action: String?,
        activityClass: Class<*>?,
        bundle: Bundle?,
        onActivitySuccess: OnActivitySuccess
    ) {
        // No cancel callback is passed here, so only success is handled.
        openActivityForResult(action, activityClass, bundle, onActivitySuccess, null)
    }

    companion object {
        /**
         * Receives every result the launcher delivers. Results whose name differs from
         * expectedName are dropped, so one launch's callbacks never fire for another launch's
         * result.
         */
        fun handleActivityResult(
            activity: BaseLibActivity, expectedName: String, onActivitySuccess: OnActivitySuccess,
            onActivityCancel: OnActivityCancel?, result: ActivityResult, resultName: String?
        ) {
            Log.d(BaseLibActivity::class.java.simpleName,
                "Checking $resultName for: ${activity.javaClass.simpleName}")
            if (resultName != expectedName) {
                return
            }
            Log.d(BaseLibActivity::class.java.simpleName,
                "Executing  $resultName for: ${activity.javaClass.simpleName}")
            val data: Intent? = result.data
            // Only RESULT_OK counts as success. RESULT_CANCELED or any other code goes to the
            // optional cancel callback with the same data.
            if (result.resultCode == RESULT_OK) {
                // there are no request codes
                onActivitySuccess.onSuccess(data)
            } else {
                onActivityCancel?.onCancel(data)
            }
            // Runs after the callbacks, and only for a matching name.
            activity.activityLauncher.handleResult(resultName)
        }
    }
}
