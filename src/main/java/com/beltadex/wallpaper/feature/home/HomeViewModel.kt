/*
 * Loads the latest app version only on request. getVersion pushes Unit into a trigger, and
 * switchMap starts a new liveData coroutine that emits Loading and then the repository's Resource,
 * each wrapped in an Event.
 */
package com.beltadex.wallpaper.feature.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.liveData

import com.beltadex.wallpaper.feature.base.BaseViewModel
import com.beltadex.wallpaper.network.Resource
import com.beltadex.wallpaper.network.response.VersionInfo
import com.beltadex.wallpaper.repository.ConfigRepository
import com.beltadex.wallpaper.repository.UserRepository
import com.beltadex.wallpaper.util.Event

class HomeViewModel(userRepository: UserRepository, configRepository: ConfigRepository) : BaseViewModel(userRepository, configRepository) {

    var shareLink: String? = null

    private val _getVersionTrigger = MutableLiveData<Unit>()
    val getVersionResourceEventLiveData: LiveData<Event<Resource<VersionInfo>>> = Transformations.switchMap(_getVersionTrigger) {
        liveData {
            emit(Event(Resource.Loading))

            val data = userRepository.getVersion()

            emit(Event(data))
        }
    }

    fun getVersion() {
        // Each call sets the value again, even though it is the same Unit, so switchMap restarts
        // the fetch and replaces the previous inner LiveData.
        _getVersionTrigger.value = Unit
    }
}
