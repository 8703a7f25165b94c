/*
 * Adds an AdModel_, set up by the given block, to this controller.
 */
package com.beltadex.wallpaper.feature.ad.epoxy

import com.airbnb.epoxy.EpoxyController

inline fun EpoxyController.ad(modelInitializer: AdModelBuilder.() -> Unit) {
    AdModel_().apply(modelInitializer).addTo(this)
}
