/*
 * Runs the reset-password-by-email flow: submit and sendResetPasswordEmail post a param to a
 * private trigger, and switchMap then starts a fresh liveData block. That block emits Loading and
 * then the repository's Resource, each wrapped in an Event. Sending a code also starts a countdown
 * on the IO dispatcher that posts seconds left to count. A new send cancels the previous countdown
 * first.
 */
package com.beltadex.wallpaper.feature.auth.forgot.email

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope

import com.beltadex.wallpaper.feature.base.BaseViewModel
import com.beltadex.wallpaper.network.Resource
import com.beltadex.wallpaper.network.param.ResetPasswordByEmailParam
import com.beltadex.wallpaper.network.param.SendResetPasswordEmailParam
import com.beltadex.wallpaper.repository.ConfigRepository
import com.beltadex.wallpaper.repository.UserRepository
import com.beltadex.wallpaper.util.Event

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ForgotPasswordByEmailViewModel(
    userRepository: UserRepository,
    configRepository: ConfigRepository
) : BaseViewModel(userRepository, configRepository) {

    /**
     * Holds the running countdown, which is replaced on each send and cancelled by stopCounting.
     */
    private var job: Job? = null

    private val _forgotPasswordTrigger = MutableLiveData<ResetPasswordByEmailParam>()
    val forgotPasswordResourceEventLiveData: LiveData<Event<Resource<Any>>> =
        Transformations.switchMap(_forgotPasswordTrigger) {
            liveData {
                emit(Event(Resource.Loading))
                val resource = userRepository.forgotPasswordByEmail(it)
                emit(Event(resource))
            }
        }

    private val _sendEmailCodeTrigger = MutableLiveData<SendResetPasswordEmailParam>()
    val sendResetPasswordEmailResourceEventLiveData: LiveData<Event<Resource<Unit>>> =
        Transformations.switchMap(_sendEmailCodeTrigger) {
            liveData {
                emit(Event(Resource.Loading))
                val resource = userRepository.sendEmailCode(it)
                emit(Event(resource))
            }
        }

    // Seconds left before a new code can be sent; -1 when idle or interrupted, -2 when the countdown has finished
    val count: MutableLiveData<Int> = MutableLiveData(-1)


    fun submit(email: String, password: String, code: String) {
        _forgotPasswordTrigger.value = ResetPasswordByEmailParam(email, password, code)
    }

    fun sendResetPasswordEmail(email: String) {
        _sendEmailCodeTrigger.value = SendResetPasswordEmailParam(email)
        startCounting()
    }

    private fun startCounting() {
        // Cancelling first keeps two countdowns from posting interleaved values.
        job?.cancel()
        job = viewModelScope.launch(Dispatchers.IO) {
            try {
                count.postValue(-1)
                // Posts 60 down to 0, which is 61 values one second apart, so -2 arrives about 61
                // seconds after sending.
                for (i in 60 downTo 0) {
                    count.postValue(i)
                    delay(1000L)
                }
                count.postValue(-2)
            } catch (e: Exception) {
                count.postValue(-1)
            }
        }
    }

    fun stopCounting() {
        job?.cancel()
    }
}
