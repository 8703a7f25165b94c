package com.beltadex.wallpaper.feature.base.paged_base

/**
 * 网络状态
 */
enum class Status {
    RUNNING,
    SUCCESS,
    FAILED,
    REQUIRE_LOGIN,
}
