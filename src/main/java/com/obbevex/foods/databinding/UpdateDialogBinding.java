/*
 * Holds a CardView in a public field and returns it from getRoot as this binding's root view.
 */
package com.obbevex.foods.databinding;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class UpdateDialogBinding implements ViewBinding {
  @NonNull
  public CardView rootView;

  /** {@inheritDoc} */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }
}
