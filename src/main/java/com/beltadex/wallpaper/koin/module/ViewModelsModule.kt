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
import org.koin.dsl.module

val viewModelsModule = module {
    viewModel { SplashViewModel() }
    viewModel { PolicyViewModel() }
    viewModel { MainViewModel() }
    viewModel { LoginViewModel() }
    viewModel { RegisterByEmailViewModel() }
    viewModel { ForgotPasswordByEmailViewModel() }
    viewModel { HomeViewModel() }
    viewModel { ProfileViewModel() }
    viewModel { ProfileAboutViewModel() }
    viewModel { PayViewModel() }
    viewModel { PromoteViewModel() }
    viewModel { AdViewModel() }
    viewModel { PayQrCodeViewModel() }
    viewModel { PayHelpViewModel() }
    viewModel { WallpaperListViewModel() }
    viewModel { TagListViewModel() }
    viewModel { AlbumListViewModel() }
    viewModel { WallpaperDetailViewModel() }
    viewModel { WallpaperSetViewModel() }
    viewModel { WallpaperSearchViewModel() }
    viewModel { WallpaperAdminViewModel() }
}
