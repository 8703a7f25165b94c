/*
 * Binds one wallpaper to a recycled list holder. The image view is sized to the wallpaper's aspect
 * ratio, Glide loads a smaller thumbnail, the recommend badge is toggled, and clicks and long
 * clicks go to the controller's callbacks. unbind clears the listeners and the image so a reused
 * holder keeps nothing from its previous item. With a null wallpaper, bind changes nothing.
 */
package com.beltadex.wallpaper.feature.wallpaper_list

import android.view.View
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.beltadex.wallpaper.feature.bean.Wallpaper
import com.beltadex.wallpaper.util.clickWithDebounce
import net.soulwolf.widget.ratiolayout.RatioDatumMode

abstract class WallpaperListModelWithHolder : EpoxyModelWithHolder<Holder>() {

    var wallpaper: Wallpaper? = null

    var callbacks: WallpaperListEpoxyController.AdapterCallbacks? = null

    override fun bind(holder: Holder) {
        wallpaper?.let {
            holder.wallpaper_image.setRatio(RatioDatumMode.DATUM_WIDTH, it.width.toFloat(), it.height.toFloat())
            // Request a smaller image size for the list thumbnail
            val url = it.url.replace("size=1080", "size=500")
            Glide.with(holder.wallpaper_image.context)
                    .load(url)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(holder.wallpaper_image)
            // Both branches are needed because holders are reused and may still show a previous
            // item's badge.
            if (it.recommend) {
                holder.recommend.visibility = View.VISIBLE
            } else {
                holder.recommend.visibility = View.GONE
            }
            holder.root_layout.clickWithDebounce {
                callbacks?.onItemClicked(it)
            }
            holder.root_layout.setOnLongClickListener(object : View.OnLongClickListener {
                override fun onLongClick(v: View?): Boolean {
                    callbacks?.onItemLongClicked(wallpaper!!)
                    // Returning true consumes the long press, so no click follows it.
                    return true
                }
            })
        }
    }

    override fun unbind(holder: Holder) {
        holder.root_layout.setOnClickListener(null)
        holder.root_layout.setOnLongClickListener(null)
        holder.wallpaper_image.setImageBitmap(null)
        holder.wallpaper_image.setImageDrawable(null)
        super.unbind(holder)
    }

}
