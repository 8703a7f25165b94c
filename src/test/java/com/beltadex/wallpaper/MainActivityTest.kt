/*
 * Runs MainActivity under Robolectric through AppDriver's start, advance and waitUntil helpers,
 * and checks the app's outcomes rather than its calls. The first test covers the bottom bar and
 * FragNavController: each tab keeps its own fragment stack, reselecting a tab clears it, and back
 * presses pop inside a tab, then step back through earlier tabs, then require a second press
 * within two seconds to exit. The second test checks that a spent free download appears on the
 * Profile row after refreshUserTrigger fires, and that an activity result reaches MainViewModel.
 * AppDriver.stop runs after each test.
 */
package com.beltadex.wallpaper

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import com.beltadex.wallpaper.feature.base.fragment.BaseFragment
import com.beltadex.wallpaper.feature.home.HomeFragment
import com.beltadex.wallpaper.feature.profile.ProfileFragment
import com.beltadex.wallpaper.feature.tag_list.TagListFragment
import com.beltadex.wallpaper.feature.wallpaper_list.WallpaperListFragment
import com.beltadex.wallpaper.repository.UserFavRepository
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.leon.lib.settingview.LSettingItem
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.KoinComponent
import org.koin.core.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest : KoinComponent {
    @After
    fun tearDown() = AppDriver.stop()

    // Taps the clickable row that holds [text]
    private fun tap(text: String) {
        // Depth-first search over shown views for a TextView whose text equals [text] exactly,
        // visiting children in order. It returns the first match, or null when the subtree has
        // none.
        fun find(v: View): View? = if (v.isShown && v is TextView && v.text.toString() == text) v
        else (v as? ViewGroup)?.children?.firstNotNullOfOrNull { find(it) }
        // Searches AppDriver.windows() from last to first, so a match in a later window beats one
        // underneath. firstNotNullOf throws NoSuchElementException when no window shows the text.
        var view = AppDriver.windows().reversed().firstNotNullOf { find(it) }
        // The matched label usually sits inside a clickable row, so this climbs parents until one
        // has a click listener. If no view on the way up has one, the cast of the root's non-View
        // parent throws.
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
        // Gives the work posted by the click 700 ms of AppDriver time before the caller asserts on
        // the result.
        AppDriver.advance(700)
    }

    // Tabs keep their stacks, reselect clears, the bar shows on roots only; back pops, then asks twice to exit
    @Test
    fun tabsKeepTheirStacksAndBackPopsThenExitsOnASecondPressWithinTwoSeconds() {
        val main = AppDriver.startMain()
        val nav = main.findViewById<BottomNavigationView>(R.id.bottom_nav)
        // Setting selectedItemId goes through the bar's selection listener, which is how a user's
        // tap switches tabs. The fragment is read only after the 700 ms advance.
        fun select(item: Int): Any? {
            nav.selectedItemId = item
            AppDriver.advance(700)
            return main.fragNavController().currentFrag
        }
        assertTrue(select(R.id.navigation_discovery) is TagListFragment)
        // The tag list fills after the fragment is shown, so the tap waits for the tag text to
        // appear.
        AppDriver.waitUntil { AppDriver.onScreen("城市") }
        tap("城市")
        assertTrue(main.fragNavController().currentFrag is WallpaperListFragment)
        // A fragment pushed above a tab's root hides the bottom bar.
        assertEquals(View.GONE, nav.visibility)
        // switched as the app's FragNavSwitchController switches
        assertTrue(select(R.id.navigation_profile) is ProfileFragment)
        // The first reselect after coming back returns the WallpaperListFragment the discovery
        // stack kept. Selecting the same tab again while it is current clears the stack to its
        // root TagListFragment.
        assertTrue(select(R.id.navigation_discovery) is WallpaperListFragment)
        assertTrue(select(R.id.navigation_discovery) is TagListFragment)

        tap("城市")
        // The first press pops inside the discovery stack, and the bar shows again at the root.
        main.onBackPressed()
        assertTrue(main.fragNavController().currentFrag is TagListFragment)
        assertEquals(View.VISIBLE, nav.visibility)
        // With discovery at its root, back returns to the tabs visited earlier: Profile, then
        // Home.
        main.onBackPressed()
        assertTrue(main.fragNavController().currentFrag is ProfileFragment)
        main.onBackPressed()
        assertTrue(main.fragNavController().currentFrag is HomeFragment)
        main.onBackPressed()
        // Keeps the prompt's toast object so a later assertion can check that a new toast was
        // shown.
        val asked = ShadowToast.getLatestToast()
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast())
        // Waits 2100 ms of real time, longer than the 2-second window, so the next press counts as
        // a first press again and shows a new prompt instead of exiting.
        Thread.sleep(2100) // MainActivity reads the wall clock
        main.onBackPressed()
        assertNotSame(asked, ShadowToast.getLatestToast())
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        // This press comes within two seconds of the previous one, so the activity finishes.
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    // A download spends a free download; refreshUserTrigger refreshes the user that Profile shows
    @Test
    fun refreshUserTriggerRefreshesTheUserAndActivityResultsReachMainViewModel() {
        val main = AppDriver.startMain()
        main.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.navigation_profile
        val profile = main.fragNavController().currentFrag as BaseFragment
        val freeCount = profile.requireView().findViewById<LSettingItem>(R.id.free_count_btn)
        // A new guest starts with a count of "3", which is filled in asynchronously.
        AppDriver.waitUntil { freeCount.rightText == "3" }
        // originUrl(1) spends one free download on the server only. The row changes only after the
        // trigger below makes the app reload the user: 3 − 1 = 2.
        runBlocking { get<UserFavRepository>().originUrl(1) }
        WallpaperApplication.INSTANCE.refreshUserTrigger.postValue(Unit)
        AppDriver.waitUntil { freeCount.rightText == "2" }

        val pick = Intent(Intent.ACTION_OPEN_DOCUMENT)
        // receiveResult hands the result to main's onActivityResult with the same request code 7
        // and the given data intent.
        main.startActivityForResult(pick, 7)
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, Intent().setType("video/mp4"))
        // The result is read back through the ViewModel the Profile fragment holds, so the check
        // covers the path from the activity to MainViewModel.
        val result = profile.mainViewModel.onActivityResultLiveData.value!!.peekContent()
        assertEquals(listOf(7, Activity.RESULT_OK), listOf(result.requestCode, result.resultCode))
        assertEquals("video/mp4", result.data?.type)
    }
}
