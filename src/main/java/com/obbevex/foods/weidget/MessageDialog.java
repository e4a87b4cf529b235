/*
 * Builds a two-button message dialog on the shared BaseDialog builder. The constructor inflates
 * the common frame layout and then the message layout into its container. So the title and button
 * ids come from the frame, and the message id comes from the inner layout. Setters write straight
 * into the views and return the builder for chaining.
 */
package com.obbevex.foods.weidget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.obbevex.common.BaseDialog;
import com.obbevex.foods.R;

import app.dialog.DialogCallback;

/**
 * 消息对话框: a title, a message and two buttons. The confirm button calls
 * {@link DialogCallback#onConfirm}, the cancel button (tv_ui_cancel) {@link DialogCallback#onCancel};
 * either closes the dialog first.
 */
public final class MessageDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        public final TextView mTitleView;
        public final TextView mMessageView;
        public final TextView mCancelView;
        public final TextView mConfirmView;
        public DialogCallback mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.ui_dialog);
            ViewGroup container = findViewById(R.id.fl_ui_container);
            LayoutInflater.from(context).inflate(R.layout.message_dialog, container, true);
            mTitleView = findViewById(R.id.tv_ui_title);
            mMessageView = findViewById(R.id.tv_message_message);
            mCancelView = findViewById(R.id.tv_ui_cancel);
            mConfirmView = findViewById(R.id.tv_ui_confirm);
            // Only the two buttons get this builder as their click listener; onClick tells them
            // apart by identity.
            setOnClickListener(mCancelView, mConfirmView);
        }

        public Builder setTitle(String title) {
            mTitleView.setText(title);
            // A null title hides the title row; an empty string keeps it visible.
            mTitleView.setVisibility(title == null ? View.GONE : View.VISIBLE);
            return this;
        }

        public Builder setMessage(String message) {
            mMessageView.setText(message);
            return this;
        }

        public Builder setConfirm(String text) {
            mConfirmView.setText(text);
            return this;
        }

        public Builder setCancel(String text) {
            mCancelView.setText(text);
            return this;
        }

        /**
         * Resolves the string resource through the dialog's context and reuses the text setter.
         */
        public Builder setCancel(@StringRes int id) {
            return setCancel(getString(id));
        }

        public Builder setListener(DialogCallback listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onClick(View view) {
            dismiss();
            if (mListener == null) {
                return;
            }
            if (view == mConfirmView) {
                mListener.onConfirm(getDialog());
            } else if (view == mCancelView) {
                mListener.onCancel(getDialog());
            }
        }
    }
}
