/*
 * Koin definition that constructs PolicyViewModel from the requesting scope's UserRepository and
 * ConfigRepository, passed in that order. It reads nothing from the definition parameters.
 */
package com.beltadex.wallpaper.koin.module

import com.beltadex.wallpaper.feature.policy.PolicyViewModel
import com.beltadex.wallpaper.repository.ConfigRepository
import com.beltadex.wallpaper.repository.UserRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PolicyViewModelDefinition : Function2<Scope, DefinitionParameters, PolicyViewModel> {
  override fun invoke(scope: Scope, parameters: DefinitionParameters): PolicyViewModel =
      PolicyViewModel(scope.get<UserRepository>(),
          scope.get<ConfigRepository>())
}
