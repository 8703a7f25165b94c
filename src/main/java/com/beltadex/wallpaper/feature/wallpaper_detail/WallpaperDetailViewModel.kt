/*
 * Holds the detail screen's state and turns three user actions into observable request results:
 * recording a user event, favouriting a wallpaper and unfavouriting it. Each public method only
 * sets a private trigger LiveData. switchMap on that trigger builds a coroutine LiveData that
 * emits Loading, then the repository's Resource, each wrapped in Event. No request runs until the
 * matching result LiveData is observed.
 */
package com.beltadex.wallpaper.feature.wallpaper_detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.liveData

import com.beltadex.wallpaper.feature.base.BaseViewModel
import com.beltadex.wallpaper.feature.bean.Wallpaper
import com.beltadex.wallpaper.network.Resource
import com.beltadex.wallpaper.network.param.UserEventCreateParam
import com.beltadex.wallpaper.repository.ConfigRepository
import com.beltadex.wallpaper.repository.UserEventRepository
import com.beltadex.wallpaper.repository.UserFavRepository
import com.beltadex.wallpaper.repository.UserRepository
import com.beltadex.wallpaper.util.Event

class WallpaperDetailViewModel(
    userRepository: UserRepository,
    configRepository: ConfigRepository,
    userEventRepository: UserEventRepository,
    val favRepository: UserFavRepository
) : BaseViewModel(userRepository, configRepository) {
    var wallpaper: Wallpaper? = null
    var showFront = true

    private val _userEventTrigger = MutableLiveData<UserEventCreateParam>()
    /**
     * A new trigger value replaces the previous inner liveData, so a result still pending for an
     * earlier value is no longer delivered through this LiveData.
     */
    val userEventResourceEventLiveData: LiveData<Event<Resource<Unit>>> =
        Transformations.switchMap(_userEventTrigger) {
            liveData {
                emit(Event(Resource.Loading))
                // Reads the trigger's current value instead of the lambda argument; the non-null
                // assertion relies on the trigger having been set before the block runs.
                emit(Event(userEventRepository.userEvent(_userEventTrigger.value!!)))
            }
        }

    private val _userFavTrigger = MutableLiveData<Long>()
    val userFavResourceEventLiveData: LiveData<Event<Resource<Unit>>> =
        Transformations.switchMap(_userFavTrigger) {
            liveData {
                emit(Event(Resource.Loading))
                emit(Event(favRepository.save(_userFavTrigger.value!!)))
            }
        }

    private val _userUnFavTrigger = MutableLiveData<Long>()
    val userUnFavResourceEventLiveData: LiveData<Event<Resource<Unit>>> =
        Transformations.switchMap(_userUnFavTrigger) {
            liveData {
                emit(Event(Resource.Loading))
                emit(Event(favRepository.delete(_userUnFavTrigger.value!!)))
            }
        }

    fun userEvent(userEventCreateParam: UserEventCreateParam) {
        _userEventTrigger.value = userEventCreateParam
    }

    /**
     * Assigning value uses LiveData.setValue, which must be called on the main thread.
     */
    fun userFav(wallpaperId: Long){
        _userFavTrigger.value = wallpaperId
    }

    fun userUnFav(wallpaperId: Long){
        _userUnFavTrigger.value = wallpaperId
    }
}
