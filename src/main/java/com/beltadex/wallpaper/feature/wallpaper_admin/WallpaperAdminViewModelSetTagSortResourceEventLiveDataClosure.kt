package com.beltadex.wallpaper.feature.wallpaper_admin

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData

import com.beltadex.wallpaper.network.Resource
import com.beltadex.wallpaper.network.param.AdminTagSetSortParam
import com.beltadex.wallpaper.repository.AdminRepository
import com.beltadex.wallpaper.util.Event

internal class WallpaperAdminViewModelSetTagSortResourceEventLiveDataClosure(
    private val viewModel: WallpaperAdminViewModel,
    private val adminRepository: AdminRepository,
) : Function<AdminTagSetSortParam, LiveData<Any>> {
    override fun apply(input: AdminTagSetSortParam): LiveData<Any> =
        liveData {
            emit(Event(Resource.Loading))
            emit(
                Event(
                    adminRepository.adminTagSetSort(
                        // Uses the trigger's current value rather than the mapped input
                        viewModel._setTagSortTrigger.value!!,
                    ),
                ),
            )
        }
}
