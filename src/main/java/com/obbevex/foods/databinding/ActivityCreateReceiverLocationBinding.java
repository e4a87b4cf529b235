/*
 * Binds activity_create_receiver_location: bind looks up seven views by id, in alphabetical order
 * of their id names, and builds the binding only if it finds all of them. Both inflate overloads
 * inflate detached, optionally add the root to the parent and pass it to bind, so inflating and
 * binding an existing tree behave alike.
 */
package com.obbevex.foods.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.obbevex.common.widget.ClearEditText;
import com.obbevex.foods.R;
import com.hjq.bar.TitleBar;

/**
 * Holds the views of activity_create_receiver_location: the area chooser, the three inputs, the
 * default switch and the submit button. bind fills every field or throws.
 */
public final class ActivityCreateReceiverLocationBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the root to it.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final SwitchCompat defaultSwitch;

  /**
   * findViewById infers the ClearEditText type from the local variable in bind, so a view of
   * another class under these ids throws ClassCastException there.
   */
  @NonNull
  public final ClearEditText detailInfo;

  @NonNull
  public final TitleBar locationInsertTitle;

  @NonNull
  public final TextView provinceChoose;

  @NonNull
  public final ClearEditText receiverName;

  @NonNull
  public final ClearEditText receiverPhone;

  /**
   * Arguments follow field order, and the constructor only stores them without checking them.
   */
  public ActivityCreateReceiverLocationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnSubmit, @NonNull SwitchCompat defaultSwitch,
      @NonNull ClearEditText detailInfo, @NonNull TitleBar locationInsertTitle,
      @NonNull TextView provinceChoose, @NonNull ClearEditText receiverName,
      @NonNull ClearEditText receiverPhone) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.defaultSwitch = defaultSwitch;
    this.detailInfo = detailInfo;
    this.locationInsertTitle = locationInsertTitle;
    this.provinceChoose = provinceChoose;
    this.receiverName = receiverName;
    this.receiverPhone = receiverPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateReceiverLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateReceiverLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; whether to attach is decided below.
    View root = inflater.inflate(R.layout.activity_create_receiver_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateReceiverLocationBinding bind(@NonNull View rootView) {
    int id;
    // When several views are missing, only the first in lookup order is named. For example, if
    // default_switch and receiver_phone are both missing, default_switch is reported.
    missingId: {
      id = R.id.btn_submit;
      TextView btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.default_switch;
      SwitchCompat defaultSwitch = rootView.findViewById(id);
      if (defaultSwitch == null) {
        break missingId;
      }

      id = R.id.detail_info;
      ClearEditText detailInfo = rootView.findViewById(id);
      if (detailInfo == null) {
        break missingId;
      }

      id = R.id.location_insert_title;
      TitleBar locationInsertTitle = rootView.findViewById(id);
      if (locationInsertTitle == null) {
        break missingId;
      }

      id = R.id.province_choose;
      TextView provinceChoose = rootView.findViewById(id);
      if (provinceChoose == null) {
        break missingId;
      }

      id = R.id.receiver_name;
      ClearEditText receiverName = rootView.findViewById(id);
      if (receiverName == null) {
        break missingId;
      }

      id = R.id.receiver_phone;
      ClearEditText receiverPhone = rootView.findViewById(id);
      if (receiverPhone == null) {
        break missingId;
      }

      // The root cast happens last, after all seven lookups, so a missing view is reported before
      // a wrong root type.
      return new ActivityCreateReceiverLocationBinding((LinearLayout) rootView, btnSubmit,
          defaultSwitch, detailInfo, locationInsertTitle, provinceChoose, receiverName,
          receiverPhone);
    }
    // Builds the message from the resource name of the id at which the block broke off.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
