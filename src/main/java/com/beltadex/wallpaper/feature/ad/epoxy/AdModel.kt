/*
 * Binds one ad into a card: Glide loads the icon, the name and summary are shown, and a status
 * line's text and color depend on whether the ad is installed. A debounced tap on the card passes
 * the ad to the callbacks, and unbind clears the card's click listener before the holder is
 * reused.
 */
package com.beltadex.wallpaper.feature.ad.epoxy

import androidx.core.content.ContextCompat

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.bumptech.glide.Glide
import com.beltadex.wallpaper.R
import com.beltadex.wallpaper.feature.bean.Ad
import com.beltadex.wallpaper.util.clickWithDebounce

@EpoxyModelClass
abstract class AdModel : EpoxyModelWithHolder<Holder>() {

    @EpoxyAttribute
    var callbacks: AdEpoxyController.AdapterCallbacks? = null

    @EpoxyAttribute
    var ad: Ad? = null

    override fun bind(holder: Holder) {
        // With no ad set, binding stops here and the views keep whatever they showed before.
        val ad = ad ?: return
        Glide.with(holder.logo.context)
            .load(ad.icon)
            .into(holder.logo)
        holder.title.text = ad.name
        holder.summary.text = ad.summary
        // Installed ads show a claimed note in green; the others offer ad.point download chances
        // in the primary color.
        if (ad.installed) {
            holder.tips.text = "已领取"
            holder.tips.setTextColor(ContextCompat.getColor(holder.cardview.context, R.color.color_green))
        } else {
            holder.tips.text = "安装即获${ad.point}次下载机会"
            holder.tips.setTextColor(ContextCompat.getColor(holder.cardview.context, R.color.color_primary))
        }

        holder.cardview.clickWithDebounce {
            callbacks?.onItemClicked(ad)
        }
    }

    override fun unbind(holder: Holder) {
        holder.cardview.setOnClickListener(null)
        super.unbind(holder)
    }
}
