package com.beltadex.wallpaper.feature.base.exception

// 服务端返回的业务错误, code 600 提示消息, 601 需要充值
class MyException(val code: Int, message: String) : Exception(message)
