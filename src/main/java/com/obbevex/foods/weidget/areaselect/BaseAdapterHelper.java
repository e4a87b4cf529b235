/*
 * Wraps one list row so that it is inflated once and then reused. get inflates a new row when the
 * ListView has none to recycle. The constructor stores the helper in that row's tag, so a recycled
 * row gives it back.
 */
package com.obbevex.foods.weidget.areaselect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds one ListView row; a recycled row keeps its helper in its tag.
 */
public class BaseAdapterHelper {

    private final View convertView;

    private BaseAdapterHelper(View convertView) {
        this.convertView = convertView;
        convertView.setTag(this);
    }

    public static BaseAdapterHelper get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new BaseAdapterHelper(LayoutInflater.from(context).inflate(layoutId, parent, false));
        }
        return (BaseAdapterHelper) convertView.getTag();
    }

    public View getView() {
        return convertView;
    }

    /**
     * Looks the child up on every call; nothing is cached.
     */
    public <V extends View> V getView(int viewId) {
        return convertView.findViewById(viewId);
    }
}
