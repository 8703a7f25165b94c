/*
 * Groups email, password and device id; all three are required non-null strings.
 */
package com.beltadex.wallpaper.network.param

data class RegisterByEmailParam(
    val email: String,
    val password: String,
    val deviceId: String,
)
