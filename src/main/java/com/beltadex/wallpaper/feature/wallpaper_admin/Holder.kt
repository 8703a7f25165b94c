/*
 * Gives a tag item's views to the model: the root FrameLayout that takes clicks and the TextView
 * showing the tag.
 */
package com.beltadex.wallpaper.feature.wallpaper_admin

import android.widget.FrameLayout
import android.widget.TextView
import com.beltadex.wallpaper.R
import com.beltadex.wallpaper.ui.epoxy.KotlinEpoxyHolder

class Holder : KotlinEpoxyHolder() {
    val root_layout by bind<FrameLayout>(R.id.root_layout)
    val name by bind<TextView>(R.id.name)
}
