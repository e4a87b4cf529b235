/*
 * Binds activity_forget_password by looking up six views by id: the four ClearEditText inputs,
 * then the reset submit text and the send code text. bind returns only when it finds all six. The
 * first missing view ends the lookup with a NullPointerException carrying its resource name.
 */
package com.obbevex.foods.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obbevex.common.widget.ClearEditText;
import com.obbevex.foods.R;

/**
 * Holds the views of activity_forget_password: phone, code with its send button, the new password
 * twice and the submit button. bind fills every field or throws.
 */
public final class ActivityForgetPasswordBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ClearEditText etCode;

  @NonNull
  public final ClearEditText etNewPassword;

  @NonNull
  public final ClearEditText etNewPasswordAgain;

  @NonNull
  public final ClearEditText etPhone;

  @NonNull
  public final TextView tvResetSubmit;

  @NonNull
  public final TextView tvSendCode;

  /**
   * Parameter order follows the alphabetical id order used in bind, so etCode precedes etPhone.
   */
  public ActivityForgetPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull ClearEditText etCode, @NonNull ClearEditText etNewPassword,
      @NonNull ClearEditText etNewPasswordAgain, @NonNull ClearEditText etPhone,
      @NonNull TextView tvResetSubmit, @NonNull TextView tvSendCode) {
    this.rootView = rootView;
    this.etCode = etCode;
    this.etNewPassword = etNewPassword;
    this.etNewPasswordAgain = etNewPasswordAgain;
    this.etPhone = etPhone;
    this.tvResetSubmit = tvResetSubmit;
    this.tvSendCode = tvSendCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the layout params written on the XML root are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root. When attachToParent is true the next step adds it, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_forget_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgetPasswordBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run inside a labeled block; break leaves it with id set to the view that was just
    // not found.
    missingId: {
      id = R.id.et_code;
      ClearEditText etCode = rootView.findViewById(id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.et_new_password;
      ClearEditText etNewPassword = rootView.findViewById(id);
      if (etNewPassword == null) {
        break missingId;
      }

      id = R.id.et_new_password_again;
      ClearEditText etNewPasswordAgain = rootView.findViewById(id);
      if (etNewPasswordAgain == null) {
        break missingId;
      }

      id = R.id.et_phone;
      ClearEditText etPhone = rootView.findViewById(id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.tv_reset_submit;
      TextView tvResetSubmit = rootView.findViewById(id);
      if (tvResetSubmit == null) {
        break missingId;
      }

      id = R.id.tv_send_code;
      TextView tvSendCode = rootView.findViewById(id);
      if (tvSendCode == null) {
        break missingId;
      }

      // Reached only when all six lookups returned a view. The root is cast to LinearLayout
      // without a check.
      return new ActivityForgetPasswordBinding((LinearLayout) rootView, etCode, etNewPassword,
          etNewPasswordAgain, etPhone, tvResetSubmit, tvSendCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix plus that name; for example, it ends in id/et_phone when
    // only the phone input is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
