/*
 * Holds a plain View in a public field and returns it from getRoot as this binding's root view.
 */
package com.obbevex.foods.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewOpenSearchApprovalBinding implements ViewBinding {
  @NonNull
  public View rootView;

  /** {@inheritDoc} */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
