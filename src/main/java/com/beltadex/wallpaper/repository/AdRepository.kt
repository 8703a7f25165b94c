/*
 * Fetches the ad list and sends adAdd with an IdParam through the API. Each call switches to
 * Dispatchers.IO, and safeApiCall1 wraps the outcome in a Resource for the caller.
 */
package com.beltadex.wallpaper.repository

import com.beltadex.wallpaper.database.AppDatabase
import com.beltadex.wallpaper.feature.bean.Ad
import com.beltadex.wallpaper.network.MyApi
import com.beltadex.wallpaper.network.Resource
import com.beltadex.wallpaper.network.param.IdParam
import com.beltadex.wallpaper.util.safeApiCall1
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

//广告积分墙
class AdRepository(private val api: MyApi, private val db: AppDatabase, val sessionManager: SessionManager) {
    /**
     * Because of withContext, this can be called from a main-thread coroutine without blocking it.
     */
    suspend fun getAdList(): Resource<List<Ad>> = withContext(Dispatchers.IO) {
        safeApiCall1 { api.adList() }
    }

    suspend fun adAdd(param: IdParam): Resource<String> = withContext(Dispatchers.IO) {
        safeApiCall1 { api.adAdd(param) }
    }
}
