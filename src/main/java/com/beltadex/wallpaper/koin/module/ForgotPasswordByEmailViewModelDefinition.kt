/*
 * Koin definition for ForgotPasswordByEmailViewModel: it resolves the user and config repositories
 * from the requesting scope and passes them in that order. Any definition parameters the caller
 * supplies are ignored.
 */
package com.beltadex.wallpaper.koin.module

import com.beltadex.wallpaper.feature.auth.forgot.email.ForgotPasswordByEmailViewModel
import com.beltadex.wallpaper.repository.ConfigRepository
import com.beltadex.wallpaper.repository.UserRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ForgotPasswordByEmailViewModelDefinition :
    Function2<Scope, DefinitionParameters, ForgotPasswordByEmailViewModel> {
  override fun invoke(
    scope: Scope,
    parameters: DefinitionParameters
  ): ForgotPasswordByEmailViewModel = ForgotPasswordByEmailViewModel(
      scope.get<UserRepository>(),
      scope.get<ConfigRepository>())
}
