/*
 * Success handler that casts the untyped result to a VIP package list and shows it.
 */
package com.beltadex.wallpaper.feature.pay

import com.beltadex.wallpaper.feature.bean.VipPackage

internal class PayFragmentVipPackagesSuccess(private val observer: PayFragmentVipPackagesObserver) : (Any?) -> Unit {
    override fun invoke(data: Any?) {
        observer.fragment.showDataView(data as List<VipPackage>)
    }
}
