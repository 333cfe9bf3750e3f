/*
 * Shows a web page in a WebView for the URL in the "url" extra, which openUrl sets. The toolbar
 * title starts as the URL, switches to each page's URL when loading starts and to the page title
 * once one arrives, while the progress bar follows loading. Back moves through the WebView history
 * before it closes the activity.
 */
package com.velreno.write.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import com.velreno.write.R
import com.velreno.write.common.activity.BaseActivity

import kotlinx.android.synthetic.main.activity_browser.*

class BrowserActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_browser)
        toolbar.onNavigateButtonClick { finish() }
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                progressBar.progress = newProgress
                // The bar hides only at exactly 100, and any lower value, including 0 at the start
                // of a new load, shows it again.
                progressBar.visibility = if (newProgress == 100) View.GONE else View.VISIBLE
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                if (!title.isNullOrEmpty()) toolbar.setTitle(title)
            }
        }
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                toolbar.setTitle(url ?: "")
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest): Boolean {
                // Returning true stops the WebView from loading the request, so only URLs that
                // start with "http" (https included) load here.
                return !request.url.toString().startsWith("http")
            }
        }
        // A missing extra becomes an empty string, and that empty string is still passed to
        // loadUrl.
        val url = intent.getStringExtra(KEY_URL) ?: ""
        toolbar.setTitle(url)
        webView.loadUrl(url)
    }

    override fun onBackPressed() {
        if (webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }

    override fun onDestroy() {
        webView.destroy()
        super.onDestroy()
    }

    companion object {
        const val KEY_URL = "url"

        fun openUrl(context: Context, url: String) {
            val intent = Intent(context, BrowserActivity::class.java).putExtra(KEY_URL, url)
            // Starting an activity from a context that is not an Activity, such as the application
            // context, needs FLAG_ACTIVITY_NEW_TASK. An Activity context opens the page in its own
            // task.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
