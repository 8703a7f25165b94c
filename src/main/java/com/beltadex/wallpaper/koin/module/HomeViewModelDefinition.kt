/*
 * Supplies Koin with HomeViewModel instances built from the scope's UserRepository and
 * ConfigRepository. The definition parameters are not read, so callers need pass none.
 */
package com.beltadex.wallpaper.koin.module

import com.beltadex.wallpaper.feature.home.HomeViewModel
import com.beltadex.wallpaper.repository.ConfigRepository
import com.beltadex.wallpaper.repository.UserRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object HomeViewModelDefinition : Function2<Scope, DefinitionParameters, HomeViewModel> {
  override fun invoke(scope: Scope, parameters: DefinitionParameters): HomeViewModel =
      HomeViewModel(scope.get<UserRepository>(),
          scope.get<ConfigRepository>())
}
