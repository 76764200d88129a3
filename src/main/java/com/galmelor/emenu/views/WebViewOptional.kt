/*
 * Swaps the context handed to WebView on API 21 and 22 only; on every other level the given
 * context passes through untouched.
 */
package com.galmelor.emenu.views

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.util.AttributeSet
import android.webkit.WebView

/**
 * The WebView of the games, news and "more" screens. On Android 5.x a WebView inflated from an
 * AppCompat layout crashes on its resources; there it is built on a context with its own
 * configuration, which is what makes the web screens "optional" rather than fatal.
 */
open class WebViewOptional @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.webViewStyle
) : WebView(fixContext(context), attrs, defStyleAttr) {

    companion object {
        /**
         * Being a companion function, it can run before the superclass constructor receives its
         * result. createConfigurationContext returns a new context built on a fresh Configuration
         * instead of the inflating context.
         */
        private fun fixContext(context: Context): Context =
            if (Build.VERSION.SDK_INT in 21..22) context.createConfigurationContext(Configuration())
            else context
    }
}
