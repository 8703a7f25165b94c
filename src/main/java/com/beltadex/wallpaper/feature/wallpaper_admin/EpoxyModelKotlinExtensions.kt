/*
 * Creates a TagsModelWithHolder_, configures it with the lambda, and adds it to this controller.
 */
package com.beltadex.wallpaper.feature.wallpaper_admin

import com.airbnb.epoxy.EpoxyController

inline fun EpoxyController.tagsModelWithHolder(modelInitializer: TagsModelWithHolderBuilder.() -> Unit) {
    val model = TagsModelWithHolder_()
    modelInitializer(model)
    model.addTo(this)
}
