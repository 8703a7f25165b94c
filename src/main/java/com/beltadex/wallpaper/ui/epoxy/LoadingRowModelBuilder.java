/*
 * Declares the chainable setters for a loading-row list model. Each one returns the builder, so
 * id, listener and span-size calls can be strung together in one expression, and LoadingRowModel_
 * implements all of them with itself as the return type.
 */
package com.beltadex.wallpaper.ui.epoxy;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public abstract interface LoadingRowModelBuilder {
  public abstract LoadingRowModelBuilder id(long p0);

  public abstract LoadingRowModelBuilder id(long p0, long p1);

  public abstract LoadingRowModelBuilder id(CharSequence p0);

  public abstract LoadingRowModelBuilder id(CharSequence p0, long p1);

  /**
   * Combines a first key with any number of further keys into one id; the varargs part may be
   * empty, leaving just the first key.
   */
  public abstract LoadingRowModelBuilder id(CharSequence p0, CharSequence... p1);

  public abstract LoadingRowModelBuilder id(Number... p0);

  public abstract LoadingRowModelBuilder onBind(OnModelBoundListener<LoadingRowModel_, LoadingRow> p0);

  public abstract LoadingRowModelBuilder onUnbind(OnModelUnboundListener<LoadingRowModel_, LoadingRow> p0);

  public abstract LoadingRowModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<LoadingRowModel_, LoadingRow> p0);

  public abstract LoadingRowModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<LoadingRowModel_, LoadingRow> p0);

  public abstract LoadingRowModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback p0);
}
