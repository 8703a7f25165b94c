/*
 * Error handler for the email send-code request; it stops the fragment's counting through the
 * observer's fragment reference.
 */
package com.beltadex.wallpaper.feature.auth.forgot.email

internal class ForgotPasswordByEmailFragmentSendCodeError(
    private val observer: ForgotPasswordByEmailFragmentSendCodeObserver
) : (Exception) -> Unit {
    override fun invoke(ex: Exception) {
        observer.fragment.forgotPasswordViewModel.stopCounting()
    }
}
