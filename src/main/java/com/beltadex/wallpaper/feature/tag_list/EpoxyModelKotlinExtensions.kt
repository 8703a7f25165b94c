/*
 * Builder helper that creates a TagListModelWithHolder_, applies the initializer, and adds the
 * model to this controller.
 */
package com.beltadex.wallpaper.feature.tag_list

import com.airbnb.epoxy.EpoxyController

inline fun EpoxyController.tagListModelWithHolder(modelInitializer: TagListModelWithHolderBuilder.() -> Unit) {
    TagListModelWithHolder_().apply(modelInitializer).addTo(this)
}
