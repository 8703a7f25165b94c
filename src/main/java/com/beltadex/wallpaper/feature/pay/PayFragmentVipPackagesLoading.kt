/*
 * Loading handler for the VIP package request; it shows the fragment's loading view.
 */
package com.beltadex.wallpaper.feature.pay

internal class PayFragmentVipPackagesLoading(private val observer: PayFragmentVipPackagesObserver) : () -> Unit {
    override fun invoke() {
        observer.fragment.showLoadingView()
    }
}
