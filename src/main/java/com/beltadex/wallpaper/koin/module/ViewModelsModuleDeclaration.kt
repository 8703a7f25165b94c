/*
 * Registers every screen's ViewModel with a Koin module: each viewModel<T> call binds type T to
 * one of the definition objects in this package, so a later request for T runs that object's
 * invoke. The declaration's (Module) -> Unit type is the same function type as Koin's Module.() ->
 * Unit block, so it can stand wherever such a block is expected. Likewise, each definition
 * object's (Scope, DefinitionParameters) -> T type matches Koin's Scope.(DefinitionParameters) ->
 * T definition type, which is why the objects can be passed directly as definition.
 */
package com.beltadex.wallpaper.koin.module

import com.beltadex.wallpaper.MainViewModel
import com.beltadex.wallpaper.feature.ad.AdViewModel
import com.beltadex.wallpaper.feature.album_list.AlbumListViewModel
import com.beltadex.wallpaper.feature.auth.forgot.email.ForgotPasswordByEmailViewModel
import com.beltadex.wallpaper.feature.auth.login.LoginViewModel
import com.beltadex.wallpaper.feature.auth.register.email.RegisterByEmailViewModel
import com.beltadex.wallpaper.feature.home.HomeViewModel
import com.beltadex.wallpaper.feature.pay.PayViewModel
import com.beltadex.wallpaper.feature.pay_help.PayHelpViewModel
import com.beltadex.wallpaper.feature.pay_qrcode.PayQrCodeViewModel
import com.beltadex.wallpaper.feature.policy.PolicyViewModel
import com.beltadex.wallpaper.feature.profile.ProfileViewModel
import com.beltadex.wallpaper.feature.profile_about.ProfileAboutViewModel
import com.beltadex.wallpaper.feature.promote.PromoteViewModel
import com.beltadex.wallpaper.feature.splash.SplashViewModel
import com.beltadex.wallpaper.feature.tag_list.TagListViewModel
import com.beltadex.wallpaper.feature.wallpaper_admin.WallpaperAdminViewModel
import com.beltadex.wallpaper.feature.wallpaper_detail.WallpaperDetailViewModel
import com.beltadex.wallpaper.feature.wallpaper_list.WallpaperListViewModel
import com.beltadex.wallpaper.feature.wallpaper_search.WallpaperSearchViewModel
import com.beltadex.wallpaper.feature.wallpaper_set.WallpaperSetViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

// 注册各 ViewModel 的定义
internal object ViewModelsModuleDeclaration : (Module) -> Unit {
    override fun invoke(module: Module) {
        // with(module) makes the given module the receiver, so each viewModel call below adds its
        // definition to that module rather than to another one.
        with(module) {
            // Registration order does not matter here: each definition calls scope.get only inside
            // invoke, that is, when its ViewModel is requested, not when it is declared.
            viewModel<SplashViewModel>(definition = SplashViewModelDefinition)
            viewModel<PolicyViewModel>(definition = PolicyViewModelDefinition)
            viewModel<MainViewModel>(definition = MainViewModelDefinition)
            viewModel<LoginViewModel>(definition = LoginViewModelDefinition)
            viewModel<RegisterByEmailViewModel>(definition = RegisterByEmailViewModelDefinition)
            viewModel<ForgotPasswordByEmailViewModel>(definition = ForgotPasswordByEmailViewModelDefinition)
            viewModel<HomeViewModel>(definition = HomeViewModelDefinition)
            viewModel<ProfileViewModel>(definition = ProfileViewModelDefinition)
            viewModel<ProfileAboutViewModel>(definition = ProfileAboutViewModelDefinition)
            viewModel<PayViewModel>(definition = PayViewModelDefinition)
            viewModel<PromoteViewModel>(definition = PromoteViewModelDefinition)
            viewModel<AdViewModel>(definition = AdViewModelDefinition)
            viewModel<PayQrCodeViewModel>(definition = PayQrCodeViewModelDefinition)
            viewModel<PayHelpViewModel>(definition = PayHelpViewModelDefinition)
            // This is the only definition here that reads a parameter. Whoever requests
            // WallpaperListViewModel must pass the listing map, or creating it fails.
            viewModel<WallpaperListViewModel>(definition = WallpaperListViewModelDefinition)
            viewModel<TagListViewModel>(definition = TagListViewModelDefinition)
            viewModel<AlbumListViewModel>(definition = AlbumListViewModelDefinition)
            viewModel<WallpaperDetailViewModel>(definition = WallpaperDetailViewModelDefinition)
            viewModel<WallpaperSetViewModel>(definition = WallpaperSetViewModelDefinition)
            viewModel<WallpaperSearchViewModel>(definition = WallpaperSearchViewModelDefinition)
            viewModel<WallpaperAdminViewModel>(definition = WallpaperAdminViewModelDefinition)
        }
    }
}
