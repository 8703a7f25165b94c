/*
 * Binds one Album's cover, title and summary into a Holder and forwards taps on the row to the
 * controller's AdapterCallbacks. Glide loads the cover with a cross-fade and caches it on disk.
 * Unbind clears the click listener and image, so a recycled holder never shows a stale cover or
 * fires for an old album.
 */
package com.beltadex.album.feature.album_list

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.beltadex.wallpaper.feature.album_list.AlbumListEpoxyController
import com.beltadex.wallpaper.feature.bean.Album
import com.beltadex.wallpaper.util.clickWithDebounce

@EpoxyModelClass
abstract class AlbumListModelWithHolder : EpoxyModelWithHolder<Holder>() {

    @EpoxyAttribute
    var album: Album? = null
    @EpoxyAttribute
    var callbacks: AlbumListEpoxyController.AdapterCallbacks? = null

    override fun bind(holder: Holder) {
        // With no album set, bind returns early and leaves the holder's views as they were.
        val data = album ?: return
        Glide.with(holder.cover.context)
                .load(data.cover)
                .transition(DrawableTransitionOptions.withCrossFade())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.cover)
        holder.title.text = data.title
        holder.summary.text = data.summary
        holder.root_layout.clickWithDebounce {
            // The lambda captures this bind's data, so the callback receives the album that was
            // bound.
            callbacks?.onItemClicked(data)
        }
    }

    override fun unbind(holder: Holder) {
        holder.root_layout.setOnClickListener(null)
        holder.cover.setImageBitmap(null)
        holder.cover.setImageDrawable(null)
        super.unbind(holder)
    }
}
