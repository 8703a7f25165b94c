/*
 * Hands Koin a ProfileAboutViewModel built from the UserRepository and ConfigRepository resolved
 * in the requesting scope. The definition parameters are accepted but never read.
 */
package com.beltadex.wallpaper.koin.module

import com.beltadex.wallpaper.feature.profile_about.ProfileAboutViewModel
import com.beltadex.wallpaper.repository.ConfigRepository
import com.beltadex.wallpaper.repository.UserRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ProfileAboutViewModelDefinition : Function2<Scope, DefinitionParameters, ProfileAboutViewModel> {
  override fun invoke(scope: Scope, parameters: DefinitionParameters): ProfileAboutViewModel =
      ProfileAboutViewModel(scope.get<UserRepository>(),
          scope.get<ConfigRepository>())
}
