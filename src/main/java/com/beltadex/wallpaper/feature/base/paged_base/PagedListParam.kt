package com.beltadex.wallpaper.feature.base.paged_base

/**
 * Standard pager parameters for requesting a page of data.
 */
data class PagedListParam(val pageIndex: Long, val pageSize: Int)
