/*
 * getEnum maps 1 to RECOMMEND and 2 to POPULAR, and returns null for any other code.
 */
package com.beltadex.wallpaper.feature.base.enums

// 首页列表类型, code 与服务端一致
enum class RecommendTypeEnum(val code: Int) {
    RECOMMEND(1), POPULAR(2);

    companion object {
        fun getEnum(code: Int): RecommendTypeEnum? = values().firstOrNull { it.code == code }
    }
}
