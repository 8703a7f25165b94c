/*
 * Looks up configuration entries by key in the local database, either as a one-off suspend read
 * with a fallback or as a LiveData stream that observers watch.
 */
package com.beltadex.wallpaper.repository

import androidx.lifecycle.LiveData
import com.beltadex.wallpaper.database.AppDatabase
import com.beltadex.wallpaper.database.model.Config
import com.beltadex.wallpaper.network.MyApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ConfigRepository(
    private val api: MyApi, private val db: AppDatabase, val sessionManager: SessionManager
) {
    suspend fun getConfigValueByKey(key: String, defaultValue: String): String {
        return withContext(Dispatchers.IO) {
            // A missing row falls back to defaultValue.
            db.configDao().getConfigByKey(key)?.value ?: defaultValue
        }
    }

    /**
     * Unlike the suspend lookup, there is no default value here.
     */
    fun getConfigValueByKeyLiveData(key: String): LiveData<Config> {
        return db.configDao().getConfigByKeyLiveData(key)
    }
}
