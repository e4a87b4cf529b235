/*
 * Exposes a public, reassignable LinearLayout root through getRoot; nothing here sets it, so it
 * reads null until assigned.
 */
package com.obbevex.foods.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class HeadHomeLayoutBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
