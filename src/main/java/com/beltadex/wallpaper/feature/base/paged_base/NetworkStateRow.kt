package com.beltadex.wallpaper.feature.base.paged_base

import android.content.Context
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.beltadex.wallpaper.R

/**
 * The row a paged list shows below its items while a page loads (a spinner) or after a page failed
 * (the error message and a retry button calling [setRetryCallback]'s callback). See [NetworkStateRow_].
 */
class NetworkStateRow(context: Context) : FrameLayout(context) {

    private val loading: ProgressBar
    private val errorMsg: TextView
    private val retryBtn: Button
    private var retryCallback: (() -> Unit)? = null

    init {
        inflate(context, R.layout.view_network_state_row, this)
        loading = findViewById(R.id.loading)
        errorMsg = findViewById(R.id.error_msg)
        retryBtn = findViewById(R.id.retry_btn)
        retryBtn.setOnClickListener { retryCallback?.invoke() }
    }

    fun setNetworkState(networkState: NetworkState) {
        loading.isVisible = networkState.status == Status.RUNNING
        errorMsg.isVisible = networkState.status == Status.FAILED
        errorMsg.text = networkState.exception?.message ?: "加载失败"
        retryBtn.isVisible = networkState.status == Status.FAILED
    }

    fun setRetryCallback(retryCallback: (() -> Unit)?) {
        this.retryCallback = retryCallback
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Full span in a staggered grid too (grids get it from the model's span size)
        (layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.isFullSpan = true
    }
}
