/*
 * Epoxy model for one support platform row. Its bind loads the icon with Glide, shows the name and
 * sets a debounced click that reports the platform to the callbacks, and its unbind clears that
 * listener.
 */
package com.beltadex.wallpaper.feature.home.epoxy

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.bumptech.glide.Glide
import com.beltadex.wallpaper.util.clickWithDebounce

@EpoxyModelClass
abstract class SupportPlatformModelWithHolder : EpoxyModelWithHolder<SupportPlatformHolder>() {

    @EpoxyAttribute
    var supportPlatform: SupportPlatform? = null

    @EpoxyAttribute
    var callbacks: SupportPlatformEpoxyController.AdapterCallbacks? = null

    /**
     * When no platform is set, nothing is bound, so the views keep whatever content they showed
     * before.
     */
    override fun bind(holder: SupportPlatformHolder) {
        supportPlatform?.let {
            Glide.with(holder.icon.context).load(it.icon).into(holder.icon)
            holder.name.text = it.name

            holder.root_layout.clickWithDebounce {
                callbacks?.onItemClick(it)
            }

        }
    }

    /**
     * Removes the root layout's click listener before the holder is reused for another row.
     */
    override fun unbind(holder: SupportPlatformHolder) {
        holder.root_layout.setOnClickListener(null)
        super.unbind(holder)
    }
}
