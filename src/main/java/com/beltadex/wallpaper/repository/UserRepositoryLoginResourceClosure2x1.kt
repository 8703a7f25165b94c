package com.beltadex.wallpaper.repository

/**
 * Calls the login endpoint with the repository and parameter held by the enclosing login closure.
 */
internal class UserRepositoryLoginResourceClosure2x1(
    private val closure: UserRepositoryLoginClosure2
) : suspend () -> Any? {

    override suspend fun invoke(): Any? = closure.repository.api.login(closure.loginParam)
}
