/*
 * Bundles a page index and page size with a tag id and a nullable sub-tag id.
 */
package com.beltadex.wallpaper.network.param

data class TagWallpaperListParam(
    val pageIndex: Long,
    val pageSize: Int,
    val tagId: Long,
    val subTagId: Long?,
)
