/*
 * Sends a user event to the API on the IO dispatcher and returns the result of safeApiCall1 as a
 * Resource.
 */
package com.beltadex.wallpaper.repository

import com.beltadex.wallpaper.database.AppDatabase
import com.beltadex.wallpaper.network.MyApi
import com.beltadex.wallpaper.network.Resource
import com.beltadex.wallpaper.network.param.UserEventCreateParam
import com.beltadex.wallpaper.util.safeApiCall1
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UserEventRepository(
    internal val api: MyApi,
    private val db: AppDatabase
) {
    suspend fun userEvent(param: UserEventCreateParam): Resource<Unit> {
        // Moving to Dispatchers.IO lets callers on the main thread await the request without
        // blocking it.
        return withContext(Dispatchers.IO) {
            safeApiCall1 { api.userEvent(param) }
        }
    }
}
