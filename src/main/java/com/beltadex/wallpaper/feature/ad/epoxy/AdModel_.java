/*
 * Adds chainable setters, mutation checks, equality and a default layout on top of AdModel, so an
 * Epoxy controller can diff and bind ad rows. Each setter calls onMutation before changing its
 * field. The pre-bind and post-bind hooks compare the current state with the state recorded at add
 * time, and throw if the model was changed after being added. equals and hashCode cover the base
 * fields plus callbacks and ad, and this decides whether Epoxy treats a row as changed and rebinds
 * it.
 */
package com.beltadex.wallpaper.feature.ad.epoxy;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.beltadex.wallpaper.feature.bean.Ad;

/**
 * Generated file. Do not modify! Edit {@link AdModel} and rebuild to update this.
 */
public class AdModel_ extends AdModel
        implements GeneratedModel<Holder>, AdModelBuilder {
    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Records the state that handlePreBind and handlePostBind later compare against to detect
        // changes.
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
    public AdModel_ callbacks(AdEpoxyController.AdapterCallbacks callbacks) {
        // onMutation runs before the field changes, so a model that a controller has already taken
        // in throws here instead of drifting from what was diffed.
        onMutation();
        super.setCallbacks(callbacks);
        return this;
    }

    public AdEpoxyController.AdapterCallbacks callbacks() {
        return super.getCallbacks();
    }

    @Override
    public AdModel_ ad(Ad ad) {
        onMutation();
        super.setAd(ad);
        return this;
    }

    public Ad ad() {
        return super.getAd();
    }

    @Override
    public AdModel_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    protected Holder createNewHolder(android.view.ViewParent parent) {
        return new Holder();
    }

    @Override
    public AdModel_ reset() {
        // Clears both fields before super.reset so the model returns to its unset state and can be
        // reused.
        super.setCallbacks(null);
        super.setAd(null);
        super.reset();
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof AdModel_)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        AdModel_ that = (AdModel_) o;
        // Callbacks take part in equality, so supplying a different callbacks object makes Epoxy
        // treat the row as changed and rebind it.
        if (getCallbacks() != null ? !getCallbacks().equals(that.getCallbacks()) : that.getCallbacks() != null) {
            return false;
        }
        if (getAd() != null ? !getAd().equals(that.getAd()) : that.getAd() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Mixes the base hash, callbacks and ad with the usual multiplier of 31, using 0 for a
        // null field, so the result stays consistent with equals.
        result = 31 * result + (getCallbacks() != null ? getCallbacks().hashCode() : 0);
        result = 31 * result + (getAd() != null ? getAd().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "AdModel_{"
                + "callbacks=" + getCallbacks()
                + ", ad=" + getAd()
                + "}"
                + super.toString();
    }

    @Override
    protected int getDefaultLayout() {
        // Every ad row inflates this layout, and it is held in the Holder that createNewHolder
        // returns.
        return com.beltadex.wallpaper.R.layout.view_holder_ad_item;
    }
}
