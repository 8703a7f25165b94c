/*
 * Bundles a page index and page size with a required search keyword.
 */
package com.beltadex.wallpaper.network.param

data class SearchListParam(
    val pageIndex: Long,
    val pageSize: Int,
    val searchKeyword: String
)
