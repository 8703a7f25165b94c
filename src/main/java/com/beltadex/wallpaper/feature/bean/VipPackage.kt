package com.beltadex.wallpaper.feature.bean

/**
 * vip套餐
 */
data class VipPackage(
    val id: Long,
    val name: String, // 套餐名称
    val price: Double, // 价格
    val sort: Int, // 排序
    val count: Int, // 时间
    val unit: Int, // 时间单位
)
