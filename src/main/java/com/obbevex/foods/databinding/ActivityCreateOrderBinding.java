/*
 * Binds activity_create_order by looking up the title bar, the pay amount text, the RecyclerView
 * and the submit text by id, in that order. The first view not found stops the lookup and raises a
 * NullPointerException naming that id's resource. The one-argument inflate inflates detached and
 * goes straight to bind.
 */
package com.obbevex.foods.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.obbevex.foods.R;
import com.hjq.bar.TitleBar;

/**
 * Holds the views of activity_create_order: the title, the order list and the pay bar.
 * bind fills every field or throws.
 */
public final class ActivityCreateOrderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TitleBar orderCreateTitle;

  @NonNull
  public final TextView realPayValue;

  @NonNull
  public final RecyclerView rvPrOrder;

  @NonNull
  public final TextView submitOrder;

  /**
   * The constructor checks nothing; only bind ensures that the fields are non-null.
   */
  public ActivityCreateOrderBinding(@NonNull LinearLayout rootView,
      @NonNull TitleBar orderCreateTitle, @NonNull TextView realPayValue,
      @NonNull RecyclerView rvPrOrder, @NonNull TextView submitOrder) {
    this.rootView = rootView;
    this.orderCreateTitle = orderCreateTitle;
    this.realPayValue = realPayValue;
    this.rvPrOrder = rvPrOrder;
    this.submitOrder = submitOrder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always passed false; the root is added here only when attachToParent is
    // true. A null parent with true throws in addView.
    View root = inflater.inflate(R.layout.activity_create_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateOrderBinding bind(@NonNull View rootView) {
    int id;
    // If both real_pay_value and submit_order are missing, id still holds real_pay_value when the
    // block is left, so only that name is reported.
    missingId: {
      id = R.id.order_create_title;
      TitleBar orderCreateTitle = rootView.findViewById(id);
      if (orderCreateTitle == null) {
        break missingId;
      }

      id = R.id.real_pay_value;
      TextView realPayValue = rootView.findViewById(id);
      if (realPayValue == null) {
        break missingId;
      }

      id = R.id.rv_pr_order;
      RecyclerView rvPrOrder = rootView.findViewById(id);
      if (rvPrOrder == null) {
        break missingId;
      }

      id = R.id.submit_order;
      TextView submitOrder = rootView.findViewById(id);
      if (submitOrder == null) {
        break missingId;
      }

      // Reached only when all four lookups returned a view.
      return new ActivityCreateOrderBinding((LinearLayout) rootView, orderCreateTitle,
          realPayValue, rvPrOrder, submitOrder);
    }
    // getResourceName returns the full package:type/entry name of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
