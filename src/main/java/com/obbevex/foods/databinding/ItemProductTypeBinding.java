/*
 * Holds a TextView in a public field and returns it from getRoot as this binding's root view.
 */
package com.obbevex.foods.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemProductTypeBinding implements ViewBinding {
  @NonNull
  public TextView rootView;

  /** {@inheritDoc} */
  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }
}
