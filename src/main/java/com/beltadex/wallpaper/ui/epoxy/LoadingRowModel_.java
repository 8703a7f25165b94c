/*
 * Describes one full-width loading row in an Epoxy list, building its LoadingRow view in code
 * rather than from a layout resource. A controller adds the model through addTo, and Epoxy then
 * drives buildView, handlePreBind, bind, handlePostBind, and later unbind and the two visibility
 * callbacks. The four optional listeners are the model's only state of its own. equals and
 * hashCode look only at whether each listener is set, and the pre- and post-bind checks rely on
 * that to spot changes made after the model was added.
 */
package com.beltadex.wallpaper.ui.epoxy;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import java.util.BitSet;

public class LoadingRowModel_ extends EpoxyModel<LoadingRow> implements GeneratedModel<LoadingRow>, LoadingRowModelBuilder {
  private OnModelBoundListener<LoadingRowModel_, LoadingRow> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<LoadingRowModel_, LoadingRow> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<LoadingRowModel_, LoadingRow> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<LoadingRowModel_, LoadingRow> onModelVisibilityChangedListener_epoxyGeneratedModel;

  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(0);

  /**
   * Adds the model to the controller, then registers it for debug validation; this registration is
   * what lets handlePreBind and handlePostBind detect changes made after this call.
   */
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * Creates the row from the parent's Context and gives it margin-aware params that fill the
   * parent's width and take their height from the content.
   */
  public LoadingRow buildView(ViewGroup parent) {
    LoadingRow v = new LoadingRow(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  /**
   * Runs before bind and throws if the model changed between addTo and now, naming the adapter
   * position in the message.
   */
  public void handlePreBind(EpoxyViewHolder holder, LoadingRow object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  public void bind(LoadingRow object) {
    super.bind(object);
  }

  /**
   * Both branches end in the plain bind, because the row has no attributes to compare with the
   * previous model's.
   */
  public void bind(LoadingRow object, EpoxyModel previousModel) {
    if (!(previousModel instanceof LoadingRowModel_)) {
      bind(object);
      return;
    }
    LoadingRowModel_ that = (LoadingRowModel_) previousModel;
    super.bind(object);
  }

  /**
   * The bound listener runs before the check, so a listener that changes this model while binding
   * trips the "changed during the bind call" validation.
   */
  public void handlePostBind(LoadingRow object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * onMutation runs before the field is written, so setting a listener on a model already added to
   * a controller is rejected before any state changes. Passing null clears the listener.
   */
  public LoadingRowModel_ onBind(
      OnModelBoundListener<LoadingRowModel_, LoadingRow> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * The base unbind runs first, and the listener, if set, is told last.
   */
  public void unbind(LoadingRow object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  public LoadingRowModel_ onUnbind(
      OnModelUnboundListener<LoadingRowModel_, LoadingRow> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * The listener hears of the new state before the base class handles it.
   */
  public void onVisibilityStateChanged(int visibilityState, LoadingRow object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  public LoadingRowModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<LoadingRowModel_, LoadingRow> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, LoadingRow object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  public LoadingRowModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<LoadingRowModel_, LoadingRow> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Each id overload defers to the base id and returns this typed as LoadingRowModel_, so a
   * chained call can still reach this class's setters.
   */
  @SuppressWarnings("unchecked")
  @Override
  public LoadingRowModel_ id(long id) {
    super.id(id);
    return this;
  }

  @SuppressWarnings("unchecked")
  @Override
  public LoadingRowModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @SuppressWarnings("unchecked")
  @Override
  public LoadingRowModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @SuppressWarnings("unchecked")
  @Override
  public LoadingRowModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @SuppressWarnings("unchecked")
  @Override
  public LoadingRowModel_ id(CharSequence key1, CharSequence... keys2) {
    super.id(key1, keys2);
    return this;
  }

  @SuppressWarnings("unchecked")
  @Override
  public LoadingRowModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  /**
   * Any layout resource is refused, because the view only ever comes from buildView.
   */
  @SuppressWarnings("unchecked")
  @Override
  public LoadingRowModel_ layout(int layoutRes) {
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @SuppressWarnings("unchecked")
  @Override
  public LoadingRowModel_ spanSizeOverride(SpanSizeOverrideCallback arg0) {
    super.spanSizeOverride(arg0);
    return this;
  }

  @SuppressWarnings("unchecked")
  @Override
  public LoadingRowModel_ show() {
    super.show();
    return this;
  }

  @SuppressWarnings("unchecked")
  @Override
  public LoadingRowModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @SuppressWarnings("unchecked")
  @Override
  public LoadingRowModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  /**
   * Nulls all four listeners and clears the attribute set before the base reset runs, so nothing
   * from an earlier configuration survives.
   */
  @Override
  public LoadingRowModel_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    assignedAttributes_epoxyGeneratedModel.clear();
    super.reset();
    return this;
  }

  /**
   * Models are equal when the base fields match and each listener slot is either set in both or
   * empty in both. The listener objects themselves are not compared, so swapping one non-null
   * listener for another does not make the models differ.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof LoadingRowModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    LoadingRowModel_ that = (LoadingRowModel_) o;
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
    return true;
  }

  /**
   * Folds one bit per listener slot into the base hash h, with int overflow wrapping. If only the
   * bound listener is set, the result goes 31h+1, then 961h+31, then 29791h+961, then
   * 923521h+29791. If no listener is set, it is 923521h.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "LoadingRowModel_{}" + super.toString();
  }

  /**
   * Takes the whole grid row, so with 3 spans it returns 3 whatever the position or item count. A
   * callback given through spanSizeOverride is used by the base class instead of this value.
   */
  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    return totalSpanCount;
  }

  // Programmatic views have no layout resource to derive the view type from.
  @Override
  protected int getViewType() {
    return 0;
  }
}
