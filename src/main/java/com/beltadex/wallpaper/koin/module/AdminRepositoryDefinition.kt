/*
 * Builds an AdminRepository for Koin from only the API client and database bound in the resolving
 * scope. The definition parameters go unused.
 */
package com.beltadex.wallpaper.koin.module

import com.beltadex.wallpaper.database.AppDatabase
import com.beltadex.wallpaper.network.MyApi
import com.beltadex.wallpaper.repository.AdminRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AdminRepositoryDefinition : (Scope, DefinitionParameters) -> AdminRepository {
    /**
     * Both lookups pass a null qualifier, so each one takes the default binding of its class. A
     * missing binding makes Koin throw here.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): AdminRepository =
        AdminRepository(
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
