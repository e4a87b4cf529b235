/*
 * Holds a mutable RelativeLayout root that getRoot returns as stored; it stays null until some
 * caller assigns it.
 */
package com.obbevex.foods.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemFootOrderTipBinding implements ViewBinding {
  @NonNull
  public RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
