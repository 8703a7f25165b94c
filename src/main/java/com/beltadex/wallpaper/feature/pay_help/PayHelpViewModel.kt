/*
 * Holds the two tutorial page addresses and the pay type that `PayHelpFragment` uses to choose
 * between them.
 */
package com.beltadex.wallpaper.feature.pay_help

import com.beltadex.wallpaper.feature.base.BaseViewModel
import com.beltadex.wallpaper.feature.base.enums.PayTypeEnum
import com.beltadex.wallpaper.repository.ConfigRepository
import com.beltadex.wallpaper.repository.SessionManager
import com.beltadex.wallpaper.repository.UserRepository

class PayHelpViewModel(sessionManager: SessionManager, userRepository: UserRepository, configRepository: ConfigRepository) : BaseViewModel(userRepository, configRepository) {

  // 微信跳转地址  https://jingyan.baidu.com/article/77b8dc7f537fe96174eab629.html
  // 支付宝跳转地址 https://jingyan.baidu.com/article/414eccf6b29e616b421f0a6c.html
  val aliPayHelpUrl = "https://jingyan.baidu.com/article/414eccf6b29e616b421f0a6c.html"

  /**
   * Loaded for every pay type other than ALIPAY.
   */
  val wxPayHelpUrl = "https://jingyan.baidu.com/article/77b8dc7f537fe96174eab629.html"

  /**
   * Starts as ALIPAY, and `PayHelpFragment` overwrites it in `onCreate` from its arguments.
   */
  var payType: Int? = PayTypeEnum.ALIPAY.code

}
