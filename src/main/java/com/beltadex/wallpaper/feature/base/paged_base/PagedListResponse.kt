package com.beltadex.wallpaper.feature.base.paged_base

/**
 * Added to a network response.
 */
interface PagedListResponse {
    /**
     * This returns the entries carried by this one response as ScoredEntry, not PagedListItem.
     */
    fun pagedList(): List<ScoredEntry>
}
