/*
 * Adds nothing to BaseViewModel and only passes the user and config repositories, which come
 * through Koin, to it.
 */
package com.beltadex.wallpaper.feature.profile_about

import com.beltadex.wallpaper.feature.base.BaseViewModel
import com.beltadex.wallpaper.repository.ConfigRepository
import com.beltadex.wallpaper.repository.UserRepository

class ProfileAboutViewModel(userRepository: UserRepository, configRepository: ConfigRepository): BaseViewModel(userRepository,configRepository) {

}
