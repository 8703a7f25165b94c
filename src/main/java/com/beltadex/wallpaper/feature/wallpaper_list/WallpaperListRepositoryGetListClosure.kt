/*
 * Coroutine body that produces one page of list items by choosing an API call from the
 * repository's listing parameters. The first present key wins, in this order: recommend type, tag,
 * album, search keyword, then a true favourites flag. Each branch builds a call object that reads
 * the page index back from this closure and runs it through safeApiCall1. Missing parameters, an
 * unknown recommend type or no matching key produce an error Resource, and no request is sent.
 */
package com.beltadex.wallpaper.feature.wallpaper_list

import com.beltadex.wallpaper.feature.base.enums.RecommendTypeEnum
import com.beltadex.wallpaper.feature.base.paged_base.PagedListItem
import com.beltadex.wallpaper.feature.bean.Album
import com.beltadex.wallpaper.feature.bean.MainTag
import com.beltadex.wallpaper.network.Resource
import com.beltadex.wallpaper.util.safeApiCall1
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.atomic.AtomicReference

/**
 *    desc   : 壁纸列表仓库 getList 的协程体，按列表参数选择对应的列表接口
 */
internal class WallpaperListRepositoryGetListClosure(
    val repository: WallpaperListRepository,
    val pageIndex: Int,
) : suspend (CoroutineScope) -> Resource<List<PagedListItem>> {

    override suspend fun invoke(scope: CoroutineScope): Resource<List<PagedListItem>> {
        return repository.fetchListingParams?.let { listingParams ->
            val recommendType = listingParams["ARGS_RECOMMEND_TYPE"]
            val tag = listingParams["ARGS_TAG"]
            val album = listingParams["ARGS_ALBUM"]
            val keyword = listingParams["ARGS_SEARCH_KEYWORD"]
            val isFav = listingParams["ARGS_IS_FAV"]
            // Order matters: a map holding both a tag and a keyword loads the tag list, because
            // the tag branch is checked first.
            if (recommendType != null) {  //推荐列表
                // 不支持的推荐类型直接返回错误
                RecommendTypeEnum.getEnum(recommendType as Int)
                    ?: return Resource.Error(Exception("不支持的列表类型"))
                // The enum lookup only validates the value; the raw Int, not the enum, is passed
                // on to the call.
                safeApiCall1(
                    WallpaperListRepositoryRecommendListCall(recommendType, this)
                )
            } else if (tag != null) { //标签列表
                tag as MainTag
                // -1L is sent as the sub tag id unless ARGS_SUB_TAG is present, in which case that
                // tag's id replaces it.
                val subTagId = AtomicReference<Long?>(-1L)
                val subTag = listingParams["ARGS_SUB_TAG"]
                if (subTag != null) {
                    subTagId.set((subTag as MainTag).id)
                }
                safeApiCall1(
                    WallpaperListRepositoryTagWallpaperListCall(tag, subTagId, this)
                )
            } else if (album != null) { //合集列表
                album as Album
                safeApiCall1(
                    WallpaperListRepositoryAlbumWallpaperListCall(album, this)
                )
            } else if (keyword != null) {  //搜索列表
                keyword as String
                safeApiCall1(
                    WallpaperListRepositorySearchListCall(keyword, this)
                )
            } else if (isFav == true) { //收藏列表
                // isFav == true means a null or false flag falls through to the error.
                safeApiCall1(
                    WallpaperListRepositoryFavListCall(this)
                )
            } else {
                Resource.Error(Exception("不支持的列表类型"))
            }
        } ?: Resource.Error(Exception("不支持的列表类型"))
    }
}
