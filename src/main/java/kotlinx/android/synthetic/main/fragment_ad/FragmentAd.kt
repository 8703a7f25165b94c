// Stands in for the kotlin-android-extensions synthetic accessors of layout fragment_ad (no compiler
// plugin here): each view the fragments use, found by its id.
package kotlinx.android.synthetic.main.fragment_ad

import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.airbnb.epoxy.EpoxyRecyclerView
import com.beltadex.wallpaper.R

val Fragment.epoxy_recyclerview: EpoxyRecyclerView get() = requireView().findViewById(R.id.epoxy_recyclerview)
val Fragment.toolbar: Toolbar get() = requireView().findViewById(R.id.toolbar)
val Fragment.loading_layout: LinearLayout get() = requireView().findViewById(R.id.loading_layout)
val Fragment.error_layout: LinearLayout get() = requireView().findViewById(R.id.error_layout)
val Fragment.data_layout: LinearLayout get() = requireView().findViewById(R.id.data_layout)
