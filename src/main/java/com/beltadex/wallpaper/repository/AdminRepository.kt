/*
 * Exposes admin wallpaper and tag operations as suspending calls, each passing one request object
 * to the matching MyApi method. Every call switches to Dispatchers.IO first, so callers need not
 * leave the main thread themselves. Each request runs inside safeApiCall1, and its outcome is
 * returned as a Resource. The methods read only the injected api and keep no state of their own,
 * so no call order is required.
 */
package com.beltadex.wallpaper.repository

import com.beltadex.wallpaper.database.AppDatabase
import com.beltadex.wallpaper.network.MyApi
import com.beltadex.wallpaper.network.Resource
import com.beltadex.wallpaper.network.param.AdminTagAddParam
import com.beltadex.wallpaper.network.param.AdminTagSetCoverParam
import com.beltadex.wallpaper.network.param.AdminTagSetNameParam
import com.beltadex.wallpaper.network.param.AdminTagSetSortParam
import com.beltadex.wallpaper.network.param.AdminWallpaperUpdateParam
import com.beltadex.wallpaper.network.param.IdParam
import com.beltadex.wallpaper.network.response.AdminWallpaperResponse
import com.beltadex.wallpaper.util.safeApiCall1
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Because api is internal, other code in the same module can call MyApi directly and skip the IO
 * switch and safeApiCall1 wrapping.
 */
class AdminRepository(internal val api: MyApi, private val db: AppDatabase) {
    /**
     * The nullable id goes into IdParam as given, with no null check here.
     */
    suspend fun adminWallpaperGet(wallpaperId: Long?): Resource<AdminWallpaperResponse> =
        withContext(Dispatchers.IO) {
            safeApiCall1 { api.adminWallpaperGet(IdParam(wallpaperId)) }
        }

    suspend fun adminWallpaperUpdate(param: AdminWallpaperUpdateParam): Resource<Unit> =
        withContext(Dispatchers.IO) {
            safeApiCall1 {
                api.adminWallpaperUpdate(param)
            }
        }

    /**
     * A Unit payload means the Resource reports only success or failure.
     */
    suspend fun adminWallpaperDelete(param: IdParam): Resource<Unit> = withContext(Dispatchers.IO) {
        safeApiCall1 { api.adminWallpaperDelete(param) }
    }

    suspend fun adminTagAdd(param: AdminTagAddParam): Resource<Unit> = withContext(Dispatchers.IO) {
        safeApiCall1 { api.adminTagAdd(param) }
    }

    suspend fun adminTagDelete(param: IdParam): Resource<Unit> = withContext(Dispatchers.IO) {
        safeApiCall1 { api.adminTagDelete(param) }
    }

    suspend fun adminTagSetCover(param: AdminTagSetCoverParam): Resource<Unit> = withContext(Dispatchers.IO) {
        safeApiCall1 { api.adminTagSetCover(param) }
    }

    suspend fun adminTagSetName(param: AdminTagSetNameParam): Resource<Unit> = withContext(Dispatchers.IO) {
        safeApiCall1 { api.adminTagSetName(param) }
    }

    suspend fun adminTagSetSort(param: AdminTagSetSortParam): Resource<Unit> = withContext(Dispatchers.IO) {
        safeApiCall1 { api.adminTagSetSort(param) }
    }
}
