/*
 * Defines a paged list view model that passes its user, config and album list repositories
 * straight to its base class.
 */
package com.beltadex.wallpaper.feature.album_list

import com.beltadex.wallpaper.feature.base.paged_base.PagedListViewModel
import com.beltadex.wallpaper.repository.ConfigRepository
import com.beltadex.wallpaper.repository.UserRepository

/**
 * Declares no members of its own, so all its behavior comes from PagedListViewModel.
 */
class AlbumListViewModel(
    userRepository: UserRepository,
    configRepository: ConfigRepository,
    albumListRepository: AlbumListRepository
) : PagedListViewModel(userRepository, configRepository, albumListRepository)
