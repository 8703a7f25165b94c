/*
 * Builds a WallpaperDetailViewModel from four dependencies resolved in the Koin scope, each
 * untyped get() typed by the constructor slot it fills. No parameters are read.
 */
package com.beltadex.wallpaper.koin.module

import com.beltadex.wallpaper.feature.wallpaper_detail.WallpaperDetailViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object WallpaperDetailViewModelDefinition : (Scope, DefinitionParameters) -> WallpaperDetailViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): WallpaperDetailViewModel {
        return WallpaperDetailViewModel(
            scope.get(),
            scope.get(), scope.get(), scope.get()
        )
    }
}
