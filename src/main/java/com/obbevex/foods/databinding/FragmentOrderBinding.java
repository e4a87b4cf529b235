/*
 * Binds the fragment_order layout: a root LinearLayout and five children, which are a TextView, a
 * RecyclerView, a SmartRefreshLayout, a TabLayout and a TitleBar. inflate produces the view tree
 * and passes it to bind. bind finds every child by id before constructing the binding, so an
 * instance is never built with a missing view. getRoot returns the root so the caller can display
 * it.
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

import com.google.android.material.tabs.TabLayout;
import com.obbevex.foods.R;
import com.hjq.bar.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentOrderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView emptyOrder;

  @NonNull
  public final RecyclerView orderRv;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TabLayout tabOrder;

  @NonNull
  public final TitleBar tbWorkTitle;

  public FragmentOrderBinding(@NonNull LinearLayout rootView, @NonNull TextView emptyOrder,
      @NonNull RecyclerView orderRv, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull TabLayout tabOrder, @NonNull TitleBar tbWorkTitle) {
    this.rootView = rootView;
    this.emptyOrder = emptyOrder;
    this.orderRv = orderRv;
    this.refreshLayout = refreshLayout;
    this.tabOrder = tabOrder;
    this.tbWorkTitle = tbWorkTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_order, parent, false);
    // When attachToParent is true, parent must be non-null, or the addView call fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its resource name.
    int id;
    // Lookups run in field order and stop at the first null; id then names that view. For example,
    // a layout lacking tab_order reports tab_order even though empty_order, order_rv and
    // refresh_layout were found.
    missingId: {
      id = R.id.empty_order;
      TextView emptyOrder = rootView.findViewById(id);
      if (emptyOrder == null) {
        break missingId;
      }

      id = R.id.order_rv;
      RecyclerView orderRv = rootView.findViewById(id);
      if (orderRv == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tab_order;
      TabLayout tabOrder = rootView.findViewById(id);
      if (tabOrder == null) {
        break missingId;
      }

      id = R.id.tb_work_title;
      TitleBar tbWorkTitle = rootView.findViewById(id);
      if (tbWorkTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the root must itself be a LinearLayout, or
      // the cast throws.
      return new FragmentOrderBinding((LinearLayout) rootView, emptyOrder, orderRv, refreshLayout,
          tabOrder, tbWorkTitle);
    }
    // getResourceName converts the failing id into a readable name for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
