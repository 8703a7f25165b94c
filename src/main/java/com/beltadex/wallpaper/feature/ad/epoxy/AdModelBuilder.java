package com.beltadex.wallpaper.feature.ad.epoxy;

import com.beltadex.wallpaper.feature.bean.Ad;

/**
 * Builder interface for creating {@link AdModel}.
 */
public interface AdModelBuilder {
    /**
     * @param id Sets a stable and unique ID for this model. If one is not set in the constructor, you must call this method.
     */
    AdModelBuilder id(long id);

    AdModelBuilder callbacks(AdEpoxyController.AdapterCallbacks callbacks);

    AdModelBuilder ad(Ad ad);
}
