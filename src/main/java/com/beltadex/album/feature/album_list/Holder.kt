/*
 * Holds one album row's views, each found by its id through KotlinEpoxyHolder's bind delegate, for
 * AlbumListModelWithHolder to fill.
 */
package com.beltadex.album.feature.album_list

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.beltadex.wallpaper.R
import com.beltadex.wallpaper.ui.epoxy.KotlinEpoxyHolder

class Holder : KotlinEpoxyHolder() {
    val root_layout by bind<FrameLayout>(R.id.root_layout)
    val title by bind<TextView>(R.id.title)
    val summary by bind<TextView>(R.id.summary)
    val cover by bind<ImageView>(R.id.cover)
}
