/*
 * Wires a subclass's suspend page loader into a paged list held in memory. fetchListing turns a
 * factory into LiveData of pages of PAGE_SIZE loaded on the network executor. It exposes the
 * network and initial-load state of whichever source the factory published last, and refresh and
 * retry act on that same source.
 */
package com.beltadex.wallpaper.feature.base.paged_list_memory

import androidx.lifecycle.switchMap
import androidx.paging.toLiveData

import com.beltadex.wallpaper.database.AppDatabase
import com.beltadex.wallpaper.feature.base.paged_base.Listing
import com.beltadex.wallpaper.feature.base.paged_base.PagedListItem
import com.beltadex.wallpaper.feature.base.paged_base.PagedListRepository
import com.beltadex.wallpaper.feature.base.paged_list_database.PAGE_SIZE
import com.beltadex.wallpaper.network.MyApi
import com.beltadex.wallpaper.network.Resource

import java.util.concurrent.Executor

/**
 * Repository implementation that returns a Listing that loads data directly from network.
 */
abstract class InMemoryPagedListRepository(
    private val api: MyApi,
    private val db: AppDatabase,
    private val networkExecutor: Executor
) : PagedListRepository {

    /**
     * 每一页请求方法
     */
    abstract suspend fun getList(pageIndex: Int): Resource<List<PagedListItem>>

    override fun fetchListing(): Listing<PagedListItem> {
        val sourceFactory = InMemoryPagedListDataSourceFactory(networkExecutor) { page ->
            getList(page)
        }
        // every new paged list is an observable built from the source factory
        val livePagedList =
            sourceFactory.toLiveData(
                pageSize = PAGE_SIZE,
                fetchExecutor = networkExecutor
            )

        // switchMap drops the old source's stream when invalidation publishes a new source, so
        // observers follow only the live one.
        val networkState =
            sourceFactory.sourceLiveData.switchMap { it.networkState }

        val refreshState = sourceFactory.sourceLiveData.switchMap { it.initialLoad }

        // Invalidating makes the paged list request a fresh source from the factory and load again
        // from the start; nothing happens before any source is published.
        val refreshData: () -> Unit = { sourceFactory.sourceLiveData.value?.invalidate() }

        val retryData: () -> Unit = { sourceFactory.sourceLiveData.value?.retryAllFailed() }

        // the Listing to return
        return Listing(
            pagedList = livePagedList,
            networkState = networkState,

            refreshState = refreshState,
            refresh = refreshData,
            retry = retryData
        )
    }

}
