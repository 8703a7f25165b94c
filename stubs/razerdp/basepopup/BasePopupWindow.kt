// Stand-in for BasePopup 2.x (razerdp.basepopup), which no registry serves (only the 3.x API is): only the
// members this app calls. The subclass's content view is shown in a Dialog over the activity, with the
// size, gravity and dismiss settings asked for; findViewById looks into that content view.
package razerdp.basepopup

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout

abstract class BasePopupWindow(val context: Context) {
    private var dialog: Dialog? = null
    private var width = ViewGroup.LayoutParams.WRAP_CONTENT
    private var height = ViewGroup.LayoutParams.WRAP_CONTENT
    private var fullScreen = false
    private var outSideDismiss = true
    private var keepSize = false

    var popupGravity: Int = Gravity.CENTER

    /** The popup's content, made once by [onCreateContentView]. */
    private val contentView: View by lazy(LazyThreadSafetyMode.NONE) { onCreateContentView() }

    abstract fun onCreateContentView(): View

    fun createPopupById(layoutId: Int): View =
        LayoutInflater.from(context).inflate(layoutId, FrameLayout(context), false)

    fun <T : View> findViewById(id: Int): T = contentView.findViewById(id)

    fun setPopupWindowFullScreen(fullScreen: Boolean) { this.fullScreen = fullScreen }
    fun setOutSideDismiss(dismiss: Boolean) { outSideDismiss = dismiss }
    /** The screen behind is dimmed either way: blurring is not rebuilt. */
    fun setBlurBackgroundEnable(enable: Boolean) {}
    fun setWidth(width: Int) { this.width = width }
    fun setHeight(height: Int) { this.height = height }
    fun setMinWidth(minWidth: Int) { contentView.minimumWidth = minWidth }
    fun setMinHeight(minHeight: Int) { contentView.minimumHeight = minHeight }
    /** true: the content keeps the width and height set, whatever its own layout asks. */
    fun setKeepSize(keep: Boolean) { keepSize = keep }

    private val isShowing: Boolean get() = dialog?.isShowing == true

    fun showPopupWindow() {
        if (isShowing) return
        val content = contentView
        (content.parent as? ViewGroup)?.removeView(content)
        val d = Dialog(context)
        d.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE)
        if (keepSize && !fullScreen) d.setContentView(content, ViewGroup.LayoutParams(width, height))
        else d.setContentView(content)
        d.setCanceledOnTouchOutside(outSideDismiss)
        d.setOnDismissListener { dialog = null; onDismiss() }
        d.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setGravity(popupGravity)
            if (fullScreen) setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            else setLayout(width, height)
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        dialog = d
        d.show()
    }

    fun dismiss() {
        dialog?.dismiss()
    }

    /** Called once the popup has been dismissed. */
    open fun onDismiss() {}
}
