// Stand-in for ACProgressFlower (cc.cloudist.acplibrary), which no registry serves: only the members this
// app calls. A Dialog showing a spinning progress wheel in the theme colour on a rounded box of the fade
// colour; the direction is kept for the caller (the platform wheel turns one way).
package cc.cloudist.acplibrary

import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.Window
import android.widget.FrameLayout
import android.widget.ProgressBar

class ACProgressFlower private constructor(context: Context, b: Builder) : Dialog(context) {

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCancelable(false)
        val density = context.resources.displayMetrics.density
        val box = FrameLayout(context).apply {
            val pad = (20 * density).toInt()
            setPadding(pad, pad, pad, pad)
            background = GradientDrawable().apply { setColor(b.fadeColor); cornerRadius = 12 * density }
        }
        box.addView(ProgressBar(context).apply {
            isIndeterminate = true
            indeterminateTintList = ColorStateList.valueOf(b.themeColor)
        })
        setContentView(box)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    class Builder(private val context: Context) {
        internal var direction = 0
        internal var themeColor = Color.WHITE
        internal var fadeColor = Color.DKGRAY

        /**
         * The direction is stored only. The library's flower spins its petals in the direction
         * given.
         */
        fun direction(direction: Int) = apply { this.direction = direction }
        fun themeColor(themeColor: Int) = apply { this.themeColor = themeColor }
        fun fadeColor(fadeColor: Int) = apply { this.fadeColor = fadeColor }
        fun build() = ACProgressFlower(context, this)
    }
}
