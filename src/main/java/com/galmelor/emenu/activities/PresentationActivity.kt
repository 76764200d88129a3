/*
 * Full-screen, screen-on activity that shows a presentation produced by PresentationHandler in a
 * WebView and advances it on a timer. onCreate configures the WebView, loads the initial HTML and
 * schedules refreshPage. refreshPage asks the handler for the next slide delay and reschedules
 * itself while that delay is positive. Messages arriving through refreshBean are run as JavaScript
 * in the page on the main thread. When the activity is launched with the emenu_show_presentation
 * extra set to true, any touch closes it.
 */
package com.galmelor.emenu.activities

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.webkit.WebSettings
import android.webkit.WebView
import com.galmelor.emenu.databinding.ActivityPresentationBinding
import com.galmelor.emenu.utils.presentation.KitchenServerWebInterface
import com.galmelor.emenu.utils.presentation.PresentationHandler
import com.galmelor.poslib.db.Constants
import com.galmelor.poslib.db.beans.Order
import com.galmelor.poslib.db.beans.Preferences
import com.galmelor.poslib.enums.Module
import com.galmelor.poslib.kitchen.KitchenType
import com.galmelor.poslib.utils.PBLUtils
import java.util.UUID

class PresentationActivity: BaseActivity(), Constants, KitchenServerWebInterface  {

    private lateinit var binding: ActivityPresentationBinding

    var presentationHandler: PresentationHandler? = null

    var webView: WebView? = null
    val kitchenType: KitchenType?
        get() = null

    fun reloadContent(action: String?, newOrder: Order?) {
    }

    private val touchListener = View.OnTouchListener { view, event -> onTouchFinish(view, event) }

    /**
     * Returning false lets the WebView still receive the touch after finish has been requested.
     */
    private fun onTouchFinish(v: View?, e: MotionEvent?): Boolean{
        val launchIntent = intent
        if (launchIntent != null && launchIntent.hasExtra("emenu_show_presentation") && launchIntent.getBooleanExtra("emenu_show_presentation", false)) {
            finish()
        }
        return false
    }

    /**
     * Must run on the main thread, which is why refreshBean posts to it. Below API 19 the script
     * goes through loadUrl instead of evaluateJavascript.
     */
    private fun runScript(script: String) {
        if (PBLUtils.isApi19Above())
            webView!!.evaluateJavascript(script, null)
        else
            webView!!.loadUrl(script)
    }

    @SuppressLint("NewApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        fullScreenMode()
        binding = ActivityPresentationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        webView = binding.webview
        // A null bundle limits this to the first creation, not recreation. Only a normal launch,
        // not one with emenu_show_presentation set to true, stores presentation as the current
        // module.
        if (savedInstanceState == null) {
            //only if the initial entry...
            val hasExtra = intent != null && intent.hasExtra("emenu_show_presentation")
            if (!hasExtra || intent.getBooleanExtra("emenu_show_presentation", false).not()) {
                Preferences.getPreferences()?.let {
                    it.setModule(Module.presentation.index)?.persist()
                }
            }
        }

        //insurance policy
        if (getApp().getKitchenType() == null)
            getApp().kitchenType = KitchenType()

        webView!!.getSettings().setJavaScriptEnabled(true)
        webView!!.getSettings().setSaveFormData(false)
        webView!!.getSettings().setDomStorageEnabled(true)
        webView!!.getSettings().setAllowFileAccess(true)
        webView!!.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK)
        WebView.setWebContentsDebuggingEnabled(true)
        webView!!.setFocusable(false)
        webView!!.setFocusableInTouchMode(false)

        // getKitchenType() must not be null here because its channel is read, and the check above
        // guarantees that.
        presentationHandler = PresentationHandler(getApp(), this, this, getApp().getKitchenType().channel)
        // makeHTML(false) builds the first page, which is loaded as UTF-8 text/html with no base
        // URL.
        webView!!.loadDataWithBaseURL(null, presentationHandler!!.makeHTML(false), "text/html", "utf-8", null)
        webView!!.setOnTouchListener(touchListener)

        // The first refresh runs 300 ms after creation, and each later one is scheduled by
        // refreshPage itself.
        Handler(Looper.getMainLooper()).postDelayed({ refreshPage() }, 300)
        hideSystemUI()

        hideSystemCallback()
    }

    override fun refreshBean(message: String?, socketId: UUID?): Boolean {
        // WebView calls must happen on the main thread, so the message is posted there before
        // running as a script.
        Handler(Looper.getMainLooper()).post { runScript(message!!) }
        return true
    }

    @SuppressLint("NewApi")
    override fun refreshPage() {
        // Ends the refresh chain once the activity is destroyed, so no further callbacks are
        // posted.
        if (isDestroyed || webView == null)
            return

        // schedules the next refresh after the returned delay, if it is positive
        val waitTime = presentationHandler?.getSlideMessage()!!
        // For example, a return of 5000 schedules the next call in 5 seconds, while 0 stops the
        // loop.
        if (waitTime <= 0)
            return
        Handler(Looper.getMainLooper()).postDelayed({ refreshPage() }, (waitTime.toLong()))
    }

    fun onDeviceResult(action: String?, intent: Intent?) {
    }

    override fun setFinished(size: Int, currentSize: Int) {
    }

}
