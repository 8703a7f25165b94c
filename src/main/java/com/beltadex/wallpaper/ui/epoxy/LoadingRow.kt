/*
 * Row that centers a default ProgressBar with vertical padding.
 */
package com.beltadex.wallpaper.ui.epoxy

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar

/**
 * A full-width row showing a loading spinner (see [LoadingRowModel_]).
 */
class LoadingRow(context: Context) : FrameLayout(context) {
    init {
        // This is 16 dp in pixels, truncated, so density 1.5 gives 24 px.
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(0, padding, 0, padding)
        addView(ProgressBar(context), LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }
}
