/*
 * Groups email, password and code; all three must be non-null strings.
 */
package com.beltadex.wallpaper.network.param

data class ResetPasswordByEmailParam(
    val email: String,
    val password: String,
    val code: String,
)
