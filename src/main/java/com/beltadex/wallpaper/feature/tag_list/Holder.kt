/*
 * View holder for one tag grid cell. Each property is a delegate from bind that looks up its view
 * by id in the cell layout.
 */
package com.beltadex.wallpaper.feature.tag_list

import android.widget.FrameLayout
import android.widget.TextView

import com.beltadex.wallpaper.R
import com.beltadex.wallpaper.ui.epoxy.KotlinEpoxyHolder

import net.soulwolf.widget.ratiolayout.widget.RatioImageView

class Holder : KotlinEpoxyHolder() {
    val root_layout by bind<FrameLayout>(R.id.root_layout)
    val name by bind<TextView>(R.id.name)
    val cover by bind<RatioImageView>(R.id.cover)
}
