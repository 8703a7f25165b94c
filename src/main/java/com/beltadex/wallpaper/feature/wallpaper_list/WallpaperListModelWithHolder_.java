/*
 * Epoxy model for one wallpaper list item, holding the wallpaper and the callbacks it hands to the
 * item. Each setter runs onMutation before storing through the parent. The hooks in addTo,
 * handlePreBind and handlePostBind compare the model's hash with the one taken when it was added,
 * and they fail under Epoxy's debug validation if it moved. Epoxy diffs items with equals, which
 * here needs an instance of this class with equal parent fields, wallpaper and callbacks.
 */
package com.beltadex.wallpaper.feature.wallpaper_list;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.beltadex.wallpaper.feature.bean.Wallpaper;

/**
 * Generated file. Do not modify! Edit {@link WallpaperListModelWithHolder} and rebuild to update this.
 */
public class WallpaperListModelWithHolder_ extends WallpaperListModelWithHolder
        implements GeneratedModel<Holder>, WallpaperListModelWithHolderBuilder {
    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // This runs after super.addTo, so the recorded hash reflects the model as it was added.
        addWithDebugValidation(controller);
    }

    @Override
    public void handlePreBind(final EpoxyViewHolder holder,
            final Holder object, final int position) {
        // Any setter called between adding and binding trips this check, so build a new model
        // instead of editing one already added.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(final Holder object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public WallpaperListModelWithHolder_ wallpaper(Wallpaper wallpaper) {
        onMutation();
        super.setWallpaper(wallpaper);
        return this;
    }

    public Wallpaper wallpaper() {
        return super.getWallpaper();
    }

    @Override
    public WallpaperListModelWithHolder_ callbacks(WallpaperListEpoxyController.AdapterCallbacks callbacks) {
        onMutation();
        super.setCallbacks(callbacks);
        return this;
    }

    public WallpaperListEpoxyController.AdapterCallbacks callbacks() {
        return super.getCallbacks();
    }

    @Override
    public WallpaperListModelWithHolder_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public WallpaperListModelWithHolder_ id(Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    protected Holder createNewHolder(android.view.ViewParent parent) {
        return new Holder();
    }

    @Override
    public WallpaperListModelWithHolder_ reset() {
        // Clearing both fields keeps an old wallpaper or listener from carrying over to a reused
        // model.
        super.setWallpaper(null);
        super.setCallbacks(null);
        super.reset();
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Because this uses instanceof rather than getClass, a subclass instance with matching
        // fields can count as equal.
        if (!(o instanceof WallpaperListModelWithHolder_)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        WallpaperListModelWithHolder_ that = (WallpaperListModelWithHolder_) o;
        // Two null wallpapers are equal; otherwise Wallpaper.equals decides, so the diff sees a
        // change only when that equals does.
        if (getWallpaper() != null ? !getWallpaper().equals(that.getWallpaper()) : that.getWallpaper() != null) {
            return false;
        }
        if (getCallbacks() != null ? !getCallbacks().equals(that.getCallbacks()) : that.getCallbacks() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (getWallpaper() != null ? getWallpaper().hashCode() : 0);
        // A null field adds 0 to the 31-multiplier fold, so with parent hash h and both fields
        // null the result is 961h.
        result = 31 * result + (getCallbacks() != null ? getCallbacks().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "WallpaperListModelWithHolder_{"
                + "wallpaper=" + getWallpaper()
                + ", callbacks=" + getCallbacks()
                + "}"
                + super.toString();
    }

    @Override
    protected int getDefaultLayout() {
        return com.beltadex.wallpaper.R.layout.list_item_wallpaper;
    }
}
