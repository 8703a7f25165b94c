/*
 * Holds the three views of one wallpaper grid item, each bound by its resource id through the base
 * holder's bind delegate.
 */
package com.beltadex.wallpaper.feature.wallpaper_list

import android.widget.FrameLayout
import android.widget.TextView

import com.beltadex.wallpaper.R
import com.beltadex.wallpaper.ui.epoxy.KotlinEpoxyHolder

import net.soulwolf.widget.ratiolayout.widget.RatioImageView

class Holder : KotlinEpoxyHolder() {
    val root_layout by bind<FrameLayout>(R.id.root_layout)
    val wallpaper_image by bind<RatioImageView>(R.id.wallpaper_image)
    val recommend by bind<TextView>(R.id.recommend)
}
