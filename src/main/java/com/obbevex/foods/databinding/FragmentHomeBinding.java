/*
 * Gives typed access to the home fragment layout's views: a TextView, a LinearLayout, a
 * SmartRefreshLayout, a RecyclerView and a TitleBar under a LinearLayout root. Only the
 * three-argument inflate exists; it inflates without attaching, adds the root to the parent if
 * asked, then calls bind. bind finds the five child ids in order and throws at the first absent
 * one, naming it by resource name.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView edInputHomeSearch;

  @NonNull
  public final LinearLayout llOpenSearch;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvHome;

  @NonNull
  public final TitleBar titleOther;

  public FragmentHomeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView edInputHomeSearch, @NonNull LinearLayout llOpenSearch,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvHome,
      @NonNull TitleBar titleOther) {
    this.rootView = rootView;
    this.edInputHomeSearch = edInputHomeSearch;
    this.llOpenSearch = llOpenSearch;
    this.refreshLayout = refreshLayout;
    this.rvHome = rvHome;
    this.titleOther = titleOther;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach off lets it supply layout parameters while leaving attachment to
    // the branch below; attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.ed_input_home_search;
      // findViewById's generic return is cast on assignment, so a view with this id that is not a
      // TextView throws ClassCastException here rather than breaking out.
      TextView edInputHomeSearch = rootView.findViewById(id);
      if (edInputHomeSearch == null) {
        break missingId;
      }

      id = R.id.ll_open_search;
      LinearLayout llOpenSearch = rootView.findViewById(id);
      if (llOpenSearch == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_home;
      RecyclerView rvHome = rootView.findViewById(id);
      if (rvHome == null) {
        break missingId;
      }

      id = R.id.title_other;
      TitleBar titleOther = rootView.findViewById(id);
      if (titleOther == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout for this cast to succeed.
      return new FragmentHomeBinding((LinearLayout) rootView, edInputHomeSearch, llOpenSearch,
          refreshLayout, rvHome, titleOther);
    }
    // Only a break reaches this point, so id holds the failed lookup, e.g. R.id.rv_home if the
    // first three views were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
