package com.beltadex.wallpaper.feature.wallpaper_list

import com.beltadex.wallpaper.network.param.RecommendListParam

/** Loads one page of the recommended list for the given recommend type. */
internal class WallpaperListRepositoryGetListInvokeSuspendInlinedLetLambda2x1(
    private val recommendType: Any,
    private val closure: WallpaperListRepositoryGetListClosure2
) : suspend () -> Any? {

    override suspend fun invoke(): Any? =
        closure.repository.api.recommendList(
                RecommendListParam(
                        pageIndex = closure.pageIndex.toLong(),
                        pageSize = 20,
                        recommendType = recommendType as Int
                )
        )
}
