/*
 * Adds a `PackageModel_` to an `EpoxyController` through a builder-style block.
 */
package com.beltadex.wallpaper.feature.pay.epoxy

import com.airbnb.epoxy.EpoxyController

fun EpoxyController.`package`(modelInitializer: PackageModelBuilder.() -> Unit) {
    PackageModel_().apply { modelInitializer() }.addTo(this)
}
