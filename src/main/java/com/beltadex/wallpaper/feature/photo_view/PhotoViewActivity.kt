/*
 * Displays an image whose URL arrives in the intent and lets the user save it to the gallery.
 * onCreate sets up a transparent, full-screen window before inflating the layout, loads the image
 * into a PhotoView with Glide, and wires the back and download buttons. A download click launches
 * on the lifecycle scope and shows a success or error toast based on the Boolean that
 * MediaStoreUtil returns.
 */
package com.beltadex.wallpaper.feature.photo_view

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.blankj.utilcode.util.AppUtils
import com.github.chrisbanes.photoview.PhotoView
import com.mikepenz.iconics.IconicsColor
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.IconicsSize
import com.mikepenz.iconics.typeface.library.community.material.CommunityMaterial
import com.beltadex.wallpaper.R
import com.beltadex.wallpaper.feature.base.BaseActivity
import com.beltadex.wallpaper.feature.base.enums.ImageMimeEnum
import com.beltadex.wallpaper.util.MediaStoreUtil
import com.beltadex.wallpaper.util.StatusBarUtils
import com.beltadex.wallpaper.util.clickWithDebounce
import es.dmoral.toasty.Toasty
import kotlinx.coroutines.launch

class PhotoViewActivity : BaseActivity() {
    lateinit var url: String
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.let {
            // requestFeature has to run before setContentView, otherwise Android throws, so the
            // window setup comes first.
            it.requestFeature(Window.FEATURE_NO_TITLE)
            it.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            it.statusBarColor = android.graphics.Color.TRANSPARENT

            // Only below API 23 (M) is the transparent status bar replaced with black; newer
            // versions keep it transparent.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                it.statusBarColor = ContextCompat.getColor(this, R.color.color_black)
            }
        }
        setContentView(R.layout.fragment_photo_view)
        findViewById<Toolbar>(R.id.toolbar).apply {
            // Because the fullscreen layout flag lets content draw under the status bar, the
            // toolbar is pushed down by the status bar height to stay visible.
            translationY = StatusBarUtils.statusbarHeight(this@PhotoViewActivity).toFloat()
        }
        findViewById<ImageView>(R.id.download_btn_image).apply {
            setImageDrawable(
                IconicsDrawable(this@PhotoViewActivity)
                    .icon(CommunityMaterial.Icon.cmd_arrow_collapse_down)
                    .size(IconicsSize.TOOLBAR_ICON_SIZE)
                    .padding(IconicsSize.TOOLBAR_ICON_PADDING)
                    .color(IconicsColor.colorRes(R.color.color_white))
            )
        }


        // The !! throws a NullPointerException if the caller did not put a "URL" string extra.
        url = intent.getStringExtra("URL")!!
        Glide.with(this).load(url).transform(FitCenter()).into(findViewById<PhotoView>(R.id.photo_view))
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            finish()
        }
        findViewById<FrameLayout>(R.id.download_btn_wrapper).also {
            it.clickWithDebounce {
                lifecycleScope.launch {
                    // One title built from the app name is passed for all three text arguments of
                    // the save call.
                    val title = "来自${AppUtils.getAppName()}的图片"
                    val result =
                        MediaStoreUtil.saveImageByUrl(url, baseContext, ImageMimeEnum.JPEG, title, title, title)
                    if (result) Toasty.success(baseContext, "图片已保存至相册").show()
                    else Toasty.error(baseContext, "图片保存失败").show()
                }
            }
        }
    }

}
