package com.beltadex.wallpaper.feature.wallpaper_admin

import android.view.View
import androidx.core.content.ContextCompat
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.beltadex.wallpaper.R
import com.beltadex.wallpaper.feature.bean.MainTag
import com.beltadex.wallpaper.util.clickWithDebounce

/**
 * Epoxy model that shows a tag and marks it when it is selected.
 */
@EpoxyModelClass(layout = R.layout.item_tags)
abstract class TagsModelWithHolder : EpoxyModelWithHolder<Holder>() {

    @EpoxyAttribute
    var selectedTagIds: Set<Long>? = null

    @EpoxyAttribute
    var tag: MainTag? = null

    @EpoxyAttribute
    var callbacks: TagsEpoxyController.AdapterCallbacks? = null

    override fun bind(holder: Holder) {
        tag?.let { tag ->
            holder.name.text = "${tag.categorySort}\n${tag.name}"
            if (selectedTagIds?.contains(tag.id) == true){
                holder.name.setTextColor(ContextCompat.getColor(holder.name.context, R.color.color_primary))
            }else{
                holder.name.setTextColor(ContextCompat.getColor(holder.name.context, R.color.color_white))
            }
            holder.root_layout.clickWithDebounce {
                callbacks?.onItemClicked(tag)
            }
            holder.root_layout.setOnLongClickListener(object : View.OnLongClickListener {
                override fun onLongClick(view: View): Boolean {
                    callbacks?.onItemLongClicked(this@TagsModelWithHolder.tag!!)
                    return true
                }

            })
        }
    }

    override fun unbind(holder: Holder) {
        holder.root_layout.setOnClickListener(null)
        holder.root_layout.setOnLongClickListener(null)
        super.unbind(holder)
    }
}
