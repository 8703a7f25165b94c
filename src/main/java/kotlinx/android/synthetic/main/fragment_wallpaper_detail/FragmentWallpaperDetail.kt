// Stands in for the kotlin-android-extensions synthetic accessors of layout fragment_wallpaper_detail (no
// compiler plugin here): each view the fragments use, found by its id.
package kotlinx.android.synthetic.main.fragment_wallpaper_detail

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.beltadex.wallpaper.R
import com.nightonke.boommenu.BoomMenuButton

val Fragment.status_bar_bg_view: View get() = requireView().findViewById(R.id.status_bar_bg_view)
val Fragment.toolbar: Toolbar get() = requireView().findViewById(R.id.toolbar)
val Fragment.wallpaper: ImageView get() = requireView().findViewById(R.id.wallpaper)
val Fragment.time: TextView get() = requireView().findViewById(R.id.time)
val Fragment.date: TextView get() = requireView().findViewById(R.id.date)
val Fragment.bmb: BoomMenuButton get() = requireView().findViewById(R.id.bmb)
val Fragment.front_layout: LinearLayout get() = requireView().findViewById(R.id.front_layout)
