/*
 * Adds bottom spacing to every row, the last row included.
 */
package com.obbevex.common.widget;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves an 8dp gap below every list row.
 */
public class MyRvItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Uses the system density and is computed once per decoration.
     */
    private final int space = (int) (8 * Resources.getSystem().getDisplayMetrics().density);

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.bottom = space;
    }
}
