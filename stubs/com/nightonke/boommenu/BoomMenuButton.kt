// Stand-in for BoomMenu's BoomMenuButton (com.nightonke.boommenu), which no registry serves: only the
// members this app calls. A round button; a tap opens a Dialog with one round button per builder (as
// many as the piece place asks); a tap on one closes it and calls its OnBMClickListener with its index.
// The layout cannot choose the piece place (no custom attributes here): it is DOT_3_1 unless set in code.
package com.nightonke.boommenu

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.Window
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.nightonke.boommenu.BoomButtons.TextInsideCircleButton

/** How many pieces (buttons) the menu shows. */
enum class PiecePlaceEnum(private val pieces: Int) {
    DOT_1(1), DOT_2_1(2), DOT_3_1(3), DOT_4_1(4);

    fun pieceNumber() = pieces
}

class BoomMenuButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    var piecePlaceEnum = PiecePlaceEnum.DOT_3_1
    private val builders = mutableListOf<TextInsideCircleButton.Builder>()

    init {
        background = GradientDrawable().apply { shape = GradientDrawable.OVAL; setColor(Color.DKGRAY) }
        addView(TextView(context).apply { text = "•••"; setTextColor(Color.WHITE); gravity = Gravity.CENTER },
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        setOnClickListener { boom() }
    }

    fun clearBuilders() = builders.clear()

    fun addBuilder(builder: TextInsideCircleButton.Builder) {
        builders += builder
    }

    private fun boom() {
        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val size = (72 * resources.displayMetrics.density).toInt()
        val row = LinearLayout(context).apply { gravity = Gravity.CENTER }
        builders.take(piecePlaceEnum.pieceNumber()).forEachIndexed { index, builder ->
            row.addView(builder.build(context, index, size) { dialog.dismiss() },
                LinearLayout.LayoutParams(size, size).apply { setMargins(size / 6, 0, size / 6, 0) })
        }
        dialog.setContentView(row)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }
}
