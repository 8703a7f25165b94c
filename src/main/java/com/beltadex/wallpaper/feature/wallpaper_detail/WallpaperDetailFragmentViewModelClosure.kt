/*
 * Deferred lookup of WallpaperDetailViewModel through Koin's getViewModel, scoped to the given
 * ViewModelStoreOwner with an optional qualifier and parameters. Each call asks Koin again, so the
 * owner's store decides whether the same instance comes back.
 */
package com.beltadex.wallpaper.feature.wallpaper_detail

import androidx.lifecycle.ViewModelStoreOwner

import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class WallpaperDetailFragmentViewModelClosure(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<WallpaperDetailViewModel> {
    override fun invoke(): WallpaperDetailViewModel =
        owner.getViewModel(
            WallpaperDetailViewModel::class,
            qualifier,
            parameters,
        )
}
