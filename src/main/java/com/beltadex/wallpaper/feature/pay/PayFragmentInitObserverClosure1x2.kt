package com.beltadex.wallpaper.feature.pay

import com.beltadex.wallpaper.feature.bean.VipPackage

internal class PayFragmentInitObserverClosure1x2(private val observer: PayFragmentInitObserverClosure) : (Any?) -> Unit {
    override fun invoke(data: Any?) {
        observer.fragment.showDataView(data as List<VipPackage>)
    }
}
