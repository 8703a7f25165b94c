/*
 * Holds one non-null url string, as a data class without parceling.
 */
package com.beltadex.wallpaper.network.response

data class FileUploadResponse(val url: String)
