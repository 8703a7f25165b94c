// Stand-in for AgentWeb (com.just.agentweb), which no registry serves: only the members this app calls.
// The builder chain puts an android.webkit.WebView (with a thin progress bar when the default indicator
// is asked for) into the given parent, and urlLoader.loadUrl loads a page in it.
package com.just.agentweb

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.fragment.app.Fragment

/** The app's base for its WebViewClients. */
open class WebViewClient : android.webkit.WebViewClient()

/** A WebView that takes part in nested scrolling. */
open class NestedScrollAgentWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    WebView(context, attrs) {
    init { isNestedScrollingEnabled = true }
}

class AgentWeb private constructor(webView: WebView) {

    /** Loads URLs in the WebView. */
    class UrlLoader internal constructor(private val webView: WebView) {
        fun loadUrl(url: String) = webView.loadUrl(url)
    }

    val urlLoader = UrlLoader(webView)

    class AgentBuilder internal constructor(private val context: Context) {
        fun setAgentWebParent(parent: ViewGroup, index: Int, layoutParams: ViewGroup.LayoutParams) =
            CommonBuilder(context, parent, index, layoutParams)
    }

    class CommonBuilder internal constructor(
        private val context: Context,
        private val parent: ViewGroup,
        private val index: Int,
        private val layoutParams: ViewGroup.LayoutParams
    ) {
        private var indicator = false
        private var webView: WebView? = null
        private var client: android.webkit.WebViewClient? = null

        fun useDefaultIndicator() = apply { indicator = true }
        fun setWebView(webView: WebView) = apply { this.webView = webView }
        fun setWebViewClient(client: WebViewClient) = apply { this.client = client }

        /** Makes the WebView and puts it into the parent. */
        fun createAgentWeb(): PreAgentWeb {
            val web = webView ?: WebView(context)
            web.settings.javaScriptEnabled = true
            web.settings.domStorageEnabled = true
            web.webViewClient = client ?: android.webkit.WebViewClient()
            val frame = FrameLayout(context)
            frame.addView(web, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            if (indicator) {
                val bar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
                bar.max = 100
                frame.addView(bar, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (3 * context.resources.displayMetrics.density).toInt(), Gravity.TOP))
                web.webChromeClient = object : WebChromeClient() {
                    override fun onProgressChanged(view: WebView, newProgress: Int) {
                        bar.progress = newProgress
                        bar.visibility = if (newProgress >= 100) View.GONE else View.VISIBLE
                    }
                }
            }
            // Index -1 lands first here and too large an index last; ViewGroup.addView puts -1
            // last and throws on too large.
            parent.addView(frame, index.coerceIn(0, parent.childCount), layoutParams)
            return PreAgentWeb(AgentWeb(web))
        }
    }

    class PreAgentWeb internal constructor(private val agentWeb: AgentWeb) {
        fun ready() = this
        fun get() = agentWeb
    }

    companion object {
        @JvmStatic fun with(fragment: Fragment) = AgentBuilder(fragment.requireContext())

        @JvmStatic fun with(activity: Activity) = AgentBuilder(activity)
    }
}
