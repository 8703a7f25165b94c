/*
 * Requests a password-reset email for the stored parameter through safeApiCall1 and returns its
 * Resource as is. Nothing is stored locally, and the scope argument goes unused.
 */
package com.beltadex.wallpaper.repository

import com.beltadex.wallpaper.network.Resource
import com.beltadex.wallpaper.network.param.SendResetPasswordEmailParam
import com.beltadex.wallpaper.util.safeApiCall1
import kotlinx.coroutines.CoroutineScope

internal class UserRepositorySendEmailCodeClosure(
    val repository: UserRepository,
    val param: SendResetPasswordEmailParam
) : suspend (CoroutineScope) -> Resource<Unit> {

    override suspend fun invoke(scope: CoroutineScope): Resource<Unit> =
        safeApiCall1 { repository.api.sendResetPasswordEmail(param) }
}
