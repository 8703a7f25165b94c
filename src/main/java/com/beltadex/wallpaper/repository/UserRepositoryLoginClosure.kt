/*
 * Performs a login as a coroutine block. The API call goes through safeApiCall1 via
 * UserRepositoryLoginCall, which reads this object's public repository and loginParam.
 */
package com.beltadex.wallpaper.repository

import com.beltadex.wallpaper.network.Resource
import com.beltadex.wallpaper.network.param.LoginParam
import com.beltadex.wallpaper.network.response.LoginResponse
import com.beltadex.wallpaper.util.safeApiCall1
import kotlinx.coroutines.CoroutineScope

internal class UserRepositoryLoginClosure(
    val repository: UserRepository,
    val loginParam: LoginParam
) : suspend (CoroutineScope) -> Resource<LoginResponse> {

    override suspend fun invoke(scope: CoroutineScope): Resource<LoginResponse> {
        val resource = safeApiCall1(UserRepositoryLoginCall(this))
        if (resource is Resource.Success) {
            // A success without data becomes an Error and skips loginSuccess. With data, the
            // repository records the login before the result is returned.
            val loginResponse = resource.data
                ?: return Resource.Error(Exception("登录错误"))
            repository.loginSuccess(loginResponse)
        }
        return resource
    }
}
