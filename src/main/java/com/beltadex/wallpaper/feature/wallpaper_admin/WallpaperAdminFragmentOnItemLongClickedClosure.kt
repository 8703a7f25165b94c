/*
 * Turns one long-press menu choice into an edit of a single tag. Position 0 asks for a new name
 * and 1 for a new numeric sort value, each starting from the tag's current value. Position 2 asks
 * to confirm deletion. A confirmed dialog passes the tag's id to the fragment's view model, and
 * other positions do nothing.
 */
package com.beltadex.wallpaper.feature.wallpaper_admin

import android.text.InputType
import androidx.appcompat.app.AlertDialog
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.input.input
import com.beltadex.wallpaper.R
import com.beltadex.wallpaper.feature.bean.MainTag
import com.skydoves.powermenu.OnMenuItemClickListener
import com.skydoves.powermenu.PowerMenuItem

/**
 * Uses the fragment only for its context and view model; the tag supplies the id, name and sort
 * value.
 */
class WallpaperAdminFragmentOnItemLongClickedClosure(
        private val fragment: WallpaperAdminFragment,
        private val tag: MainTag
) : OnMenuItemClickListener<PowerMenuItem> {
    override fun onItemClick(position: Int, item: PowerMenuItem?) {
        when (position) {
            0 -> {

                MaterialDialog(fragment.requireContext()).show {
                    input(prefill = tag.name, allowEmpty = false) { dialog, text ->
                        val tagName = text.toString().trim()
                        // Input of only spaces passes allowEmpty but trims to blank, so a name
                        // like "  " is never sent.
                        if (tagName.isBlank().not()) {
                            fragment.viewModel.setTagName(tag.id, tagName)
                        }
                    }
                    positiveButton(R.string.submit)
                }


            }

            1 -> {
                MaterialDialog(fragment.requireContext()).show {
                    input(
                            prefill = tag.categorySort.toString(),
                            inputType = InputType.TYPE_CLASS_NUMBER,
                            allowEmpty = false
                    ) { dialog, text ->
                        val sort = text.toString().trim()
                        if (sort.isBlank().not()) {
                            // The trimmed text is parsed to an Int and sent with the tag id.
                            fragment.viewModel.setTagSort(tag.id,sort.toInt())
                        }
                    }
                    positiveButton(R.string.submit)
                }
            }
            2 -> {

                // Only the positive button deletes; the negative button or a cancel just closes
                // the dialog.
                AlertDialog.Builder(fragment.requireContext())
                        .setTitle("提示")
                        .setMessage("确定删除标签：${tag.name}?")
                        .setPositiveButton("删除") { dialog, which ->

                            fragment.viewModel.deleteTag(tag.id)

                        }
                        .setNegativeButton("取消") { dialog, which ->

                                   }
                        .setCancelable(true)
                        .create().show()
            }
        }
    }
}
