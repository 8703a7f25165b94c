package com.beltadex.wallpaper.feature.base.paged_base

/**
 * Marks a repository class to be integrated with the paged library.
 */
interface PagedListRepository {
    /**
     * This is called once per view model. Refresh and retry then go through the returned Listing.
     */
    fun fetchListing(): Listing<PagedListItem>
}
