/*
 * Holds the search screen's state: the typed keyword (null until the first edit) and whether
 * initial focus was already applied.
 */
package com.beltadex.wallpaper.feature.wallpaper_search

import com.beltadex.wallpaper.feature.base.BaseViewModel
import com.beltadex.wallpaper.repository.ConfigRepository
import com.beltadex.wallpaper.repository.UserRepository

class WallpaperSearchViewModel(
    userRepository: UserRepository,
    configRepository: ConfigRepository
) : BaseViewModel(userRepository, configRepository) {
    var keyword: String? = null
    var focus = false
}
