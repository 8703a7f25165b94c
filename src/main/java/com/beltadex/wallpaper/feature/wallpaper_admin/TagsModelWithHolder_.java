/*
 * Epoxy model for one selectable tag item, carrying the tag, the set of selected tag ids and the
 * callbacks. Setters call onMutation before writing through the parent's setters. Under Epoxy's
 * debug validation, addTo and the pre- and post-bind hooks check that none of the three values
 * changed after the model was added. equals and hashCode cover all three on top of the parent's
 * fields, so a change in the selection alone makes Epoxy rebind the item.
 */
package com.beltadex.wallpaper.feature.wallpaper_admin;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.beltadex.wallpaper.feature.bean.MainTag;
import java.util.Set;

/**
 * Generated file. Do not modify! Edit {@link TagsModelWithHolder} and rebuild to update this.
 */
public class TagsModelWithHolder_ extends TagsModelWithHolder
        implements GeneratedModel<Holder>, TagsModelWithHolderBuilder {
    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // It comes after super.addTo and records the hash that both bind checks compare against.
        addWithDebugValidation(controller);
    }

    @Override
    public void handlePreBind(final EpoxyViewHolder holder,
            final Holder object, final int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(final Holder object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public TagsModelWithHolder_ selectedTagIds(Set<Long> selectedTagIds) {
        onMutation();
        super.setSelectedTagIds(selectedTagIds);
        return this;
    }

    public Set<Long> selectedTagIds() {
        return super.getSelectedTagIds();
    }

    @Override
    public TagsModelWithHolder_ tag(MainTag tag) {
        onMutation();
        super.setTag(tag);
        return this;
    }

    public MainTag tag() {
        return super.getTag();
    }

    @Override
    public TagsModelWithHolder_ callbacks(TagsEpoxyController.AdapterCallbacks callbacks) {
        onMutation();
        super.setCallbacks(callbacks);
        return this;
    }

    public TagsEpoxyController.AdapterCallbacks callbacks() {
        return super.getCallbacks();
    }

    @Override
    public TagsModelWithHolder_ id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    protected Holder createNewHolder(android.view.ViewParent parent) {
        return new Holder();
    }

    @Override
    public TagsModelWithHolder_ reset() {
        // All three fields return to null before the parent reset, so a reused model keeps no old
        // selection.
        super.setSelectedTagIds(null);
        super.setTag(null);
        super.setCallbacks(null);
        super.reset();
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof TagsModelWithHolder_)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        TagsModelWithHolder_ that = (TagsModelWithHolder_) o;
        // Sets compare by contents, so a new Set holding the same ids does not by itself make the
        // models differ.
        if (getSelectedTagIds() != null ? !getSelectedTagIds().equals(that.getSelectedTagIds()) : that.getSelectedTagIds() != null) {
            return false;
        }
        if (getTag() != null ? !getTag().equals(that.getTag()) : that.getTag() != null) {
            return false;
        }
        // Callbacks count too, so a callbacks object unequal to the previous one forces a rebind
        // on its own.
        if (getCallbacks() != null ? !getCallbacks().equals(that.getCallbacks()) : that.getCallbacks() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Set.hashCode is the sum of its elements' hashes, so {1, 2} adds 3 here, the same as {3};
        // equals still tells those two sets apart.
        result = 31 * result + (getSelectedTagIds() != null ? getSelectedTagIds().hashCode() : 0);
        result = 31 * result + (getTag() != null ? getTag().hashCode() : 0);
        result = 31 * result + (getCallbacks() != null ? getCallbacks().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "TagsModelWithHolder_{"
                + "selectedTagIds=" + getSelectedTagIds()
                + ", tag=" + getTag()
                + ", callbacks=" + getCallbacks()
                + "}"
                + super.toString();
    }

    @Override
    protected int getDefaultLayout() {
        return com.beltadex.wallpaper.R.layout.item_tags;
    }
}
