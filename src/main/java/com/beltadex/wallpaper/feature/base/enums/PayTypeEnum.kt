package com.beltadex.wallpaper.feature.base.enums

// 支付方式, code 与服务端一致
enum class PayTypeEnum(val code: Int) {
    WXPAY(1), ALIPAY(2)
}
