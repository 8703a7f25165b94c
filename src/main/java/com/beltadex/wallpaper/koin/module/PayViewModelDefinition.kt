/*
 * Creates a PayViewModel by resolving three constructor dependencies from the Koin scope, each
 * typed by its constructor position. Parameters are ignored.
 */
package com.beltadex.wallpaper.koin.module

import com.beltadex.wallpaper.feature.pay.PayViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PayViewModelDefinition : (Scope, DefinitionParameters) -> PayViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PayViewModel {
        return PayViewModel(
            scope.get(),
            scope.get(), scope.get()
        )
    }
}
