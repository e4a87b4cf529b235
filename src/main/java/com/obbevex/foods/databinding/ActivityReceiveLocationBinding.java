/*
 * Gives typed access to the views of the receive-location layout, created by inflating that layout
 * or by binding an existing tree, with inflate always ending in bind. bind looks up four child ids
 * in order and throws at the first absent one, naming it. llParent is not looked up: it is the
 * root view cast to LinearLayout, so llParent and rootView are the same object.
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

public final class ActivityReceiveLocationBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final TextView insertButton;

  @NonNull
  public final LinearLayout llParent;

  @NonNull
  public final TitleBar locationTitle;

  @NonNull
  public final RecyclerView rvLocation;

  public ActivityReceiveLocationBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout emptyView, @NonNull TextView insertButton,
      @NonNull LinearLayout llParent, @NonNull TitleBar locationTitle,
      @NonNull RecyclerView rvLocation) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.insertButton = insertButton;
    this.llParent = llParent;
    this.locationTitle = locationTitle;
    this.rvLocation = rvLocation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReceiveLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReceiveLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach off and adding afterward keeps a single path into bind whether or not
    // the view is attached; attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_receive_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReceiveLocationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.empty_view;
      LinearLayout emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.insert_button;
      TextView insertButton = rootView.findViewById(id);
      if (insertButton == null) {
        break missingId;
      }

      // Taken from the root rather than found by id, so it has no null check and does not set id;
      // a later failure still reports the id of the lookup that actually failed.
      LinearLayout llParent = (LinearLayout) rootView;

      id = R.id.location_title;
      TitleBar locationTitle = rootView.findViewById(id);
      if (locationTitle == null) {
        break missingId;
      }

      id = R.id.rv_location;
      RecyclerView rvLocation = rootView.findViewById(id);
      if (rvLocation == null) {
        break missingId;
      }

      // Both casts need the root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityReceiveLocationBinding((LinearLayout) rootView, emptyView, insertButton,
          llParent, locationTitle, rvLocation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
