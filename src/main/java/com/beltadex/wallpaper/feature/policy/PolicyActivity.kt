/*
 * Opens a policy page in a web view that AgentWeb builds inside webview_container. The toolbar
 * title comes from the type extra and the page from the URL extra, both keyed by the constants
 * below.
 */
package com.beltadex.wallpaper.feature.policy

import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import com.beltadex.wallpaper.R
import com.beltadex.wallpaper.feature.base.BaseActivity
import com.just.agentweb.AgentWeb
import com.just.agentweb.NestedScrollAgentWebView
import com.just.agentweb.WebViewClient

/**
 * Intent extra keys that callers use to pass the page URL and the type.
 */
const val ARG_ACTIVITY_POLICY_URL="ARG_ACTIVITY_POLICY_URL"

const val ARG_ACTIVITY_POLICY_TYPE="ARG_ACTIVITY_POLICY_TYPE"

// 显示用户协议 (type 1) 或隐私政策 (type 2) 页面
class PolicyActivity : BaseActivity() {
    lateinit var mAgentWeb: AgentWeb

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_policy)
        findViewById<Toolbar>(R.id.toolbar).apply {
            // A missing type defaults to 1, so any value other than 2 gives the user agreement
            // title.
            title = if (intent.getIntExtra(ARG_ACTIVITY_POLICY_TYPE, 1) == 2) "隐私政策" else "用户协议"
            setNavigationOnClickListener { finish() }
        }
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        mAgentWeb = AgentWeb.with(this)
            .setAgentWebParent(findViewById<LinearLayout>(R.id.webview_container), 0, params)
            .useDefaultIndicator()
            .setWebView(NestedScrollAgentWebView(this))
            .setWebViewClient(object : WebViewClient() {})
            .createAgentWeb()
            .ready()
            .get()
        // A missing URL extra is loaded as an empty string rather than failing.
        mAgentWeb.urlLoader.loadUrl(intent.getStringExtra(ARG_ACTIVITY_POLICY_URL) ?: "")
    }
}
