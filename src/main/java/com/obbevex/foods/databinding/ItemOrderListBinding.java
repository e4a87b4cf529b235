/*
 * Exposes a CardView root through getRoot by reading the public non-final field, which stays null
 * until something assigns it.
 */
package com.obbevex.foods.databinding;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class ItemOrderListBinding implements ViewBinding {
  @NonNull
  public CardView rootView;

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }
}
