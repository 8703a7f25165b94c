/*
 * Hands the tag list repository to the shared paged list view model, which does all the loading;
 * nothing here is tag-specific.
 */
package com.beltadex.wallpaper.feature.tag_list

import com.beltadex.wallpaper.feature.base.paged_base.PagedListViewModel
import com.beltadex.wallpaper.repository.ConfigRepository
import com.beltadex.wallpaper.repository.UserRepository

class TagListViewModel(
    userRepository: UserRepository,
    configRepository: ConfigRepository,
    tagListRepository: TagListRepository
) : PagedListViewModel(
    userRepository, configRepository,
    tagListRepository
)
