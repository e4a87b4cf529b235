/*
 * Inflates the agreement layout into a BaseDialog builder and sends taps on its three text views
 * to the builder's own onClick. That method turns each tap into exactly one callback call, and it
 * closes the dialog first for every tap except the privacy one.
 */
package com.obbevex.foods.welcome.presentation;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.obbevex.common.BaseDialog;
import com.obbevex.foods.R;

import app.photo.PhotoPickCallback;

/**
 * 用户协议与隐私政策对话框. The callback is reused: onCamera = agree, onAlbum = read the privacy
 * policy (the dialog stays), onCancel = decline. It cannot be dismissed any other way.
 */
public final class AgreementDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        public final TextView mPrivacyView;
        public final TextView mDisagreeView;
        public final TextView mAgreeView;
        public PhotoPickCallback mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.agreement_dialog);
            setCancelable(false);
            mPrivacyView = findViewById(R.id.tv_agreement_privacy);
            mDisagreeView = findViewById(R.id.tv_agreement_disagree);
            mAgreeView = findViewById(R.id.tv_agreement_agree);
            // Registers the three views found just above for taps. The views must be looked up
            // first, because the fields are final and are only set here.
            setOnClickListener(mPrivacyView, mDisagreeView, mAgreeView);
        }

        /**
         * The field is read at click time, so the last listener set before a tap is the one that
         * gets it.
         */
        public Builder setClickListener(PhotoPickCallback listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onClick(View view) {
            if (view == mPrivacyView) {
                if (mListener != null) mListener.onAlbum();
                return;
            }
            // Dismiss runs before the null check, so agree and disagree still close the dialog
            // when no listener was ever set.
            dismiss();
            if (mListener == null) {
                return;
            }
            if (view == mAgreeView) {
                mListener.onCamera();
            } else if (view == mDisagreeView) {
                mListener.onCancel();
            }
        }
    }
}
