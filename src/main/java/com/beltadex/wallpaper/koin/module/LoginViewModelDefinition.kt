/*
 * Koin definition for LoginViewModel: each call resolves UserRepository, then ConfigRepository,
 * from the given scope and builds a new view model from them, ignoring any parameters.
 */
package com.beltadex.wallpaper.koin.module

import com.beltadex.wallpaper.feature.auth.login.LoginViewModel
import com.beltadex.wallpaper.repository.ConfigRepository
import com.beltadex.wallpaper.repository.UserRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LoginViewModelDefinition : Function2<Scope, DefinitionParameters, LoginViewModel> {
  override fun invoke(scope: Scope, parameters: DefinitionParameters): LoginViewModel =
      LoginViewModel(scope.get<UserRepository>(),
          scope.get<ConfigRepository>())
}
