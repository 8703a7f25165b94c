/*
 * Adds a builder-style block that configures a support platform Epoxy model and adds it to this
 * controller.
 */
package com.beltadex.wallpaper.feature.home.epoxy

import com.airbnb.epoxy.EpoxyController

fun EpoxyController.supportPlatformModelWithHolder(
        modelInitializer: SupportPlatformModelWithHolderBuilder.() -> Unit) {
    SupportPlatformModelWithHolder_().let {
        it.modelInitializer()
        it.addTo(this)
    }
}
