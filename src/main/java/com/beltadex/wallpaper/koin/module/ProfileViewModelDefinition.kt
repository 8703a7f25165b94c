/*
 * Constructs ProfileViewModel for Koin, resolving UserRepository first and ConfigRepository second
 * from the given scope. A missing definition for either makes resolution fail.
 */
package com.beltadex.wallpaper.koin.module

import com.beltadex.wallpaper.feature.profile.ProfileViewModel
import com.beltadex.wallpaper.repository.ConfigRepository
import com.beltadex.wallpaper.repository.UserRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ProfileViewModelDefinition : Function2<Scope, DefinitionParameters, ProfileViewModel> {
  override fun invoke(scope: Scope, parameters: DefinitionParameters): ProfileViewModel =
      ProfileViewModel(scope.get<UserRepository>(),
          scope.get<ConfigRepository>())
}
