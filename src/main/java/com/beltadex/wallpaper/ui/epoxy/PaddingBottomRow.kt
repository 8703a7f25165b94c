package com.beltadex.wallpaper.ui.epoxy

import android.content.Context
import android.view.View

/**
 * An empty full-width row that leaves some space at the bottom of a list (see [PaddingBottomRowModel_]).
 */
class PaddingBottomRow(context: Context) : View(context) {
    init {
        minimumHeight = (80 * resources.displayMetrics.density).toInt()
    }
}
