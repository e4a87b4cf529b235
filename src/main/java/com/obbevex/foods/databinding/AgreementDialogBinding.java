/*
 * Exposes a CardView root via ViewBinding; nothing here assigns the field, so getRoot returns null
 * until a caller does.
 */
package com.obbevex.foods.databinding;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class AgreementDialogBinding implements ViewBinding {
  @NonNull
  public CardView rootView;

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }
}
