/*
 * Gives typed access to the seventeen child views of the registration layout: five TextViews,
 * three NoScrollGridViews, eight ClearEditText inputs and a TitleBar, under a LinearLayout root.
 * inflate inflates without attaching, optionally adds the root to the parent, then calls bind.
 * bind finds each child by id in a fixed order and stops at the first one missing, throwing with
 * its resource name, so only that first missing view is reported even when several are absent.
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
import com.obbevex.foods.weidget.NoScrollGridView;
import com.hjq.bar.TitleBar;

public final class ActivityRegisterBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView businessLicenseTitle;

  @NonNull
  public final TextView doorTitle;

  @NonNull
  public final NoScrollGridView rvBusinessLicense;

  @NonNull
  public final NoScrollGridView rvDoor;

  @NonNull
  public final NoScrollGridView rvJuridical;

  @NonNull
  public final TextView shopArea;

  @NonNull
  public final ClearEditText shopContact;

  @NonNull
  public final ClearEditText shopContactPhone;

  @NonNull
  public final ClearEditText shopDetailArea;

  @NonNull
  public final ClearEditText shopJuridical;

  @NonNull
  public final ClearEditText shopLoginName;

  @NonNull
  public final ClearEditText shopLoginPass;

  @NonNull
  public final ClearEditText shopLoginPassAgain;

  @NonNull
  public final ClearEditText shopName;

  @NonNull
  public final TitleBar tbRegisterTitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvUserRegister;

  /**
   * Parameters are positional, and eight share the ClearEditText type and five the TextView type,
   * so swapping two arguments of the same type still compiles and binds a field to the wrong view.
   */
  public ActivityRegisterBinding(@NonNull LinearLayout rootView,
      @NonNull TextView businessLicenseTitle, @NonNull TextView doorTitle,
      @NonNull NoScrollGridView rvBusinessLicense, @NonNull NoScrollGridView rvDoor,
      @NonNull NoScrollGridView rvJuridical, @NonNull TextView shopArea,
      @NonNull ClearEditText shopContact, @NonNull ClearEditText shopContactPhone,
      @NonNull ClearEditText shopDetailArea, @NonNull ClearEditText shopJuridical,
      @NonNull ClearEditText shopLoginName, @NonNull ClearEditText shopLoginPass,
      @NonNull ClearEditText shopLoginPassAgain, @NonNull ClearEditText shopName,
      @NonNull TitleBar tbRegisterTitle, @NonNull TextView title,
      @NonNull TextView tvUserRegister) {
    // Fields are assigned one to one from the parameters; nothing here checks for null, so
    // non-null values depend on bind or on the caller.
    this.rootView = rootView;
    this.businessLicenseTitle = businessLicenseTitle;
    this.doorTitle = doorTitle;
    this.rvBusinessLicense = rvBusinessLicense;
    this.rvDoor = rvDoor;
    this.rvJuridical = rvJuridical;
    this.shopArea = shopArea;
    this.shopContact = shopContact;
    this.shopContactPhone = shopContactPhone;
    this.shopDetailArea = shopDetailArea;
    this.shopJuridical = shopJuridical;
    this.shopLoginName = shopLoginName;
    this.shopLoginPass = shopLoginPass;
    this.shopLoginPassAgain = shopLoginPassAgain;
    this.shopName = shopName;
    this.tbRegisterTitle = tbRegisterTitle;
    this.title = title;
    this.tvUserRegister = tvUserRegister;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left off so adding the root is a separate step; attachToParent with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Lookups follow the constructor's parameter order; reordering them changes which id is
    // reported when more than one view is absent.
    missingId: {
      id = R.id.business_license_title;
      TextView businessLicenseTitle = rootView.findViewById(id);
      if (businessLicenseTitle == null) {
        break missingId;
      }

      id = R.id.door_title;
      TextView doorTitle = rootView.findViewById(id);
      if (doorTitle == null) {
        break missingId;
      }

      id = R.id.rv_business_license;
      NoScrollGridView rvBusinessLicense = rootView.findViewById(id);
      if (rvBusinessLicense == null) {
        break missingId;
      }

      id = R.id.rv_door;
      NoScrollGridView rvDoor = rootView.findViewById(id);
      if (rvDoor == null) {
        break missingId;
      }

      id = R.id.rv_juridical;
      NoScrollGridView rvJuridical = rootView.findViewById(id);
      if (rvJuridical == null) {
        break missingId;
      }

      id = R.id.shop_area;
      TextView shopArea = rootView.findViewById(id);
      if (shopArea == null) {
        break missingId;
      }

      id = R.id.shop_contact;
      ClearEditText shopContact = rootView.findViewById(id);
      if (shopContact == null) {
        break missingId;
      }

      id = R.id.shop_contact_phone;
      ClearEditText shopContactPhone = rootView.findViewById(id);
      if (shopContactPhone == null) {
        break missingId;
      }

      id = R.id.shop_detail_area;
      ClearEditText shopDetailArea = rootView.findViewById(id);
      if (shopDetailArea == null) {
        break missingId;
      }

      id = R.id.shop_juridical;
      ClearEditText shopJuridical = rootView.findViewById(id);
      if (shopJuridical == null) {
        break missingId;
      }

      id = R.id.shop_login_name;
      ClearEditText shopLoginName = rootView.findViewById(id);
      if (shopLoginName == null) {
        break missingId;
      }

      id = R.id.shop_login_pass;
      ClearEditText shopLoginPass = rootView.findViewById(id);
      if (shopLoginPass == null) {
        break missingId;
      }

      id = R.id.shop_login_pass_again;
      ClearEditText shopLoginPassAgain = rootView.findViewById(id);
      if (shopLoginPassAgain == null) {
        break missingId;
      }

      id = R.id.shop_name;
      ClearEditText shopName = rootView.findViewById(id);
      if (shopName == null) {
        break missingId;
      }

      id = R.id.tb_register_title;
      TitleBar tbRegisterTitle = rootView.findViewById(id);
      if (tbRegisterTitle == null) {
        break missingId;
      }

      // findViewById returns the first matching view in the subtree, so another view carrying this
      // generic id placed earlier in the tree would be bound instead.
      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_user_register;
      TextView tvUserRegister = rootView.findViewById(id);
      if (tvUserRegister == null) {
        break missingId;
      }

      // Argument order must mirror the constructor parameter list exactly, and the root must be a
      // LinearLayout or the cast throws.
      return new ActivityRegisterBinding((LinearLayout) rootView, businessLicenseTitle, doorTitle,
          rvBusinessLicense, rvDoor, rvJuridical, shopArea, shopContact, shopContactPhone,
          shopDetailArea, shopJuridical, shopLoginName, shopLoginPass, shopLoginPassAgain, shopName,
          tbRegisterTitle, title, tvUserRegister);
    }
    // Only a break reaches here, so id names the failed lookup, e.g. R.id.shop_name when the
    // thirteen lookups before it succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
