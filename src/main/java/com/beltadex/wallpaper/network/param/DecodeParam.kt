/*
 * Request carrying a share link string, with source defaulting to 1.
 */
package com.beltadex.wallpaper.network.param

data class DecodeParam(val shareLink: String, val source: Int = 1)
