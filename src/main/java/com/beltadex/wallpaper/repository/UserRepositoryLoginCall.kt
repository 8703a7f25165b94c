package com.beltadex.wallpaper.repository

import com.beltadex.wallpaper.network.response.LoginResponse
import com.beltadex.wallpaper.network.response.SR
import retrofit2.Response

/**
 * Calls the login endpoint with the repository and parameter held by the enclosing login closure.
 */
internal class UserRepositoryLoginCall(
    private val closure: UserRepositoryLoginClosure
) : suspend () -> Response<SR<LoginResponse>> {

    /**
     * Handed to safeApiCall1 as the request to run. It returns the raw Retrofit response, with
     * repository and parameter read from the closure.
     */
    override suspend fun invoke(): Response<SR<LoginResponse>> = closure.repository.api.login(closure.loginParam)
}
