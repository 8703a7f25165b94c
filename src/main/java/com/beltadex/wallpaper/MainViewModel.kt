/*
 * Adds two main-screen signals to the shared base view model. onActivityResultLiveData holds
 * activity results for its observers, and selectWalletLiveData carries a new event each time
 * selectWallet is called.
 */
package com.beltadex.wallpaper

import androidx.lifecycle.MutableLiveData
import com.beltadex.wallpaper.feature.base.BaseViewModel
import com.beltadex.wallpaper.feature.bean.OnActivityResult
import com.beltadex.wallpaper.repository.ConfigRepository
import com.beltadex.wallpaper.repository.UserRepository
import com.beltadex.wallpaper.util.Event

class MainViewModel(userRepository: UserRepository, configRepository: ConfigRepository) :
    BaseViewModel(userRepository, configRepository) {

    // MainActivity 托管的 onActivityResult
    val onActivityResultLiveData = MutableLiveData<Event<OnActivityResult>>()

    // 进入充值页前选择钱包
    val selectWalletLiveData = MutableLiveData<Event<Unit>>()

    /**
     * Uses setValue, so it must run on the main thread. Every call wraps a fresh Event, so
     * repeated calls are each delivered as a separate value.
     */
    fun selectWallet() {
        selectWalletLiveData.value = Event(Unit)
    }
}
