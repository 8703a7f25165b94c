/*
 * Runs UserRepository, SessionManager and the database from Koin against AppDriver's server. The
 * tests cover guest sign-in and sign-in again with the stored token, concurrent date parsing
 * through the shared Gson, and how envelope codes and HTTP failures become Resource values.
 * AppDriver.stop runs after each test.
 */
package com.beltadex.wallpaper.repository

import com.beltadex.wallpaper.AppDriver
import com.beltadex.wallpaper.database.AppDatabase
import com.beltadex.wallpaper.feature.base.exception.MyException
import com.beltadex.wallpaper.network.Resource
import com.beltadex.wallpaper.network.param.LoginParam
import com.beltadex.wallpaper.network.response.SR
import com.beltadex.wallpaper.util.safeApiCall1
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.KoinComponent
import org.koin.core.get
import org.robolectric.RobolectricTestRunner
import retrofit2.Response
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.Executors

// Guest sign-in through the Koin graph of WallpaperApplication, against the backend replacement
@RunWith(RobolectricTestRunner::class)
class UserRepositoryTest : KoinComponent {
    private val server = AppDriver.server
    private val userRepository: UserRepository = get()
    private val sessionManager: SessionManager = get()
    private val db: AppDatabase = get()

    @After
    fun tearDown() = AppDriver.stop()

    @Test
    fun guestSignInStoresUserConfigsAndToken() = runBlocking {
        // With no token yet, BackendServer's auth/userInfo creates a guest for the device id and
        // answers with both the user info and a login response carrying the token.
        val user = (userRepository.userInfo() as Resource.Success).data.user!!
        assertTrue(user.isOnlyDeviceRegister)
        assertEquals(user, withContext(Dispatchers.IO) { db.userDao().getUserById(user.userId) })
        assertEquals(user.userId, sessionManager.loginUserId)
        // The configs come with the user info; reading one back shows they were stored in Room.
        assertEquals("3", withContext(Dispatchers.IO) { db.configDao().getConfigByKey("PROMOTE_EXCHANGE_RATE") }!!.value)
        val token = sessionManager.token!!

        // This call sends the stored token. BackendServer answers a known token with info built
        // with no login response, hence the null below.
        val again = (userRepository.userInfo() as Resource.Success).data
        assertEquals(token, server.lastToken())
        assertEquals(user.userId, again.user!!.userId)
        assertNull(again.loginResponse)
    }

    // Responses parsed at once on the network threads each keep their own dates
    @Test
    fun datesParsedTogetherStayRight() {
        val gson: Gson = get()
        // A single SimpleDateFormat is not thread-safe, so sharing one Gson across eight threads
        // shows whether its date parsing holds up under concurrency.
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        // Each step is 86,399,000 ms, one day less one second, so the time of day shifts by a
        // second per date. For example, item 1 is 1,600,086,399,000 ms, giving 2000 different
        // date-times.
        val dates = (0 until 2000).map { format.format(Date(1_600_000_000_000L + it * 86_399_000L)) }
        val pool = Executors.newFixedThreadPool(8)
        // Quoting turns each text into a JSON string, which Gson parses with its configured date
        // format.
        val parsed = dates.map { pool.submit<Date> { gson.fromJson("\"$it\"", Date::class.java) } }
            .map { runCatching { it.get() }.getOrNull() }
        pool.shutdown()
        // A parse that threw has become null through runCatching, so it counts as a mismatch too.
        assertEquals(0, dates.indices.count { parsed[it] != format.parse(dates[it]) })
    }

    @Test
    fun envelopeCodesBecomeResources() = runBlocking {
        // BackendServer answers an unknown token with code 401 on every path, which must map to
        // RequireLogin.
        sessionManager.token = "unknown-token"
        assertEquals(Resource.RequireLogin, userRepository.userInfo())

        // The token is cleared first because BackendServer rejects a request with an unknown token
        // before it looks at the path.
        sessionManager.token = null
        val error = (userRepository.login(LoginParam("nobody@example.com", "secret1")) as Resource.Error).exception
        // Code 600 and its message come from the envelope; BackendServer sends them when no user
        // matches the email or the password differs.
        assertEquals(600, (error as MyException).code)
        assertEquals("邮箱或密码错误", error.message)

        // An HTTP 502 with an empty body never reaches the envelope, so the error carries the
        // fixed network-error message instead of a server message.
        val httpFailure = safeApiCall1 { Response.error<SR<Unit>>(502, "".toResponseBody()) }
        assertEquals("网络错误", (httpFailure as Resource.Error).exception.message)
    }
}
