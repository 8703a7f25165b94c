package com.beltadex.wallpaper.feature.base.enums

// 用户行为事件类型, code 与服务端一致
enum class UserEventTypeEnum(val code: Int) {
    VIEW(1), DOWNLOAD(2), APPLY(3)
}
