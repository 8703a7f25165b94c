/*
 * Wraps one integer order status, compared by value as a data class.
 */
package com.beltadex.wallpaper.feature.pay

data class OrderStatusResponse(val status: Int)
