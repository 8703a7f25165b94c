/*
 * Configures a NetworkStateRow_ with the builder block and adds it to this controller.
 */
package com.beltadex.wallpaper.feature.base.paged_base

import com.airbnb.epoxy.EpoxyController

fun EpoxyController.networkStateRow(modelInitializer: NetworkStateRowBuilder.() -> Unit) =
    NetworkStateRow_().apply(modelInitializer).addTo(this)
