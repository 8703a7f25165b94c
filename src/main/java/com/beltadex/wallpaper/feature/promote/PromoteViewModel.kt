/*
 * Gives the promote screen the base view model's user and config repositories, adding no members
 * of its own.
 */
package com.beltadex.wallpaper.feature.promote

import com.beltadex.wallpaper.feature.base.BaseViewModel
import com.beltadex.wallpaper.repository.ConfigRepository
import com.beltadex.wallpaper.repository.UserRepository

class PromoteViewModel(userRepository: UserRepository, configRepository: ConfigRepository) : BaseViewModel(userRepository, configRepository)
