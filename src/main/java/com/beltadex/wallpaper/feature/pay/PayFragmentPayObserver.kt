/*
 * Drives the UI for the QR-code payment request: handleEventResource shows the fragment's progress
 * dialog while loading, pushes a QR-code page built from the response on success, and dismisses
 * the dialog in the finally step.
 */
package com.beltadex.wallpaper.feature.pay

import androidx.lifecycle.Observer
import com.beltadex.wallpaper.feature.pay_qrcode.PayQrCodeFragment
import com.beltadex.wallpaper.network.Resource
import com.beltadex.wallpaper.util.Event

class PayFragmentPayObserver(private val fragment: PayFragment) :
  Observer<Event<Resource<QrCodePayResponse>>> {
  override fun onChanged(event: Event<Resource<QrCodePayResponse>>) {
    fragment.handleEventResource(event, onLoading = {
      fragment.progressDialog?.show()
    }, onSuccess = {
      fragment.mFragmentNavigation.pushFragment(PayQrCodeFragment.newInstance(2,it as QrCodePayResponse))

    }, onFinally = {
      fragment.progressDialog?.dismiss()
    })

  }

}
