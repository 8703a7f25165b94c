/*
 * Request body the list closure uses for searches. It sends the closure's page index as a Long,
 * PAGE_SIZE and the keyword, which is cast from Any to String only when the request runs.
 */
package com.beltadex.wallpaper.feature.wallpaper_list

import com.beltadex.wallpaper.feature.base.paged_list_database.PAGE_SIZE
import com.beltadex.wallpaper.feature.bean.Wallpaper
import com.beltadex.wallpaper.network.response.SR
import retrofit2.Response
import com.beltadex.wallpaper.network.param.SearchListParam

/** Loads one page of search results for a keyword. */
internal class WallpaperListRepositorySearchListCall(
    private val searchKeyword: Any,
    private val closure: WallpaperListRepositoryGetListClosure
) : suspend () -> Response<SR<List<Wallpaper>>> {

    override suspend fun invoke(): Response<SR<List<Wallpaper>>> = closure.repository.api.searchList(
            SearchListParam(
                    pageIndex = closure.pageIndex.toLong(),
                    pageSize = PAGE_SIZE,
                    searchKeyword = searchKeyword as String
            )
    )
}
