/*
 * Turns each login call into a stream of wrapped results: login pushes the credentials into a
 * trigger, and the exposed LiveData emits loading first and then the repository's result.
 */
package com.beltadex.wallpaper.feature.auth.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.liveData
import com.beltadex.wallpaper.feature.base.BaseViewModel
import com.beltadex.wallpaper.network.Resource
import com.beltadex.wallpaper.network.param.LoginParam
import com.beltadex.wallpaper.network.response.LoginResponse
import com.beltadex.wallpaper.repository.ConfigRepository
import com.beltadex.wallpaper.repository.UserRepository
import com.beltadex.wallpaper.util.Event

class LoginViewModel(
    userRepository: UserRepository,
    configRepository: ConfigRepository
) : BaseViewModel(userRepository, configRepository) {

    private val _loginTrigger = MutableLiveData<LoginParam>()

    /**
     * switchMap drops the previous inner block when new credentials arrive, so observers see only
     * the latest attempt, and nothing runs until this LiveData is observed.
     */
    val loginResourceEventLiveData: LiveData<Event<Resource<LoginResponse>>> =
        Transformations.switchMap(_loginTrigger) {
            liveData {
                emit(Event(Resource.Loading))
                val result = userRepository.login(it)
                emit(Event(result))
            }
        }

    fun login(email: String, password: String) {
        // setValue must be called on the main thread.
        _loginTrigger.value = LoginParam(email, password)
    }
}
