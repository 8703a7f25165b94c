/*
 * Runs a whole first start and then a second launch within one test. After consent the splash
 * finishes only once a guest session exists, and a non-null SessionManager token shows that. Main
 * then opens with three bottom tabs and HomeFragment current. The second launch depends on the
 * consent the first one stored, so it must follow it. It shows no popup and finishes by itself.
 */
package com.beltadex.wallpaper.feature.splash

import com.beltadex.wallpaper.AppDriver
import com.beltadex.wallpaper.MainActivity
import com.beltadex.wallpaper.R
import com.beltadex.wallpaper.feature.home.HomeFragment
import com.beltadex.wallpaper.repository.SessionManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.KoinComponent
import org.koin.core.get
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest : KoinComponent {
    @After
    fun tearDown() = AppDriver.stop()

    // A first start: consent, the guest user fetched, Main with its tabs; no popup the second time
    @Test
    fun firstStartAsksConsentThenOpensMainAndSecondStartDoesNot() {
        AppDriver.grantPermissions()
        val splash = AppDriver.launch()
        assertTrue(AppDriver.onScreen("用户协议与隐私政策"))
        AppDriver.click("同意")
        AppDriver.waitUntil { splash.isFinishing }
        // The token is the sign that the guest user was fetched during the splash.
        assertNotNull(get<SessionManager>().token)

        val main = AppDriver.next(splash, MainActivity::class.java)
        // The "热门" text only shows once the home content has loaded, so the tab checks wait for
        // it.
        AppDriver.waitUntil { AppDriver.onScreen("热门") }
        assertEquals(3, main.findViewById<BottomNavigationView>(R.id.bottom_nav).menu.size())
        assertTrue(main.fragNavController().currentFrag is HomeFragment)

        // Launched in the same test, so the consent stored above still applies.
        val second = AppDriver.launch()
        assertFalse(AppDriver.onScreen("用户协议与隐私政策"))
        AppDriver.waitUntil { second.isFinishing }
    }
}
