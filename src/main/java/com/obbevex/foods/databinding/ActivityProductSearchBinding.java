/*
 * Gives typed access to the views of the product search layout, built either by inflating that
 * layout or by finding the views in a tree that already exists. Both inflate overloads end in
 * bind, so every instance goes through the same lookups. bind searches under the given root for
 * five child ids in a fixed order and stops at the first one that is absent, throwing with that
 * id's resource name. The root itself is cast to LinearLayout rather than looked up.
 */
package com.obbevex.foods.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.obbevex.common.widget.ClearEditText;
import com.obbevex.foods.R;
import com.hjq.bar.TitleBar;

public final class ActivityProductSearchBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ClearEditText edInputName;

  @NonNull
  public final LinearLayout llOpenSearch;

  @NonNull
  public final View placeView;

  @NonNull
  public final RecyclerView rvSearchResult;

  @NonNull
  public final TitleBar titleSearch;

  public ActivityProductSearchBinding(@NonNull LinearLayout rootView,
      @NonNull ClearEditText edInputName, @NonNull LinearLayout llOpenSearch,
      @NonNull View placeView, @NonNull RecyclerView rvSearchResult,
      @NonNull TitleBar titleSearch) {
    this.rootView = rootView;
    this.edInputName = edInputName;
    this.llOpenSearch = llOpenSearch;
    this.placeView = placeView;
    this.rvSearchResult = rvSearchResult;
    this.titleSearch = titleSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProductSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attach means the root is inflated with no parent to supply its layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProductSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater with attach off, so it can only shape layout parameters, and
    // adding the view is a separate step below.
    View root = inflater.inflate(R.layout.activity_product_search, parent, false);
    // Attaching needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProductSearchBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // The labeled block lets any failed lookup jump straight to the shared exception code after
    // it, while a full success returns from inside.
    missingId: {
      id = R.id.ed_input_name;
      ClearEditText edInputName = rootView.findViewById(id);
      if (edInputName == null) {
        break missingId;
      }

      id = R.id.ll_open_search;
      LinearLayout llOpenSearch = rootView.findViewById(id);
      if (llOpenSearch == null) {
        break missingId;
      }

      id = R.id.place_view;
      View placeView = rootView.findViewById(id);
      if (placeView == null) {
        break missingId;
      }

      id = R.id.rv_search_result;
      RecyclerView rvSearchResult = rootView.findViewById(id);
      if (rvSearchResult == null) {
        break missingId;
      }

      id = R.id.title_search;
      TitleBar titleSearch = rootView.findViewById(id);
      if (titleSearch == null) {
        break missingId;
      }

      return new ActivityProductSearchBinding((LinearLayout) rootView, edInputName, llOpenSearch,
          placeView, rvSearchResult, titleSearch);
    }
    // Reached only through a break, so id still holds the failed lookup, e.g. R.id.place_view if
    // the first two views were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
