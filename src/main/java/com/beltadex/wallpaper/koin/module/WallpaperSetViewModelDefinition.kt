package com.beltadex.wallpaper.koin.module

import com.beltadex.wallpaper.feature.wallpaper_set.WallpaperSetViewModel
import com.beltadex.wallpaper.repository.ConfigRepository
import com.beltadex.wallpaper.repository.UserRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object WallpaperSetViewModelDefinition : Function2<Scope, DefinitionParameters, WallpaperSetViewModel> {
  /**
   * Builds WallpaperSetViewModel from the user and config repositories, both resolved by type.
   * Nothing passed at injection is read.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters): WallpaperSetViewModel =
      WallpaperSetViewModel(scope.get<UserRepository>(),
          scope.get<ConfigRepository>())
}
