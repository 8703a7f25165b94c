/*
 * Creates a SplashViewModel from two dependencies fetched from the Koin scope, typed by
 * constructor position. Definition parameters are not read.
 */
package com.beltadex.wallpaper.koin.module

import com.beltadex.wallpaper.feature.splash.SplashViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SplashViewModelDefinition : (Scope, DefinitionParameters) -> SplashViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SplashViewModel {
        return SplashViewModel(
            scope.get(),
            scope.get()
        )
    }
}
