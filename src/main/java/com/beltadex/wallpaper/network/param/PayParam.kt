/*
 * Pairs a pay type code with a package id; neither has a default.
 */
package com.beltadex.wallpaper.network.param

data class PayParam(
    val payType: Int,
    val packageId: Long,
)
