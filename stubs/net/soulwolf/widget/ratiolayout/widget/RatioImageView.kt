// Stand-in for ratiolayout's RatioImageView (net.soulwolf.widget.ratiolayout), which no registry serves:
// only the members this app calls. An ImageView whose height (or width) follows the ratio set by setRatio.
package net.soulwolf.widget.ratiolayout.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import net.soulwolf.widget.ratiolayout.RatioDatumMode

/**
 * Layout XML ratio attributes are ignored here, unlike ratiolayout; only setRatio sets a ratio.
 */
class RatioImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    private var mode: RatioDatumMode? = null
    private var ratioX = 0f
    private var ratioY = 0f

    /** The view keeps width:height = [x]:[y]; [mode] says which side comes from the layout. */
    fun setRatio(mode: RatioDatumMode, x: Float, y: Float) {
        this.mode = mode
        ratioX = x
        ratioY = y
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val m = mode
        if (m == null || ratioX <= 0f || ratioY <= 0f) return super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (m == RatioDatumMode.DATUM_WIDTH) {
            val w = MeasureSpec.getSize(widthMeasureSpec)
            setMeasuredDimension(w, Math.round(w * ratioY / ratioX))
        } else {
            val h = MeasureSpec.getSize(heightMeasureSpec)
            setMeasuredDimension(Math.round(h * ratioX / ratioY), h)
        }
    }
}
