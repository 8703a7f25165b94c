/*
 * Wraps one required order number string as a single value.
 */
package com.beltadex.wallpaper.network.param

data class OrderStatusParam(
    val orderNo: String,
)
