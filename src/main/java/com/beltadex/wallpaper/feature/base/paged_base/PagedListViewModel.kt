/*
 * Keeps one Listing fetched from the repository when the view model is built. It exposes that
 * Listing's paged list, page-load state and refresh state as LiveData, and forwards refresh and
 * retry to the Listing's own callbacks.
 */
package com.beltadex.wallpaper.feature.base.paged_base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.paging.PagedList
import com.beltadex.wallpaper.feature.base.BaseViewModel
import com.beltadex.wallpaper.repository.ConfigRepository
import com.beltadex.wallpaper.repository.UserRepository

abstract class PagedListViewModel(
    userRepository: UserRepository,
    configRepository: ConfigRepository,
    pagedListRepository: PagedListRepository
) : BaseViewModel(userRepository, configRepository) {

    private val listing = MutableLiveData<Listing<PagedListItem>>(
        pagedListRepository.fetchListing()
    )

    /**
     * All three streams use switchMap on the same listing, so they always follow the same Listing.
     */
    val listLiveData: LiveData<PagedList<PagedListItem>> =
        listing.switchMap { it.pagedList }

    val networkState: LiveData<NetworkState> =
        listing.switchMap { it.networkState }

    val refreshState: LiveData<NetworkState> =
        listing.switchMap { it.refreshState }

    fun refresh() {
        // The safe calls make refresh a no-op when listing has no value or the Listing has no
        // refresh callback.
        listing.value?.refresh?.invoke()
    }

    fun retry() = listing.value?.retry?.invoke()

}
