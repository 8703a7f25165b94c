/*
 * On each global layout, sets the content child's height from the window's visible bottom. The
 * listener registered in init keeps the instance reachable after assistActivity drops it.
 */
package com.beltadex.wallpaper.ui.layout

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout

// 全屏 (沉浸式状态栏) 下 adjustResize 不生效: 键盘弹出时按可见区域调整内容高度
class AndroidBug5497Workaround private constructor(activity: Activity) {
    companion object {
        fun assistActivity(activity: Activity) {
            AndroidBug5497Workaround(activity)
        }
    }

    /**
     * Call assistActivity after setContentView, because the first child of the content frame must
     * already exist.
     */
    private val childOfContent: View = activity.findViewById<FrameLayout>(android.R.id.content).getChildAt(0)
    private var usableHeightPrevious = 0

    init {
        childOfContent.viewTreeObserver.addOnGlobalLayoutListener { possiblyResizeChildOfContent() }
    }

    private fun possiblyResizeChildOfContent() {
        val rect = Rect()
        childOfContent.getWindowVisibleDisplayFrame(rect)
        val usableHeightNow = rect.bottom
        // This acts only when the visible bottom moves, so the requestLayout below does not set
        // off endless layout passes.
        if (usableHeightNow != usableHeightPrevious) {
            val usableHeightSansKeyboard = childOfContent.rootView.height
            val heightDifference = usableHeightSansKeyboard - usableHeightNow
            // For example, root height 2000 and visible bottom 1200 give a difference of 800,
            // which is above 2000/4 = 500, so the height becomes 1200; a difference of 100 keeps
            // 2000.
            childOfContent.layoutParams.height = if (heightDifference > usableHeightSansKeyboard / 4) {
                usableHeightSansKeyboard - heightDifference
            } else {
                usableHeightSansKeyboard
            }
            childOfContent.requestLayout()
            usableHeightPrevious = usableHeightNow
        }
    }
}
