/*
 * Loads one page of albums from the network for the in-memory paged list base class.
 */
package com.beltadex.wallpaper.feature.album_list

import com.beltadex.wallpaper.database.AppDatabase
import com.beltadex.wallpaper.feature.base.paged_base.PagedListItem
import com.beltadex.wallpaper.feature.base.paged_base.PagedListParam
import com.beltadex.wallpaper.feature.base.paged_list_database.PAGE_SIZE
import com.beltadex.wallpaper.feature.base.paged_list_memory.InMemoryPagedListRepository
import com.beltadex.wallpaper.network.MyApi
import com.beltadex.wallpaper.network.Resource
import com.beltadex.wallpaper.util.safeApiCall1

import java.util.concurrent.Executor

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AlbumListRepository(
    private val api: MyApi,
    private val db: AppDatabase,
    private val networkExecutor: Executor
) : InMemoryPagedListRepository(api, db, networkExecutor) {


    /**
     * Runs the album list request on the IO dispatcher, passing the page index as a Long together
     * with PAGE_SIZE, and safeApiCall1 turns the call into the Resource this method returns.
     */
    override suspend fun getList(pageIndex: Int): Resource<List<PagedListItem>> {
        return withContext(Dispatchers.IO) {
            safeApiCall1 {
                api.albumList(PagedListParam(pageIndex.toLong(), PAGE_SIZE))
            }
        }
    }


}
