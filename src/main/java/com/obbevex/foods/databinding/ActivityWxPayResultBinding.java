/*
 * Exposes a LinearLayout root via ViewBinding; nothing here assigns the field, so getRoot returns
 * null until a caller does.
 */
package com.obbevex.foods.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityWxPayResultBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
