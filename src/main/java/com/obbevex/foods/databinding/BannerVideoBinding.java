/*
 * Exposes a FrameLayout root via ViewBinding; nothing here assigns the field, so getRoot returns
 * null until a caller does.
 */
package com.obbevex.foods.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class BannerVideoBinding implements ViewBinding {
  @NonNull
  public FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
