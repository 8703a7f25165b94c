/*
 * Builds an AlbumListModelWithHolder_, runs the caller's initializer on it, then adds it to this
 * controller.
 */
package com.beltadex.album.feature.album_list

import com.airbnb.epoxy.EpoxyController

fun EpoxyController.albumListModelWithHolder(
    modelInitializer: AlbumListModelWithHolderBuilder.() -> Unit
) {
    AlbumListModelWithHolder_().apply(modelInitializer).addTo(this)
}
