package com.beltadex.wallpaper.feature.wallpaper_list;

import com.beltadex.wallpaper.feature.bean.Wallpaper;

/**
 * Builder interface for creating {@link WallpaperListModelWithHolder}.
 */
public interface WallpaperListModelWithHolderBuilder {
    /**
     * @param id Sets a stable and unique ID for this model. If one is not set in the constructor, you must call this method.
     */
    WallpaperListModelWithHolderBuilder id(long id);

    /**
     * @param ids Sets a stable and unique ID for this model. If one is not set in the constructor, you must call this method.
     */
    WallpaperListModelWithHolderBuilder id(Number... ids);

    WallpaperListModelWithHolderBuilder wallpaper(Wallpaper wallpaper);

    WallpaperListModelWithHolderBuilder callbacks(WallpaperListEpoxyController.AdapterCallbacks callbacks);
}
