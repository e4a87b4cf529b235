/*
 * Inflates activity_agreement or wraps an already inflated tree, then looks up the title bar and
 * then the WebView by id. Both inflate overloads end in bind, so a layout lacking either view
 * fails the same way whichever entry point is used.
 */
package com.obbevex.foods.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obbevex.foods.R;
import com.hjq.bar.TitleBar;

/**
 * Holds the views of activity_agreement: a title bar over a WebView. bind fills every field or
 * throws.
 */
public final class ActivityAgreementBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TitleBar agreementTitle;

  @NonNull
  public final WebView agreementWeb;

  public ActivityAgreementBinding(@NonNull LinearLayout rootView, @NonNull TitleBar agreementTitle,
      @NonNull WebView agreementWeb) {
    this.rootView = rootView;
    this.agreementTitle = agreementTitle;
    this.agreementWeb = agreementWeb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root. It is added to parent only when asked, and parent must
    // then be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAgreementBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the missing view's
    // id.
    missingId: {
      id = R.id.agreement_title;
      TitleBar agreementTitle = rootView.findViewById(id);
      if (agreementTitle == null) {
        break missingId;
      }

      id = R.id.agreement_web;
      WebView agreementWeb = rootView.findViewById(id);
      if (agreementWeb == null) {
        break missingId;
      }

      // The root is cast without a check, so a root other than a LinearLayout throws
      // ClassCastException.
      return new ActivityAgreementBinding((LinearLayout) rootView, agreementTitle, agreementWeb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
