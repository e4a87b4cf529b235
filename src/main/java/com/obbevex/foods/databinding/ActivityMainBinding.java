/*
 * Binds the main layout's title bar, tab layout and ViewPager2 to final fields of one holder. Both
 * inflate overloads end in bind, which finds the three ids in order and casts the root to
 * LinearLayout, and getRoot returns that same root.
 */
package com.obbevex.foods.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.obbevex.common.widget.tablayout.CommonTabLayout;
import com.obbevex.foods.R;
import com.hjq.bar.TitleBar;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TitleBar mainTitle;

  @NonNull
  public final CommonTabLayout tabMain;

  @NonNull
  public final ViewPager2 vpMain;

  public ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull TitleBar mainTitle,
      @NonNull CommonTabLayout tabMain, @NonNull ViewPager2 vpMain) {
    this.rootView = rootView;
    this.mainTitle = mainTitle;
    this.tabMain = tabMain;
    this.vpMain = vpMain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the layout's root as the returned view, and the
    // parent only supplies layout params. A true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Ids are checked in the order main_title, tab_main, vp_main, and the first null skips the
    // return. With tab_main and vp_main both absent, the exception names tab_main.
    missingId: {
      id = R.id.main_title;
      TitleBar mainTitle = rootView.findViewById(id);
      if (mainTitle == null) {
        break missingId;
      }

      id = R.id.tab_main;
      CommonTabLayout tabMain = rootView.findViewById(id);
      if (tabMain == null) {
        break missingId;
      }

      id = R.id.vp_main;
      ViewPager2 vpMain = rootView.findViewById(id);
      if (vpMain == null) {
        break missingId;
      }

      return new ActivityMainBinding((LinearLayout) rootView, mainTitle, tabMain, vpMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
