/*
 * Holds the row's root layout, icon and name views, found by resource id, so the support platform
 * model can fill them in.
 */
package com.beltadex.wallpaper.feature.home.epoxy

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.beltadex.wallpaper.R
import com.beltadex.wallpaper.ui.epoxy.KotlinEpoxyHolder

class SupportPlatformHolder : KotlinEpoxyHolder() {
    val root_layout by bind<LinearLayout>(R.id.root_layout)
    val icon by bind<ImageView>(R.id.icon)
    val name by bind<TextView>(R.id.name)
}
