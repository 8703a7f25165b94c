/*
 * Builds a Koin module that binds each repository type, plus the session manager, to a definition
 * object. Every binding except the wallpaper list repository is a lazy singleton shared by all
 * injection sites, while the wallpaper list repository is a factory that builds a new instance on
 * each request.
 */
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
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * None of these types can be injected until this module is passed to startKoin or loadKoinModules.
 */
val repositoryModule: Module =
    module {
        // createdAtStart = false keeps the singleton lazy: it is built on the first get or inject,
        // not when Koin starts, and then reused.
        single<ConfigRepository>(
            definition = ConfigRepositoryDefinition,
            qualifier = null,
            createdAtStart = false
        )

        single<AdRepository>(
            definition = AdRepositoryDefinition,
            qualifier = null,
            createdAtStart = false
        )

        single<AdminRepository>(
            definition = AdminRepositoryDefinition,
            qualifier = null,
            createdAtStart = false
        )

        single<UserFavRepository>(
            definition = UserFavRepositoryDefinition,
            qualifier = null,
            createdAtStart = false
        )

        single<UserEventRepository>(
            definition = UserEventRepositoryDefinition,
            qualifier = null,
            createdAtStart = false
        )

        single<AlbumListRepository>(
            definition = AlbumListRepositoryDefinition,
            qualifier = null,
            createdAtStart = false
        )

        single<TagListRepository>(
            definition = TagListRepositoryDefinition,
            qualifier = null,
            createdAtStart = false
        )

        // 每个列表有自己的参数, 每次注入新建
        factory<WallpaperListRepository>(
            definition = WallpaperListRepositoryDefinition,
            qualifier = null
        )

        // With qualifier = null, each binding is keyed only by its type, so a second unqualified
        // definition of UserRepository would share this key.
        single<UserRepository>(
            definition = UserRepositoryDefinition,
            qualifier = null,
            createdAtStart = false
        )

        single<PayRepository>(
            definition = PayRepositoryDefinition,
            qualifier = null,
            createdAtStart = false
        )

        // Every consumer of SessionManager receives the same instance and therefore shares
        // whatever state it holds.
        single<SessionManager>(
            definition = SessionManagerDefinition,
            qualifier = null,
            createdAtStart = false
        )
    }
