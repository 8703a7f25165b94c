/*
 * Drives the pay screen: it keeps the chosen VIP package and pay type, and runs two requests
 * through trigger LiveData. Setting a trigger makes switchMap start a new liveData block that
 * emits Loading and then the PayRepository result, each wrapped in Event. Call loadVipPackages for
 * the list, set selectedPayType, then call pay.
 */
package com.beltadex.wallpaper.feature.pay

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.liveData
import com.beltadex.wallpaper.feature.base.BaseViewModel
import com.beltadex.wallpaper.feature.base.enums.PayTypeEnum
import com.beltadex.wallpaper.feature.bean.VipPackage
import com.beltadex.wallpaper.network.Resource
import com.beltadex.wallpaper.network.param.PayParam
import com.beltadex.wallpaper.repository.ConfigRepository
import com.beltadex.wallpaper.repository.PayRepository
import com.beltadex.wallpaper.repository.UserRepository
import com.beltadex.wallpaper.util.Event

class PayViewModel(
  userRepository: UserRepository,
  configRepository: ConfigRepository,
  payRepository: PayRepository,
) : BaseViewModel(userRepository, configRepository) {

  var vipPackages: List<VipPackage>? = null

  var selectedVipPackage = MutableLiveData<VipPackage>() //选择的vip套餐

  var selectedPayType = MutableLiveData<PayTypeEnum>() //支付方式

  private val _getVipPackagesTrigger = MutableLiveData<Unit>()
  /**
   * Observe this to get results; the block runs only while observed, and each new trigger value
   * replaces the previous source.
   */
  val getVipPackagesResourceEventLiveData: LiveData<Event<Resource<List<VipPackage>>>> =
    Transformations.switchMap(_getVipPackagesTrigger) {
      liveData {
        emit(Event(Resource.Loading))
        emit(Event(payRepository.vipPackages()))
      }
    }

  private val _payTrigger = MutableLiveData<PayParam>()
  val payResourceEventLiveData: LiveData<Event<Resource<QrCodePayResponse>>> =
    Transformations.switchMap(_payTrigger) {
      liveData {
        emit(Event(Resource.Loading))
        emit(Event(payRepository.pay(_payTrigger.value!!)))
      }
    }

  fun loadVipPackages() {
    // Assigning Unit again still notifies observers, so each call reloads the list.
    _getVipPackagesTrigger.value = Unit
  }

  fun pay(packageId:Long) {
   // With no pay type chosen this does nothing: no request is made and no Loading event is
   // emitted.
   selectedPayType.value?.let {
    _payTrigger.value =  PayParam(it.code,packageId)
   }
  }

}
