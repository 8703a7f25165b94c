package com.beltadex.wallpaper.repository

import com.beltadex.wallpaper.network.response.UserInfo

internal class UserRepositoryLoginSuccessTransaction(
    val info: UserInfo,
    val repository: UserRepository
) : suspend () -> Unit {

    // Replaces the stored user with the one that just logged in
    override suspend fun invoke() {
        // Clearing first leaves exactly one stored user. info.user must be non-null, or the insert
        // throws.
        repository.db.userDao().clear()
        repository.db.userDao().insert(listOf(info.user!!))
    }
}
