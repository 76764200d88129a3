/*
 * Controls page loading in a WebView: it shows the progress bar while a page loads, blocks some
 * third-party requests and decides which links stay inside the view. shouldInterceptRequest
 * answers Google requests (except Docs) and Facebook requests with an empty plain-text body, so
 * they never reach the network. shouldOverrideUrlLoading sends PDF links to the Google Docs viewer
 * and returns true for mailto, tel and external links, which stops the WebView from loading them.
 * What counts as external is judged against webLinkBased, which can be replaced at runtime along
 * with progressBar.
 */
package com.galmelor.emenu.utils

import android.graphics.Bitmap
import android.util.Log
import android.view.View
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import java.io.InputStream

class CustomWebViewClient(var progressBar: ProgressBar, var webLinkBased: String) :
    WebViewClient() {
    /**
     * A URL is internal when it contains .famobi. or the base link with everything up to its first
     * dot removed. For a base link on a www host, that drops the scheme and the www label.
     * Anything else is external.
     */
    fun isExternalLink(url: String): Boolean =
        !url.contains(".famobi.") &&
                !url.contains(webLinkBased.substringAfter("."))

    fun createTextResponse(data: InputStream): WebResourceResponse =
        WebResourceResponse(
            "text/plain",
            "UTF-8",
            data
        )

    fun isMailto(url: String): Boolean = url.startsWith("mailto")


    fun isTel(url: String): Boolean = url.startsWith("tel")

    override fun onPageFinished(view: WebView?, url: String?) {
        progressBar.visibility = View.GONE
        Log.d("onPageFinished", url.toString())
        super.onPageFinished(view, url)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        progressBar.visibility = View.VISIBLE
        super.onPageStarted(view, url, favicon)
    }

    override fun shouldInterceptRequest(
        view: WebView?,
        url: String
    ): WebResourceResponse? {
        return if ((url.contains("google")
                    && !url.contains("docs")) ||
            url.contains("facebook")
        ) {
            // An empty body stands in for the blocked resource, so the page gets a response
            // without any network access.
            createTextResponse("".byteInputStream())
        } else {
            super.shouldInterceptRequest(view, url)
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        if (url.endsWith(".pdf")) {
            // A PDF link already inside the viewer sends the view back to the base link instead of
            // wrapping it a second time.
            if (url.contains("https://docs.google.com/viewerng"))
                view.loadUrl(webLinkBased)
            else
                view.loadUrl("https://docs.google.com/gview?embedded=true&url=$url")

        }

        return isMailto(url) ||
                isTel(url) ||
                isExternalLink(url)
    }
}
