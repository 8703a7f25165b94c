package com.beltadex.wallpaper.feature.ad

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import com.beltadex.wallpaper.AppDriver
import com.beltadex.wallpaper.MainActivity
import com.beltadex.wallpaper.R
import com.beltadex.wallpaper.database.AppDatabase
import com.beltadex.wallpaper.repository.SessionManager
import com.beltadex.wallpaper.repository.UserFavRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.KoinComponent
import org.koin.core.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AdFragmentTest : KoinComponent {
    // The app's last background calls (user refresh, events) land before the Koin graph stops
    @After
    fun tearDown() {
        // Real time, not looper time: background calls finish on their own threads while the
        // looper drains what they post.
        val end = System.currentTimeMillis() + 500
        AppDriver.waitUntil { System.currentTimeMillis() > end }
        AppDriver.stop()
    }

    // Ad/list shown; a tap downloads the APK (on Wi-Fi), starts the install, ad/add credits the points,
    // the server's message in a dialog, the list and the user reloaded; tapping it again credits nothing (the
    // refreshed user keeps the server's count after a download spent meanwhile)
    @Test
    fun tappingAnAdInstallsItAndCreditsItsPointsOnce() {
        val main = start()
        main.pushFragment(AdFragment.newInstance(1))
        AppDriver.waitUntil { AppDriver.onScreen("记账本") }
        assertTrue(AppDriver.onScreen("简单好用的记账工具") && AppDriver.onScreen("安装即获5次下载机会"))
        assertTrue(AppDriver.onScreen("天气") && AppDriver.onScreen("安装即获3次下载机会"))

        tap(main, "记账本")
        AppDriver.waitUntil { AppDriver.onScreen("获得5次免费下载机会") }
        // The install intent is started from the application context, so it is read from the app's
        // shadow, not the activity's.
        val install = shadowOf(AppDriver.app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        val apk = File(main.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "ads/ledger.apk")
        assertEquals("stand-in package ledger.apk", apk.readText())
        // The 5 credited downloads on top of the starting 3 make 8.
        AppDriver.waitUntil { AppDriver.onScreen("已领取") && freeCount() == 8 }
        AppDriver.click("知道了")

        // Spends one download on the server, so the refreshed user shows 7 after the second tap.
        runBlocking { get<UserFavRepository>().originUrl(1) }
        tap(main, "记账本")
        // The second claim is refused, and the count stays at 7, so nothing was credited twice.
        AppDriver.waitUntil { AppDriver.onScreen("已经领取过该奖励") && freeCount() == 7 }
    }

    // The device is on Wi-Fi (downloads are Wi-Fi only by default).
    private fun start(): MainActivity {
        // Wi-Fi must be the active network before launch, or the Wi-Fi-only download would not
        // run.
        shadowOf(AppDriver.app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED
            )
        )
        return AppDriver.startMain()
    }

    // Taps the card of the ad named [name]
    private fun tap(main: MainActivity, name: String) {
        // Matches the card by its id and the name inside it. If no card matches, the non-null
        // assertion throws.
        find(main.window.decorView) { it.id == R.id.cardview && name in AppDriver.texts(it) }!!.performClick()
        AppDriver.advance(700)
    }

    private fun find(view: View, match: (View) -> Boolean): View? = when {
        !view.isShown -> null
        match(view) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), match) }
        else -> null
    }

    /**
     * Reads the stored user's free count straight from Room; it is null while no such user is
     * saved.
     */
    private fun freeCount() = runBlocking { get<AppDatabase>().userDao().getUserById(get<SessionManager>().loginUserId)?.userFreeCount }
}
