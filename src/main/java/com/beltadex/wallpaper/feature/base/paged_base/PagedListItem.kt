package com.beltadex.wallpaper.feature.base.paged_base

/**
 * Added to DTOs that represent an item in a list of data that supports pagination.
 */
interface PagedListItem {
    /**
     * Identity and contents are checked separately, so an item can match by id yet still differ in
     * content.
     */
    fun pagedListItemId(): Long
    fun pagedListItemPageIndex(): Long
    fun arePagedListItemContentsTheSame(pagedListItem: PagedListItem): Boolean
}
