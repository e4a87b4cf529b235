/*
 * Builds the step row in code on each setStepViewTexts call. The root inflated in the constructor
 * is emptied and refilled with one vertical item per step. Each item gets an equal share of the
 * width, plus a dot and a label in one colour chosen from the step's state.
 */
package com.obbevex.foods.weidget.stepview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obbevex.foods.R;
import com.obbevex.foods.databinding.WidgetHorizontalStepsviewBinding;

import java.util.List;

import app.dialog.state.StateItem;

/**
 * The order progress: one step per StateItem, side by side, each a dot over its name. A step
 * whose state is not 0 is reached and shows in the main colour; the others are grey.
 */
public class HorizontalStepView extends FrameLayout {

    private final WidgetHorizontalStepsviewBinding binding = new WidgetHorizontalStepsviewBinding();

    public HorizontalStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding.rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.widget_horizontal_stepsview, this, false);
        addView(binding.rootView);
    }

    public void setStepViewTexts(List<StateItem> steps) {
        LinearLayout root = binding.getRoot();
        // Removing the old items first lets the same view be refilled with a new list.
        root.removeAllViews();
        // Density turns dp into pixels: at density 3 the 10dp dot is 30 by 30 pixels.
        float density = getResources().getDisplayMetrics().density;
        int reached = ContextCompat.getColor(getContext(), R.color.app_main_color);
        int notReached = 0xFFCCCCCC;
        for (StateItem step : steps) {
            // Any non-zero state, not only 1, counts as reached.
            int color = step.getState() != 0 ? reached : notReached;
            LinearLayout item = new LinearLayout(getContext());
            item.setOrientation(LinearLayout.VERTICAL);
            item.setGravity(Gravity.CENTER_HORIZONTAL);
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(color);
            View dotView = new View(getContext());
            dotView.setBackground(dot);
            item.addView(dotView, new LinearLayout.LayoutParams((int) (10 * density), (int) (10 * density)));
            TextView name = new TextView(getContext());
            name.setText(step.getName());
            name.setTextColor(color);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            item.addView(name);
            // Width 0 with weight 1 splits the row equally, so four steps each take a quarter.
            root.addView(item, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }
}
