/*
 * Runs the admin tag-sort API call with the stored parameter through safeApiCall1 and returns the
 * result untyped as Any?. The shape matches a suspend CoroutineScope receiver block; the scope
 * itself goes unused.
 */
package com.beltadex.wallpaper.repository

import com.beltadex.wallpaper.network.param.AdminTagSetSortParam
import com.beltadex.wallpaper.util.safeApiCall1
import kotlinx.coroutines.CoroutineScope

class AdminRepositoryAdminTagSetSortClosure(
    private val repository: AdminRepository, private val param: AdminTagSetSortParam
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? =
        safeApiCall1 { repository.api.adminTagSetSort(param) }
}
