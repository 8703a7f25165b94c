/*
 * Builds a SessionManager for Koin from the database and a SharedPreferences instance bound in the
 * resolving scope. The Ad, Config, Pay and User repository definitions request this SessionManager
 * type.
 */
package com.beltadex.wallpaper.koin.module

import android.content.SharedPreferences
import com.beltadex.wallpaper.database.AppDatabase
import com.beltadex.wallpaper.repository.SessionManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SessionManagerDefinition : (Scope, DefinitionParameters) -> SessionManager {
    /**
     * SharedPreferences is looked up without a qualifier, so exactly one default binding of it
     * must be available.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): SessionManager =
        SessionManager(
            db = scope.get<AppDatabase>(
                clazz = AppDatabase::class,
                qualifier = null,
                parameters = null
            ),
            sharedPreferences = scope.get<SharedPreferences>(
                clazz = SharedPreferences::class,
                qualifier = null,
                parameters = null
            )
        )
}
