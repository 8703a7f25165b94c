/*
 * Implements the album-list Epoxy model. It adds optional bind, unbind and visibility listeners to
 * the base model and offers fluent setters for the Album and callbacks. Setters call onMutation
 * before they write. addTo records the model's state when it is added, and the pre-bind and
 * post-bind hooks check that this state has not changed since. equals and hashCode feed Epoxy's
 * diffing, so they decide when a row is rebound.
 */
package com.beltadex.album.feature.album_list;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.beltadex.wallpaper.R;
import com.beltadex.wallpaper.feature.album_list.AlbumListEpoxyController;
import com.beltadex.wallpaper.feature.bean.Album;

/**
 * Generated file. Do not modify! 
 */
public class AlbumListModelWithHolder_ extends AlbumListModelWithHolder implements GeneratedModel<Holder>, AlbumListModelWithHolderBuilder {
  /**
   * Listener slots are null until the matching fluent setter is called, and reset clears them
   * again.
   */
  private OnModelBoundListener<AlbumListModelWithHolder_, Holder> onBindListener_epoxyGeneratedModel;
  private OnModelUnboundListener<AlbumListModelWithHolder_, Holder> onUnbindListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<AlbumListModelWithHolder_, Holder> onVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<AlbumListModelWithHolder_, Holder> onVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records the model's state at add time, which validateStateHasNotChangedSinceAdded later
    // compares against during binding.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, Holder dataBindingHolder, int position) {
    // Runs before the view is bound and fails if the model was altered after addTo.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(Holder object, int position) {
    // The listener runs before the check, so a listener that changes this model makes the "changed
    // during the bind call" check fail.
    if (onBindListener_epoxyGeneratedModel != null) {
      onBindListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public AlbumListModelWithHolder_ onBind(OnModelBoundListener<AlbumListModelWithHolder_, Holder> listener) {
    // onMutation comes before the write so that Epoxy can detect a change made to a model that was
    // already added.
    onMutation();
    this.onBindListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(Holder object) {
    // The base unbind runs first and the listener afterwards. For visibility events the order is
    // reversed: the listener runs first, then the base class.
    super.unbind(object);
    if (onUnbindListener_epoxyGeneratedModel != null) {
      onUnbindListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public AlbumListModelWithHolder_ onUnbind(OnModelUnboundListener<AlbumListModelWithHolder_, Holder> listener) {
    onMutation();
    this.onUnbindListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, Holder object) {
    if (onVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public AlbumListModelWithHolder_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<AlbumListModelWithHolder_, Holder> listener) {
    onMutation();
    this.onVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
                                  int visibleHeight, int visibleWidth, Holder object) {
    if (onVisibilityChangedListener_epoxyGeneratedModel != null) {
      onVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public AlbumListModelWithHolder_ onVisibilityChanged(OnModelVisibilityChangedListener<AlbumListModelWithHolder_, Holder> listener) {
    onMutation();
    this.onVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public AlbumListModelWithHolder_ album(Album album) {
    onMutation();
    // Writes through the base setter. album() and callbacks() read through the base getters and do
    // not call onMutation, so reading is always allowed.
    super.setAlbum(album);
    return this;
  }

  public Album album() {
    return super.getAlbum();
  }

  /**
   * 图集管理接口
   */
  @Override
  public AlbumListModelWithHolder_ callbacks(AlbumListEpoxyController.AdapterCallbacks callbacks) {
    onMutation();
    super.setCallbacks(callbacks);
    return this;
  }

  public AlbumListEpoxyController.AdapterCallbacks callbacks() {
    return super.getCallbacks();
  }

  @Override
  public AlbumListModelWithHolder_ id(long id) {
    // These overloads call onMutation only through the base methods. They narrow the return type
    // so chaining keeps the concrete model type.
    super.id(id);
    return this;
  }

  @Override
  public AlbumListModelWithHolder_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public AlbumListModelWithHolder_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public AlbumListModelWithHolder_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public AlbumListModelWithHolder_ id(CharSequence key1, CharSequence... keys2) {
    super.id(key1, keys2);
    return this;
  }

  @Override
  public AlbumListModelWithHolder_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public AlbumListModelWithHolder_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public AlbumListModelWithHolder_ spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public AlbumListModelWithHolder_ show() {
    super.show();
    return this;
  }

  @Override
  public AlbumListModelWithHolder_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public AlbumListModelWithHolder_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected Holder createNewHolder(android.view.ViewParent parent) {
    // Each new view gets a fresh Holder. The parent argument is not used.
    return new Holder();
  }

  @Override
  protected int getDefaultLayout() {
    return R.layout.album_list_item;
  }

  @Override
  public AlbumListModelWithHolder_ reset() {
    // Clears every listener and both data fields before the base reset, so a reused model starts
    // with nothing from its previous use.
    onBindListener_epoxyGeneratedModel = null;
    onUnbindListener_epoxyGeneratedModel = null;
    onVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onVisibilityChangedListener_epoxyGeneratedModel = null;
    super.setAlbum(null);
    super.setCallbacks(null);
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof AlbumListModelWithHolder_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    AlbumListModelWithHolder_ that = (AlbumListModelWithHolder_) o;
    // Listeners are compared only by presence, not identity. Swapping one non-null listener for
    // another, such as a new lambda on each build, leaves the model equal and causes no rebind.
    // Adding or removing a listener does count as a change.
    if ((onBindListener_epoxyGeneratedModel == null) != (that.onBindListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onUnbindListener_epoxyGeneratedModel == null) != (that.onUnbindListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onVisibilityChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    // Album and callbacks are compared with their own equals, and two nulls count as equal. A
    // changed Album therefore makes Epoxy rebind the row.
    if (getAlbum() != null ? !getAlbum().equals(that.getAlbum()) : that.getAlbum() != null) {
      return false;
    }
    if (getCallbacks() != null ? !getCallbacks().equals(that.getCallbacks()) : that.getCallbacks() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // hashCode mirrors equals. Each listener adds 1 when present and 0 when absent. For example, a
    // base hash h with only onBind set yields 31*(31*(31*(31*h+1)+0)+0)+0 before the Album and
    // callbacks terms are folded in.
    int result = super.hashCode();
    result = 31 * result + (onBindListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onUnbindListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (getAlbum() != null ? getAlbum().hashCode() : 0);
    result = 31 * result + (getCallbacks() != null ? getCallbacks().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Lists only the Album and callbacks, then appends the base description. Listeners are left
    // out.
    return "AlbumListModelWithHolder_{" +
        "album=" + getAlbum() +
        ", callbacks=" + getCallbacks() +
        "}" + super.toString();
  }
}
