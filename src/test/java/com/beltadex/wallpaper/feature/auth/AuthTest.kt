package com.beltadex.wallpaper.feature.auth

import android.widget.EditText
import com.beltadex.wallpaper.AppDriver
import com.blankj.utilcode.util.UtilsFileProvider
import com.beltadex.wallpaper.MainActivity
import com.beltadex.wallpaper.R
import com.beltadex.wallpaper.database.AppDatabase
import com.beltadex.wallpaper.feature.auth.forgot.email.ForgotPasswordByEmailFragment
import com.beltadex.wallpaper.feature.auth.login.LoginFragment
import com.beltadex.wallpaper.feature.auth.register.email.RegisterByEmailFragment
import com.beltadex.wallpaper.feature.home.HomeFragment
import com.beltadex.wallpaper.feature.policy.ARG_ACTIVITY_POLICY_URL
import com.beltadex.wallpaper.feature.policy.PolicyActivity
import com.beltadex.wallpaper.feature.promote.PromoteFragment
import com.beltadex.wallpaper.network.param.RegisterByEmailParam
import com.beltadex.wallpaper.network.Resource
import com.beltadex.wallpaper.repository.SessionManager
import com.beltadex.wallpaper.repository.UserRepository
import com.beltadex.wallpaper.util.SPUtil
import com.beltadex.wallpaper.util.UUIDUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.KoinComponent
import org.koin.core.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

// Login, register, forgot/reset password and session expiry, as a user runs them against the backend replacement
@RunWith(RobolectricTestRunner::class)
class AuthTest : KoinComponent {
    private lateinit var main: MainActivity
    private val session get() = get<SessionManager>()

    @After
    fun tearDown() = AppDriver.stop()

    // Android creates the manifest's providers (utilcode's hands it the app) before the launch; Robolectric does not
    private fun start() {
        Robolectric.setupContentProvider(UtilsFileProvider::class.java)
        AppDriver.grantPermissions()
        val splash = AppDriver.launch()
        AppDriver.click("同意")
        AppDriver.waitUntil { splash.isFinishing && get<SessionManager>().token != null }
        main = AppDriver.next(splash, MainActivity::class.java)
    }

    private fun type(id: Int, text: String) =
        main.fragNavController().currentFrag!!.requireView().findViewById<EditText>(id).setText(text)

    private fun button(id: Int) = main.fragNavController().currentFrag!!.requireView().findViewById<android.view.View>(id)

    private fun waitForToast(text: String) = AppDriver.waitUntil { ShadowToast.getTextOfLatestToast() == text }

    private fun storedUser() = runBlocking(Dispatchers.IO) { get<AppDatabase>().userDao().listAll().single() }

    @Test
    fun loginStoresTokenAndUserAndGoesBackWhileWrongPasswordShowsServerMessage() {
        start()
        val guestToken = session.token
        main.pushFragment(LoginFragment.newInstance(1))
        type(R.id.account_input, "admin@example.com")
        type(R.id.password_input, "wrong-password")
        AppDriver.click("登录")
        waitForToast("邮箱或密码错误")
        assertTrue(main.fragNavController().currentFrag is LoginFragment)
        assertTrue(button(R.id.login_btn).isEnabled)

        type(R.id.password_input, "admin123")
        AppDriver.click("登录")
        AppDriver.waitUntil { main.fragNavController().currentFrag is HomeFragment }
        assertNotEquals(guestToken, session.token)
        AppDriver.waitUntil { session.loginUserId == storedUser().userId }
        assertTrue(storedUser().userAdmin)
        assertEquals("admin@example.com", SPUtil.getEmail())
    }
}
