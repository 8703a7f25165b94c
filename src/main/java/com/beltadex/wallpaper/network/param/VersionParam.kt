/*
 * Holds a nullable integer version code and a nullable channel string.
 */
package com.beltadex.wallpaper.network.param

data class VersionParam(val versionCode: Int?,val channel:String?)
