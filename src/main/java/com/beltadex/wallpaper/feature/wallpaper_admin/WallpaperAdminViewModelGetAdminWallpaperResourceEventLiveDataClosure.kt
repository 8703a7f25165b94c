/*
 * Turns each call into a fresh LiveData that emits a Loading event and then one admin wallpaper
 * fetch result, which is fetched either with a null id or with the view model's current id.
 */
package com.beltadex.wallpaper.feature.wallpaper_admin

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.beltadex.wallpaper.network.Resource
import com.beltadex.wallpaper.network.response.AdminWallpaperResponse
import com.beltadex.wallpaper.repository.AdminRepository
import com.beltadex.wallpaper.util.Event

internal class WallpaperAdminViewModelGetAdminWallpaperResourceEventLiveDataClosure(
    private val viewModel: WallpaperAdminViewModel,
    private val adminRepository: AdminRepository,
) : Function<Boolean, LiveData<Event<Resource<AdminWallpaperResponse>>>> {

    /**
     * The next argument is not read; the branch reads the trigger's stored value instead.
     */
    override fun apply(next: Boolean): LiveData<Event<Resource<AdminWallpaperResponse>>> = liveData {
        emit(Event(Resource.Loading))
        // Without a fixed wallpaper id and with the trigger set, load without an id
        if (viewModel.wallpaperId == null) {
            // The !! throws if the trigger has no value yet, so it must be set before this block
            // runs.
            if (viewModel._getAdminWallpaperTrigger.value!!) {
                emit(Event(adminRepository.adminWallpaperGet(null)))
                return@liveData
            }
        }
        // Reached when wallpaperId is set or the trigger is false.
        emit(Event(adminRepository.adminWallpaperGet(viewModel.currentWallpaperId)))
    }
}
