/*
 * Holds a SwipeMenuLayout from the swipemenulib library in a public field and returns it from
 * getRoot as the root view.
 */
package com.obbevex.foods.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

public final class ItemShopCartInfoBinding implements ViewBinding {
  @NonNull
  public SwipeMenuLayout rootView;

  /** {@inheritDoc} */
  @Override
  @NonNull
  public SwipeMenuLayout getRoot() {
    return rootView;
  }
}
