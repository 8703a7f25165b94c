/*
 * Builds a WallpaperListViewModel from the listing-parameter map its requester passes, plus four
 * dependencies resolved from the scope.
 */
package com.beltadex.wallpaper.koin.module

import com.beltadex.wallpaper.feature.wallpaper_list.WallpaperListViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope

internal object WallpaperListViewModelDefinition : (Scope, DefinitionParameters) -> WallpaperListViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): WallpaperListViewModel {
        // Reads the first definition parameter as the map. A request with no parameter, or with
        // one that is not a map, makes creation throw.
        val (fetchListingParams: Map<String, Any>) = parameters
        return WallpaperListViewModel(
            // the listing params are also handed on to the repository definition
            scope.get(), scope.get(), scope.get(parameters = { parametersOf(fetchListingParams) }), fetchListingParams,
            scope.get()
        )
    }
}
