/*
 * Declares the Room database with two tables, user and config, at schema version 1, and exposes
 * one DAO for each table. MyConverter lets User's nullable Date column be stored as a nullable
 * epoch-millisecond integer.
 */
package com.beltadex.wallpaper.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.beltadex.wallpaper.database.converter.MyConverter
import com.beltadex.wallpaper.database.dao.ConfigDao
import com.beltadex.wallpaper.database.dao.UserDao
import com.beltadex.wallpaper.database.model.Config
import com.beltadex.wallpaper.database.model.User

@Database(entities = [User::class, Config::class], version = 1, exportSchema = false)
@TypeConverters(MyConverter::class)
abstract class AppDatabase : RoomDatabase() {
    abstract fun userDao(): UserDao

    abstract fun configDao(): ConfigDao
}
