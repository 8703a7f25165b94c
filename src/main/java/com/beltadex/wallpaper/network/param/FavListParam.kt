/*
 * Paging request holding only a page index and page size.
 */
package com.beltadex.wallpaper.network.param

data class FavListParam(
    val pageIndex: Long,
    val pageSize: Int
)
