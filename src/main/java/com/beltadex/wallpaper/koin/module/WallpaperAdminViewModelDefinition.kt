/*
 * Koin definition for WallpaperAdminViewModel: it resolves UserRepository, ConfigRepository and
 * AdminRepository from the requesting scope, in that constructor order, so the admin screen gets
 * the admin repository alongside the usual pair. Parameters are ignored.
 */
package com.beltadex.wallpaper.koin.module

import com.beltadex.wallpaper.feature.wallpaper_admin.WallpaperAdminViewModel
import com.beltadex.wallpaper.repository.AdminRepository
import com.beltadex.wallpaper.repository.ConfigRepository
import com.beltadex.wallpaper.repository.UserRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object WallpaperAdminViewModelDefinition : Function2<Scope, DefinitionParameters, WallpaperAdminViewModel> {
  override fun invoke(scope: Scope, parameters: DefinitionParameters): WallpaperAdminViewModel =
      WallpaperAdminViewModel(scope.get<UserRepository>(),
          scope.get<ConfigRepository>(), scope.get<AdminRepository>())
}
