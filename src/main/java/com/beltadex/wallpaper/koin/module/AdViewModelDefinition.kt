/*
 * Builds an AdViewModel for Koin from four dependencies resolved in the requesting scope. Each
 * type comes from its constructor position, and the definition parameters are ignored.
 */
package com.beltadex.wallpaper.koin.module

import com.beltadex.wallpaper.feature.ad.AdViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AdViewModelDefinition : (Scope, DefinitionParameters) -> AdViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AdViewModel {
        return AdViewModel(
            scope.get(),
            scope.get(), scope.get(), scope.get()
        )
    }
}
