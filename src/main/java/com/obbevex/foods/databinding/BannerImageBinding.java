/*
 * Exposes an ImageView root via ViewBinding; nothing here assigns the field, so getRoot returns
 * null until a caller does.
 */
package com.obbevex.foods.databinding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class BannerImageBinding implements ViewBinding {
  @NonNull
  public ImageView rootView;

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }
}
