/*
 * Binds the login layout to typed view references. Both inflate overloads build the tree from
 * R.layout.activity_login and pass its root to bind. bind looks up ten child views by id and wraps
 * them, with the root, in one holder whose fields never change after construction. Callers that
 * already hold an inflated root can call bind directly and get the same checks. getRoot returns
 * the view that bind cast to RelativeLayout, so the layout's top element must be a RelativeLayout
 * or bind fails on the cast.
 */
package com.obbevex.foods.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obbevex.common.widget.ClearEditText;
import com.obbevex.foods.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CheckBox agreeCheck;

  @NonNull
  public final ClearEditText etPassword;

  @NonNull
  public final ClearEditText etUsername;

  @NonNull
  public final TextView forgetPassW;

  @NonNull
  public final LinearLayout llLoginInfo;

  @NonNull
  public final TextView loginTip;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvUserAgreement;

  @NonNull
  public final TextView tvUserLogin;

  @NonNull
  public final TextView tvUserRegister;

  public ActivityLoginBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox agreeCheck,
      @NonNull ClearEditText etPassword, @NonNull ClearEditText etUsername,
      @NonNull TextView forgetPassW, @NonNull LinearLayout llLoginInfo,
      @NonNull TextView loginTip, @NonNull TextView tvPrivacyPolicy,
      @NonNull TextView tvUserAgreement, @NonNull TextView tvUserLogin,
      @NonNull TextView tvUserRegister) {
    this.rootView = rootView;
    this.agreeCheck = agreeCheck;
    this.etPassword = etPassword;
    this.etUsername = etUsername;
    this.forgetPassW = forgetPassW;
    this.llLoginInfo = llLoginInfo;
    this.loginTip = loginTip;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvUserAgreement = tvUserAgreement;
    this.tvUserLogin = tvUserLogin;
    this.tvUserRegister = tvUserRegister;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the inflated root gets no layout params from a parent
    // and the caller must place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned View is the layout's own root and not the
    // parent. The parent is still passed so that the root's layout params are created for that
    // parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // Attaching is done by hand instead, so a non-null parent is required whenever attachToParent
    // is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // A failed lookup breaks out of this labeled block to the throw below, and id still holds the
    // value that failed; the return runs only when all ten views are found. Lookup order decides
    // the report: if et_password and tv_user_login are both absent, the message names et_password,
    // because it is checked fourth and the other ninth.
    missingId: {
      id = R.id.agree_check;
      CheckBox agreeCheck = rootView.findViewById(id);
      if (agreeCheck == null) {
        break missingId;
      }

      id = R.id.et_password;
      ClearEditText etPassword = rootView.findViewById(id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_username;
      ClearEditText etUsername = rootView.findViewById(id);
      if (etUsername == null) {
        break missingId;
      }

      id = R.id.forget_passW;
      TextView forgetPassW = rootView.findViewById(id);
      if (forgetPassW == null) {
        break missingId;
      }

      id = R.id.ll_login_info;
      LinearLayout llLoginInfo = rootView.findViewById(id);
      if (llLoginInfo == null) {
        break missingId;
      }

      id = R.id.login_tip;
      TextView loginTip = rootView.findViewById(id);
      if (loginTip == null) {
        break missingId;
      }

      id = R.id.tv_privacy_policy;
      TextView tvPrivacyPolicy = rootView.findViewById(id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tv_user_agreement;
      TextView tvUserAgreement = rootView.findViewById(id);
      if (tvUserAgreement == null) {
        break missingId;
      }

      id = R.id.tv_user_login;
      TextView tvUserLogin = rootView.findViewById(id);
      if (tvUserLogin == null) {
        break missingId;
      }

      id = R.id.tv_user_register;
      TextView tvUserRegister = rootView.findViewById(id);
      if (tvUserRegister == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the given root is not a RelativeLayout, even if
      // all ten children were found.
      return new ActivityLoginBinding((RelativeLayout) rootView, agreeCheck, etPassword,
          etUsername, forgetPassW, llLoginInfo, loginTip, tvPrivacyPolicy, tvUserAgreement,
          tvUserLogin, tvUserRegister);
    }
    // This line is reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name, which makes the exception text readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
