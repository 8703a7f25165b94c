/*
 * Builds a WallpaperListRepository for Koin from the API client, the database and the named
 * network Executor. It also takes a map of listing query values that the requester supplies as its
 * first definition parameter. This is the only definition here that reads its parameters, so the
 * requester must pass that value when asking for the repository.
 */
package com.beltadex.wallpaper.koin.module

import com.beltadex.wallpaper.database.AppDatabase
import com.beltadex.wallpaper.feature.wallpaper_list.WallpaperListRepository
import com.beltadex.wallpaper.network.MyApi
import java.util.concurrent.Executor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object WallpaperListRepositoryDefinition : (Scope, DefinitionParameters) -> WallpaperListRepository {
    /**
     * The component1 result is cast to a nullable map without a check. The requester should pass a
     * Map<String, Any>, or null, as the first parameter.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): WallpaperListRepository {
        // The first definition parameter carries the list query parameters.
        val params: Map<String, Any>? = parameters.component1()
        // The caller's map goes in as fetchListingParams, so two requests with different maps
        // yield repositories with different listing queries.
        return WallpaperListRepository(
            api = scope.get<MyApi>(
                clazz = MyApi::class,
                qualifier = null,
                parameters = null
            ),
            db = scope.get<AppDatabase>(
                clazz = AppDatabase::class,
                qualifier = null,
                parameters = null
            ),
            networkExecutor = scope.get<Executor>(
                clazz = Executor::class, qualifier = named(name = "network_io"), parameters = null
            ),
            fetchListingParams = params
        )
    }
}
