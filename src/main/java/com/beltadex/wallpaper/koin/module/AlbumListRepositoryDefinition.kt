/*
 * Builds an AlbumListRepository for Koin from the API client, the database and a named Executor in
 * the resolving scope. The executor is resolved by qualifier rather than by type alone.
 */
package com.beltadex.wallpaper.koin.module

import com.beltadex.wallpaper.database.AppDatabase
import com.beltadex.wallpaper.feature.album_list.AlbumListRepository
import com.beltadex.wallpaper.network.MyApi
import java.util.concurrent.Executor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object AlbumListRepositoryDefinition : (Scope, DefinitionParameters) -> AlbumListRepository {
    /**
     * The parameters argument is not read; callers get the same wiring whatever they pass.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): AlbumListRepository =
        AlbumListRepository(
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
            )
        )
}
