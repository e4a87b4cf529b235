/*
 * Returns its public SwipeMenuLayout root from getRoot unchanged; the field is not final and
 * nothing here sets it, so it starts null.
 */
package com.obbevex.foods.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

public final class ItemLocationListBinding implements ViewBinding {
  @NonNull
  public SwipeMenuLayout rootView;

  @Override
  @NonNull
  public SwipeMenuLayout getRoot() {
    return rootView;
  }
}
