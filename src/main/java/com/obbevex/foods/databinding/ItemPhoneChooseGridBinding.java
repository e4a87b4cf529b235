/*
 * getRoot returns the public FrameLayout field as stored; since nothing here writes it, callers
 * must set it before use.
 */
package com.obbevex.foods.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemPhoneChooseGridBinding implements ViewBinding {
  @NonNull
  public FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
