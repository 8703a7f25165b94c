/*
 * Routes the VIP package list event to the fragment: loading shows the loading view, success shows
 * the package list, and an error switches to the error view.
 */
package com.beltadex.wallpaper.feature.pay

import androidx.lifecycle.Observer
import com.beltadex.wallpaper.feature.bean.VipPackage
import com.beltadex.wallpaper.network.Resource
import com.beltadex.wallpaper.util.Event

class PayFragmentVipPackagesObserver(val fragment: PayFragment) :
  Observer<Event<Resource<List<VipPackage>>>> {
  override fun onChanged(event: Event<Resource<List<VipPackage>>>) {

    fragment.handleEventResource(event,
      onLoading = PayFragmentVipPackagesLoading(this),
      onSuccess = PayFragmentVipPackagesSuccess(this),
      onError = {
        //显示错误布局
        fragment.showErrorView()
      }
    )
  }

}
