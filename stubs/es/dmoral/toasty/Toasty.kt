// Stand-in for Toasty (es.dmoral.toasty), which no registry serves: only the members this app calls.
// Each kind returns a plain android.widget.Toast holding exactly the text (the caller shows it); the
// real library's icons and colours are not rebuilt.
package es.dmoral.toasty

import android.content.Context
import android.widget.Toast

object Toasty {
    @JvmStatic fun success(context: Context, message: CharSequence): Toast = make(context, message)
    @JvmStatic fun success(context: Context, message: Int): Toast = make(context, context.getText(message))
    @JvmStatic fun error(context: Context, message: CharSequence): Toast = make(context, message)
    @JvmStatic fun error(context: Context, message: Int): Toast = make(context, context.getText(message))
    @JvmStatic fun info(context: Context, message: CharSequence): Toast = make(context, message)

    private fun make(context: Context, message: CharSequence): Toast =
        Toast.makeText(context, message, Toast.LENGTH_SHORT)
}
