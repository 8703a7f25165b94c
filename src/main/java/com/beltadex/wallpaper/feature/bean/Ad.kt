package com.beltadex.wallpaper.feature.bean

import java.util.Date

/**
 * 广告bean
 * @param installed 是否已安装
 */
data class Ad(
    val id: Long,
    val sort: Int,
    val point: Int,
    val name: String,
    val summary: String?,
    val appId: String?,
    val icon: String,
    val downloadLink: String,
    val createTime: Date,
    val installed: Boolean = false
)
