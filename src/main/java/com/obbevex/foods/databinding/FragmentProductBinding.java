/*
 * Binds the fragment_product layout and gives typed access to its root LinearLayout and sixteen
 * child views. The children are two RecyclerViews, a SmartRefreshLayout, a TitleBar, a MarqueeView
 * from this app's widget package, two RelativeLayouts, two LinearLayouts and seven TextViews.
 * inflate builds the tree without attaching it, optionally adds it to the parent, and then calls
 * bind. bind resolves all sixteen ids in a fixed order and constructs the binding only when none
 * is missing. The fields are final and assigned once, so the binding reflects the tree as it was
 * at bind time.
 */
package com.obbevex.foods.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.obbevex.foods.R;
import com.obbevex.foods.weidget.MarqueeView;
import com.hjq.bar.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentProductBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Declared and looked up as a TextView, so code using this field gets only TextView methods,
   * even if the layout element is a subclass.
   */
  @NonNull
  public final TextView edInputProductSearch;

  @NonNull
  public final LinearLayout llMarquee;

  @NonNull
  public final LinearLayout llOpenSearch;

  @NonNull
  public final SmartRefreshLayout productRefresh;

  @NonNull
  public final RelativeLayout rlCountSort;

  @NonNull
  public final RelativeLayout rlPriceSort;

  @NonNull
  public final RecyclerView rvInfo;

  @NonNull
  public final RecyclerView rvType;

  @NonNull
  public final TextView saleCountDown;

  @NonNull
  public final TextView saleCountUp;

  @NonNull
  public final TextView salePriceDown;

  @NonNull
  public final TextView salePriceUp;

  @NonNull
  public final TextView sortSaleCount;

  @NonNull
  public final TextView sortSalePrice;

  @NonNull
  public final TitleBar titleOther;

  /**
   * Its lookup is the last one in bind, so a missing marquee is reported only after every other
   * child was found.
   */
  @NonNull
  public final MarqueeView tvMarquee;

  /**
   * The parameter order must match the argument order used in bind. Several neighbours share a
   * type, such as the four sale TextViews, so a swap there would still compile but bind the wrong
   * views.
   */
  public FragmentProductBinding(@NonNull LinearLayout rootView,
      @NonNull TextView edInputProductSearch, @NonNull LinearLayout llMarquee,
      @NonNull LinearLayout llOpenSearch, @NonNull SmartRefreshLayout productRefresh,
      @NonNull RelativeLayout rlCountSort, @NonNull RelativeLayout rlPriceSort,
      @NonNull RecyclerView rvInfo, @NonNull RecyclerView rvType, @NonNull TextView saleCountDown,
      @NonNull TextView saleCountUp, @NonNull TextView salePriceDown,
      @NonNull TextView salePriceUp, @NonNull TextView sortSaleCount,
      @NonNull TextView sortSalePrice, @NonNull TitleBar titleOther,
      @NonNull MarqueeView tvMarquee) {
    this.rootView = rootView;
    this.edInputProductSearch = edInputProductSearch;
    this.llMarquee = llMarquee;
    this.llOpenSearch = llOpenSearch;
    this.productRefresh = productRefresh;
    this.rlCountSort = rlCountSort;
    this.rlPriceSort = rlPriceSort;
    this.rvInfo = rvInfo;
    this.rvType = rvType;
    this.saleCountDown = saleCountDown;
    this.saleCountUp = saleCountUp;
    this.salePriceDown = salePriceDown;
    this.salePriceUp = salePriceUp;
    this.sortSaleCount = sortSaleCount;
    this.sortSalePrice = sortSalePrice;
    this.titleOther = titleOther;
    this.tvMarquee = tvMarquee;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the parent supply layout parameters, while the
    // attach decision stays with the flag below.
    View root = inflater.inflate(R.layout.fragment_product, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProductBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its resource name.
    int id;
    // The block exits through break on the first null lookup and skips construction; id keeps that
    // view's id for the error below.
    missingId: {
      // Assigning id before each findViewById keeps the reported id in step with the lookup that
      // failed. findViewById searches both the root and its descendants.
      id = R.id.ed_input_product_search;
      TextView edInputProductSearch = rootView.findViewById(id);
      if (edInputProductSearch == null) {
        break missingId;
      }

      id = R.id.ll_marquee;
      LinearLayout llMarquee = rootView.findViewById(id);
      if (llMarquee == null) {
        break missingId;
      }

      id = R.id.ll_open_search;
      LinearLayout llOpenSearch = rootView.findViewById(id);
      if (llOpenSearch == null) {
        break missingId;
      }

      id = R.id.product_refresh;
      SmartRefreshLayout productRefresh = rootView.findViewById(id);
      if (productRefresh == null) {
        break missingId;
      }

      id = R.id.rl_count_sort;
      RelativeLayout rlCountSort = rootView.findViewById(id);
      if (rlCountSort == null) {
        break missingId;
      }

      id = R.id.rl_price_sort;
      RelativeLayout rlPriceSort = rootView.findViewById(id);
      if (rlPriceSort == null) {
        break missingId;
      }

      id = R.id.rv_info;
      RecyclerView rvInfo = rootView.findViewById(id);
      if (rvInfo == null) {
        break missingId;
      }

      id = R.id.rv_type;
      RecyclerView rvType = rootView.findViewById(id);
      if (rvType == null) {
        break missingId;
      }

      id = R.id.sale_count_down;
      TextView saleCountDown = rootView.findViewById(id);
      if (saleCountDown == null) {
        break missingId;
      }

      id = R.id.sale_count_up;
      TextView saleCountUp = rootView.findViewById(id);
      if (saleCountUp == null) {
        break missingId;
      }

      id = R.id.sale_price_down;
      TextView salePriceDown = rootView.findViewById(id);
      if (salePriceDown == null) {
        break missingId;
      }

      id = R.id.sale_price_up;
      TextView salePriceUp = rootView.findViewById(id);
      if (salePriceUp == null) {
        break missingId;
      }

      id = R.id.sort_sale_count;
      TextView sortSaleCount = rootView.findViewById(id);
      if (sortSaleCount == null) {
        break missingId;
      }

      id = R.id.sort_sale_price;
      TextView sortSalePrice = rootView.findViewById(id);
      if (sortSalePrice == null) {
        break missingId;
      }

      id = R.id.title_other;
      TitleBar titleOther = rootView.findViewById(id);
      if (titleOther == null) {
        break missingId;
      }

      id = R.id.tv_marquee;
      MarqueeView tvMarquee = rootView.findViewById(id);
      if (tvMarquee == null) {
        break missingId;
      }

      // All sixteen views were found; casting the root to LinearLayout throws ClassCastException
      // if the layout's top element is another type.
      return new FragmentProductBinding((LinearLayout) rootView, edInputProductSearch, llMarquee,
          llOpenSearch, productRefresh, rlCountSort, rlPriceSort, rvInfo, rvType, saleCountDown,
          saleCountUp, salePriceDown, salePriceUp, sortSaleCount, sortSalePrice, titleOther,
          tvMarquee);
    }
    // For example, a tree without rv_type yields a message naming the rv_type id resource rather
    // than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
