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

// 注册各 ViewModel 的定义 (1x1..1x21)
internal object ViewModelsModuleViewModelsModuleClosure : (Module) -> Unit {
    override fun invoke(module: Module) {
        with(module) {
            viewModel<SplashViewModel>(definition = ViewModelsModuleViewModelsModuleClosure1x1)
            viewModel<PolicyViewModel>(definition = ViewModelsModuleViewModelsModuleClosure1x2)
            viewModel<MainViewModel>(definition = ViewModelsModuleViewModelsModuleClosure1x3)
            viewModel<LoginViewModel>(definition = ViewModelsModuleViewModelsModuleClosure1x4)
            viewModel<RegisterByEmailViewModel>(definition = ViewModelsModuleViewModelsModuleClosure1x5)
            viewModel<ForgotPasswordByEmailViewModel>(definition = ViewModelsModuleViewModelsModuleClosure1x6)
            viewModel<HomeViewModel>(definition = ViewModelsModuleViewModelsModuleClosure1x7)
            viewModel<ProfileViewModel>(definition = ViewModelsModuleViewModelsModuleClosure1x8)
            viewModel<ProfileAboutViewModel>(definition = ViewModelsModuleViewModelsModuleClosure1x9)
            viewModel<PayViewModel>(definition = ViewModelsModuleViewModelsModuleClosure1x10)
            viewModel<PromoteViewModel>(definition = ViewModelsModuleViewModelsModuleClosure1x11)
            viewModel<AdViewModel>(definition = ViewModelsModuleViewModelsModuleClosure1x12)
            viewModel<PayQrCodeViewModel>(definition = ViewModelsModuleViewModelsModuleClosure1x13)
            viewModel<PayHelpViewModel>(definition = ViewModelsModuleViewModelsModuleClosure1x14)
            viewModel<WallpaperListViewModel>(definition = ViewModelsModuleViewModelsModuleClosure1x15)
            viewModel<TagListViewModel>(definition = ViewModelsModuleViewModelsModuleClosure1x16)
            viewModel<AlbumListViewModel>(definition = ViewModelsModuleViewModelsModuleClosure1x17)
            viewModel<WallpaperDetailViewModel>(definition = ViewModelsModuleViewModelsModuleClosure1x18)
            viewModel<WallpaperSetViewModel>(definition = ViewModelsModuleViewModelsModuleClosure1x19)
            viewModel<WallpaperSearchViewModel>(definition = ViewModelsModuleViewModelsModuleClosure1x20)
            viewModel<WallpaperAdminViewModel>(definition = ViewModelsModuleViewModelsModuleClosure1x21)
        }
    }
}
