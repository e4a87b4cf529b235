/*
 * Holds a RelativeLayout root in a plain public field and returns it from getRoot; the field
 * begins as null.
 */
package com.obbevex.foods.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemPreOrderHeadBinding implements ViewBinding {
  @NonNull
  public RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
