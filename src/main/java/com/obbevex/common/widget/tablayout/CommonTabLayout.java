/*
 * setTabData() rebuilds every child view along with four parallel lists indexed by tab position.
 * updateTabs() then paints icons and title colours from currentTab. A click goes through
 * onTabClick, which selects the tab and notifies the listener. showMsg and setMsgMargin reach
 * badges by the same position, so a position outside the current tabs throws
 * IndexOutOfBoundsException.
 */
package com.obbevex.common.widget.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obbevex.foods.R;

import java.util.ArrayList;
import java.util.List;

import lib.widget.tablayout.listener.CustomTabEntity;
import lib.widget.tablayout.listener.OnTabSelectListener;

/**
 * A bottom tab bar: equal-width tabs, each an icon over a title with a badge at the icon's top
 * right. The current tab shows its selected icon and the main colour.
 */
public class CommonTabLayout extends LinearLayout {

    /**
     * Entry i of tabs, icons, titles and msgs all belong to tab i, and the four lists are always
     * filled together.
     */
    private final List<CustomTabEntity> tabs = new ArrayList<>();
    private final List<ImageView> icons = new ArrayList<>();
    private final List<TextView> titles = new ArrayList<>();
    private final List<MsgView> msgs = new ArrayList<>();
    private final float density = getResources().getDisplayMetrics().density;
    /**
     * Starts at 0 and is neither reset nor range-checked by setTabData. If it exceeds the new tab
     * count, no tab shows as selected.
     */
    private int currentTab;
    private OnTabSelectListener listener;

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabData(ArrayList<CustomTabEntity> tabData) {
        // Clearing first keeps repeated calls from piling up views and list entries.
        removeAllViews();
        tabs.clear();
        icons.clear();
        titles.clear();
        msgs.clear();
        tabs.addAll(tabData);
        for (int i = 0; i < tabs.size(); i++) {
            LinearLayout box = new LinearLayout(getContext());
            box.setOrientation(VERTICAL);
            box.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(getContext());
            box.addView(icon, new LinearLayout.LayoutParams(dp(24), dp(24)));
            TextView title = new TextView(getContext());
            title.setText(tabs.get(i).getTabTitle());
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            box.addView(title);
            MsgView msg = new MsgView(getContext());
            msg.setVisibility(GONE);
            // The badge is centred at the top, then shifted 12dp, half the 24dp icon, so it sits
            // at the icon's right edge.
            msg.setTranslationX(dp(12));

            FrameLayout tab = new FrameLayout(getContext());
            tab.addView(box, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // The badge is a sibling over the icon box, so it can overlap the icon.
            tab.addView(msg, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.TOP | Gravity.CENTER_HORIZONTAL));
            final int position = i;
            tab.setOnClickListener(v -> onTabClick(position));
            // Zero width with weight 1 gives every tab an equal share.
            addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            icons.add(icon);
            titles.add(title);
            msgs.add(msg);
        }
        updateTabs();
    }

    private void onTabClick(int position) {
        // A different tab is selected and then reported through onTabSelect. The current tab only
        // triggers onTabReselect.
        if (position != currentTab) {
            // Repaints before the listener runs, so the listener sees the new current tab.
            setCurrentTab(position);
            if (listener != null) listener.onTabSelect(position);
        } else if (listener != null) {
            listener.onTabReselect(position);
        }
    }

    private void updateTabs() {
        int selected = ContextCompat.getColor(getContext(), R.color.app_main_color);
        int unselected = ContextCompat.getColor(getContext(), R.color.app_text_color_666);
        for (int i = 0; i < tabs.size(); i++) {
            boolean isCurrent = i == currentTab;
            icons.get(i).setImageResource(isCurrent ? tabs.get(i).getTabSelectedIcon() : tabs.get(i).getTabUnselectedIcon());
            titles.get(i).setTextColor(isCurrent ? selected : unselected);
        }
    }

    public int getCurrentTab() {
        return currentTab;
    }

    /**
     * Selecting a tab this way does not notify the listener.
     */
    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        updateTabs();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /** Shows the badge of the tab at position with num in it. */
    public void showMsg(int position, int num) {
        MsgView msg = msgs.get(position);
        // 5 shows "5" and 120 shows "99+". Nothing hides the badge for 0, which shows "0".
        msg.setText(num > 99 ? "99+" : String.valueOf(num));
        msg.setVisibility(VISIBLE);
    }

    /** Moves the badge of the tab at position by these dp from the icon's top right corner. */
    public void setMsgMargin(int position, float leftPadding, float bottomPadding) {
        MsgView msg = msgs.get(position);
        // These replace the initial offsets; leftPadding 4 gives 16dp to the right, and a positive
        // bottomPadding lifts the badge.
        msg.setTranslationX(dp(12 + leftPadding));
        msg.setTranslationY(-dp(bottomPadding));
    }

    public ImageView getIconView(int position) {
        return icons.get(position);
    }

    private int dp(float value) {
        // Truncates: 11 at density 2.75 gives 30.25, so 30.
        return (int) (value * density);
    }
}
