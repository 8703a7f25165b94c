package com.beltadex.wallpaper.feature.wallpaper_list

import com.beltadex.wallpaper.feature.bean.MainTag
import com.beltadex.wallpaper.network.param.TagWallpaperListParam
import java.util.concurrent.atomic.AtomicReference

/** Loads one page of wallpapers for a main tag and an optional sub tag. */
internal class WallpaperListRepositoryGetListInvokeSuspendInlinedLetLambda2x2(
    private val mainTag: Any,
    private val subTagId: AtomicReference<Long?>,
    private val closure: WallpaperListRepositoryGetListClosure2
) : suspend () -> Any? {

    override suspend fun invoke(): Any? =
        closure.repository.api.tagWallpaperList(
                TagWallpaperListParam(
                        pageIndex = closure.pageIndex.toLong(),
                        pageSize = 20,
                        mainTagId = (mainTag as MainTag).id,
                        subTagId = subTagId.get()
                )
        )
}
