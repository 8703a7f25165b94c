/*
 * Wraps one required email string as a single value.
 */
package com.beltadex.wallpaper.network.param

data class SendResetPasswordEmailParam(
    val email: String,
)
