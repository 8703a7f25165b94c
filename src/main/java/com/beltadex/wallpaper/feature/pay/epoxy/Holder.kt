/*
 * View holder for one package card, binding the card, the name label and the price label by view
 * id.
 */
package com.beltadex.wallpaper.feature.pay.epoxy

import android.widget.TextView
import com.google.android.material.card.MaterialCardView
import com.beltadex.wallpaper.R
import com.beltadex.wallpaper.ui.epoxy.KotlinEpoxyHolder

class Holder : KotlinEpoxyHolder() {
  val cardview by bind<MaterialCardView>(R.id.cardview)
  val name by bind<TextView>(R.id.name)
  val price by bind<TextView>(R.id.price)
}
