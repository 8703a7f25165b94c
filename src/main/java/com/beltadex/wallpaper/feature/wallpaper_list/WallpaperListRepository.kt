/*
 * Supplies one page of wallpaper list items to an in-memory paged list, handing the API, database
 * and network executor to the base repository. Each page request is moved onto the IO dispatcher
 * and carried out by a separate closure object.
 */
package com.beltadex.wallpaper.feature.wallpaper_list

import com.beltadex.wallpaper.database.AppDatabase
import com.beltadex.wallpaper.feature.base.paged_base.PagedListItem
import com.beltadex.wallpaper.feature.base.paged_list_memory.InMemoryPagedListRepository
import com.beltadex.wallpaper.network.MyApi
import com.beltadex.wallpaper.network.Resource
import java.util.concurrent.Executor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WallpaperListRepository(
    internal val api: MyApi,
    private val db: AppDatabase,
    private val networkExecutor: Executor,
    internal val fetchListingParams: Map<String, Any>?
) :
    InMemoryPagedListRepository(api, db, networkExecutor) {

    override suspend fun getList(pageIndex: Int): Resource<List<PagedListItem>> {
        // The closure gets this repository and the requested page index, and its result is
        // returned unchanged as the page's Resource.
        return withContext(Dispatchers.IO, WallpaperListRepositoryGetListClosure(this, pageIndex))
    }

}
