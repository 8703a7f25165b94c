/*
 * Declares the chainable setters that an Epoxy controller uses to configure a NetworkStateRow_
 * model: its id, its required network state and an optional retry callback.
 */
package com.beltadex.wallpaper.feature.base.paged_base;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Builder interface for creating {@link NetworkStateRow_}.
 */
public interface NetworkStateRowBuilder {
  NetworkStateRowBuilder id(CharSequence key);

  NetworkStateRowBuilder networkState(NetworkState networkState);

  NetworkStateRowBuilder retryCallback(Function0<Unit> retryCallback);
}
