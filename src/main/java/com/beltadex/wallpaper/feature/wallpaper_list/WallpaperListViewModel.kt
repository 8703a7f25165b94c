/*
 * Pages the wallpaper list through the shared paged base and also sends user events. Each
 * userEvent call sets a trigger, and switchMap builds a fresh coroutine LiveData that emits
 * Loading and then the repository result, both wrapped in Event. A newer trigger replaces the
 * earlier source, so observers see only the latest request.
 */
package com.beltadex.wallpaper.feature.wallpaper_list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.liveData

import com.beltadex.wallpaper.feature.base.paged_base.PagedListViewModel
import com.beltadex.wallpaper.feature.bean.MainTag
import com.beltadex.wallpaper.network.Resource
import com.beltadex.wallpaper.network.param.UserEventCreateParam
import com.beltadex.wallpaper.repository.ConfigRepository
import com.beltadex.wallpaper.repository.UserEventRepository
import com.beltadex.wallpaper.repository.UserRepository
import com.beltadex.wallpaper.util.Event

class WallpaperListViewModel(
    userRepository: UserRepository,
    configRepository: ConfigRepository,
    wallpaperListRepository: WallpaperListRepository,
    private val initialParams: Map<String, Any?>?,
    userEventRepository: UserEventRepository,
) : PagedListViewModel(
    userRepository,
    configRepository,
    wallpaperListRepository
) {
    var title: String? = null
    var tag: MainTag? = null

    private val _userEventTrigger = MutableLiveData<UserEventCreateParam>()
    val userEventResourceEventLiveData: LiveData<Event<Resource<Unit>>> =
        Transformations.switchMap(_userEventTrigger) {
            liveData {
                emit(Event(Resource.Loading))
                // Reads the trigger's current value, which is set before switchMap runs this
                // block, since userEvent only accepts non-null params.
                emit(Event(userEventRepository.userEvent(_userEventTrigger.value!!)))
            }
        }

    /**
     * Uses setValue, so it must be called on the main thread.
     */
    fun userEvent(userEventCreateParam: UserEventCreateParam) {
        _userEventTrigger.value = userEventCreateParam
    }

}
