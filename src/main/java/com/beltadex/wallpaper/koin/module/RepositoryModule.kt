package com.beltadex.wallpaper.koin.module

import com.beltadex.wallpaper.feature.album_list.AlbumListRepository
import com.beltadex.wallpaper.feature.tag_list.TagListRepository
import com.beltadex.wallpaper.feature.wallpaper_list.WallpaperListRepository
import com.beltadex.wallpaper.repository.AdRepository
import com.beltadex.wallpaper.repository.AdminRepository
import com.beltadex.wallpaper.repository.ConfigRepository
import com.beltadex.wallpaper.repository.PayRepository
import com.beltadex.wallpaper.repository.SessionManager
import com.beltadex.wallpaper.repository.UserEventRepository
import com.beltadex.wallpaper.repository.UserFavRepository
import com.beltadex.wallpaper.repository.UserRepository
import org.koin.dsl.module

val repositoryModule = module {
    single(createdAtStart = false) { SessionManager(get()) }
    single(createdAtStart = false) { UserRepository(get()) }
    single(createdAtStart = false) { PayRepository(get()) }
    single(createdAtStart = false) { AdRepository(get()) }
    single(createdAtStart = false) { ConfigRepository(get()) }

    factory { WallpaperListRepository(get()) }
    factory { TagListRepository(get()) }
    factory { AlbumListRepository(get()) }

    factory { UserEventRepository(get()) }
    factory { UserFavRepository(get()) }

    factory { AdminRepository(get()) }
}
