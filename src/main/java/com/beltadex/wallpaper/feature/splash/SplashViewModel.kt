/*
 * Drives the splash screen's timing. After startCountDown is called, it waits two seconds inside
 * viewModelScope and then posts a one-shot Event on countDownFinishedLiveData. Clearing the view
 * model cancels that scope, so a pending post is dropped.
 */
package com.beltadex.wallpaper.feature.splash

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.beltadex.wallpaper.feature.base.BaseViewModel
import com.beltadex.wallpaper.repository.ConfigRepository
import com.beltadex.wallpaper.repository.UserRepository
import com.beltadex.wallpaper.util.Event

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SplashViewModel(userRepository: UserRepository, configRepository: ConfigRepository) :
    BaseViewModel(userRepository, configRepository) {

    /**
     * Set and read by callers only; nothing in this class uses it.
     */
    var permissionDenied = false
    private val _countDownFinishedEventLiveData = MutableLiveData<Event<Unit>>()
    val countDownFinishedLiveData: LiveData<Event<Unit>>
        get() = _countDownFinishedEventLiveData

    /**
     * Each call launches its own timer, so two calls post two events.
     */
    fun startCountDown() {
        viewModelScope.launch {
            delay(2000)
            _countDownFinishedEventLiveData.value = Event(Unit)
        }
    }
}
