/*
 * Paging request for an album's wallpapers; albumId may be null.
 */
package com.beltadex.wallpaper.network.param

data class AlbumWallpaperListParam(
    val pageIndex: Long,
    val pageSize: Int,
    val albumId: Long?
)
