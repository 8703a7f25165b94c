/*
 * Builds a PromoteViewModel from two dependencies resolved in the Koin scope, each typed by the
 * constructor argument it fills. Parameters are unused.
 */
package com.beltadex.wallpaper.koin.module

import com.beltadex.wallpaper.feature.promote.PromoteViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PromoteViewModelDefinition : (Scope, DefinitionParameters) -> PromoteViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PromoteViewModel {
        return PromoteViewModel(
            scope.get(),
            scope.get()
        )
    }
}
