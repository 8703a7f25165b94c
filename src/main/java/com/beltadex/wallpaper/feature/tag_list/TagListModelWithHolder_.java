/*
 * Epoxy model for one tag grid item. Each fluent setter calls onMutation first, so Epoxy can
 * refuse a change to a model already added to a controller, and then stores the value through the
 * parent's setter. addTo records the model's state, and the pre- and post-bind hooks compare the
 * current state against it, so a tag or callbacks change after adding fails when Epoxy's debug
 * validation is on. equals and hashCode add tag and callbacks to the parent's fields, and Epoxy's
 * diff uses them to decide whether an item needs rebinding.
 */
package com.beltadex.wallpaper.feature.tag_list;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.beltadex.wallpaper.feature.bean.MainTag;

/**
 * Generated file. Do not modify! Edit {@link TagListModelWithHolder} and rebuild to update this.
 */
public class TagListModelWithHolder_ extends TagListModelWithHolder
        implements GeneratedModel<Holder>, TagListModelWithHolderBuilder {
    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // This must follow super.addTo, because it records the state that the later bind checks
        // compare against.
        addWithDebugValidation(controller);
    }

    @Override
    public void handlePreBind(final EpoxyViewHolder holder,
            final Holder object, final int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(final Holder object, int position) {
        // This catches a change made by the bind code itself, such as a setter called from inside
        // bind.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public TagListModelWithHolder_ tag(MainTag tag) {
        onMutation();
        super.setTag(tag);
        return this;
    }

    public MainTag tag() {
        return super.getTag();
    }

    @Override
    public TagListModelWithHolder_ callbacks(TagListEpoxyController.AdapterCallbacks callbacks) {
        onMutation();
        super.setCallbacks(callbacks);
        return this;
    }

    public TagListEpoxyController.AdapterCallbacks callbacks() {
        return super.getCallbacks();
    }

    @Override
    public TagListModelWithHolder_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public TagListModelWithHolder_ id(Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    protected Holder createNewHolder(android.view.ViewParent parent) {
        return new Holder();
    }

    @Override
    public TagListModelWithHolder_ reset() {
        // Both fields go back to null before the parent reset, so a reused model compares and
        // hashes as empty.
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
        if (!(o instanceof TagListModelWithHolder_)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        TagListModelWithHolder_ that = (TagListModelWithHolder_) o;
        // Two null tags count as equal; otherwise MainTag.equals decides.
        if (getTag() != null ? !getTag().equals(that.getTag()) : that.getTag() != null) {
            return false;
        }
        // Callbacks are compared with equals too, so a callbacks object that is not equal to the
        // previous one makes the models unequal and the item is rebound.
        if (getCallbacks() != null ? !getCallbacks().equals(that.getCallbacks()) : that.getCallbacks() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (getTag() != null ? getTag().hashCode() : 0);
        result = 31 * result + (getCallbacks() != null ? getCallbacks().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "TagListModelWithHolder_{"
                + "tag=" + getTag()
                + ", callbacks=" + getCallbacks()
                + "}"
                + super.toString();
    }

    @Override
    protected int getDefaultLayout() {
        return com.beltadex.wallpaper.R.layout.list_item_tag_grid;
    }
}
