/*
 * Tests SessionManager against the Room database and SharedPreferences taken from Koin. A stored
 * user and a saved token are read back, first through live data and then by a second
 * SessionManager built on the same preferences. logout must then clear the token, reset the user
 * id and empty the user table. After each test the database is closed and Koin stopped.
 */
package com.beltadex.wallpaper.repository

import android.content.SharedPreferences
import android.os.Looper
import com.beltadex.wallpaper.database.AppDatabase
import com.beltadex.wallpaper.database.model.Config
import com.beltadex.wallpaper.database.model.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.KoinComponent
import org.koin.core.get
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Date

// Local storage: the user, token and configs kept by Room and SharedPreferences
@RunWith(RobolectricTestRunner::class)
class SessionManagerTest : KoinComponent {
    private val db: AppDatabase = get()
    private val sp: SharedPreferences = get()

    @After
    fun tearDown() {
        db.close()
        stopKoin()
    }

    /**
     * Room rejects queries on the main thread unless allowed, so each DAO call runs on
     * Dispatchers.IO while the test blocks until it returns.
     */
    private fun <T> io(block: () -> T): T = runBlocking { withContext(Dispatchers.IO) { block() } }

    @Test
    fun userTokenAndConfigsArePersistedAndClearedOnLogout() {
        val user = User(7, false, 1, "guest", null, 3, 0, 0, "ABC", Date(1_700_000_000_000), 1L, null, "dev***")
        io { db.userDao().insert(listOf(user)) }
        val sessionManager = SessionManager(db, sp)
        // LiveData only loads while it has an active observer, so without this the value would
        // stay null.
        sessionManager.userLiveData.observeForever { }
        sessionManager.setTokenAndUserId("token-7", 7)
        var read: User? = null
        // Up to 100 rounds with 20 ms sleeps, about two seconds, idling the main looper each time
        // so a value posted from the database thread is delivered.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            read = sessionManager.userLiveData.value
            if (read == null) Thread.sleep(20)
        }
        assertEquals(user, read)
        assertTrue(read!!.isOnlyDeviceRegister)

        // A second instance on the same preferences shows the token and user id were written to
        // storage, not only kept in memory.
        val again = SessionManager(db, sp)
        assertEquals("token-7", again.token)
        assertEquals(7L, again.loginUserId)

        io { db.configDao().insert(listOf(Config("POLICY_LINK", "http://policy"))) }
        assertEquals("http://policy", io { db.configDao().getConfigByKey("POLICY_LINK") }!!.value)

        // logout returns a Job; join waits for the clearing to finish before the checks below.
        runBlocking { again.logout().join() }
        assertNull(sp.getString("KEY_TOKEN", null))
        // The default of -1 would show if the key were removed; 0 means logout writes the id back
        // as 0.
        assertEquals(0L, sp.getLong(KEY_LOGIN_USER_ID, -1))
        assertTrue(io { db.userDao().listAll() }.isEmpty())
    }
}
