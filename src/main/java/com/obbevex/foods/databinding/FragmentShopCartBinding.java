/*
 * Binds the fragment_shop_cart layout: a root LinearLayout with eight children, which are a
 * RecyclerView, a SmartRefreshLayout, a TitleBar, an ImageView and four TextViews. inflate creates
 * the tree and hands it to bind. bind checks each id in turn and constructs the binding only when
 * all eight are present; otherwise it throws a NullPointerException naming the first missing id.
 */
package com.obbevex.foods.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.obbevex.foods.R;
import com.hjq.bar.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentShopCartBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView deliverStartPrice;

  @NonNull
  public final TextView emptyCart;

  @NonNull
  public final TextView payFunction;

  @NonNull
  public final TextView priceTotal;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvShopCart;

  /**
   * This one is an ImageView, unlike the TextViews around it, so TextView setters are not
   * available through this field.
   */
  @NonNull
  public final ImageView selectAll;

  @NonNull
  public final TitleBar tbWorkTitle;

  /**
   * Assigns the arguments to final fields unchanged; it does no null checks, since bind covers
   * those before calling it.
   */
  public FragmentShopCartBinding(@NonNull LinearLayout rootView,
      @NonNull TextView deliverStartPrice, @NonNull TextView emptyCart,
      @NonNull TextView payFunction, @NonNull TextView priceTotal,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvShopCart,
      @NonNull ImageView selectAll, @NonNull TitleBar tbWorkTitle) {
    this.rootView = rootView;
    this.deliverStartPrice = deliverStartPrice;
    this.emptyCart = emptyCart;
    this.payFunction = payFunction;
    this.priceTotal = priceTotal;
    this.refreshLayout = refreshLayout;
    this.rvShopCart = rvShopCart;
    this.selectAll = selectAll;
    this.tbWorkTitle = tbWorkTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShopCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_shop_cart, parent, false);
    // When this is true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShopCartBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its resource name.
    int id;
    // A null from any lookup breaks out of the block to the error path, so later lookups are
    // skipped and id holds the failing id.
    missingId: {
      id = R.id.deliver_start_price;
      TextView deliverStartPrice = rootView.findViewById(id);
      if (deliverStartPrice == null) {
        break missingId;
      }

      id = R.id.empty_cart;
      TextView emptyCart = rootView.findViewById(id);
      if (emptyCart == null) {
        break missingId;
      }

      id = R.id.pay_function;
      TextView payFunction = rootView.findViewById(id);
      if (payFunction == null) {
        break missingId;
      }

      id = R.id.price_total;
      TextView priceTotal = rootView.findViewById(id);
      if (priceTotal == null) {
        break missingId;
      }

      // refresh_layout and tb_work_title are also looked up by the fragment_order binding, but
      // each bind searches only within the root it is given.
      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_shop_cart;
      RecyclerView rvShopCart = rootView.findViewById(id);
      if (rvShopCart == null) {
        break missingId;
      }

      id = R.id.select_all;
      ImageView selectAll = rootView.findViewById(id);
      if (selectAll == null) {
        break missingId;
      }

      id = R.id.tb_work_title;
      TitleBar tbWorkTitle = rootView.findViewById(id);
      if (tbWorkTitle == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout; otherwise
      // ClassCastException is thrown here.
      return new FragmentShopCartBinding((LinearLayout) rootView, deliverStartPrice, emptyCart,
          payFunction, priceTotal, refreshLayout, rvShopCart, selectAll, tbWorkTitle);
    }
    // Converts the id into its resource name so the message says which view is absent, such as a
    // name ending in id/select_all.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
