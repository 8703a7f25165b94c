/*
 * Builds a UserEventRepository for Koin from the API client and database bound in the resolving
 * scope, ignoring any definition parameters.
 */
package com.beltadex.wallpaper.koin.module

import com.beltadex.wallpaper.database.AppDatabase
import com.beltadex.wallpaper.network.MyApi
import com.beltadex.wallpaper.repository.UserEventRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object UserEventRepositoryDefinition : (Scope, DefinitionParameters) -> UserEventRepository {
    /**
     * Each get resolves the default binding of its class. An unbound class makes this call throw
     * instead of returning.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): UserEventRepository =
        UserEventRepository(
            api = scope.get<MyApi>(
                clazz = MyApi::class,
                qualifier = null,
                parameters = null
            ),
            db = scope.get<AppDatabase>(
                clazz = AppDatabase::class,
                qualifier = null,
                parameters = null
            )
        )
}
