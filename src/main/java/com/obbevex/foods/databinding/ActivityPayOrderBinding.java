/*
 * Maps the pay-order layout onto final fields of one holder: two payment-option rows with their
 * selection texts, a title bar, end-time and price texts, and a submit CardView. inflate creates
 * the tree from R.layout.activity_pay_order and passes it to bind. bind finds eight views by id in
 * a fixed order and throws a NullPointerException naming the first one that is absent. getRoot
 * returns the root that bind cast to LinearLayout.
 */
package com.obbevex.foods.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.obbevex.foods.R;
import com.hjq.bar.TitleBar;

public final class ActivityPayOrderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView alipaySelect;

  @NonNull
  public final LinearLayout llAlipay;

  @NonNull
  public final LinearLayout llWxPay;

  @NonNull
  public final TitleBar orderPayTitle;

  @NonNull
  public final TextView payEndTime;

  @NonNull
  public final TextView payPrice;

  @NonNull
  public final CardView paySubmit;

  @NonNull
  public final TextView wxSelect;

  /**
   * Performs no checks and only assigns. Outside bind, a caller must pass non-null views itself,
   * because the annotations do not stop a null at runtime.
   */
  public ActivityPayOrderBinding(@NonNull LinearLayout rootView, @NonNull TextView alipaySelect,
      @NonNull LinearLayout llAlipay, @NonNull LinearLayout llWxPay,
      @NonNull TitleBar orderPayTitle, @NonNull TextView payEndTime, @NonNull TextView payPrice,
      @NonNull CardView paySubmit, @NonNull TextView wxSelect) {
    this.rootView = rootView;
    this.alipaySelect = alipaySelect;
    this.llAlipay = llAlipay;
    this.llWxPay = llWxPay;
    this.orderPayTitle = orderPayTitle;
    this.payEndTime = payEndTime;
    this.payPrice = payPrice;
    this.paySubmit = paySubmit;
    this.wxSelect = wxSelect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPayOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPayOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching is requested, so the value passed to bind is
    // the inflated root and not the parent.
    View root = inflater.inflate(R.layout.activity_pay_order, parent, false);
    // When attachToParent is true, parent must be non-null, because it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPayOrderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Each failed lookup leaves its id set and breaks to the throw. order_pay_title is checked
    // before pay_price, so a layout lacking both reports order_pay_title.
    missingId: {
      id = R.id.alipay_select;
      TextView alipaySelect = rootView.findViewById(id);
      if (alipaySelect == null) {
        break missingId;
      }

      id = R.id.ll_alipay;
      LinearLayout llAlipay = rootView.findViewById(id);
      if (llAlipay == null) {
        break missingId;
      }

      id = R.id.ll_wx_pay;
      LinearLayout llWxPay = rootView.findViewById(id);
      if (llWxPay == null) {
        break missingId;
      }

      id = R.id.order_pay_title;
      TitleBar orderPayTitle = rootView.findViewById(id);
      if (orderPayTitle == null) {
        break missingId;
      }

      id = R.id.pay_end_time;
      TextView payEndTime = rootView.findViewById(id);
      if (payEndTime == null) {
        break missingId;
      }

      id = R.id.pay_price;
      TextView payPrice = rootView.findViewById(id);
      if (payPrice == null) {
        break missingId;
      }

      id = R.id.pay_submit;
      CardView paySubmit = rootView.findViewById(id);
      if (paySubmit == null) {
        break missingId;
      }

      id = R.id.wx_select;
      TextView wxSelect = rootView.findViewById(id);
      if (wxSelect == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. The root must be a LinearLayout for the cast
      // to pass.
      return new ActivityPayOrderBinding((LinearLayout) rootView, alipaySelect, llAlipay, llWxPay,
          orderPayTitle, payEndTime, payPrice, paySubmit, wxSelect);
    }
    // getResourceName turns the failed id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
