package com.obbevex.foods;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import app.utils.CommonUtils;

/**
 * Base of every page: inflates the binding, runs initView, initListeners, initAfterCreate and
 * initData each time the view is created, then loadData once per instance; offers toasts, the
 * host screen's progress dialog and click registration.
 */
public abstract class BaseFragment<VB extends ViewBinding> extends Fragment implements View.OnClickListener {

    private VB binding;
    private boolean dataLoaded;

    public abstract VB createBinding(LayoutInflater inflater, ViewGroup container);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = createBinding(inflater, container);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initListeners();
        initAfterCreate();
        initData();
        if (!dataLoaded) {
            dataLoaded = true;
            loadData();
        }
    }

    public VB getBinding() {
        return binding;
    }

    public void initView() {
    }

    public void initListeners() {
    }

    public void initAfterCreate() {
    }

    public void initData() {
    }

    /**
     * Runs once per instance, after the first view is set up.
     */
    public void loadData() {
    }

    public void showToast(String text) {
        CommonUtils.INSTANCE.showToast(text);
    }

    public void showProgressDialog() {
        showProgressDialog(null, false);
    }

    public void showProgressDialog(@StringRes int resId) {
        showProgressDialog(getString(resId), false);
    }

    /**
     * The host screen's progress dialog, so one dialog serves the screen and its pages.
     */
    public void showProgressDialog(String message, boolean cancelable) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity<?>) getActivity()).showProgressDialog(message, cancelable);
        }
    }

    public void dismissProgressDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity<?>) getActivity()).dismissProgressDialog();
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
}
