/*
 * Runs the Profile tab and the screens it opens, About and Promote, against AppDriver's server, as
 * a guest, an admin and a registered user. startOnProfile opens the tab and waits for the user
 * name. The helpers look views up in the current fragment by id and give each tap 700 ms of
 * AppDriver time. Expected values come from the app's own Room tables: the stored user and config
 * rows. Server-side changes appear only after the screen refreshes, here through a simulated pull
 * to refresh.
 */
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
import com.beltadex.wallpaper.feature.policy.ARG_ACTIVITY_POLICY_TYPE
import com.beltadex.wallpaper.feature.policy.ARG_ACTIVITY_POLICY_URL
import com.beltadex.wallpaper.feature.policy.PolicyActivity
import com.beltadex.wallpaper.feature.profile_about.ProfileAboutFragment
import com.beltadex.wallpaper.feature.promote.PromoteFragment
import com.beltadex.wallpaper.feature.wallpaper_admin.WallpaperAdminFragment
import com.beltadex.wallpaper.feature.wallpaper_list.WallpaperListFragment
import com.beltadex.wallpaper.network.MyApi
import com.beltadex.wallpaper.network.param.PayParam
import com.beltadex.wallpaper.network.param.RegisterByEmailParam
import com.beltadex.wallpaper.repository.UserRepository
import com.beltadex.wallpaper.util.UUIDUtil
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

    private fun startOnProfile() {
        main = AppDriver.startMain()
        // Clicking the menu item's view selects the tab the way a user's tap does.
        main.findViewById<View>(R.id.navigation_profile).performClick()
        // The user name is filled in asynchronously; an empty name means Profile is not ready yet.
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
        // The message prints the current fragment when the check fails.
        assertTrue("${current()}", screen.isInstance(current()))
        // Pops back so the next row is tapped on Profile again.
        main.fragNavController().popFragment()
        AppDriver.advance(700)
    }

    /**
     * The policy URL must equal the value stored in the config table under [key], which ties the
     * screen to the server's config.
     */
    private fun openedPolicy(id: Int, type: Int, key: String) {
        tap(id)
        AppDriver.waitUntil { shadowOf(main).peekNextStartedActivity() != null }
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(PolicyActivity::class.java.name, intent.component!!.className)
        assertEquals(type, intent.getIntExtra(ARG_ACTIVITY_POLICY_TYPE, 0))
        assertEquals(config(key), intent.getStringExtra(ARG_ACTIVITY_POLICY_URL))
    }

    /**
     * The !! fails if the config row is missing.
     */
    private fun config(key: String) = runBlocking(Dispatchers.IO) { get<AppDatabase>().configDao().getConfigByKey(key)!!.value }

    @Test
    fun guestSeesLoginButtonAndCountsThenAsAdminTheEmailAndTheAdminEntryAndEveryRowOpensItsScreen() {
        startOnProfile()
        assertEquals("游客", view<TextView>(R.id.username).text)
        assertTrue(view<View>(R.id.login_btn).isShown)
        assertFalse(row(R.id.wallpaper_admin_btn).isShown)
        // A guest starts with "3" free downloads and an empty VIP expiry.
        assertEquals("3", row(R.id.free_count_btn).rightText)
        assertEquals("", row(R.id.vip_expire_btn).rightText.toString())

        tap(R.id.login_btn)
        assertTrue(current() is LoginFragment)
        view<EditText>(R.id.account_input).setText("admin@example.com")
        view<EditText>(R.id.password_input).setText("admin123")
        AppDriver.click("登录")
        // Login pops back to Profile, which then shows the admin entry for this account.
        AppDriver.waitUntil { current() is ProfileFragment && row(R.id.wallpaper_admin_btn).isShown }
        val user = runBlocking(Dispatchers.IO) { get<AppDatabase>().userDao().listAll().single() }
        // The name shown is the stored user's masked email.
        assertEquals(user.userEmailMask, view<TextView>(R.id.username).text)
        assertFalse(view<View>(R.id.login_btn).isShown)

        opens(R.id.fav_btn, WallpaperListFragment::class.java)
        // Both the free-count row and the VIP row lead to the pay page.
        opens(R.id.free_count_btn, PayFragment::class.java)
        opens(R.id.vip_expire_btn, PayFragment::class.java)
        opens(R.id.promote_btn, PromoteFragment::class.java)
        opens(R.id.about_btn, ProfileAboutFragment::class.java)
        opens(R.id.wallpaper_admin_btn, WallpaperAdminFragment::class.java)
        tap(R.id.feedback_btn) // the feedback service's stand-in opens nothing
        assertTrue(current() is ProfileFragment)
    }

    private fun storedUser() = runBlocking(Dispatchers.IO) { get<AppDatabase>().userDao().listAll().single() }

    // The user pulls the list down and lets go. The spinner then calls back from its view's animation end,
    // which Robolectric's stand-in for view animations never calls: the test calls it once the animation ran.
    private fun pullToRefresh() {
        val swipe = view<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
        // A single timestamp serves as both down time and event time for every event of the
        // gesture.
        val t = SystemClock.uptimeMillis()
        fun touch(action: Int, y: Float) =
            MotionEvent.obtain(t, t, action, swipe.width / 2f, y, 0).let { swipe.dispatchTouchEvent(it); it.recycle() }
        touch(MotionEvent.ACTION_DOWN, 50f)
        // Fifteen moves from y = 100 to 1500 in steps of 100 drag far past the point that triggers
        // a refresh.
        for (y in 100..1500 step 100) touch(MotionEvent.ACTION_MOVE, y.toFloat())
        touch(MotionEvent.ACTION_UP, 1500f)
        AppDriver.advance(1000)
        // The spinner is the private mCircleView field. Its onAnimationEnd is invoked by
        // reflection so the layout runs its refresh callback.
        val circle = SwipeRefreshLayout::class.java.getDeclaredField("mCircleView").apply { isAccessible = true }.get(swipe)
        View::class.java.getDeclaredMethod("onAnimationEnd").apply { isAccessible = true }.invoke(circle)
    }

    @Test
    fun aRegisteredNonAdminHasNoAdminEntryAndPullToRefreshFollowsTheServer() {
        startOnProfile()
        val email = "vip${System.nanoTime()}@example.com"
        runBlocking { get<UserRepository>().registerByEmail(RegisterByEmailParam(email, "secret1", UUIDUtil.get())) }
        AppDriver.waitUntil { view<TextView>(R.id.username).text == storedUser().userEmailMask }
        assertFalse(view<View>(R.id.login_btn).isShown)
        assertFalse(row(R.id.wallpaper_admin_btn).isShown)

        // paid for elsewhere: the screen shows it once refreshed
        val order = runBlocking(Dispatchers.IO) { get<MyApi>().pay(PayParam(PayTypeEnum.ALIPAY.code, 1)).body()!!.data!! }
        AppDriver.server.markPaid(order.orderNo)
        // The screen still shows no expiry until it refreshes.
        assertEquals("", row(R.id.vip_expire_btn).rightText.toString())
        pullToRefresh()
        // The expected value is today plus 30 days, formatted by LocalDate.toString as yyyy-MM-dd.
        AppDriver.waitUntil { row(R.id.vip_expire_btn).rightText == LocalDate.now().plusDays(30).toString() }
        // Once the refresh finishes, the spinner stops.
        assertFalse(view<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing)
    }

    @Test
    fun aboutShowsTheVersionChecksForUpgradesOffTheNetworkAndOpensThePolicies() {
        startOnProfile()
        tap(R.id.about_btn)
        val version = main.packageManager.getPackageInfo(main.packageName, 0).versionName
        // The row shows "v" followed by the installed package's versionName.
        assertEquals("v$version", row(R.id.check_version_btn).rightText)

        // Bugly's check (not set up under the host) fails quietly and asks no outside address
        val asked = mutableListOf<URI>()
        // Wraps the default ProxySelector to record every URI that the JVM's networking looks up
        // while the check runs.
        val system = ProxySelector.getDefault()
        ProxySelector.setDefault(object : ProxySelector() {
            override fun select(uri: URI): List<Proxy> = system.select(uri).also { asked += uri }
            override fun connectFailed(uri: URI, sa: SocketAddress, e: java.io.IOException) = Unit
        })
        try {
            tap(R.id.check_version_btn)
            // Sleeps 1000 ms of real time for work off the main thread, then advances 3000 ms for
            // the work it posts back.
            Thread.sleep(1000)
            AppDriver.advance(3000)
        } finally {
            // Restored in finally, so later tests get the original selector even if the check
            // throws.
            ProxySelector.setDefault(system)
        }
        assertTrue("$asked", asked.all { it.host == "127.0.0.1" })
        assertTrue(current() is ProfileAboutFragment)

        openedPolicy(R.id.policy_btn, 1, "POLICY_LINK")
        openedPolicy(R.id.privacy_btn, 2, "PRIVACY_LINK")
    }

    @Test
    fun promoteShowsTheInviteCountsAndLinkWhichCopyShareAndOpenHandOn() {
        startOnProfile()
        tap(R.id.promote_btn)
        val user = storedUser()
        // The link is the PROMOTE_LINK config value, a slash, and the stored user's promote code.
        val link = config("PROMOTE_LINK") + "/" + user.userPromoteCode
        val text = config("PROMOTE_TEXT")
        AppDriver.waitUntil { view<TextView>(R.id.promote_link).text == link }
        assertEquals("${user.userPromoteTotalCount}", view<TextView>(R.id.total_count).text)
        assertEquals("${user.userPromoteExchangedCount}", view<TextView>(R.id.exchanged_count).text)
        assertEquals(text, view<TextView>(R.id.promote_text).text)
        // The rule line joins a fixed label to the PROMOTE_EXCHANGE_RATE config value.
        assertEquals("兑换比例：" + config("PROMOTE_EXCHANGE_RATE"), view<TextView>(R.id.rule_rate).text)

        AppDriver.click("复制")
        val clipboard = main.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Copy puts the link and the text, joined by a newline, on the clipboard.
        assertEquals("$link\n$text", clipboard.primaryClip!!.getItemAt(0).text)
        assertEquals("已复制推广内容", ShadowToast.getTextOfLatestToast())

        AppDriver.click("分享")
        // Share starts a chooser that wraps an ACTION_SEND intent carrying the same link and text.
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("$link\n$text", share.getStringExtra(Intent.EXTRA_TEXT))

        // Tapping the link opens it with ACTION_VIEW.
        AppDriver.click(link)
        val browse = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browse.action)
        assertEquals(link, browse.dataString)
    }
}
