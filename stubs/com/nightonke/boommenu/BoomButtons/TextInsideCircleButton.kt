// Stand-in for BoomMenu's TextInsideCircleButton (com.nightonke.boommenu), which no registry serves: only
// the members this app calls. Its Builder holds one button's image, text and click listener; the
// BoomMenuButton turns each builder into a round button with the image and the text inside.
package com.nightonke.boommenu.BoomButtons

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

interface OnBMClickListener {
    fun onBoomButtonClick(index: Int)
}

class TextInsideCircleButton private constructor() {
    class Builder {
        internal var imageRes = 0
        internal var text: String = ""
        internal var listener: OnBMClickListener? = null

        fun normalImageRes(imageRes: Int) = apply { this.imageRes = imageRes }
        fun normalText(text: String) = apply { this.text = text }
        fun listener(listener: OnBMClickListener) = apply { this.listener = listener }

        /** The round button for piece [index]: the image over the text, inside a circle. */
        internal fun build(context: Context, index: Int, size: Int, onClick: () -> Unit) =
            LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER
                background = GradientDrawable().apply { shape = GradientDrawable.OVAL; setColor(Color.DKGRAY) }
                contentDescription = text
                if (imageRes != 0) addView(ImageView(context).apply { setImageResource(imageRes) },
                    LinearLayout.LayoutParams(size / 3, size / 3))
                addView(TextView(context).apply { text = this@Builder.text; setTextColor(Color.WHITE); gravity = Gravity.CENTER })
                setOnClickListener { onClick(); listener?.onBoomButtonClick(index) }
            }
    }
}
