/*
 * Holds typed references to the order detail layout's views: two action texts, a CardView, a title
 * bar, receiver and total-price texts, two NoScrollRecyclerViews and a HorizontalStepView. Either
 * inflate overload passes the inflated root to bind, which resolves ten ids under that root. bind
 * builds the holder only when every view is found; otherwise it throws a NullPointerException
 * naming the first id that was missing. The root must be a LinearLayout, since bind casts it and
 * getRoot returns it with that type.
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

import com.obbevex.common.widget.NoScrollRecyclerView;
import com.obbevex.foods.R;
import com.obbevex.foods.weidget.stepview.HorizontalStepView;
import com.hjq.bar.TitleBar;

public final class ActivityOrderDetailBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView cancelOrder;

  @NonNull
  public final TextView confirmOrder;

  @NonNull
  public final CardView listGoPay;

  @NonNull
  public final TitleBar orderDetailTitle;

  @NonNull
  public final TextView receiverLocation;

  @NonNull
  public final TextView receiverNamePhone;

  @NonNull
  public final NoScrollRecyclerView rvFootTip;

  @NonNull
  public final NoScrollRecyclerView rvProduct;

  @NonNull
  public final HorizontalStepView stepView;

  @NonNull
  public final TextView totalPrice;

  /**
   * Stores the views as given, without null checks. Instances that come from bind have every field
   * non-null.
   */
  public ActivityOrderDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelOrder, @NonNull TextView confirmOrder, @NonNull CardView listGoPay,
      @NonNull TitleBar orderDetailTitle, @NonNull TextView receiverLocation,
      @NonNull TextView receiverNamePhone, @NonNull NoScrollRecyclerView rvFootTip,
      @NonNull NoScrollRecyclerView rvProduct, @NonNull HorizontalStepView stepView,
      @NonNull TextView totalPrice) {
    this.rootView = rootView;
    this.cancelOrder = cancelOrder;
    this.confirmOrder = confirmOrder;
    this.listGoPay = listGoPay;
    this.orderDetailTitle = orderDetailTitle;
    this.receiverLocation = receiverLocation;
    this.receiverNamePhone = receiverNamePhone;
    this.rvFootTip = rvFootTip;
    this.rvProduct = rvProduct;
    this.stepView = stepView;
    this.totalPrice = totalPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and attachToParent false, so the caller must
    // add the root to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view, so bind always receives the layout root; passing the
    // parent only shapes the root's layout params.
    View root = inflater.inflate(R.layout.activity_order_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Lookups run top to bottom, and a null jumps out of this block with id unchanged. rv_foot_tip
    // is looked up before rv_product, so if both are absent the message names rv_foot_tip.
    missingId: {
      id = R.id.cancel_order;
      TextView cancelOrder = rootView.findViewById(id);
      if (cancelOrder == null) {
        break missingId;
      }

      id = R.id.confirm_order;
      TextView confirmOrder = rootView.findViewById(id);
      if (confirmOrder == null) {
        break missingId;
      }

      id = R.id.list_go_pay;
      CardView listGoPay = rootView.findViewById(id);
      if (listGoPay == null) {
        break missingId;
      }

      id = R.id.order_detail_title;
      TitleBar orderDetailTitle = rootView.findViewById(id);
      if (orderDetailTitle == null) {
        break missingId;
      }

      id = R.id.receiver_location;
      TextView receiverLocation = rootView.findViewById(id);
      if (receiverLocation == null) {
        break missingId;
      }

      id = R.id.receiver_name_phone;
      TextView receiverNamePhone = rootView.findViewById(id);
      if (receiverNamePhone == null) {
        break missingId;
      }

      id = R.id.rv_foot_tip;
      NoScrollRecyclerView rvFootTip = rootView.findViewById(id);
      if (rvFootTip == null) {
        break missingId;
      }

      id = R.id.rv_product;
      NoScrollRecyclerView rvProduct = rootView.findViewById(id);
      if (rvProduct == null) {
        break missingId;
      }

      id = R.id.step_view;
      HorizontalStepView stepView = rootView.findViewById(id);
      if (stepView == null) {
        break missingId;
      }

      id = R.id.total_price;
      TextView totalPrice = rootView.findViewById(id);
      if (totalPrice == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if the root passed to bind has another
      // type.
      return new ActivityOrderDetailBinding((LinearLayout) rootView, cancelOrder, confirmOrder,
          listGoPay, orderDetailTitle, receiverLocation, receiverNamePhone, rvFootTip, rvProduct,
          stepView, totalPrice);
    }
    // id here is always the id of the lookup that failed, because every path out of the block
    // except the return is a break right after a null check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
