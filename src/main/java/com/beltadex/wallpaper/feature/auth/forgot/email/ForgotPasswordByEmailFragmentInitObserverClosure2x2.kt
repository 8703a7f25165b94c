package com.beltadex.wallpaper.feature.auth.forgot.email

internal class ForgotPasswordByEmailFragmentInitObserverClosure2x2(
    private val observer: ForgotPasswordByEmailFragmentInitObserverClosure2
) : (Exception) -> Unit {
    override fun invoke(ex: Exception) {
        observer.fragment.byPhoneViewModel.stopCounting()
    }
}
