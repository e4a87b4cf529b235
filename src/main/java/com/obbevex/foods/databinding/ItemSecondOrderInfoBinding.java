/*
 * Holds a RelativeLayout in a public field and returns it from getRoot as this binding's root
 * view.
 */
package com.obbevex.foods.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemSecondOrderInfoBinding implements ViewBinding {
  @NonNull
  public RelativeLayout rootView;

  /** {@inheritDoc} */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
