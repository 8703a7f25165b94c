package com.beltadex.wallpaper.feature.wallpaper_admin;

import com.beltadex.wallpaper.feature.bean.MainTag;
import java.util.Set;

/**
 * Builder interface for creating {@link TagsModelWithHolder}.
 */
public interface TagsModelWithHolderBuilder {
    /**
     * @param key A String to be hashed into a unique id for this model.
     */
    TagsModelWithHolderBuilder id(CharSequence key);

    TagsModelWithHolderBuilder selectedTagIds(Set<Long> selectedTagIds);

    TagsModelWithHolderBuilder tag(MainTag tag);

    TagsModelWithHolderBuilder callbacks(TagsEpoxyController.AdapterCallbacks callbacks);
}
