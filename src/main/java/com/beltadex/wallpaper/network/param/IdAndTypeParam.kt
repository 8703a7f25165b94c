/*
 * Holds an id with an optional type that is null when omitted.
 */
package com.beltadex.wallpaper.network.param

data class IdAndTypeParam(
    val id: Long,
    val type: Int? = null,
)
