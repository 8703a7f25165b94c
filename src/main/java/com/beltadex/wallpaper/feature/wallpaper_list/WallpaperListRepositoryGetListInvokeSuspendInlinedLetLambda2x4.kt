package com.beltadex.wallpaper.feature.wallpaper_list

import com.beltadex.wallpaper.network.param.SearchListParam

/** Loads one page of search results for a keyword. */
internal class WallpaperListRepositoryGetListInvokeSuspendInlinedLetLambda2x4(
    private val searchKeyword: Any,
    private val closure: WallpaperListRepositoryGetListClosure2
) : suspend () -> Any? {

    override suspend fun invoke(): Any? = closure.repository.api.searchList(
            SearchListParam(
                    pageIndex = closure.pageIndex.toLong(),
                    pageSize = 20,
                    searchKeyword = searchKeyword as String
            )
    )
}
