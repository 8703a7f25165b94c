package com.beltadex.wallpaper.feature.pay

internal class PayFragmentInitObserverClosure1x1(private val observer: PayFragmentInitObserverClosure) : () -> Unit {
    override fun invoke() {
        observer.fragment.showLoadingView()
    }
}
