/*
 * Defines Room access to the cached user table: a batch upsert, a wipe, a free-count update, paged
 * and full listings, and lookups by id as LiveData or from a coroutine.
 */
package com.beltadex.wallpaper.database.dao

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.beltadex.wallpaper.database.model.User

@Dao
interface UserDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(users: List<User>)

    @Query("DELETE FROM user")
    fun clear()

    /**
     * There is no WHERE clause, so the new count is written to every stored user row.
     */
    @Query("UPDATE user SET user_free_count= :freeCount")
    fun updateFreeCount(freeCount: Int)

    /**
     * Returns a factory that the paging library uses to build page-by-page data sources over the
     * same query.
     */
    @Query("SELECT * FROM user")
    fun findAll(): DataSource.Factory<Int, User>

    @Query("SELECT * FROM user")
    fun listAll(): List<User>

    @Query("SELECT * FROM user WHERE user_id = :userId")
    fun getUserByIdLiveData(userId: Long): LiveData<User>

    /**
     * Suspends instead of blocking, and returns null when no user has this id.
     */
    @Query("SELECT * FROM user WHERE user_id = :userId")
    suspend fun getUserById(userId: Long): User?
}
