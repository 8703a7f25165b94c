package com.beltadex.wallpaper.feature.profile

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.beltadex.wallpaper.AppDriver
import com.beltadex.wallpaper.MainActivity
import com.beltadex.wallpaper.R
import com.beltadex.wallpaper.database.AppDatabase
import com.beltadex.wallpaper.feature.auth.login.LoginFragment
import com.beltadex.wallpaper.feature.base.enums.PayTypeEnum
import com.beltadex.wallpaper.feature.pay.PayFragment
import com.beltadex.wallpaper.feature.policy.ARG_ACTIVITY_POLICY_URL
import com.beltadex.wallpaper.feature.policy.PolicyActivity
import com.beltadex.wallpaper.feature.profile_about.ProfileAboutFragment
import com.beltadex.wallpaper.feature.promote.PromoteFragment
import com.beltadex.wallpaper.feature.wallpaper_admin.WallpaperAdminFragment
import com.beltadex.wallpaper.feature.wallpaper_list.WallpaperListFragment
import com.beltadex.wallpaper.network.MyApi
import com.beltadex.wallpaper.network.param.PayParam
import com.beltadex.wallpaper.network.param.RegisterByEmailParam
import com.beltadex.wallpaper.repository.SessionManager
import com.beltadex.wallpaper.repository.UserRepository
import com.beltadex.wallpaper.util.UUIDUtil
import com.blankj.utilcode.util.UtilsFileProvider
import com.leon.lib.settingview.LSettingItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.KoinComponent
import org.koin.core.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI
import java.time.LocalDate

// The Profile tab, About and Promote, as a user runs them against the backend replacement
@RunWith(RobolectricTestRunner::class)
class ProfileTest : KoinComponent {
    private lateinit var main: MainActivity

    @After
    fun tearDown() = AppDriver.stop()

    // Android creates the manifest's providers (utilcode's hands it the app) before the launch; Robolectric does not
    private fun startOnProfile() {
        Robolectric.setupContentProvider(UtilsFileProvider::class.java)
        AppDriver.grantPermissions()
        val splash = AppDriver.launch()
        AppDriver.click("同意")
        AppDriver.waitUntil { splash.isFinishing && get<SessionManager>().token != null }
        main = AppDriver.next(splash, MainActivity::class.java)
        main.findViewById<View>(R.id.navigation_profile).performClick()
        AppDriver.waitUntil { current() is ProfileFragment && view<TextView>(R.id.username).text.isNotEmpty() }
    }

    private fun current() = main.fragNavController().currentFrag

    private fun <T : View> view(id: Int): T = current()!!.requireView().findViewById(id)

    private fun row(id: Int) = view<LSettingItem>(id)

    private fun tap(id: Int) {
        view<View>(id).performClick()
        AppDriver.advance(700)
    }

    // Opens the row's screen, checks it, and goes back
    private fun opens(id: Int, screen: Class<*>) {
        tap(id)
        assertTrue("${current()}", screen.isInstance(current()))
        main.fragNavController().popFragment()
        AppDriver.advance(700)
    }

    private fun openedPolicy(id: Int, type: Int, key: String) {
        tap(id)
        AppDriver.waitUntil { shadowOf(main).peekNextStartedActivity() != null }
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(PolicyActivity::class.java.name, intent.component!!.className)
        assertEquals(type, intent.getIntExtra("ARG_ACTIVITY_POLICY_TYPE", 0))
        assertEquals(config(key), intent.getStringExtra(ARG_ACTIVITY_POLICY_URL))
    }

    private fun config(key: String) = runBlocking(Dispatchers.IO) { get<AppDatabase>().configDao().getConfigByKey(key)!!.value }

    @Test
    fun guestSeesLoginButtonAndCountsThenAsAdminTheEmailAndTheAdminEntryAndEveryRowOpensItsScreen() {
        startOnProfile()
        assertEquals("游客", view<TextView>(R.id.username).text)
        assertTrue(view<View>(R.id.login_btn).isShown)
        assertFalse(row(R.id.wallpaper_admin_btn).isShown)
        assertEquals("3", row(R.id.free_count_btn).rightText)
        assertEquals("", row(R.id.vip_expire_btn).rightText.toString())

        tap(R.id.login_btn)
        assertTrue(current() is LoginFragment)
        view<EditText>(R.id.account_input).setText("admin@example.com")
        view<EditText>(R.id.password_input).setText("admin123")
        AppDriver.click("登录")
        AppDriver.waitUntil { current() is ProfileFragment && row(R.id.wallpaper_admin_btn).isShown }
        val user = runBlocking(Dispatchers.IO) { get<AppDatabase>().userDao().listAll().single() }
        assertEquals(user.userEmailMask, view<TextView>(R.id.username).text)
        assertFalse(view<View>(R.id.login_btn).isShown)

        opens(R.id.fav_btn, WallpaperListFragment::class.java)
        opens(R.id.free_count_btn, PayFragment::class.java)
        opens(R.id.vip_expire_btn, PayFragment::class.java)
        opens(R.id.promote_btn, PromoteFragment::class.java)
        opens(R.id.about_btn, ProfileAboutFragment::class.java)
        opens(R.id.wallpaper_admin_btn, WallpaperAdminFragment::class.java)
        tap(R.id.feedback_btn) // the feedback service's stand-in opens nothing
        assertTrue(current() is ProfileFragment)
    }
}
