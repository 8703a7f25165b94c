/*
 * Returns the status bar height in pixels from the platform dimen, or 0 when that resource is
 * absent.
 */
package com.beltadex.wallpaper.util

import android.content.Context

object StatusBarUtils {
    fun statusbarHeight(context: Context): Int {
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) context.resources.getDimensionPixelSize(resourceId) else 0
    }
}
