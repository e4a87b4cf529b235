package com.obbevex.foods;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.hjq.bar.TitleBar;

import app.titlebar.TitleBarClickHandler;
import app.titlebar.TitleBarFactory;
import app.utils.ActivityStack;
import app.utils.CommonUtils;

/**
 * Base of every screen: inflates the binding, keeps the screen on the ActivityStack while it
 * lives, runs the hooks in order
 * (registerActivity, pushToStack, initExtras, initView, initViewModel, initData, onReady)
 * and offers toasts, one progress dialog and click registration.
 */
public abstract class BaseActivity<VB extends ViewBinding> extends AppCompatActivity
        implements View.OnClickListener, TitleBarFactory {

    private VB binding;
    private ProgressDialog progressDialog;

    public abstract VB createBinding();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = createBinding();
        setContentView(binding.getRoot());
        // The hooks may give the title bar a listener of their own; this one is the default.
        TitleBar titleBar = createTitleBar((ViewGroup) binding.getRoot().getRootView());
        if (titleBar != null) {
            titleBar.setOnTitleBarListener(this);
        }
        registerActivity();
        pushToStack();
        initExtras();
        initView();
        initViewModel();
        initData();
        onReady();
    }

    public VB getBinding() {
        return binding;
    }

    /**
     * Puts this screen on the ActivityStack; onDestroy takes it off again.
     */
    public void registerActivity() {
        ActivityStack.Companion.getInstance().addActivity(this);
    }

    public void pushToStack() {
    }

    public void initExtras() {
    }

    public void initView() {
    }

    public void initViewModel() {
    }

    public void initData() {
    }

    /**
     * Runs last, when the views and data are set up.
     */
    public void onReady() {
    }

    /**
     * Finds the first TitleBar in the given view tree.
     */
    @Override
    public TitleBar createTitleBar(ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof TitleBar) {
                return (TitleBar) child;
            }
            if (child instanceof ViewGroup) {
                TitleBar titleBar = createTitleBar((ViewGroup) child);
                if (titleBar != null) {
                    return titleBar;
                }
            }
        }
        return null;
    }

    public void showToast(String text) {
        CommonUtils.INSTANCE.showToast(text);
    }

    public void showToast(@StringRes int resId) {
        showToast(getString(resId));
    }

    public void showShortToast(String text) {
        showToast(text);
    }

    public void showShortToast(@StringRes int resId) {
        showToast(resId);
    }

    public void showProgressDialog() {
        showProgressDialog(null, false);
    }

    public void showProgressDialog(@StringRes int resId) {
        showProgressDialog(getString(resId), false);
    }

    public void showProgressDialog(String message, boolean cancelable) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage(message);
        progressDialog.setCancelable(cancelable);
        progressDialog.setCanceledOnTouchOutside(false);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Sends the clicks of the given views to {@link #onClick(View)}.
     */
    public void setOnClickListener(View... views) {
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onLeftClick(View view) {
        TitleBarClickHandler.handleLeftClick(this, view);
    }

    @Override
    public void onTitleClick(View view) {
    }

    @Override
    public void onRightClick(View view) {
    }

    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        ActivityStack.Companion.getInstance().finishActivity(this);
        super.onDestroy();
    }
}
