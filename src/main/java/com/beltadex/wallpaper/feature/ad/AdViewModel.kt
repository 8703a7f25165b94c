/*
 * Runs ad requests through LiveData: getAdList and adAdd set a trigger, and switchMap turns each
 * trigger value into a coroutine block that emits Loading and then the repository's result, both
 * wrapped in Event. The blocks run only while the exposed LiveData has an active observer.
 */
package com.beltadex.wallpaper.feature.ad

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.liveData

import com.beltadex.wallpaper.feature.base.BaseViewModel
import com.beltadex.wallpaper.feature.bean.Ad
import com.beltadex.wallpaper.network.Resource
import com.beltadex.wallpaper.network.param.IdParam
import com.beltadex.wallpaper.repository.AdRepository
import com.beltadex.wallpaper.repository.ConfigRepository
import com.beltadex.wallpaper.repository.SessionManager
import com.beltadex.wallpaper.repository.UserRepository
import com.beltadex.wallpaper.util.Event

class AdViewModel(sessionManager: SessionManager, userRepository: UserRepository, configRepository: ConfigRepository, adRepository: AdRepository) : BaseViewModel(userRepository, configRepository) {


    private val _getAdListTrigger = MutableLiveData<Unit>()
    /**
     * Each new trigger value makes switchMap drop the previous block's LiveData, so observers only
     * see the latest request.
     */
    val getAdListResourceEventLiveData: LiveData<Event<Resource<List<Ad>>>> = Transformations.switchMap(_getAdListTrigger) {
        liveData {
            emit(Event(Resource.Loading))
            emit(
                Event(adRepository.getAdList())
            )
        }
    }

    private val _adAddTrigger = MutableLiveData<Ad>()
    val adAddResourceEventLiveData: LiveData<Event<Resource<String>>> = Transformations.switchMap(_adAddTrigger) {
        liveData {
            emit(Event(Resource.Loading))
            val param = IdParam(id = _adAddTrigger.value!!.id)
            emit(
                Event(adRepository.adAdd(param))
            )
        }
    }

    /**
     * This assigns value, so it must be called on the main thread; every call starts a new load,
     * even though the value is always Unit.
     */
    fun getAdList(){
        _getAdListTrigger.value = Unit
    }

    fun adAdd(ad: Ad){
        _adAddTrigger.value = ad
    }

}
