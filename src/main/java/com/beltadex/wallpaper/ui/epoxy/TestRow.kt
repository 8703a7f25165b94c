package com.beltadex.wallpaper.ui.epoxy

import android.content.Context
import android.view.Gravity
import android.widget.TextView

/**
 * A full-width row showing a line of text, for trying out lists (see [TestRowModel_]).
 */
class TestRow(context: Context) : TextView(context) {
    init {
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        gravity = Gravity.CENTER
        text = "Test row"
    }
}
