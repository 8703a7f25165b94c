/*
 * Declares the chained setters for building one album-list Epoxy model: each method returns the
 * builder itself, so a caller can set id, layout, listeners, span size, the Album and the
 * callbacks in a single expression.
 */
package com.beltadex.album.feature.album_list;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.beltadex.wallpaper.feature.album_list.AlbumListEpoxyController;
import com.beltadex.wallpaper.feature.bean.Album;

public interface AlbumListModelWithHolderBuilder {
   /**
    * The id overloads let a caller key the model by numbers, text or a mix of both. Epoxy turns
    * the parts into the one id it uses to match models across builds.
    */
   AlbumListModelWithHolderBuilder id(long p0);
   AlbumListModelWithHolderBuilder id(long p0, long p1);
   AlbumListModelWithHolderBuilder id(CharSequence p0);
   AlbumListModelWithHolderBuilder id(Number... p0);
   AlbumListModelWithHolderBuilder id(CharSequence p0, long p1);
   AlbumListModelWithHolderBuilder id(CharSequence p0, CharSequence... p1);
   AlbumListModelWithHolderBuilder layout(int p0);
   AlbumListModelWithHolderBuilder onBind(OnModelBoundListener<AlbumListModelWithHolder_, Holder> p0);
   AlbumListModelWithHolderBuilder onUnbind(OnModelUnboundListener<AlbumListModelWithHolder_, Holder> p0);
   AlbumListModelWithHolderBuilder onVisibilityChanged(OnModelVisibilityChangedListener<AlbumListModelWithHolder_, Holder> p0);
   AlbumListModelWithHolderBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<AlbumListModelWithHolder_, Holder> p0);
   AlbumListModelWithHolderBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback p0);
   AlbumListModelWithHolderBuilder album(Album p0);
   AlbumListModelWithHolderBuilder callbacks(AlbumListEpoxyController.AdapterCallbacks p0);
}
