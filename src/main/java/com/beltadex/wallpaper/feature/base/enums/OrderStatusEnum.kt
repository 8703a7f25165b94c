/*
 * getEnum finds the status whose code matches, and returns null for any code other than 0, 1 or 2.
 */
package com.beltadex.wallpaper.feature.base.enums

// 订单状态, code 与服务端一致
enum class OrderStatusEnum(val code: Int) {
    CREATED(0), SUCCESS(1), FAILED(2);

    companion object {
        fun getEnum(status: Int): OrderStatusEnum? = values().firstOrNull { it.code == status }
    }
}
