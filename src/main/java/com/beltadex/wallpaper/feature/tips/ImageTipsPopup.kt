/*
 * Shows a centred, non-dismissable-by-outside-touch popup that pages through a list of image URLs
 * with a dot indicator and a close button. The caller must call initView after constructing the
 * popup, because that is where the size is set, the lateinit views are looked up and the pager is
 * wired to its adapter. Each link becomes one Tips item, and the adapter loads each one into its
 * page with Glide.
 */
package com.beltadex.wallpaper.feature.tips

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.beltadex.wallpaper.R
import com.beltadex.wallpaper.util.clickWithDebounce
import me.relex.circleindicator.CircleIndicator3
import razerdp.basepopup.BasePopupWindow

class ImageTipsPopup(context: Context, val widthPercent : Float = 0.85F, val ratio: Float = 0.75F, val links: List<String>) : BasePopupWindow(context) {

    override fun onCreateContentView(): View = createPopupById(R.layout.fragment_dialog_image_tips)

    private lateinit var viewpager: ViewPager2

    private lateinit var indicator: CircleIndicator3

    private lateinit var close_btn: ImageButton

    /**
     * Height is width plus width times (1 - ratio) plus 64dp, so with a 1080px screen and the
     * defaults the width is 918 and the height is 918 + 229.5 + 64dp in pixels. Minimum sizes and
     * keep-size pin these values.
     */
    fun initView() {
        setBlurBackgroundEnable(false);
        popupGravity = Gravity.CENTER
        val screenWidth = ScreenUtils.getScreenWidth()
        val width: Float = screenWidth * widthPercent
        val imageHeight: Float = width * (1 - ratio)
        val height: Int = (width + imageHeight + ConvertUtils.dp2px(64F)).toInt()
        setHeight(height)
        setWidth(width.toInt())
        setMinWidth(width.toInt())
        setMinHeight(height)
        setKeepSize(true)
        setOutSideDismiss(false)
        viewpager = findViewById(R.id.viewpager)
        indicator = findViewById(R.id.indicator)
        close_btn = findViewById(R.id.close_btn)
        // One page per link, in list order; an empty list gives an empty pager.
        val tips = links.map { Tips(it) }
        viewpager.adapter = TipsAdapter(tips);
        viewpager.offscreenPageLimit = 1
        // Set after the adapter, since the indicator takes its page count from the pager's
        // adapter.
        indicator.setViewPager(viewpager)
        close_btn.clickWithDebounce {
            dismiss()
        }
    }

    /**
     * Inner so it can use the popup's context for inflating and for Glide.
     */
    inner class TipsAdapter(private val tips: List<Tips>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.viewpager_adapter_image_tips, parent, false);
            return TipsHolder(view)
        }

        override fun getItemCount(): Int = tips.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The cast holds because onCreateViewHolder only ever creates TipsHolder.
            holder as TipsHolder

            Glide.with(context)
                .load(tips[position].imageUrl)
                .into(holder.tip_image)
        }

    }

    class TipsHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val root_layout: LinearLayout = itemView.findViewById(R.id.root_layout)
        val tip_image: ImageView = itemView.findViewById(R.id.tip_image)
    }

    data class Tips(
        val imageUrl: String
    )
}
