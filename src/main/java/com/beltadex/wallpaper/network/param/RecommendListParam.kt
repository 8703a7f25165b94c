/*
 * Bundles a page index and page size with a recommend type code.
 */
package com.beltadex.wallpaper.network.param

data class RecommendListParam(
    val pageIndex: Long,
    val pageSize: Int,
    val recommendType: Int,
)
