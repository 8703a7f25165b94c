/*
 * Describes one full-width list row whose TestRow view is built in code rather than from a layout
 * resource. Callers configure an instance through chained id and listener setters, then add it to
 * an EpoxyController. addTo records the model's state, so the pre-bind and post-bind hooks can
 * detect changes made after adding. During binding and visibility tracking the overridden
 * callbacks forward events to whichever of the four optional listeners were set. Equality and
 * hashing look only at whether each listener is present.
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

public class TestRowModel_ extends EpoxyModel<TestRow> implements GeneratedModel<TestRow>, TestRowModelBuilder {
  /**
   * Each of the four listeners is optional. Null means no callback, and only null versus non-null
   * affects equals and hashCode.
   */
  private OnModelBoundListener<TestRowModel_, TestRow> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<TestRowModel_, TestRow> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<TestRowModel_, TestRow> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<TestRowModel_, TestRow> onModelVisibilityChangedListener_epoxyGeneratedModel;

  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(0);

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records this model's state when it is added, so the validation calls in handlePreBind and
    // handlePostBind can detect a later change.
    addWithDebugValidation(controller);
  }

  @Override
  public TestRow buildView(ViewGroup parent) {
    // Width fills the parent and height wraps the row's content. Because no layout resource is
    // used, layout() and getDefaultLayout() throw instead.
    TestRow v = new TestRow(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final TestRow object, final int position) {
    // Fails if a setter changed the model after addTo but before binding.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(TestRow view) {
    super.bind(view);
  }

  @Override
  public void bind(TestRow view, EpoxyModel previousModel) {
    // This model has no attributes of its own to diff. A previous model of the same class
    // therefore still gets a full base bind, just like a model of another type.
    if (!(previousModel instanceof TestRowModel_)) {
      bind(view);
      return;
    }
    TestRowModel_ that = (TestRowModel_) previousModel;
    super.bind(view);
  }

  @Override
  public void handlePostBind(final TestRow object, int position) {
    // The listener runs after the base bind, so it sees a fully bound view. The check that follows
    // catches a listener that mutated this model.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public TestRowModel_ onBind(
      OnModelBoundListener<TestRowModel_, TestRow> listener) {
    // onMutation lets Epoxy reject a change once the model has been added to a controller. Each
    // listener setter here calls it before writing its field.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(TestRow view) {
    // The base unbind runs first, and then the listener receives the same view.
    super.unbind(view);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, view);
    }
  }

  @Override
  public TestRowModel_ onUnbind(
      OnModelUnboundListener<TestRowModel_, TestRow> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, TestRow view) {
    // The listener is told about the state change before the base model handles it.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, view, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, view);
  }

  @Override
  public TestRowModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<TestRowModel_, TestRow> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, TestRow view) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, view, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
  }

  @Override
  public TestRowModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<TestRowModel_, TestRow> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * The id overloads only delegate to the base model and narrow the return type, so chaining keeps
   * TestRowModel_.
   */
  @Override
  public TestRowModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public TestRowModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public TestRowModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public TestRowModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public TestRowModel_ id(CharSequence key1, long id1) {
    super.id(key1, id1);
    return this;
  }

  @Override
  public TestRowModel_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public TestRowModel_ layout(int layoutRes) {
    // The view always comes from buildView, so a layout resource cannot be set.
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public TestRowModel_ spanSizeOverride(SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public TestRowModel_ show() {
    super.show();
    return this;
  }

  @Override
  public TestRowModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public TestRowModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // The row always takes every span. In a 3-column grid this returns 3, so the row uses a whole
    // line of the grid.
    return totalSpanCount;
  }

  @Override
  protected int getViewType() {
    // All instances of this class report the same view type, so RecyclerView can recycle a TestRow
    // between them.
    return 0;
  }

  @Override
  public TestRowModel_ reset() {
    // Drops all listeners and clears the attribute bits before the base reset, leaving the model
    // ready to be configured again.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    assignedAttributes_epoxyGeneratedModel.clear();
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof TestRowModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    TestRowModel_ that = (TestRowModel_) o;
    // Listeners are compared only by presence, not identity. Swapping one lambda for another
    // therefore does not make the models unequal or force a rebind.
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

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each listener adds 1 or 0, matching equals. With base hash h and all four listeners set, the
    // result is h*923521 + 30784.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // No attributes of its own to print, so the braces stay empty, followed by the base model's
    // description.
    return "TestRowModel_{"
        + "}"
        + super.toString();
  }
}
