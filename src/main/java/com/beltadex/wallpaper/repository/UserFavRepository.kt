/*
 * Wraps four favorites-related API calls so that each runs on the IO dispatcher and returns a
 * Resource built by safeApiCall1. Callers can therefore invoke them from any coroutine context and
 * branch on the Resource rather than catching call failures.
 */
package com.beltadex.wallpaper.repository

import com.beltadex.wallpaper.database.AppDatabase
import com.beltadex.wallpaper.feature.bean.Wallpaper
import com.beltadex.wallpaper.network.MyApi
import com.beltadex.wallpaper.network.Resource
import com.beltadex.wallpaper.network.param.FavListParam
import com.beltadex.wallpaper.network.param.IdParam
import com.beltadex.wallpaper.util.safeApiCall1
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 用户收藏相关接口，全部在 IO 线程上执行。
 */
class UserFavRepository(
    private val api: MyApi,
    private val db: AppDatabase,
) {
    /**
     * The param is forwarded unchanged to api.favList; any filtering or paging it carries is
     * applied by that call, not here.
     */
    suspend fun list(param: FavListParam): Resource<List<Wallpaper>> = withContext(Dispatchers.IO) {
        safeApiCall1 { api.favList(param) }
    }

    /**
     * Wraps the bare id in IdParam, the same request shape that delete and originUrl send.
     */
    suspend fun save(wallpaperId: Long): Resource<Unit> = withContext(Dispatchers.IO) {
        safeApiCall1 { api.favSave(IdParam(wallpaperId)) }
    }

    suspend fun delete(wallpaperId: Long): Resource<Unit> = withContext(Dispatchers.IO) {
        safeApiCall1 { api.favDelete(IdParam(wallpaperId)) }
    }

    /** 获取壁纸原图 URL。 */
    suspend fun originUrl(wallpaperId: Long): Resource<String> = withContext(Dispatchers.IO) {
        safeApiCall1 { api.originUrl(IdParam(wallpaperId)) }
    }
}
