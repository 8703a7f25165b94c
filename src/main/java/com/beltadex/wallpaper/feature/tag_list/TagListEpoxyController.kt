/*
 * Builds the tag grid from the paged list. For a loaded item it reuses the adapter's model with
 * that item's id if one exists; otherwise it creates a TagListModelWithHolder_ carrying the tag
 * and callbacks. Unloaded positions get a placeholder model with no tag. Clicks go out through
 * AdapterCallbacks, and retryCallback is handed to the base controller.
 */
package com.beltadex.wallpaper.feature.tag_list

import com.airbnb.epoxy.EpoxyModel
import com.beltadex.wallpaper.feature.base.paged_base.BasePagedListEpoxyController
import com.beltadex.wallpaper.feature.base.paged_base.PagedListItem
import com.beltadex.wallpaper.feature.bean.MainTag

/**
 * Controller for constructing the paged tag list.
 */
class TagListEpoxyController (
        private val retryCallback: () -> Unit,
        private val callbacks: AdapterCallbacks
) : BasePagedListEpoxyController(retryCallback) {

    /**
     * Three columns, the same count TagListFragment.getSpanCount returns.
     */
    override fun spanCount() = 3

    override fun buildItemModel(currentPosition: Int, item:PagedListItem?): EpoxyModel<*> {
        return if (item != null) {
            val existingModel = adapter.getModelById(item.pagedListItemId())

            if (existingModel != null) {
                existingModel
            } else {
                TagListModelWithHolder_()
                        .id(item.pagedListItemId())
                        .tag(item as MainTag)
                        .callbacks(callbacks)
            }
        } else {
            // The placeholder id is the negated position, so position 7 gets -7 and each unloaded
            // slot has a distinct id; the null tag makes bind leave the cell empty.
            TagListModelWithHolder_().id(-currentPosition).tag(null).callbacks(callbacks)
        }
    }

    interface AdapterCallbacks {
        fun onItemClicked(tag: MainTag)
        fun onItemLongClicked(tag: MainTag)
    }

}
