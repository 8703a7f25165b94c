/*
 * Registers app-wide Koin bindings for shared preferences, the Room database, the content resolver
 * and three Gson instances that differ only in how they read Date fields. The unqualified Gson
 * parses date strings with a fresh SimpleDateFormat from the factory on each call. The "long" Gson
 * reads epoch milliseconds, and the "origin" Gson has no custom adapters.
 */
package com.beltadex.wallpaper.koin.module

import android.content.ContentResolver
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import androidx.room.Room
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.beltadex.wallpaper.database.AppDatabase
import java.text.SimpleDateFormat
import java.util.Date
import org.koin.android.ext.koin.androidApplication
import org.koin.core.qualifier.named
import org.koin.dsl.module

val appModule = module {
    single<SharedPreferences> {
        PreferenceManager.getDefaultSharedPreferences(androidApplication())
    }
    single<AppDatabase> {
        // When the schema version changes without a migration, Room drops and recreates the
        // tables, losing stored rows.
        Room.databaseBuilder(androidApplication(), AppDatabase::class.java, "magnet.db")
            .fallbackToDestructiveMigration().build()
    }
    // SimpleDateFormat is not thread-safe: each parse gets its own
    factory<SimpleDateFormat> { SimpleDateFormat("yyyy-MM-dd HH:mm:ss") }
    single<Gson> {
        GsonBuilder()
            .registerTypeAdapter(Date::class.java,
                JsonDeserializer<Date> { json, _, _ ->
                    get<SimpleDateFormat>().parse(json?.asString)
                })
            .create()
    }
    // Dates arrive as epoch milliseconds
    single<Gson>(named("long")) {
        GsonBuilder()
            .registerTypeAdapter(Date::class.java,
                JsonDeserializer<Date> { json, _, _ -> Date(json!!.asLong) })
            .create()
    }
    single<Gson>(named("origin")) {
        GsonBuilder()
            .create()
    }
    single<ContentResolver> { androidApplication().contentResolver }
}
