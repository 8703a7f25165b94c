/*
 * Success handler for the send-code request; it ignores the result data and shows a success toast
 * in the fragment's context.
 */
package com.beltadex.wallpaper.feature.auth.forgot.email

import es.dmoral.toasty.Toasty

internal class ForgotPasswordByEmailFragmentSendCodeSuccess(val observer: ForgotPasswordByEmailFragmentSendCodeObserver) :
    (Any?) -> Unit {

    override fun invoke(data: Any?) {
        Toasty.success(
            observer.fragment.requireContext(),
            "验证码已经发送至您的邮箱，请注意查收。"
        ).show()
    }

}
