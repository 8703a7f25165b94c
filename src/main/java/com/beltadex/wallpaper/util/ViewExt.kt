/*
 * Sets a click listener that drops clicks coming too soon after the last accepted one.
 */
package com.beltadex.wallpaper.util

import android.os.SystemClock
import android.view.View

// 防止连续点击: debounceTime 毫秒内只响应一次
fun View.clickWithDebounce(debounceTime: Long = 600L, action: () -> Unit) {
    setOnClickListener(object : View.OnClickListener {
        private var lastClickTime: Long? = null

        override fun onClick(v: View) {
            val now = SystemClock.elapsedRealtime()
            // After an accepted click at 1000 ms, one at 1500 is dropped and one at 1600 runs.
            if (lastClickTime?.let { now - it < debounceTime } == true) return
            lastClickTime = now
            action()
        }
    })
}
