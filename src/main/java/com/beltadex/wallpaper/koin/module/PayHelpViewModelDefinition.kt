/*
 * Builds a PayHelpViewModel from three dependencies taken from the Koin scope, with their types
 * inferred from constructor position. No definition parameters are read.
 */
package com.beltadex.wallpaper.koin.module

import com.beltadex.wallpaper.feature.pay_help.PayHelpViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PayHelpViewModelDefinition : (Scope, DefinitionParameters) -> PayHelpViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PayHelpViewModel {
        return PayHelpViewModel(
            scope.get(),
            scope.get(), scope.get()
        )
    }
}
