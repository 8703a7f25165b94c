/*
 * Maps paged album items to album rows for the shared paged list controller, passing the retry
 * action up to the base class and the click callbacks into each row.
 */
package com.beltadex.wallpaper.feature.album_list

import com.airbnb.epoxy.EpoxyModel
import com.beltadex.album.feature.album_list.AlbumListModelWithHolder_
import com.beltadex.wallpaper.feature.base.paged_base.BasePagedListEpoxyController
import com.beltadex.wallpaper.feature.base.paged_base.PagedListItem
import com.beltadex.wallpaper.feature.bean.Album

class AlbumListEpoxyController(
    private val retryCallback: () -> Unit,
    private val callbacks: AdapterCallbacks
) : BasePagedListEpoxyController(retryCallback) {

    interface AdapterCallbacks {
        fun onItemClicked(album: Album)
    }

    override fun buildItemModel(currentPosition: Int, item: PagedListItem?): EpoxyModel<*> {
        // Loaded items must be Album or the cast fails; a null item is a slot not yet loaded,
        // drawn as an empty row keyed by its negated position.
        return if (item != null) {
            AlbumListModelWithHolder_()
                .id(item.pagedListItemId())
                .album(item as Album)
                .callbacks(callbacks)
        } else {
            AlbumListModelWithHolder_()
                .id(-currentPosition)
                .album(null)
                .callbacks(callbacks)
        }
    }
}
