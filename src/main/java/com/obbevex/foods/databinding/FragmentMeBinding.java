/*
 * Wraps the inflated fragment_me layout and exposes its root LinearLayout and twelve child views
 * as non-null final fields. Callers either call inflate, which inflates the layout and hands the
 * result to bind, or call bind directly on a view tree they already hold. bind resolves each child
 * by id from the root and calls the constructor only after every lookup has succeeded, so a built
 * instance has every field filled. If any child is absent, it throws instead of returning a
 * partial binding.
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

import com.obbevex.common.widget.CircleImageView;
import com.obbevex.common.widget.SettingBar;
import com.obbevex.foods.R;

public final class FragmentMeBinding implements ViewBinding {
  /**
   * Top of the bound tree; bind obtains it by casting the view it was given, and getRoot returns
   * this same object.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CircleImageView ivHead;

  @NonNull
  public final TextView logout;

  @NonNull
  public final TextView orderAll;

  @NonNull
  public final TextView orderCancel;

  @NonNull
  public final TextView orderComplete;

  @NonNull
  public final TextView orderDoing;

  @NonNull
  public final SettingBar sbContactUs;

  @NonNull
  public final SettingBar sbLocationManager;

  @NonNull
  public final SettingBar sbPersonInfo;

  @NonNull
  public final SettingBar sbUpdateVersion;

  @NonNull
  public final TextView shopMobile;

  @NonNull
  public final TextView shopName;

  /**
   * Stores the views exactly as passed and does no checks of its own; the non-null promise on the
   * fields relies on bind having tested each lookup first.
   */
  public FragmentMeBinding(@NonNull LinearLayout rootView, @NonNull CircleImageView ivHead,
      @NonNull TextView logout, @NonNull TextView orderAll, @NonNull TextView orderCancel,
      @NonNull TextView orderComplete, @NonNull TextView orderDoing,
      @NonNull SettingBar sbContactUs, @NonNull SettingBar sbLocationManager,
      @NonNull SettingBar sbPersonInfo, @NonNull SettingBar sbUpdateVersion,
      @NonNull TextView shopMobile, @NonNull TextView shopName) {
    this.rootView = rootView;
    this.ivHead = ivHead;
    this.logout = logout;
    this.orderAll = orderAll;
    this.orderCancel = orderCancel;
    this.orderComplete = orderComplete;
    this.orderDoing = orderDoing;
    this.sbContactUs = sbContactUs;
    this.sbLocationManager = sbLocationManager;
    this.sbPersonInfo = sbPersonInfo;
    this.sbUpdateVersion = sbUpdateVersion;
    this.shopMobile = shopMobile;
    this.shopName = shopName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Precondition: when attachToParent is true, parent must not be null, because the view is added
   * to it directly.
   */
  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets a non-null parent supply layout parameters for
    // the root, while the attach decision stays with the flag below.
    View root = inflater.inflate(R.layout.fragment_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its resource name.
    int id;
    // The labeled block is left by break as soon as a lookup returns null; id then still holds the
    // id just searched, which the error path below names.
    missingId: {
      // Each step assigns id before its lookup, so moving a lookup without its assignment would
      // make a failure report the wrong view.
      id = R.id.iv_head;
      CircleImageView ivHead = rootView.findViewById(id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.logout;
      TextView logout = rootView.findViewById(id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.order_all;
      TextView orderAll = rootView.findViewById(id);
      if (orderAll == null) {
        break missingId;
      }

      id = R.id.order_cancel;
      TextView orderCancel = rootView.findViewById(id);
      if (orderCancel == null) {
        break missingId;
      }

      id = R.id.order_complete;
      TextView orderComplete = rootView.findViewById(id);
      if (orderComplete == null) {
        break missingId;
      }

      id = R.id.order_doing;
      TextView orderDoing = rootView.findViewById(id);
      if (orderDoing == null) {
        break missingId;
      }

      id = R.id.sb_contact_us;
      SettingBar sbContactUs = rootView.findViewById(id);
      if (sbContactUs == null) {
        break missingId;
      }

      id = R.id.sb_location_manager;
      SettingBar sbLocationManager = rootView.findViewById(id);
      if (sbLocationManager == null) {
        break missingId;
      }

      id = R.id.sb_person_info;
      SettingBar sbPersonInfo = rootView.findViewById(id);
      if (sbPersonInfo == null) {
        break missingId;
      }

      id = R.id.sb_update_version;
      SettingBar sbUpdateVersion = rootView.findViewById(id);
      if (sbUpdateVersion == null) {
        break missingId;
      }

      id = R.id.shop_mobile;
      TextView shopMobile = rootView.findViewById(id);
      if (shopMobile == null) {
        break missingId;
      }

      id = R.id.shop_name;
      TextView shopName = rootView.findViewById(id);
      if (shopName == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other root type throws ClassCastException
      // here, even after all twelve children were found.
      return new FragmentMeBinding((LinearLayout) rootView, ivHead, logout, orderAll, orderCancel,
          orderComplete, orderDoing, sbContactUs, sbLocationManager, sbPersonInfo, sbUpdateVersion,
          shopMobile, shopName);
    }
    // Turns the numeric id into its package:id/name resource name, so a missing logout view yields
    // a message ending in id/logout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
