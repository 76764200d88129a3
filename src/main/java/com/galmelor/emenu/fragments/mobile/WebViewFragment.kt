/*
 * Shows the page named by the navigation argument url in a WebView that comes from the inflated
 * binding. onCreateView inflates the binding first, so configureWebView can read the web view and
 * progress bar from it before the root is returned. The web view is also kept in its own field, so
 * onDestroyView can still empty and destroy it after the binding reference has been dropped.
 */
package com.galmelor.emenu.fragments.mobile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import com.galmelor.emenu.databinding.FragmentEmenuWebViewBinding
import com.galmelor.emenu.utils.CustomWebViewClient
import com.galmelor.emenu.utils.navigation.TranslateInterface
import com.galmelor.emenu.views.WebViewOptional

class WebViewFragment: Fragment(), TranslateInterface {

	private var binding :FragmentEmenuWebViewBinding? = null
	private val navArgs by navArgs<WebViewFragmentArgs>()
	private var webView: WebViewOptional? = null
	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		binding = FragmentEmenuWebViewBinding.inflate(inflater, container, false)
		initWebView()
		translateLayout()
		return binding?.root
	}

	override fun onDestroyView() {
		binding = null
		super.onDestroyView()
		// The webView field still refers to the view after binding is set to null, which lets it
		// be emptied and destroyed here.
		webView?.removeAllViews()
		webView?.destroy()
	}

	private fun initWebView() {
		configureWebView()
	}
	
	/**
	 * Configures the web view settings and clients, passing the part of the URL after the first dot
	 * to the web view client, and loads the URL from the navigation arguments.
	 */
	private fun configureWebView() {
		webView = binding?.webView

		// The !! operators throw if the binding had no web view, so this must run only after
		// onCreateView has inflated the binding.
		webView!!.settings.apply {
			userAgentString = "Mozilla/5.0 (Linux; U; Android 2.2) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1"
			useWideViewPort = false
			javaScriptEnabled = true
			setSupportZoom(true)
			webView!!.setLayerType(View.LAYER_TYPE_HARDWARE, null)
			setCacheMode(WebSettings.LOAD_NO_CACHE)
		}

		webView!!.webChromeClient = WebChromeClient()

		navArgs.let {
			// substringAfter works on the first dot, so a url of x.y.z/p gives y.z/p; a url with
			// no dot is passed through whole.
			val extractedPath = it.url.substringAfter(".")
			webView!!.webViewClient = CustomWebViewClient(binding!!.progressBar, extractedPath)
		}
		webView!!.loadUrl(navArgs.url)
	}

	override fun translateLayout() {
	}
}
