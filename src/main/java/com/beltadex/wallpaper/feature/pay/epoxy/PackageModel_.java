/*
 * Epoxy model for one VIP package item that stores the package, package count, selected package
 * and callbacks, and adds four optional lifecycle listeners to the base PackageModel. Every
 * package setter and listener setter calls onMutation before writing, so Epoxy can detect a change
 * made after the model was added to a controller. addTo records the model's state, and
 * handlePreBind and handlePostBind then check that the state has not changed since. equals and
 * hashCode compare the package data and only the presence of each listener, and the controller
 * uses them to decide whether an item needs rebinding. reset returns every field to its default so
 * the instance can be reused.
 */
package com.beltadex.wallpaper.feature.pay.epoxy;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.beltadex.wallpaper.feature.bean.VipPackage;

/**
 * Generated file. Do not modify! Edit {@link PackageModel} and rebuild to update this.
 */
public class PackageModel_ extends PackageModel
        implements GeneratedModel<Holder>, PackageModelBuilder {
    /**
     * Only the most recently set listener is kept; a later call to onBind replaces it, and null
     * means nothing runs after bind.
     */
    private OnModelBoundListener<PackageModel_, Holder> onModelBoundListener_epoxyGeneratedModel;

    private OnModelUnboundListener<PackageModel_, Holder> onModelUnboundListener_epoxyGeneratedModel;

    private OnModelVisibilityStateChangedListener<PackageModel_, Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

    private OnModelVisibilityChangedListener<PackageModel_, Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

    /**
     * Adds through the base class first, then records the model's state so the two validation
     * calls around binding have a baseline to compare against.
     */
    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public void handlePreBind(final EpoxyViewHolder holder,
            final Holder object, final int position) {
        // Runs before the view is bound, so a model edited after being added fails here rather
        // than showing stale data.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(final Holder object, int position) {
        // The bound listener runs before the second validation, so a listener that mutates this
        // model is reported as a change during the bind call.
        if (onModelBoundListener_epoxyGeneratedModel != null) {
            onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public PackageModel_ onBind(
            OnModelBoundListener<PackageModel_, Holder> listener) {
        onMutation();
        onModelBoundListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public void unbind(Holder object) {
        // Base unbinding happens first, so the listener sees the holder after PackageModel has
        // finished with it.
        super.unbind(object);
        if (onModelUnboundListener_epoxyGeneratedModel != null) {
            onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
        }
    }

    @Override
    public PackageModel_ onUnbind(
            OnModelUnboundListener<PackageModel_, Holder> listener) {
        onMutation();
        onModelUnboundListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, Holder object) {
        // The listener is told before the base class handles the new visibility state.
        if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, object);
    }

    @Override
    public PackageModel_ onVisibilityStateChanged(
            OnModelVisibilityStateChangedListener<PackageModel_, Holder> listener) {
        onMutation();
        onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
            int visibleHeight, int visibleWidth, Holder object) {
        // Forwards all four measurements unchanged and then lets the base class react to the same
        // values.
        if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }

    @Override
    public PackageModel_ onVisibilityChanged(
            OnModelVisibilityChangedListener<PackageModel_, Holder> listener) {
        onMutation();
        onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public PackageModel_ vipPackage(VipPackage vipPackage) {
        // onMutation must come before the write, so a change to an already added model is caught
        // before the field changes.
        onMutation();
        super.setVipPackage(vipPackage);
        return this;
    }

    /**
     * Getters read through PackageModel and do not call onMutation, so reading is allowed at any
     * time.
     */
    public VipPackage vipPackage() {
        return super.getVipPackage();
    }

    @Override
    public PackageModel_ packageCount(int packageCount) {
        onMutation();
        super.setPackageCount(packageCount);
        return this;
    }

    public int packageCount() {
        return super.getPackageCount();
    }

    @Override
    public PackageModel_ selectedPackage(VipPackage selectedPackage) {
        onMutation();
        super.setSelectedPackage(selectedPackage);
        return this;
    }

    public VipPackage selectedPackage() {
        return super.getSelectedPackage();
    }

    @Override
    public PackageModel_ callbacks(PackageEpoxyController.AdapterCallbacks callbacks) {
        onMutation();
        super.setCallbacks(callbacks);
        return this;
    }

    public PackageEpoxyController.AdapterCallbacks callbacks() {
        return super.getCallbacks();
    }

    /**
     * Id, layout and span setters delegate to EpoxyModel and only narrow the return type to
     * PackageModel_, so chained calls keep access to the package setters.
     */
    @Override
    public PackageModel_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public PackageModel_ id(Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public PackageModel_ id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public PackageModel_ id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public PackageModel_ id(CharSequence key, CharSequence... otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    @Override
    public PackageModel_ id(CharSequence key1, long key2) {
        super.id(key1, key2);
        return this;
    }

    @Override
    public PackageModel_ layout(int layoutRes) {
        super.layout(layoutRes);
        return this;
    }

    @Override
    public PackageModel_ spanSizeOverride(
            EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    @Override
    public PackageModel_ show() {
        super.show();
        return this;
    }

    @Override
    public PackageModel_ show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public PackageModel_ hide() {
        super.hide();
        return this;
    }

    @Override
    protected Holder createNewHolder(android.view.ViewParent parent) {
        // Each new view gets a fresh Holder; the parent is not used to build it.
        return new Holder();
    }

    @Override
    public PackageModel_ reset() {
        // Listeners are cleared along with the data fields, and packageCount goes back to 0, so a
        // reused instance carries no earlier handlers or package.
        onModelBoundListener_epoxyGeneratedModel = null;
        onModelUnboundListener_epoxyGeneratedModel = null;
        onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
        onModelVisibilityChangedListener_epoxyGeneratedModel = null;
        // Calls the super setters directly rather than the fluent ones, so clearing the fields
        // does not go through onMutation.
        super.setVipPackage(null);
        super.setPackageCount(0);
        super.setSelectedPackage(null);
        super.setCallbacks(null);
        super.reset();
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof PackageModel_)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        PackageModel_ that = (PackageModel_) o;
        // Listeners count only by presence, so replacing one non-null bound listener with another
        // leaves two models equal and does not by itself cause a rebind.
        if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) {
            return false;
        }
        // Null-safe comparison: two null packages are equal, while a null and a non-null package
        // are not.
        if (getVipPackage() != null ? !getVipPackage().equals(that.getVipPackage()) : that.getVipPackage() != null) {
            return false;
        }
        if (getPackageCount() != that.getPackageCount()) {
            return false;
        }
        if (getSelectedPackage() != null ? !getSelectedPackage().equals(that.getSelectedPackage()) : that.getSelectedPackage() != null) {
            return false;
        }
        // Callbacks are compared with their own equals, so a new callbacks object that does not
        // override equals makes the models differ on every rebuild.
        if (getCallbacks() != null ? !getCallbacks().equals(that.getCallbacks()) : that.getCallbacks() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Mirrors equals: each listener adds 1 when set and 0 when absent, so equal models always
        // hash the same. With only the bound listener set, this step gives 31 * base + 1, and the
        // next three steps multiply that by 31 each.
        result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        // Null-safe hashes of the package fields use 0 for null, matching the null handling in
        // equals.
        result = 31 * result + (getVipPackage() != null ? getVipPackage().hashCode() : 0);
        // The count is added as its raw int value, so counts of 2 and 3 change the hash by exactly
        // 1 at this step before the later multiplications.
        result = 31 * result + getPackageCount();
        result = 31 * result + (getSelectedPackage() != null ? getSelectedPackage().hashCode() : 0);
        result = 31 * result + (getCallbacks() != null ? getCallbacks().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Only the package fields are printed, not the listeners, and the base model's description
        // is appended after the closing brace.
        return "PackageModel_{"
                + "vipPackage=" + getVipPackage()
                + ", packageCount=" + getPackageCount()
                + ", selectedPackage=" + getSelectedPackage()
                + ", callbacks=" + getCallbacks()
                + "}"
                + super.toString();
    }

    @Override
    protected int getDefaultLayout() {
        // Used when layout() is never called on the model, so every package item inflates this
        // layout by default.
        return com.beltadex.wallpaper.R.layout.view_holder_vip_package_item;
    }
}
