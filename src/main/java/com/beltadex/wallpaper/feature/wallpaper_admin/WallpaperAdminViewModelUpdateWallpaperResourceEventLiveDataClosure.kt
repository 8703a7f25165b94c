/*
 * Turns each trigger into a LiveData that reports a wallpaper tag update, emitting a loading state
 * and then the admin repository's result, each wrapped in an Event.
 */
package com.beltadex.wallpaper.feature.wallpaper_admin

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData

import com.beltadex.wallpaper.network.Resource
import com.beltadex.wallpaper.network.param.AdminWallpaperUpdateParam
import com.beltadex.wallpaper.repository.AdminRepository
import com.beltadex.wallpaper.util.Event

internal class WallpaperAdminViewModelUpdateWallpaperResourceEventLiveDataClosure(
    private val viewModel: WallpaperAdminViewModel,
    private val adminRepository: AdminRepository,
) : Function<Unit, LiveData<Event<Resource<Unit>>>> {
    /**
     * Every call builds a new liveData whose block starts once it gains an active observer.
     */
    override fun apply(input: Unit): LiveData<Event<Resource<Unit>>> =
        liveData {
            emit(Event(Resource.Loading))
            // The wallpaper ID and tag IDs are read when the block runs, so a null
            // currentWallpaperId throws after Loading was emitted.
            val param =
                AdminWallpaperUpdateParam(
                    viewModel.currentWallpaperId!!,
                    viewModel.selectedTagIds,
                )
            emit(
                Event(
                    adminRepository.adminWallpaperUpdate(
                        param,
                    ),
                ),
            )
        }
}
