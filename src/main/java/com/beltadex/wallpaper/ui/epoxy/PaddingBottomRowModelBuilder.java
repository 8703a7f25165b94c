/*
 * Declares the chainable setters for a bottom-padding list model. Every method returns the builder
 * so calls can be chained, and PaddingBottomRowModel_ implements each with itself as the return
 * type. The listener types are fixed to that model and the PaddingBottomRow view.
 */
package com.beltadex.wallpaper.ui.epoxy;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public abstract interface PaddingBottomRowModelBuilder {
  public abstract PaddingBottomRowModelBuilder id(long p0);

  public abstract PaddingBottomRowModelBuilder id(long p0, long p1);

  public abstract PaddingBottomRowModelBuilder id(CharSequence p0);

  public abstract PaddingBottomRowModelBuilder id(CharSequence p0, long p1);

  /**
   * Merges one key and zero or more extra keys into a single id.
   */
  public abstract PaddingBottomRowModelBuilder id(CharSequence p0, CharSequence... p1);

  public abstract PaddingBottomRowModelBuilder id(Number... p0);

  public abstract PaddingBottomRowModelBuilder onBind(OnModelBoundListener<PaddingBottomRowModel_, PaddingBottomRow> p0);

  public abstract PaddingBottomRowModelBuilder onUnbind(OnModelUnboundListener<PaddingBottomRowModel_, PaddingBottomRow> p0);

  public abstract PaddingBottomRowModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<PaddingBottomRowModel_, PaddingBottomRow> p0);

  public abstract PaddingBottomRowModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<PaddingBottomRowModel_, PaddingBottomRow> p0);

  /**
   * Lets the caller choose the span size per grid instead of the model's full-row default.
   */
  public abstract PaddingBottomRowModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback p0);
}
