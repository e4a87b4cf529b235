/*
 * Holds a LinearLayout in a public field and returns it from getRoot as this binding's root view.
 */
package com.obbevex.foods.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemViewBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  /** {@inheritDoc} */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
