package com.beltadex.wallpaper.feature.pay.epoxy;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.beltadex.wallpaper.feature.bean.VipPackage;

/**
 * Builder interface for creating {@link PackageModel}.
 */
public interface PackageModelBuilder {
    /**
     * @param id Sets a stable and unique ID for this model. If one is not set in the constructor, you must call this method.
     */
    PackageModelBuilder id(long id);

    /**
     * Sets a stable and unique ID for this model, built from two ids.
     */
    PackageModelBuilder id(long id1, long id2);

    /**
     * @param key A String to be hashed into a unique id for this model. This is useful if you have a
     *            long-lived id you'd like to store outside of an epoxy model, but an epoxy model requires a long id. The models
     *            id will be set to a hash code of the string.
     */
    PackageModelBuilder id(CharSequence key);

    /**
     * A String and a number hashed together into a unique id for this model.
     */
    PackageModelBuilder id(CharSequence key1, long key2);

    /**
     * Strings hashed together into a unique id for this model.
     */
    PackageModelBuilder id(CharSequence key, CharSequence... otherKeys);

    /**
     * @param ids Sets a stable and unique ID for this model. If one is not set in the constructor, you must call this method.
     * If you have more than one ID, consider using the {@link #id(CharSequence)} variant.
     *
     * @see #id(CharSequence)
     */
    PackageModelBuilder id(Number... ids);

    /**
     * Layout that will be inflated for this model.
     */
    PackageModelBuilder layout(int layoutRes);

    /**
     * Package this item shows. It is compared with equals() when deciding whether the model
     * changed, so a package with value-based equality makes a rebuilt item count as unchanged.
     */
    PackageModelBuilder vipPackage(VipPackage vipPackage);

    /**
     * Part of the equality check. A model that is reset goes back to 0.
     */
    PackageModelBuilder packageCount(int packageCount);

    /**
     * Current selection, compared with equals() like vipPackage. Changing the selection marks
     * every item that received it as changed, so each one can redraw its selected state.
     */
    PackageModelBuilder selectedPackage(VipPackage selectedPackage);

    /**
     * Compared with equals(). Passing a new instance on each build whose equals() is
     * identity-based makes the model differ every time.
     */
    PackageModelBuilder callbacks(PackageEpoxyController.AdapterCallbacks callbacks);

    /**
     * Register a listener that will be called when this model is bound to a view. If multiple
     * callbacks are set, only the last will be called.
     */
    PackageModelBuilder onBind(
            OnModelBoundListener<PackageModel_, Holder> listener
    );

    /**
     * Register a listener that will be called when this model is unbound from a view. If multiple
     * callbacks are set, only the last will be called.
     */
    PackageModelBuilder onUnbind(
            OnModelUnboundListener<PackageModel_, Holder> listener
    );

    /**
     * Register a listener that will be called when this model is shown on screen. If multiple
     * callbacks are set, only the last will be called.
     */
    PackageModelBuilder onVisibilityStateChanged(
            OnModelVisibilityStateChangedListener<PackageModel_, Holder> listener
    );

    /**
     * Register a listener that will be called when this model is scrolled on or off screen. If multiple
     * callbacks are set, only the last will be called.
     */
    PackageModelBuilder onVisibilityChanged(
            OnModelVisibilityChangedListener<PackageModel_, Holder> listener
    );

    PackageModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
}
