/*
 * Builds a PayRepository for Koin from the database, the API client and the session manager taken
 * from the resolving scope. The definition parameters are unused.
 */
package com.beltadex.wallpaper.koin.module

import com.beltadex.wallpaper.database.AppDatabase
import com.beltadex.wallpaper.network.MyApi
import com.beltadex.wallpaper.repository.PayRepository
import com.beltadex.wallpaper.repository.SessionManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PayRepositoryDefinition : (Scope, DefinitionParameters) -> PayRepository {
    /**
     * The arguments are named, so resolving db before api does not change which constructor
     * parameter each value reaches. The order only sets which missing binding fails first.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): PayRepository =
        PayRepository(
            db = scope.get<AppDatabase>(
                clazz = AppDatabase::class,
                qualifier = null,
                parameters = null
            ),
            api = scope.get<MyApi>(
                clazz = MyApi::class,
                qualifier = null,
                parameters = null
            ),
            sessionManager = scope.get<SessionManager>(
                clazz = SessionManager::class,
                qualifier = null,
                parameters = null
            )
        )
}
