package com.beltadex.wallpaper.koin.module

import com.beltadex.wallpaper.feature.wallpaper_search.WallpaperSearchViewModel
import com.beltadex.wallpaper.repository.ConfigRepository
import com.beltadex.wallpaper.repository.UserRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object WallpaperSearchViewModelDefinition : Function2<Scope, DefinitionParameters, WallpaperSearchViewModel> {
  /**
   * Builds WallpaperSearchViewModel from the user and config repositories, both resolved by type.
   * The parameters are ignored.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters): WallpaperSearchViewModel =
      WallpaperSearchViewModel(scope.get<UserRepository>(),
          scope.get<ConfigRepository>())
}
