/*
 * An Epoxy model that builds NetworkStateRow views in code and pushes its network state and retry
 * callback into them. Setters record in a bit set which attributes were given, and addTo rejects a
 * model without a network state. The plain bind sets both values on the view. The diff-aware bind
 * sets only what differs from the previous model, and unbind drops the callback when a row is
 * recycled. In a grid, the row takes every span.
 */
package com.beltadex.wallpaper.feature.base.paged_base;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import java.util.BitSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Generated file. Do not modify! Edit {@link NetworkStateRow} and rebuild to update this.
 */
public class NetworkStateRow_ extends EpoxyModel<NetworkStateRow> implements GeneratedModel<NetworkStateRow>, NetworkStateRowBuilder {
  /**
   * Bit 0 marks networkState as set and bit 1 marks retryCallback as set. Only bit 0 is ever
   * checked, in addTo.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(2);

  private NetworkState networkState_NetworkState;

  private Function0<Unit> retryCallback_Function0 = (Function0<Unit>) null;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    // The check runs after the model is added, so a missing networkState throws
    // IllegalStateException while the controller is building its models.
    if (!assignedAttributes_epoxyGeneratedModel.get(0)) {
      throw new IllegalStateException("A value is required for setNetworkState");
    }
  }

  @Override
  public NetworkStateRow buildView(ViewGroup parent) {
    NetworkStateRow v = new NetworkStateRow(parent.getContext());
    // Layout params are set here because there is no layout resource to supply them: the row takes
    // the full parent width and wraps its content in height.
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final NetworkStateRow object, final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(final NetworkStateRow object) {
    super.bind(object);
    // A fresh view gets both values, the callback first and then the state that decides which
    // parts are visible.
    object.setRetryCallback(retryCallback_Function0);
    object.setNetworkState(networkState_NetworkState);
  }

  @Override
  public void bind(final NetworkStateRow object, EpoxyModel previousModel) {
    // Without a comparable previous model, this falls back to the full bind.
    if (!(previousModel instanceof NetworkStateRow_)) {
      bind(object);
      return;
    }
    NetworkStateRow_ that = (NetworkStateRow_) previousModel;
    super.bind(object);

    // A callback counts as changed only when it appears or disappears. Between two non-null
    // callbacks, the view is not updated.
    if ((retryCallback_Function0 == null) != (that.retryCallback_Function0 == null)) {
      object.setRetryCallback(retryCallback_Function0);
    }

    // The state is compared with equals. A null on one side and a value on the other counts as a
    // change.
    if ((networkState_NetworkState != null ? !networkState_NetworkState.equals(that.networkState_NetworkState) : that.networkState_NetworkState != null)) {
      object.setNetworkState(networkState_NetworkState);
    }
  }

  @Override
  public void handlePostBind(final NetworkStateRow object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void unbind(NetworkStateRow object) {
    super.unbind(object);
    // Clearing the callback on recycle means a reused row holds no lambda from the model it showed
    // before.
    object.setRetryCallback((Function0<Unit>) null);
  }

  /**
   * <i>Required.</i>
   *
   * @return this
   * @see NetworkStateRow#setNetworkState(NetworkState)
   */
  public NetworkStateRow_ networkState(NetworkState networkState) {
    // Null is rejected here, and a model never given a state fails in addTo instead.
    if (networkState == null) {
      throw new IllegalArgumentException("networkState cannot be null");
    }
    assignedAttributes_epoxyGeneratedModel.set(0);
    onMutation();
    this.networkState_NetworkState = networkState;
    return this;
  }

  public NetworkState networkState() {
    return networkState_NetworkState;
  }

  /**
   * Set a value to null when the view is recycled. <i>Optional</i>: Default value is (Function0<Unit>) null
   *
   * @param retryCallback Can be null.
   * @return this
   * @see NetworkStateRow#setRetryCallback(Function0<Unit>)
   */
  public NetworkStateRow_ retryCallback(Function0<Unit> retryCallback) {
    // Marks the optional attribute as set, although nothing reads bit 1.
    assignedAttributes_epoxyGeneratedModel.set(1);
    onMutation();
    this.retryCallback_Function0 = retryCallback;
    return this;
  }

  public Function0<Unit> retryCallback() {
    return retryCallback_Function0;
  }

  @Override
  public NetworkStateRow_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  protected int getDefaultLayout() {
    // Views come from buildView, so asking for a layout id is an error.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public NetworkStateRow_ reset() {
    // Also clears the attribute bits, so a reset model must be given a networkState again before
    // addTo accepts it.
    assignedAttributes_epoxyGeneratedModel.clear();
    this.networkState_NetworkState = null;
    this.retryCallback_Function0 = (Function0<Unit>) null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof NetworkStateRow_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    NetworkStateRow_ that = (NetworkStateRow_) o;
    // The network state is compared with equals, the same way the diff-aware bind compares it.
    if ((networkState_NetworkState != null ? !networkState_NetworkState.equals(that.networkState_NetworkState) : that.networkState_NetworkState != null)) {
      return false;
    }
    // Like the diff-aware bind, equality looks only at whether a callback exists. Two models that
    // differ only in their non-null callbacks compare equal.
    if (((retryCallback_Function0 == null) != (that.retryCallback_Function0 == null))) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (networkState_NetworkState != null ? networkState_NetworkState.hashCode() : 0);
    // The callback contributes 1 or 0, which keeps hashCode consistent with equals, since equals
    // ignores which lambda is set.
    result = 31 * result + (retryCallback_Function0 != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "NetworkStateRow_{"
        + "networkState_NetworkState=" + networkState_NetworkState
        + ", retryCallback_Function0=" + retryCallback_Function0
        + "}"
        + super.toString();
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Returning the whole span count puts the row on a line of its own in a grid. For example,
    // with 3 spans, it takes all 3.
    return totalSpanCount;
  }

  // Programmatic views have no layout resource to derive the view type from.
  @Override
  protected int getViewType() {
    return 0;
  }
}
