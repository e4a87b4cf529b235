/*
 * Specializes BaseQuickAdapter to use BaseAdapterHelper for each row, built from the layout id,
 * and stores an int currentP for callers.
 */
package com.obbevex.foods.weidget.areaselect;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Use For Simple adapter
 *
 */
public abstract class QuickAdapter<T> extends BaseQuickAdapter<T, BaseAdapterHelper> {

    public QuickAdapter(Context context, int layoutResId, List<T> data) {
        super(context, layoutResId, data);
    }

    public QuickAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    public BaseAdapterHelper getAdapterHelper(int position, View convertView, ViewGroup parent) {
        // Uses the context and layoutResId handed to the superclass constructors.
        return BaseAdapterHelper.get(context, convertView, parent, layoutResId, position);
    }

    /**
     * Starts at 0; nothing in this class reads it except the getter.
     */
    private int currentP;

    public int getCurrentP() {
        return currentP;
    }

    public void setCurrentP(int currentP) {
        this.currentP = currentP;
    }
}
