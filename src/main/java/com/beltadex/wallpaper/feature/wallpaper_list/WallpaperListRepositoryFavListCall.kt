/*
 * Request body the list closure picks when the favourites flag is true. It sends only the
 * closure's page index, as a Long, and PAGE_SIZE, with no other filter.
 */
package com.beltadex.wallpaper.feature.wallpaper_list

import com.beltadex.wallpaper.feature.base.paged_list_database.PAGE_SIZE
import com.beltadex.wallpaper.feature.bean.Wallpaper
import com.beltadex.wallpaper.network.response.SR
import retrofit2.Response
import com.beltadex.wallpaper.network.param.FavListParam

/** Loads one page of the favourites list. */
internal class WallpaperListRepositoryFavListCall(
    private val closure: WallpaperListRepositoryGetListClosure
) : suspend () -> Response<SR<List<Wallpaper>>> {

    override suspend fun invoke(): Response<SR<List<Wallpaper>>> = closure.repository.api.favList(
            FavListParam(
                    pageIndex = closure.pageIndex.toLong(),
                    pageSize = PAGE_SIZE
            )
    )
}
