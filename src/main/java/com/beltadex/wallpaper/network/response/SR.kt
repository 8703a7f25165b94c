/*
 * Pairs an integer code and message with an optional payload of the covariant type T.
 */
package com.beltadex.wallpaper.network.response

data class SR<out T>(
    val code: Int, val msg: String,
    val data: T?
)
