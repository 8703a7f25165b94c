// Stand-in for Android-Image-Cropper's CropImageView (com.theartofdev.edmodo.cropper), which no registry
// serves: only the members this app calls. It shows the bitmap; croppedImage cuts the largest centred
// rectangle with the aspect ratio asked for, scaled up if smaller than the minimum result size.
package com.theartofdev.edmodo.cropper

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class CropImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    private var bitmap: Bitmap? = null
    private var ratioX = 0
    private var ratioY = 0
    private var minWidth = 0
    private var minHeight = 0

    init { scaleType = ScaleType.CENTER_CROP }

    override fun setImageBitmap(bm: Bitmap?) {
        bitmap = bm
        super.setImageBitmap(bm)
    }

    /** The crop keeps width:height = [aspectRatioX]:[aspectRatioY]. */
    fun setAspectRatio(aspectRatioX: Int, aspectRatioY: Int) {
        require(aspectRatioX > 0 && aspectRatioY > 0) { "The aspect ratio must be positive" }
        ratioX = aspectRatioX
        ratioY = aspectRatioY
    }

    fun setMinCropResultSize(minCropResultWidth: Int, minCropResultHeight: Int) {
        minWidth = minCropResultWidth
        minHeight = minCropResultHeight
    }

    val croppedImage: Bitmap
        get() {
            val src = bitmap ?: throw IllegalStateException("No image set")
            var w = src.width
            var h = src.height
            if (ratioX > 0 && ratioY > 0) {
                if (w.toLong() * ratioY > h.toLong() * ratioX) w = (h.toLong() * ratioX / ratioY).toInt().coerceAtLeast(1)
                else h = (w.toLong() * ratioY / ratioX).toInt().coerceAtLeast(1)
            }
            val crop = Bitmap.createBitmap(src, (src.width - w) / 2, (src.height - h) / 2, w, h)
            val scale = maxOf(minWidth.toFloat() / w, minHeight.toFloat() / h)
            if (scale <= 1f) return crop
            return Bitmap.createScaledBitmap(crop, Math.round(w * scale), Math.round(h * scale), true)
        }
}
