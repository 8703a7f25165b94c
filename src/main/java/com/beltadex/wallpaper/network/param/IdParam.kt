/*
 * Carries one nullable id, which is 0 unless a value is given.
 */
package com.beltadex.wallpaper.network.param

data class IdParam(
    val id: Long? = 0,
)
