/*
 * Pairs an item id with an event type code; both are required.
 */
package com.beltadex.wallpaper.network.param

data class UserEventCreateParam(
    val itemId: Long,
    val eventType: Int
)
