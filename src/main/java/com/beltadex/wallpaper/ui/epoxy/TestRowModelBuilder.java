/*
 * Defines the chained setters for building a TestRowModel_. Each method returns the builder, so
 * ids, bind and unbind listeners, visibility listeners and a span size callback can be set in one
 * expression. TestRowModel_ implements it and narrows every return type to itself.
 */
package com.beltadex.wallpaper.ui.epoxy;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public interface TestRowModelBuilder {

  TestRowModelBuilder id(long id);

  TestRowModelBuilder id(long id1, long id2);

  TestRowModelBuilder id(CharSequence key);

  TestRowModelBuilder id(CharSequence key1, long id1);

  /**
   * Combines one required key with any number of further keys to form a single model id.
   */
  TestRowModelBuilder id(CharSequence key, CharSequence... otherKeys);

  TestRowModelBuilder id(Number... ids);

  /**
   * Listeners are typed to TestRowModel_ and TestRow, so a callback receives the concrete model
   * and view without casting.
   */
  TestRowModelBuilder onBind(OnModelBoundListener<TestRowModel_, TestRow> listener);

  TestRowModelBuilder onUnbind(OnModelUnboundListener<TestRowModel_, TestRow> listener);

  TestRowModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<TestRowModel_, TestRow> listener);

  TestRowModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<TestRowModel_, TestRow> listener);

  TestRowModelBuilder spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
