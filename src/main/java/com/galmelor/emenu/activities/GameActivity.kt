/*
 * Shows a web page named by the starting intent full-screen inside a WebView, optionally turned
 * upside down, with two buttons that close it. onCreate inflates the layout, reads the intent
 * extras, then configures and loads the WebView. It then wires the exit buttons and hides the
 * system bars, and onDestroy tears the WebView down.
 */
package com.galmelor.emenu.activities

import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import com.galmelor.emenu.R
import com.galmelor.emenu.databinding.WebViewFullscreenBinding
import com.galmelor.emenu.utils.CustomWebViewClient
import com.galmelor.emenu.views.WebViewOptional

class GameActivity : BaseActivity() {
    lateinit var binding: WebViewFullscreenBinding
    var webView: WebViewOptional? = null
    var link = ""
    var rotateEnabled = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = WebViewFullscreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Throws if the intent carries no "link" extra, so callers must always supply it.
        link = intent.getStringExtra("link")!!
        rotateEnabled = intent.getBooleanExtra("isRotate", false)

        if (rotateEnabled) {
            // Rotates the gameConst view by 180 degrees, turning everything inside it upside down.
            binding.gameConst.rotation = 180f
        }


        webView = binding.webView
        webView!!.apply {
            settings.apply {
                useWideViewPort = false
                javaScriptEnabled = true
                // zoom
                setSupportZoom(true)
                displayZoomControls = false
                builtInZoomControls = true
                // Not a WebSettings member: inside settings.apply this resolves to the WebView
                // receiver, so hardware layering is set on the view itself.
                setLayerType(View.LAYER_TYPE_HARDWARE, null)
                // Every load goes to the network, ignoring cached copies.
                cacheMode = WebSettings.LOAD_NO_CACHE
                // A fixed mobile user-agent string replaces the WebView default and is sent with
                // every request.
                userAgentString =
                    "Mozilla/5.0 (Linux; U; Android 2.2) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1"
            }

            webChromeClient = WebChromeClient()

            // The client is given the progress bar and the starting link.
            webViewClient = CustomWebViewClient(binding.progressBar, link)

            loadUrl(link)
        }

        binding.apply {
            btnExit.setOnClickListener {
                finish()
                // Called after finish so the fade animations apply to closing this screen.
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
            }

            btnExitSecond.setOnClickListener {
                finish()
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
            }
        }


        hideSystemUI()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Null only if onCreate failed before the assignment; child views are removed before
        // destroy so the WebView is released.
        webView?.let {
            it.removeAllViews()
            it.destroy()
        }
    }
}
