/*
 * Epoxy model for one tag grid cell. The annotation processor generates TagListModelWithHolder_
 * with setters for the two attributes. bind fills the cell only when tag is non-null, so
 * placeholder models leave it blank. unbind removes the listeners, image and text so a recycled
 * holder keeps nothing from its previous tag.
 */
package com.beltadex.wallpaper.feature.tag_list

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.beltadex.wallpaper.R
import com.beltadex.wallpaper.feature.bean.MainTag
import com.beltadex.wallpaper.util.clickWithDebounce

import net.soulwolf.widget.ratiolayout.RatioDatumMode

@EpoxyModelClass(layout = R.layout.list_item_tag_grid)
abstract class TagListModelWithHolder : EpoxyModelWithHolder<Holder>() {

    @EpoxyAttribute
    var tag: MainTag? = null

    @EpoxyAttribute
    var callbacks: TagListEpoxyController.AdapterCallbacks? = null

    override fun bind(holder: Holder) {
        tag?.let { tag ->
            holder.cover.setRatio(RatioDatumMode.DATUM_WIDTH, 1f, 1f)
            // Asks for a smaller image by rewriting size=1080 to size=500 in the cover URL, so a
            // URL ending in ?size=1080 loads as ?size=500; a URL without that text loads
            // unchanged.
            Glide.with(holder.cover.context).load(tag.cover.replace("size=1080", "size=500"))
                .transition(DrawableTransitionOptions.withCrossFade())
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(holder.cover)
            holder.name.text = tag.name
            holder.root_layout.clickWithDebounce {
                callbacks?.onItemClicked(tag)
            }
            holder.root_layout.setOnLongClickListener {
                // Reads the model's tag property at the time of the long click, not the value
                // captured during bind.
                callbacks?.onItemLongClicked(this.tag!!)
                true
            }
        }
    }

    override fun unbind(holder: Holder) {
        holder.root_layout.setOnClickListener(null)
        holder.root_layout.setOnLongClickListener(null)
        holder.cover.setImageBitmap(null)
        holder.cover.setImageDrawable(null)
        holder.name.text = ""
        // Called last, after the holder's views are reset.
        super.unbind(holder)
    }
}
