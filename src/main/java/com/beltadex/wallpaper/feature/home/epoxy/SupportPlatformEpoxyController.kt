/*
 * Builds one Epoxy row per support platform, and every row shares the same click callbacks.
 */
package com.beltadex.wallpaper.feature.home.epoxy

import com.airbnb.epoxy.TypedEpoxyController

class SupportPlatformEpoxyController(private val callbacks: AdapterCallbacks):
    TypedEpoxyController<List<SupportPlatform>>() {

    /**
     * A null list adds nothing, and each row's id is the platform name, so two platforms with the
     * same name get the same id.
     */
    override fun buildModels(data: List<SupportPlatform>?) {
        data?.map {
            SupportPlatformModelWithHolder_()
                .id(it.name)
                .supportPlatform(it)
                .callbacks(callbacks)
                .addTo(this)
        }

    }

    interface AdapterCallbacks {
        fun onItemClick(supportPlatform: SupportPlatform)
    }
}
