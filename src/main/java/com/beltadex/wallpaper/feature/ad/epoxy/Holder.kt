/*
 * Gives an ad row typed access to its card, logo, title, summary and tips views, each looked up by
 * id through the base holder's bind.
 */
package com.beltadex.wallpaper.feature.ad.epoxy

import android.widget.ImageView
import android.widget.TextView

import com.google.android.material.card.MaterialCardView
import com.beltadex.wallpaper.R
import com.beltadex.wallpaper.ui.epoxy.KotlinEpoxyHolder

class Holder : KotlinEpoxyHolder() {
    val cardview by bind<MaterialCardView>(R.id.cardview)
    val logo: ImageView by bind(R.id.logo)
    val title by bind<TextView>(R.id.title)
    val summary by bind<TextView>(R.id.summary)
    val tips by bind<TextView>(R.id.tips)
}
