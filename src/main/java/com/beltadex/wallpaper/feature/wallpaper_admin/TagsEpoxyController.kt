package com.beltadex.wallpaper.feature.wallpaper_admin

import com.airbnb.epoxy.Typed2EpoxyController
import com.beltadex.wallpaper.feature.bean.MainTag

/**
 * Builds one tag model per tag, highlighting the ones whose ids are in the selected set.
 */
class TagsEpoxyController(private val callbacks: AdapterCallbacks) : Typed2EpoxyController<List<MainTag>, Set<Long>>() {
    interface AdapterCallbacks {
        fun onItemClicked(tag: MainTag)
        fun onItemLongClicked(tag: MainTag)
    }

    override fun buildModels(allTags: List<MainTag>?, selectedTagIds: Set<Long>?) {
        // A null tag list builds no models.
        allTags?.forEach{tag->
            tagsModelWithHolder {
                // The tag name is the model id, so names must be unique within the list.
                id(tag.name)
                tag(tag)
                // Each model gets the whole selected set, so any change to it rebinds every tag.
                this.selectedTagIds(selectedTagIds)
                callbacks(callbacks)
            }
        }

    }
}
