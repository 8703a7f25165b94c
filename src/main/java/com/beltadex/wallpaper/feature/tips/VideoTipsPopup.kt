/*
 * Shows a centred popup that plays one video link and closes on a debounced button press. initView
 * must run before the popup is shown, because it sizes the popup, finds the lateinit views and
 * starts playback; onDismiss pauses and stops the player before the base dismissal.
 */
package com.beltadex.wallpaper.feature.tips

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageButton
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.pili.pldroid.player.widget.PLVideoTextureView
import com.beltadex.wallpaper.R
import com.beltadex.wallpaper.util.clickWithDebounce
import razerdp.basepopup.BasePopupWindow

class VideoTipsPopup(context: Context, val videoLink: String) : BasePopupWindow(context) {

    override fun onCreateContentView(): View =
        createPopupById(R.layout.fragment_dialog_video_tips)

    private lateinit var video_player: PLVideoTextureView

    private lateinit var close_btn: ImageButton

    fun initView() {
        setBlurBackgroundEnable(false);
        popupGravity = Gravity.CENTER
        // With a 1080px screen this gives width 918 and extra height 229.5, so the height is 918 +
        // 229.5 + 64dp in pixels.
        val width: Double = ScreenUtils.getScreenWidth() * 0.85
        val imageHeight: Double = width * 0.25
        val height: Int = (width + imageHeight + ConvertUtils.dp2px(64F)).toInt()
        setHeight(height)
        setWidth(width.toInt())
        setMinWidth(width.toInt())
        setMinHeight(height)
        setKeepSize(true)
        setOutSideDismiss(false)
        close_btn = findViewById(R.id.close_btn)
        video_player = findViewById(R.id.video_player)
        close_btn.clickWithDebounce {
            dismiss()
        }
        video_player.setDisplayAspectRatio(2)
        video_player.setVideoPath(this.videoLink)
        video_player.start()
    }

    /**
     * Uses video_player, so it depends on initView having run before dismissal.
     */
    override fun onDismiss() {
        video_player.pause()
        video_player.stopPlayback()
        super.onDismiss()
    }
}
