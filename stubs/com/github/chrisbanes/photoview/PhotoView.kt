// Stand-in for PhotoView (com.github.chrisbanes.photoview), which no registry serves: only what this app
// uses, an ImageView (Glide loads into it). Pinch zooms it between 1x and 4x; a double tap resets it.
package com.github.chrisbanes.photoview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

class PhotoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    private val scaler = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            zoom((scaleX * detector.scaleFactor).coerceIn(1f, 4f))
            return true
        }
    })
    private val taps = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDoubleTap(e: MotionEvent): Boolean {
            zoom(1f)
            return true
        }
    })

    /**
     * Scales the whole view, unlike PhotoView, which zooms the image within the view.
     */
    private fun zoom(scale: Float) {
        scaleX = scale
        scaleY = scale
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaler.onTouchEvent(event)
        taps.onTouchEvent(event)
        return true
    }
}
