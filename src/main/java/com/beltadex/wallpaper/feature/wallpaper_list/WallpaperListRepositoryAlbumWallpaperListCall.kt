/*
 * Request body the list closure picks for album lists. It builds the parameters from the closure's
 * page index widened to Long, the shared PAGE_SIZE and the album's id, and then calls the
 * repository's API. The album arrives untyped and is cast to Album only when the request runs.
 */
package com.beltadex.wallpaper.feature.wallpaper_list

import com.beltadex.wallpaper.feature.base.paged_list_database.PAGE_SIZE
import com.beltadex.wallpaper.feature.bean.Wallpaper
import com.beltadex.wallpaper.network.response.SR
import retrofit2.Response
import com.beltadex.wallpaper.feature.bean.Album
import com.beltadex.wallpaper.network.param.AlbumWallpaperListParam

/** Loads one page of wallpapers belonging to an album. */
internal class WallpaperListRepositoryAlbumWallpaperListCall(
    private val album: Any,
    private val closure: WallpaperListRepositoryGetListClosure
) : suspend () -> Response<SR<List<Wallpaper>>> {

    override suspend fun invoke(): Response<SR<List<Wallpaper>>> =
        closure.repository.api.albumWallpaperList(
                AlbumWallpaperListParam(
                        pageIndex = closure.pageIndex.toLong(),
                        pageSize = PAGE_SIZE,
                        albumId = (album as Album).id
                )
        )
}
