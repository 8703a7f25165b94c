/*
 * Parameter object that holds a single token string.
 */
package com.beltadex.wallpaper.network.param

data class FileUploadParam(
    val token: String
)
