/*
 * Opens PhotoViewActivity with an image URL served by AppDriver's server. It waits for the image
 * to load, then taps download and checks the gallery entry the app inserts.
 */
package com.beltadex.wallpaper.feature.photo_view

import android.content.Intent
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import com.beltadex.wallpaper.AppDriver
import com.beltadex.wallpaper.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PhotoViewActivityTest {
    @After
    fun tearDown() = AppDriver.stop()

    // The image from the extra "URL" is shown; the download button saves it to the gallery as a JPEG
    @Test
    fun showsImageAndSavesItToGallery() {
        // The image path hangs off the server root, so "/api" is removed from the API base.
        val url = AppDriver.server.apiBase().removeSuffix("/api") + "/images/mountain-dawn.png?size=500"
        val intent = Intent(AppDriver.app, PhotoViewActivity::class.java).putExtra("URL", url)
        // setup() takes the activity through create, start and resume, as a launch does.
        val activity = Robolectric.buildActivity(PhotoViewActivity::class.java, intent).setup().get()
        // The image loads asynchronously, so the test waits until the view holds a drawable.
        AppDriver.waitUntil { activity.findViewById<ImageView>(R.id.photo_view).drawable != null }

        activity.findViewById<View>(R.id.download_btn_wrapper).performClick()
        AppDriver.waitUntil { ShadowToast.getTextOfLatestToast() == "图片已保存至相册" }
        // single() also checks that exactly one gallery insert was made.
        val values = shadowOf(activity.contentResolver).insertStatements.single().contentValues
        assertEquals("image/jpeg", values.getAsString(MediaStore.Images.Media.MIME_TYPE))
        assertEquals("来自Beltadex 壁纸的图片", values.getAsString(MediaStore.Images.Media.DISPLAY_NAME))
    }
}
