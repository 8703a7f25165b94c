/*
 * Suspend block, shaped like a CoroutineScope receiver lambda, that sends the stored update
 * parameter to the admin wallpaper-update API via safeApiCall1 and returns the untyped result.
 */
package com.beltadex.wallpaper.repository

import com.beltadex.wallpaper.network.param.AdminWallpaperUpdateParam
import com.beltadex.wallpaper.util.safeApiCall1
import kotlinx.coroutines.CoroutineScope

class AdminRepositoryAdminWallpaperUpdateClosure(
    private val repository: AdminRepository, private val param: AdminWallpaperUpdateParam
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? =
        safeApiCall1 { repository.api.adminWallpaperUpdate(param) }
}
