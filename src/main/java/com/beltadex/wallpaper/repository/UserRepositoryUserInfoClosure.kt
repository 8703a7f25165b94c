/*
 * Fetches user info for the device id from UUIDUtil.get(). On success it hands the data to
 * repository.infoSuccess, then returns the Resource unchanged.
 */
package com.beltadex.wallpaper.repository

import com.beltadex.wallpaper.network.Resource
import com.beltadex.wallpaper.network.param.DeviceIdParam
import com.beltadex.wallpaper.network.response.UserInfo
import com.beltadex.wallpaper.util.UUIDUtil
import com.beltadex.wallpaper.util.safeApiCall1
import kotlinx.coroutines.CoroutineScope

internal class UserRepositoryUserInfoClosure(
    val repository: UserRepository
) : suspend (CoroutineScope) -> Resource<UserInfo> {

    override suspend fun invoke(scope: CoroutineScope): Resource<UserInfo> {
        val resource = safeApiCall1 { repository.api.userInfo(DeviceIdParam(UUIDUtil.get())) }
        if (resource is Resource.Success) {
            // Unlike the login flow, there is no null check here, so infoSuccess receives the data
            // even when it is null.
            repository.infoSuccess(resource.data)
        }
        return resource
    }
}
