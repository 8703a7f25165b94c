package com.beltadex.wallpaper.feature.wallpaper_list

import com.beltadex.wallpaper.network.param.FavListParam

/** Loads one page of the favourites list. */
internal class WallpaperListRepositoryGetListInvokeSuspendInlinedLetLambda2x5(
    private val closure: WallpaperListRepositoryGetListClosure2
) : suspend () -> Any? {

    override suspend fun invoke(): Any? = closure.repository.api.favList(
            FavListParam(
                    pageIndex = closure.pageIndex.toLong(),
                    pageSize = 20
            )
    )
}
