/*
 * Stores a LinearLayout root in a public, reassignable field; getRoot reads it as is, and it is
 * null until a caller sets it.
 */
package com.obbevex.foods.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemPreOrderOtherFreeBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
