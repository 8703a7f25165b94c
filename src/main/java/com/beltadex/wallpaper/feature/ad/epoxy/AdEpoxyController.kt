/*
 * Builds Epoxy rows from a list of ads: one AdModel_ per ad, all sharing the click callbacks,
 * followed by one bottom padding row.
 */
package com.beltadex.wallpaper.feature.ad.epoxy

import com.airbnb.epoxy.TypedEpoxyController
import com.beltadex.wallpaper.feature.bean.Ad
import com.beltadex.wallpaper.ui.epoxy.PaddingBottomRowModel_

class AdEpoxyController(
    private val callbacks: AdapterCallbacks
) : TypedEpoxyController<List<Ad>>() {

    interface AdapterCallbacks {
        fun onItemClicked(ad: Ad)
    }

    /**
     * The padding row's id depends on whether ads is empty, so Epoxy swaps that row whenever the
     * list goes from empty to filled or back.
     */
    override fun buildModels(ads: List<Ad>) {
        ads.forEach {
            AdModel_()
                .id(it.id)
                .ad(it)
                .callbacks(callbacks)
                .addTo(this)
        }

        //预设补单位空间
        PaddingBottomRowModel_()
            .id(if (ads.isEmpty()) "paddingBottomRow_1" else "paddingBottomRow_2")
            .addTo(this)
    }
}
