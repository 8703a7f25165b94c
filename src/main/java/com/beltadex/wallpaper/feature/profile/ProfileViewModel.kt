package com.beltadex.wallpaper.feature.profile

import com.beltadex.wallpaper.feature.base.BaseViewModel
import com.beltadex.wallpaper.repository.ConfigRepository
import com.beltadex.wallpaper.repository.UserRepository

class ProfileViewModel(
    userRepository: UserRepository,
    configRepository: ConfigRepository
): BaseViewModel(userRepository, configRepository) {

}
