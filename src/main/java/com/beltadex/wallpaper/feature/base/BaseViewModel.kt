/*
 * Holds repositories for subclasses and loads user info on demand. userInfo() pushes Unit into a
 * trigger, and switchMap maps each push to a new liveData block that emits Loading and then the
 * repository result.
 */
package com.beltadex.wallpaper.feature.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData

import com.beltadex.wallpaper.network.Resource
import com.beltadex.wallpaper.network.response.UserInfo
import com.beltadex.wallpaper.repository.ConfigRepository
import com.beltadex.wallpaper.repository.UserRepository
import com.beltadex.wallpaper.util.Event

open class BaseViewModel(val userRepository: UserRepository, val configRepository: ConfigRepository) : ViewModel() {

    private val _userInfoTrigger = MutableLiveData<Unit>()

    val userInfoResourceEventLiveData: LiveData<Event<Resource<UserInfo>>> =
        Transformations.switchMap(_userInfoTrigger) {
            liveData<Event<Resource<UserInfo>>> {
                emit(Event(Resource.Loading))
                val result = userRepository.userInfo()
                emit(Event(result))
            }
        }

    fun userInfo() {
        // The value is always Unit, but each call sets it again, so every call starts a fresh
        // load. setValue must run on the main thread.
        _userInfoTrigger.value = Unit
    }
}
