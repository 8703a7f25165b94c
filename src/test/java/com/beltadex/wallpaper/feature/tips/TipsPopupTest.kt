/*
 * Builds MainActivity directly with Robolectric instead of going through the splash. It then opens
 * an ImageTipsPopup and a VideoTipsPopup over it, using links that AppDriver's server serves. For
 * the image popup it checks one page and one indicator dot per link, that the indicator follows
 * the pager, and that closing hides it. For the video popup it reads the player's private fields
 * through field to check the path it was given and whether it is playing.
 */
package com.beltadex.wallpaper.feature.tips

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.beltadex.wallpaper.AppDriver
import com.beltadex.wallpaper.MainActivity
import com.beltadex.wallpaper.R
import com.pili.pldroid.player.widget.PLVideoTextureView
import me.relex.circleindicator.CircleIndicator3
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

// Nothing opens the tips popups today: the test opens them over Main as the app opens its popups
@RunWith(RobolectricTestRunner::class)
class TipsPopupTest {
    @After
    fun tearDown() = AppDriver.stop()

    /**
     * Looks the field up on the class passed in rather than on the owner's runtime class. A field
     * inherited from a superclass therefore needs its declaring class, as with the indicator
     * below.
     */
    private fun field(owner: Any, type: Class<*>, name: String): Any? =
        type.getDeclaredField(name).apply { isAccessible = true }.get(owner)

    @Test
    fun imageTipsPageWithTheirIndicatorAndVideoTipsHandTheirVideoToThePlayer() {
        // Read before Main is built, so whatever the server getter sets up exists before the app
        // starts making calls.
        AppDriver.server
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val base = AppDriver.server.apiBase().removeSuffix("/api")
        // Three links give 3 pager items and 3 indicator dots.
        val images = ImageTipsPopup(main, links = listOf("$base/images/tip-1.png", "$base/images/tip-2.png", "$base/images/tip-3.png"))
        images.initView()
        images.showPopupWindow()
        // Lets the popup finish showing before its views are checked.
        AppDriver.advance(100)
        val pager = images.findViewById<ViewPager2>(R.id.viewpager)
        val indicator = images.findViewById<CircleIndicator3>(R.id.indicator)
        assertTrue(pager.isShown)
        assertEquals(3, pager.adapter!!.itemCount)
        assertEquals(3, indicator.childCount)
        pager.setCurrentItem(2, false)
        AppDriver.advance(100)
        // mLastPosition is declared on the indicator's superclass. It reads 2 after the jump to
        // page 2.
        assertEquals(2, field(indicator, indicator.javaClass.superclass, "mLastPosition"))
        images.findViewById<View>(R.id.close_btn).performClick()
        // 700 ms lets the dismiss finish, after which the pager is no longer shown.
        AppDriver.advance(700)
        assertFalse(pager.isShown)

        val video = VideoTipsPopup(main, "$base/files/tip.mp4")
        video.initView()
        video.showPopupWindow()
        val player = video.findViewById<PLVideoTextureView>(R.id.video_player)
        assertEquals("$base/files/tip.mp4", field(player, PLVideoTextureView::class.java, "videoPath"))
        // Checked right after showing, with no clock advance, so playback has to start as soon as
        // the popup shows.
        assertEquals(true, field(player, PLVideoTextureView::class.java, "playing"))
        video.findViewById<View>(R.id.close_btn).performClick()
        AppDriver.advance(700)
        assertEquals(false, field(player, PLVideoTextureView::class.java, "playing"))
    }
}
