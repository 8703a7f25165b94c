/*
 * Adds nothing to BaseViewModel; it only forwards the user and config repositories to its
 * constructor.
 */
package com.beltadex.wallpaper.feature.policy

import com.beltadex.wallpaper.feature.base.BaseViewModel
import com.beltadex.wallpaper.repository.ConfigRepository
import com.beltadex.wallpaper.repository.UserRepository

class PolicyViewModel(userRepository: UserRepository, configRepository: ConfigRepository) :
    BaseViewModel(userRepository, configRepository) {
}
