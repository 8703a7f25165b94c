/*
 * Builds a UserFavRepository for Koin from the API client and database bound in the resolving
 * scope, ignoring any definition parameters.
 */
package com.beltadex.wallpaper.koin.module

import com.beltadex.wallpaper.database.AppDatabase
import com.beltadex.wallpaper.network.MyApi
import com.beltadex.wallpaper.repository.UserFavRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object UserFavRepositoryDefinition : (Scope, DefinitionParameters) -> UserFavRepository {
    /**
     * Both lookups use a null qualifier and no parameters, so any named bindings of these classes
     * are not considered.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): UserFavRepository =
        UserFavRepository(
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
