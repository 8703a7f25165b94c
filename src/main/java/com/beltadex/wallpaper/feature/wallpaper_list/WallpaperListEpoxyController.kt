/*
 * Builds one Epoxy model per paged wallpaper slot and passes click callbacks on to each model,
 * while the paging base class drives the list and retry behaviour.
 */
package com.beltadex.wallpaper.feature.wallpaper_list

import com.airbnb.epoxy.EpoxyModel
import com.beltadex.wallpaper.feature.base.paged_base.BasePagedListEpoxyController
import com.beltadex.wallpaper.feature.base.paged_base.PagedListItem
import com.beltadex.wallpaper.feature.bean.Wallpaper

class WallpaperListEpoxyController(
    private val retryCallback: () -> Unit,
    private val callbacks: AdapterCallbacks
) : BasePagedListEpoxyController(retryCallback) {

    /**
     * Loaded items take a stable id from pagedListItemId, and slots that are still empty become
     * placeholder models.
     */
    override fun buildItemModel(currentPosition: Int, item: PagedListItem?): EpoxyModel<*> {
        return if (item != null) {
            // The cast assumes every non-null paged item in this list is a Wallpaper; any other
            // type throws ClassCastException.
            WallpaperListModelWithHolder_()
                .id(item.pagedListItemId())
                .wallpaper(item as Wallpaper)
                .callbacks(callbacks)
        } else {
            // Placeholders are keyed by negated position, so slots 3 and 4 get ids -3 and -4 and
            // stay distinct; slot 0 gets 0.
            WallpaperListModelWithHolder_()
                .id(-currentPosition)
                .wallpaper(null)
                .callbacks(callbacks)
        }
    }

    /**
     * Matches the span count the fragment gives its layout.
     */
    override fun spanCount(): Int = 3

    interface AdapterCallbacks {
        fun onItemClicked(wallpaper: Wallpaper)
        fun onItemLongClicked(wallpaper: Wallpaper)
    }
}
