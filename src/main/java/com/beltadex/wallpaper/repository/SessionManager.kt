/*
 * Keeps the login token and user id in memory, mirrored to SharedPreferences, and exposes the
 * logged-in User as LiveData. Each write to loginUserId persists it and posts to a trigger;
 * switchMap then re-queries the user DAO with the current id, so observers follow login changes.
 * Constructing an instance sets the static INSTANCE, which must happen before INSTANCE is read.
 * logout clears both values and the user table on a background coroutine.
 */
package com.beltadex.wallpaper.repository

import android.content.SharedPreferences

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

import com.beltadex.wallpaper.database.AppDatabase
import com.beltadex.wallpaper.database.model.User

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

const val KEY_LOGIN_USER_ID = "KEY_LOGIN_USER_ID"
private const val KEY_TOKEN = "KEY_TOKEN"

//将用户相关的信息以成员变量的形式保存在内存中
class SessionManager(private val db: AppDatabase, private val sharedPreferences: SharedPreferences) {
    companion object {
        /**
         * Reading this before any SessionManager is constructed throws
         * UninitializedPropertyAccessException.
         */
        lateinit var INSTANCE: SessionManager
    }

    private val _userLiveDataTrigger = MutableLiveData<Unit>()
    val userLiveData: LiveData<User> =
        Transformations.switchMap(_userLiveDataTrigger) {
            // loginUserId is read each time the trigger fires, so the query always uses the latest
            // id; 0 is the default and the value logout writes.
            db.userDao().getUserByIdLiveData(loginUserId)
        }

    @set:Synchronized
    @get:Synchronized
    var token: String? = sharedPreferences.getString(KEY_TOKEN, null)
        set(newToken) {
            field = newToken
            with(sharedPreferences.edit()) {
                putString(KEY_TOKEN, newToken)
                // apply writes to disk asynchronously, while the in-memory field is already
                // updated.
                apply()
            }
        }

    @set:Synchronized
    @get:Synchronized
    var loginUserId = sharedPreferences.getLong(KEY_LOGIN_USER_ID, 0)
        set(newLoginUserId) {
            field = newLoginUserId
            with(sharedPreferences.edit()) {
                putLong(KEY_LOGIN_USER_ID, newLoginUserId)
                apply()
            }
            //触发LiveData更新user
            _userLiveDataTrigger.postValue(null)
        }

    init {
        INSTANCE = this
        // The self-assignment runs the custom setter, writing the loaded token back to
        // preferences.
        token = token
        // 触发 用户LiveData
        _userLiveDataTrigger.postValue(null)
    }

    @Synchronized
    fun setTokenAndUserId(tokenParam: String?, loginUserIdParam: Long) {
        token = tokenParam
        loginUserId = loginUserIdParam
    }

    @Synchronized
    fun setUserId(loginUserIdParam: Long) {
        loginUserId = loginUserIdParam
    }

    fun logout() = GlobalScope.launch {
        setTokenAndUserId(null, 0L)
        db.userDao().clear()
    }
}
