/*
 * Koin definition for RegisterByEmailViewModel: it resolves UserRepository and ConfigRepository
 * from the requesting scope and passes them positionally to the constructor, ignoring whatever
 * definition parameters arrive.
 */
package com.beltadex.wallpaper.koin.module

import com.beltadex.wallpaper.feature.auth.register.email.RegisterByEmailViewModel
import com.beltadex.wallpaper.repository.ConfigRepository
import com.beltadex.wallpaper.repository.UserRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RegisterByEmailViewModelDefinition : Function2<Scope, DefinitionParameters, RegisterByEmailViewModel> {
  override fun invoke(
    scope: Scope,
    parameters: DefinitionParameters
  ): RegisterByEmailViewModel = RegisterByEmailViewModel(
      scope.get<UserRepository>(),
      scope.get<ConfigRepository>())
}
