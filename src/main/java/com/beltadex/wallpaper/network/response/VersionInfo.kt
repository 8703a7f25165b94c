/*
 * Describes an app version; only summary may be null.
 */
package com.beltadex.wallpaper.network.response

data class VersionInfo(val versionCode: Int, val versionName: String, val downloadLink: String, val summary: String?)
