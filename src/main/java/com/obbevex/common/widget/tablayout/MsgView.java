/*
 * Styles the badge entirely in code from the two-argument constructor, which the one-argument
 * constructor reaches with null attrs. Sizes in dp are multiplied by screen density and truncated
 * to whole pixels; for example, at density 2.75 the 16dp minimum becomes 44px.
 */
package com.obbevex.common.widget.tablayout;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A badge: white text on a red rounded background, at least as wide as it is high.
 */
public class MsgView extends AppCompatTextView {

    public MsgView(Context context) {
        this(context, null);
    }

    public MsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xFFE53935);
        bg.setCornerRadius(8 * density);
        setBackground(bg);
        setTextColor(0xFFFFFFFF);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        setMinWidth((int) (16 * density));
        setMinHeight((int) (16 * density));
        // Only horizontal padding is set, so longer text widens the badge. The height stays at the
        // 16dp minimum unless the text is taller.
        setPadding((int) (4 * density), 0, (int) (4 * density), 0);
    }
}
