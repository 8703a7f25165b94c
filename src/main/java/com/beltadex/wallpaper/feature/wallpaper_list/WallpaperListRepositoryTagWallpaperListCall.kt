/*
 * Request body the list closure uses for tag lists. It sends the closure's page index as a Long,
 * PAGE_SIZE, the main tag's id and the sub tag id.
 */
package com.beltadex.wallpaper.feature.wallpaper_list

import com.beltadex.wallpaper.feature.base.paged_list_database.PAGE_SIZE
import com.beltadex.wallpaper.feature.bean.Wallpaper
import com.beltadex.wallpaper.network.response.SR
import retrofit2.Response
import com.beltadex.wallpaper.feature.bean.MainTag
import com.beltadex.wallpaper.network.param.TagWallpaperListParam
import java.util.concurrent.atomic.AtomicReference

/** Loads one page of wallpapers for a main tag and an optional sub tag. */
internal class WallpaperListRepositoryTagWallpaperListCall(
    private val mainTag: Any,
    private val subTagId: AtomicReference<Long?>,
    private val closure: WallpaperListRepositoryGetListClosure
) : suspend () -> Response<SR<List<Wallpaper>>> {

    /**
     * The sub tag id is read from the AtomicReference when the request runs, so it stays -1 unless
     * the closure stored a sub tag's id; the main tag is cast to MainTag here.
     */
    override suspend fun invoke(): Response<SR<List<Wallpaper>>> =
        closure.repository.api.tagWallpaperList(
                TagWallpaperListParam(
                        pageIndex = closure.pageIndex.toLong(),
                        pageSize = PAGE_SIZE,
                        tagId = (mainTag as MainTag).id,
                        subTagId = subTagId.get()
                )
        )
}
