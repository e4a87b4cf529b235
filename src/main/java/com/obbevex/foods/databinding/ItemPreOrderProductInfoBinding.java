/*
 * getRoot returns the public RelativeLayout field directly; this class never assigns it, so it
 * holds null until set elsewhere.
 */
package com.obbevex.foods.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemPreOrderProductInfoBinding implements ViewBinding {
  @NonNull
  public RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
