/*
 * Starts email registration on request and exposes its progress. registerByEmail() pushes
 * parameters into a trigger, and switchMap turns each pushed value into a new coroutine liveData
 * block. That block emits Loading and then the repository's result, each wrapped in Event.
 */
package com.beltadex.wallpaper.feature.auth.register.email

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.liveData

import com.beltadex.wallpaper.feature.base.BaseViewModel
import com.beltadex.wallpaper.network.Resource
import com.beltadex.wallpaper.network.param.RegisterByEmailParam
import com.beltadex.wallpaper.network.response.LoginResponse
import com.beltadex.wallpaper.repository.ConfigRepository
import com.beltadex.wallpaper.repository.UserRepository
import com.beltadex.wallpaper.util.Event
import com.beltadex.wallpaper.util.UUIDUtil

class RegisterByEmailViewModel(userRepository: UserRepository, configRepository: ConfigRepository) :
    BaseViewModel(userRepository, configRepository) {

    private val _registerTrigger = MutableLiveData<RegisterByEmailParam>()

    /**
     * Nothing runs until this is observed. Each new trigger value replaces the previous inner
     * LiveData, so observers see only the latest request's emissions.
     */
    val registerResourceEventLiveData: LiveData<Event<Resource<LoginResponse>>> =
        Transformations.switchMap(_registerTrigger) { param ->
            liveData<Event<Resource<LoginResponse>>> {
                emit(Event(Resource.Loading))
                val result = userRepository.registerByEmail(param)
                emit(Event(result))
            }
        }

    fun registerByEmail(email: String, password: String) {
        // setValue must run on the main thread. A new UUIDUtil.get() value is taken on every call.
        _registerTrigger.value = RegisterByEmailParam(email, password, UUIDUtil.get())
    }
}
