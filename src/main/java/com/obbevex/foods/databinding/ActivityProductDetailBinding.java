/*
 * Gives typed access to the product detail layout: a Banner, product title, price, tag and remark
 * texts, two CardViews, a NoScrollRecyclerView of attributes, a FloatingActionButton, two
 * ImageViews, two action texts, a bottom LinearLayout and a MsgView. Either inflate overload
 * inflates R.layout.activity_product_detail and sends the root to bind. bind resolves fifteen ids
 * one by one and constructs the holder only after all of them succeed. Unlike the other screens,
 * this root is a FrameLayout, and both the cast in bind and the return type of getRoot depend on
 * that.
 */
package com.obbevex.foods.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obbevex.common.widget.NoScrollRecyclerView;
import com.obbevex.common.widget.tablayout.MsgView;
import com.obbevex.foods.R;
import com.youth.banner.Banner;

/**
 * One holder per inflated tree. Its fields point into that tree, so they stay valid only as long
 * as the caller keeps using that root.
 */
public final class ActivityProductDetailBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout bottomView;

  @NonNull
  public final CardView cardAttrs;

  @NonNull
  public final CardView cardRemark;

  @NonNull
  public final TextView detailAdd;

  @NonNull
  public final Banner detailBanner;

  @NonNull
  public final TextView detailBuy;

  @NonNull
  public final FloatingActionButton fbBack;

  @NonNull
  public final ImageView ivCarIcon;

  @NonNull
  public final ImageView productLongIv;

  @NonNull
  public final TextView productPrice;

  @NonNull
  public final TextView productRemark;

  @NonNull
  public final TextView productTag;

  @NonNull
  public final TextView productTitle;

  @NonNull
  public final NoScrollRecyclerView rvProductAttrs;

  @NonNull
  public final MsgView shopCount;

  public ActivityProductDetailBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout bottomView, @NonNull CardView cardAttrs, @NonNull CardView cardRemark,
      @NonNull TextView detailAdd, @NonNull Banner detailBanner, @NonNull TextView detailBuy,
      @NonNull FloatingActionButton fbBack, @NonNull ImageView ivCarIcon,
      @NonNull ImageView productLongIv, @NonNull TextView productPrice,
      @NonNull TextView productRemark, @NonNull TextView productTag, @NonNull TextView productTitle,
      @NonNull NoScrollRecyclerView rvProductAttrs, @NonNull MsgView shopCount) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.cardAttrs = cardAttrs;
    this.cardRemark = cardRemark;
    this.detailAdd = detailAdd;
    this.detailBanner = detailBanner;
    this.detailBuy = detailBuy;
    this.fbBack = fbBack;
    this.ivCarIcon = ivCarIcon;
    this.productLongIv = productLongIv;
    this.productPrice = productPrice;
    this.productRemark = productRemark;
    this.productTag = productTag;
    this.productTitle = productTitle;
    this.rvProductAttrs = rvProductAttrs;
    this.shopCount = shopCount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProductDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is neither attached nor given a
    // parent's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProductDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so the view handed to bind is the layout's own FrameLayout
    // root and not the parent. The parent, when given, is used only to build layout params.
    View root = inflater.inflate(R.layout.activity_product_detail, parent, false);
    // Manual attaching needs a non-null parent whenever this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProductDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // A null from any lookup breaks to the throw with id still naming that lookup. detail_banner
    // is checked fifth and shop_count fifteenth, so if both are absent the exception names
    // detail_banner. Only when all fifteen are found is the holder built.
    missingId: {
      id = R.id.bottom_view;
      LinearLayout bottomView = rootView.findViewById(id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.card_attrs;
      CardView cardAttrs = rootView.findViewById(id);
      if (cardAttrs == null) {
        break missingId;
      }

      id = R.id.card_remark;
      CardView cardRemark = rootView.findViewById(id);
      if (cardRemark == null) {
        break missingId;
      }

      id = R.id.detail_add;
      TextView detailAdd = rootView.findViewById(id);
      if (detailAdd == null) {
        break missingId;
      }

      id = R.id.detail_banner;
      Banner detailBanner = rootView.findViewById(id);
      if (detailBanner == null) {
        break missingId;
      }

      id = R.id.detail_buy;
      TextView detailBuy = rootView.findViewById(id);
      if (detailBuy == null) {
        break missingId;
      }

      id = R.id.fb_back;
      FloatingActionButton fbBack = rootView.findViewById(id);
      if (fbBack == null) {
        break missingId;
      }

      id = R.id.iv_car_icon;
      ImageView ivCarIcon = rootView.findViewById(id);
      if (ivCarIcon == null) {
        break missingId;
      }

      id = R.id.product_long_iv;
      ImageView productLongIv = rootView.findViewById(id);
      if (productLongIv == null) {
        break missingId;
      }

      id = R.id.product_price;
      TextView productPrice = rootView.findViewById(id);
      if (productPrice == null) {
        break missingId;
      }

      id = R.id.product_remark;
      TextView productRemark = rootView.findViewById(id);
      if (productRemark == null) {
        break missingId;
      }

      id = R.id.product_tag;
      TextView productTag = rootView.findViewById(id);
      if (productTag == null) {
        break missingId;
      }

      id = R.id.product_title;
      TextView productTitle = rootView.findViewById(id);
      if (productTitle == null) {
        break missingId;
      }

      id = R.id.rv_product_attrs;
      NoScrollRecyclerView rvProductAttrs = rootView.findViewById(id);
      if (rvProductAttrs == null) {
        break missingId;
      }

      id = R.id.shop_count;
      MsgView shopCount = rootView.findViewById(id);
      if (shopCount == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, after all the child
      // lookups have already passed.
      return new ActivityProductDetailBinding((FrameLayout) rootView, bottomView, cardAttrs,
          cardRemark, detailAdd, detailBanner, detailBuy, fbBack, ivCarIcon, productLongIv,
          productPrice, productRemark, productTag, productTitle, rvProductAttrs, shopCount);
    }
    // This line is reached only from a break. getResourceName converts the failed id into its
    // package:type/entry form for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
