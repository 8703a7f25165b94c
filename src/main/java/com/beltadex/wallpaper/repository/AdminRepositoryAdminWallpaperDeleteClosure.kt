/*
 * Runs the admin wallpaper-delete API call for the stored id parameter through safeApiCall1 and
 * returns the outcome as Any?. The coroutine scope argument is not used.
 */
package com.beltadex.wallpaper.repository

import com.beltadex.wallpaper.network.param.IdParam
import com.beltadex.wallpaper.util.safeApiCall1
import kotlinx.coroutines.CoroutineScope

class AdminRepositoryAdminWallpaperDeleteClosure(
    private val repository: AdminRepository, private val param: IdParam
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? =
        safeApiCall1 { repository.api.adminWallpaperDelete(param) }
}
