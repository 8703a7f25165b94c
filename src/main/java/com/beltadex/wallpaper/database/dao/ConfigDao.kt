/*
 * Defines Room access to the config key-value table: a batch upsert, a one-shot lookup by key, and
 * an observable lookup that runs again after writes to the table.
 */
package com.beltadex.wallpaper.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.beltadex.wallpaper.database.model.Config

@Dao
interface ConfigDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(configs: List<Config>)

    /**
     * Returns null when no row has this key. Because key is the primary key, there is at most one
     * match.
     */
    @Query("SELECT * FROM config WHERE `key` = :key")
    fun getConfigByKey(key: String): Config?

    @Query("SELECT * FROM config WHERE `key` = :key")
    fun getConfigByKeyLiveData(key: String): LiveData<Config>
}
