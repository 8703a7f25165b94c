/*
 * Holds one non-null token string, as a data class without parceling.
 */
package com.beltadex.wallpaper.network.response

data class UploadTokenResponse(val token: String)
