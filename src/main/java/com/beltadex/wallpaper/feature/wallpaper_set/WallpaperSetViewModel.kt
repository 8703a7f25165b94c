/*
 * Adds one mutable, nullable absolute-path field to the base view model built from the user and
 * config repositories.
 */
package com.beltadex.wallpaper.feature.wallpaper_set

import com.beltadex.wallpaper.feature.base.BaseViewModel
import com.beltadex.wallpaper.repository.ConfigRepository
import com.beltadex.wallpaper.repository.UserRepository

class WallpaperSetViewModel(
    userRepository: UserRepository,
    configRepository: ConfigRepository
) : BaseViewModel(userRepository, configRepository) {
    /**
     * Stays null until a caller assigns it.
     */
    var fileAbsolutePath: String? = null
}
