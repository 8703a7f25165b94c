package com.beltadex.wallpaper.feature.tag_list;

import com.beltadex.wallpaper.feature.bean.MainTag;

/**
 * Builder interface for creating {@link TagListModelWithHolder}.
 */
public interface TagListModelWithHolderBuilder {
    /**
     * @param id Sets a stable and unique ID for this model. If one is not set in the constructor, you must call this method.
     */
    TagListModelWithHolderBuilder id(long id);

    /**
     * @param ids Sets a stable and unique ID for this model. If one is not set in the constructor, you must call this method.
     */
    TagListModelWithHolderBuilder id(Number... ids);

    TagListModelWithHolderBuilder tag(MainTag tag);

    TagListModelWithHolderBuilder callbacks(TagListEpoxyController.AdapterCallbacks callbacks);
}
