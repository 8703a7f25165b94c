/*
 * Keeps the set-cover button in step with the selected tag. A null tag hides the button, blanks
 * its text and removes its click listener. A tag shows the button, labels it with the tag's name,
 * and wires a debounced click that asks the view model to set the tag cover.
 */
package com.beltadex.wallpaper.feature.wallpaper_admin

import android.view.View
import android.widget.Button
import androidx.lifecycle.Observer
import com.beltadex.wallpaper.R
import com.beltadex.wallpaper.feature.bean.MainTag
import com.beltadex.wallpaper.util.clickWithDebounce

internal class WallpaperAdminFragmentTagObserver(private val fragment: WallpaperAdminFragment) :
    Observer<MainTag?> {
    override fun onChanged(tag: MainTag?) {
        // view!! throws if the fragment's view is gone, so changes must arrive only while the view
        // exists; each branch looks the button up again on every line.
        if (tag == null) {
            fragment.view!!.findViewById<Button>(R.id.set_cover_btn)
                .visibility = View.GONE
            fragment.view!!.findViewById<Button>(R.id.set_cover_btn)
                .text = ""
            fragment.view!!.findViewById<Button>(R.id.set_cover_btn)
                .setOnClickListener(null)
        } else {
            fragment.view!!.findViewById<Button>(R.id.set_cover_btn)
                .visibility = View.VISIBLE
            fragment.view!!.findViewById<Button>(R.id.set_cover_btn)
                .text = "设为[${tag.name}]的封面"
            fragment.view!!.findViewById<Button>(R.id.set_cover_btn)
                .clickWithDebounce {
                    fragment.viewModel.setTagCover()
                }
        }
    }

}
