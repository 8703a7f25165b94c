/*
 * Epoxy model for one VIP package card that shows the name and a whole-number price and reports
 * taps through the controller's callbacks. When the selected package has the same id, the card is
 * blue with white text. Each rebuild passes the current selection to every model, so a change of
 * selection changes the model and Epoxy rebinds it.
 */
package com.beltadex.wallpaper.feature.pay.epoxy

import androidx.core.content.ContextCompat
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.beltadex.wallpaper.R
import com.beltadex.wallpaper.feature.bean.VipPackage
import com.beltadex.wallpaper.util.clickWithDebounce

@EpoxyModelClass
abstract class PackageModel : EpoxyModelWithHolder<Holder>() {

  @EpoxyAttribute
  var vipPackage: VipPackage? = null

  @EpoxyAttribute
  var packageCount = 1

  /**
   * Left out of the model hash, so a new callbacks instance alone does not cause a rebind.
   */
  @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
  var callbacks: PackageEpoxyController.AdapterCallbacks? = null

  @EpoxyAttribute
  var selectedPackage: VipPackage? = null

  override fun bind(holder: Holder) {
    val white = ContextCompat.getColor(holder.cardview.context, R.color.white)
    val colorBlue = ContextCompat.getColor(holder.cardview.context, R.color.color_blue)
    val colorGray8 = ContextCompat.getColor(holder.cardview.context, R.color.color_gray_8)
    val colorGray5 = ContextCompat.getColor(holder.cardview.context, R.color.color_gray_5)
    vipPackage?.let {
      holder.name.text = it.name
      // The price is divided by 100 and cut to an integer before the yuan sign, so 1990 shows as
      // 19元.
      holder.price.text = (it.price / 100).toInt().toString() + "元"
    }
    // Unselected colours are set on every bind because holders are reused, so a recycled card
    // cannot stay blue.
    holder.cardview.setCardBackgroundColor(white)
    holder.name.setTextColor(colorGray5)
    holder.price.setTextColor(colorGray8)
    selectedPackage?.let {
      // Selection is matched by id, not by object identity.
      if (it.id == vipPackage!!.id) {
        holder.cardview.setCardBackgroundColor(colorBlue)
        holder.name.setTextColor(white)
        holder.price.setTextColor(white)
      }
    }
    holder.cardview.clickWithDebounce {
      callbacks?.onItemClicked(vipPackage!!)
    }
  }

  override fun unbind(holder: Holder) {
    // Clears the card's click listener before the holder is reused.
    holder.cardview.setOnClickListener(null)
    super.unbind(holder)
  }
}
