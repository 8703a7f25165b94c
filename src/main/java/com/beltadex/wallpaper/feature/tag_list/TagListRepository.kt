/*
 * Supplies pages of tag items to the in-memory paged list machinery by calling the tag list
 * endpoint. The base repository asks getList for each page, and the call runs on the IO
 * dispatcher, wrapped by safeApiCall1 so the caller gets a Resource.
 */
package com.beltadex.wallpaper.feature.tag_list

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

class TagListRepository(
    val api: MyApi,
    private val db: AppDatabase,
    private val networkExecutor: Executor
) : InMemoryPagedListRepository(api, db, networkExecutor) {

    override suspend fun getList(pageIndex: Int): Resource<List<PagedListItem>> {
        return withContext(Dispatchers.IO) {
            // The page index is widened to Long for PagedListParam, and the page size is the
            // PAGE_SIZE constant also used by the database-backed paged lists.
            safeApiCall1 { api.tagList(PagedListParam(pageIndex.toLong(), PAGE_SIZE)) }
        }
    }
}
