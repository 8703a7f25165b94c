/*
 * Groups an email and a password, both required non-null strings.
 */
package com.beltadex.wallpaper.network.param

data class LoginParam(
    val email: String,
    val password: String
)
