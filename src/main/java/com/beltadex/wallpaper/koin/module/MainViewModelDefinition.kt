/*
 * Builds the MainViewModel for Koin from the UserRepository and ConfigRepository found in the
 * requesting scope, in constructor order. Definition parameters are left unused.
 */
package com.beltadex.wallpaper.koin.module

import com.beltadex.wallpaper.MainViewModel
import com.beltadex.wallpaper.repository.ConfigRepository
import com.beltadex.wallpaper.repository.UserRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MainViewModelDefinition : Function2<Scope,DefinitionParameters,MainViewModel> {
	override fun invoke(scope:Scope,parameters:DefinitionParameters):MainViewModel =
			MainViewModel(scope.get<UserRepository>(),scope.get<ConfigRepository>())
}
