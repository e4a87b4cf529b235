/*
 * The generic Builder is the working part: B is the subclass's own builder type, so the chained
 * setters return the subclass. A content view must be set before findViewById or setTextColor,
 * which otherwise fail on null. The first show() creates the dialog from the stored settings and
 * reuses it afterwards. After that, only setCancelable still reaches the dialog. onClick does
 * nothing here and is meant for subclass builders to override.
 */
package com.obbevex.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatDialog;

import lib.shared.base.anim.AnimAction;

/**
 * Dialog built by a {@link Builder}; subclasses' builders fill in the content.
 */
public class BaseDialog extends AppCompatDialog {

    public BaseDialog(Context context) {
        super(context);
    }

    /**
     * Holds the content view and settings; the dialog is made on the first show().
     */
    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> implements View.OnClickListener {
        /**
         * Used both for inflating the content and for creating the dialog.
         */
        private final Context context;
        private View contentView;
        /**
         * ANIM_DEFAULT leaves the window's animations as they are.
         */
        private int animStyle = AnimAction.ANIM_DEFAULT;
        private boolean cancelable = true;
        /**
         * Null until the first show().
         */
        private BaseDialog dialog;

        public Builder(Context context) {
            this.context = context;
        }

        public B setContentView(@LayoutRes int layoutId) {
            // Inflated against a throwaway FrameLayout with attachToRoot false, so the layout's
            // root params are read but the view stays unattached.
            return setContentView(LayoutInflater.from(context).inflate(layoutId, new FrameLayout(context), false));
        }

        public B setContentView(View view) {
            contentView = view;
            // The unchecked cast holds only when B is the concrete builder's own type.
            return (B) this;
        }

        public B setAnimStyle(int style) {
            animStyle = style;
            return (B) this;
        }

        public B setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            // After show, cancelable is updated on the dialog, but canceled-on-touch-outside keeps
            // the value from the first show().
            if (dialog != null) {
                dialog.setCancelable(cancelable);
            }
            return (B) this;
        }

        public B setTextColor(@IdRes int viewId, @ColorInt int color) {
            ((TextView) findViewById(viewId)).setTextColor(color);
            return (B) this;
        }

        public <V extends View> V findViewById(@IdRes int id) {
            return contentView.findViewById(id);
        }

        /**
         * Sends the clicks of the given views to {@link #onClick(View)}.
         */
        public void setOnClickListener(View... views) {
            for (View view : views) {
                // Every view gets the builder itself as its listener, so one onClick override
                // handles them all.
                view.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View view) {
        }

        public BaseDialog getDialog() {
            return dialog;
        }

        public BaseDialog show() {
            // Later content or animation changes are not applied to an existing dialog.
            if (dialog == null) {
                dialog = new BaseDialog(context);
                dialog.setContentView(contentView);
                dialog.setCancelable(cancelable);
                dialog.setCanceledOnTouchOutside(cancelable);
                // The window may be null, so the style is only set when there is one.
                if (animStyle != AnimAction.ANIM_DEFAULT && dialog.getWindow() != null) {
                    dialog.getWindow().setWindowAnimations(animStyle);
                }
            }
            dialog.show();
            return dialog;
        }

        public void dismiss() {
            // Does nothing before the first show().
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        public Context getContext() {
            return context;
        }

        public String getString(@StringRes int id) {
            return context.getString(id);
        }
    }
}
