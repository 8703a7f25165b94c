/*
 * Runs the login, register, password-reset and session-expiry screens the way a user does, against
 * the server that AppDriver runs. Each test calls start(), pushes or opens a screen on
 * MainActivity's FragNavController, and types into fields of the current fragment. It then waits
 * on toasts, the current fragment, SessionManager or the Room user table, because server calls
 * finish asynchronously. AppDriver.stop runs after each test.
 */
package com.beltadex.wallpaper.feature.auth

import android.widget.EditText
import android.widget.TextView
import com.beltadex.wallpaper.AppDriver
import com.beltadex.wallpaper.MainActivity
import com.beltadex.wallpaper.R
import com.beltadex.wallpaper.database.AppDatabase
import com.beltadex.wallpaper.feature.auth.forgot.email.ForgotPasswordByEmailFragment
import com.beltadex.wallpaper.feature.auth.login.LoginFragment
import com.beltadex.wallpaper.feature.auth.register.email.RegisterByEmailFragment
import com.beltadex.wallpaper.feature.home.HomeFragment
import com.beltadex.wallpaper.feature.policy.ARG_ACTIVITY_POLICY_TYPE
import com.beltadex.wallpaper.feature.policy.ARG_ACTIVITY_POLICY_URL
import com.beltadex.wallpaper.feature.policy.PolicyActivity
import com.beltadex.wallpaper.feature.promote.PromoteFragment
import com.beltadex.wallpaper.network.param.RegisterByEmailParam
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
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.KoinComponent
import org.koin.core.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

// Login, register, forgot/reset password and session expiry, as a user runs them against the backend replacement
@RunWith(RobolectricTestRunner::class)
class AuthTest : KoinComponent {
    /**
     * Set by start(); every helper below reads it, so each test must call start() first.
     */
    private lateinit var main: MainActivity
    /**
     * A getter, so each use resolves SessionManager from the current Koin graph instead of holding
     * one from an earlier test.
     */
    private val session get() = get<SessionManager>()

    @After
    fun tearDown() = AppDriver.stop()

    private fun start() {
        main = AppDriver.startMain()
    }

    /**
     * Looks the field up in the current fragment's view each time, so it follows screen changes.
     * The !! fails when no fragment is current.
     */
    private fun type(id: Int, text: String) =
        main.fragNavController().currentFrag!!.requireView().findViewById<EditText>(id).setText(text)

    private fun button(id: Int) = main.fragNavController().currentFrag!!.requireView().findViewById<android.view.View>(id)

    private fun waitForToast(text: String) = AppDriver.waitUntil { ShadowToast.getTextOfLatestToast() == text }

    /**
     * The DAO runs on Dispatchers.IO, off the test thread. single() throws unless the user table
     * holds exactly one row.
     */
    private fun storedUser() = runBlocking(Dispatchers.IO) { get<AppDatabase>().userDao().listAll().single() }

    @Test
    fun loginStoresTokenAndUserAndGoesBackWhileWrongPasswordShowsServerMessage() {
        start()
        // The guest session's token, kept to prove that login replaced it.
        val guestToken = session.token
        main.pushFragment(LoginFragment.newInstance(1))
        type(R.id.account_input, "admin@example.com")
        type(R.id.password_input, "wrong-password")
        AppDriver.click("登录")
        // A wrong password shows the server's message as a toast. The screen stays on Login with
        // the button enabled again.
        waitForToast("邮箱或密码错误")
        assertTrue(main.fragNavController().currentFrag is LoginFragment)
        assertTrue(button(R.id.login_btn).isEnabled)

        type(R.id.password_input, "admin123")
        AppDriver.click("登录")
        // Login was pushed over Home, so a successful login pops back to it.
        AppDriver.waitUntil { main.fragNavController().currentFrag is HomeFragment }
        assertNotEquals(guestToken, session.token)
        // The stored user is written asynchronously after login, so the test waits for the
        // session's id to match it.
        AppDriver.waitUntil { session.loginUserId == storedUser().userId }
        assertTrue(storedUser().userAdmin)
        assertEquals("admin@example.com", SPUtil.getEmail())
    }

    private fun current() = main.fragNavController().currentFrag

    /**
     * Taps a policy link, takes the started activity's intent, and checks the policy type and that
     * the URL starts at the server root. For example, a base ending in "/api" has that suffix
     * removed before the comparison.
     */
    private fun openedPolicy(link: String, type: Int) {
        AppDriver.click(link)
        AppDriver.waitUntil { shadowOf(main).peekNextStartedActivity() != null }
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(PolicyActivity::class.java.name, intent.component!!.className)
        assertEquals(type, intent.getIntExtra(ARG_ACTIVITY_POLICY_TYPE, 0))
        assertTrue(intent.getStringExtra(ARG_ACTIVITY_POLICY_URL)!!.startsWith(AppDriver.server.apiBase().removeSuffix("/api")))
    }

    @Test
    fun registerGivesTheGuestAccountTheEmailWhileInvalidInputKeepsTheButtonOff() {
        start()
        // Registration gives the email to the current guest account, so the stored id must stay
        // the same.
        val guestId = session.loginUserId
        main.pushFragment(LoginFragment.newInstance(1))
        AppDriver.click("注册")
        assertTrue(current() is RegisterByEmailFragment)
        openedPolicy("《用户协议》", 1)
        openedPolicy("《隐私政策》", 2)

        // nanoTime makes the address differ from any registered earlier against the same server.
        val email = "user${System.nanoTime()}@example.com"
        // An address that is not an email keeps the button off, even with a valid password.
        type(R.id.account_input, "not-an-email")
        type(R.id.password_input, "secret1")
        assertFalse(button(R.id.register_btn).isEnabled)
        type(R.id.account_input, email)
        // Five characters is too short: "12345" keeps the button off and "123456" turns it on.
        type(R.id.password_input, "12345")
        assertFalse(button(R.id.register_btn).isEnabled)
        type(R.id.password_input, "123456")
        AppDriver.click("注册")
        // Before sending, a dialog asks the user to confirm the address that will be used for
        // password recovery.
        assertTrue(AppDriver.onScreen("邮箱${email}将用来找回密码"))
        AppDriver.click("确认正确")
        AppDriver.waitUntil { current() is LoginFragment }
        // userEmailMask is filled in only once the registered user is stored again.
        AppDriver.waitUntil { storedUser().userEmailMask != null }
        assertEquals(guestId, storedUser().userId)
        assertEquals(email, SPUtil.getEmail())
    }

    @Test
    fun forgotPasswordSendsCodeCountsDownAndResetsWhileAWrongCodeIsRefused() {
        start()
        val email = "reset${System.nanoTime()}@example.com"
        // Registers the address directly through the repository, so the reset flow has an existing
        // account.
        runBlocking { get<UserRepository>().registerByEmail(RegisterByEmailParam(email, "secret1", UUIDUtil.get())) }
        main.pushFragment(LoginFragment.newInstance(1))
        AppDriver.click("忘记密码")
        assertTrue(current() is ForgotPasswordByEmailFragment)
        val send = { button(R.id.send_sms_btn) as TextView }

        // An unregistered address fails with the server's message, and the send button returns to
        // its label, enabled.
        type(R.id.account_input, "nobody${System.nanoTime()}@example.com")
        AppDriver.click("发送邮箱验证码")
        waitForToast("该邮箱未注册")
        AppDriver.waitUntil { send().text == "发送邮箱验证码" && send().isEnabled }

        type(R.id.account_input, email)
        AppDriver.click("发送邮箱验证码")
        waitForToast("验证码已经发送至您的邮箱，请注意查收。")
        // After a successful send, the button shows a countdown between 1 and 60 and stays
        // disabled.
        AppDriver.waitUntil { send().text.toString().toIntOrNull() in 1..60 && !send().isEnabled }
        // Reads the code the server generated for this address.
        val code = AppDriver.server.resetCode(email)!!
        type(R.id.password_input, "newpass1")
        // Adds 1 modulo 1 000 000 and pads to six digits, so the result always differs from the
        // real code. For example, "123456" gives "123457" and "999999" gives "000000".
        type(R.id.sms_input, "%06d".format((code.toInt() + 1) % 1_000_000))
        AppDriver.click("重置密码")
        waitForToast("验证码错误")
        assertTrue(current() is ForgotPasswordByEmailFragment)

        type(R.id.sms_input, code)
        AppDriver.click("重置密码")
        waitForToast("密码修改成功")
        // A successful reset returns to Login, where the new password then works.
        assertTrue(current() is LoginFragment)
        type(R.id.password_input, "newpass1")
        AppDriver.click("登录")
        AppDriver.waitUntil { current() is HomeFragment }
    }

    @Test
    fun aCallAnswered401LogsOutClearsTheStackAndOpensLogin() {
        start()
        // A token the server rejects; the next authenticated call gets a 401.
        session.token = "expired-token"
        main.pushFragment(PromoteFragment.newInstance(1)) // it fetches the user info when shown
        // The 401 logs the user out, clears the fragment stack, opens Login and shows a toast
        // saying login is needed.
        AppDriver.waitUntil { current() is LoginFragment }
        assertEquals("此操作需要登录", ShadowToast.getTextOfLatestToast())
        AppDriver.waitUntil { session.token == null }
        // Logout also empties the stored user table.
        assertTrue(runBlocking(Dispatchers.IO) { get<AppDatabase>().userDao().listAll() }.isEmpty())
        // The stack was cleared beneath Login, so one pop reaches Home.
        main.fragNavController().popFragment()
        assertTrue(current() is HomeFragment)
    }
}
