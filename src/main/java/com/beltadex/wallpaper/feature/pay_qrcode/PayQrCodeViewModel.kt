/*
 * Looks up a payment order's status for the QR-code pay screen. Calling orderStatus posts a param
 * to a trigger, and switchMap turns each new param into a coroutine LiveData that emits Loading
 * and then the repository result, each wrapped in Event.
 */
package com.beltadex.wallpaper.feature.pay_qrcode

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.liveData
import com.beltadex.wallpaper.feature.base.BaseViewModel
import com.beltadex.wallpaper.feature.pay.OrderStatusResponse
import com.beltadex.wallpaper.feature.pay.QrCodePayResponse
import com.beltadex.wallpaper.network.Resource
import com.beltadex.wallpaper.network.param.OrderStatusParam
import com.beltadex.wallpaper.repository.ConfigRepository
import com.beltadex.wallpaper.repository.PayRepository
import com.beltadex.wallpaper.repository.UserRepository
import com.beltadex.wallpaper.util.Event

class PayQrCodeViewModel(
    userRepository: UserRepository,
    configRepository: ConfigRepository,
    val payRepository: PayRepository
) : BaseViewModel(userRepository, configRepository) {

    var qrCodePayResponse: QrCodePayResponse? = null

    internal val _orderStatusTrigger = MutableLiveData<OrderStatusParam>()
    val orderStatusResourceEventLiveData: LiveData<Event<Resource<OrderStatusResponse>>> =
        Transformations.switchMap(_orderStatusTrigger) {
            liveData {
                emit(Event(Resource.Loading))
                emit(Event(payRepository.orderStatus(_orderStatusTrigger.value!!)))
            }
        }

    fun orderStatus(orderNo: String) {
        // setValue must run on the main thread; each call starts a new request, even for a
        // repeated orderNo.
        _orderStatusTrigger.value = OrderStatusParam(orderNo)
    }
}
