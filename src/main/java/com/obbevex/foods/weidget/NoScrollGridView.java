/*
 * Makes a GridView measure its full content height so that it never scrolls by itself. A listener
 * can also decide whether a touch that falls outside every item is consumed. With no listener set,
 * touch handling is plain GridView behaviour.
 */
package com.obbevex.foods.weidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * 不滚动、显示全部item的GridView
 */
public class  NoScrollGridView extends GridView {

    public TouchInvalidPositionListener mTouchInvalidPosListener;

    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet att) {
        super(context, att);
    }

    // 设置不滚动并显示全部数据
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // A MeasureSpec keeps the size in 30 bits, and Integer.MAX_VALUE >> 2 (2^29 − 1) fits
        // inside them. Under AT_MOST, GridView adds up the heights of all rows, so the view grows
        // to show every item.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    /**
     * 点击位置不在任何item上时，交由监听器决定是否消费该事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mTouchInvalidPosListener == null) {
            return super.onTouchEvent(ev);
        }
        // While disabled, the event is consumed if the view is clickable, and neither GridView nor
        // the listener sees it.
        if (!isEnabled()) {
            // 禁用时仍按可点击状态消费事件
            return isClickable() || isLongClickable();
        }

        int motionPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
        if (motionPosition == INVALID_POSITION) {
            // GridView still processes the event so it can keep track of the gesture, but the
            // listener's result takes the place of GridView's. If the listener returns false on
            // ACTION_DOWN, the rest of that gesture is not delivered.
            super.onTouchEvent(ev);
            return mTouchInvalidPosListener.onTouchInvalidPosition(ev.getActionMasked());
        }

        return super.onTouchEvent(ev);
    }

    public void setOnTouchInvalidPositionListener(
            TouchInvalidPositionListener listener) {
        mTouchInvalidPosListener = listener;
    }

    public interface TouchInvalidPositionListener {
        /**
         * @return true if the motion event should be consumed
         */
        boolean onTouchInvalidPosition(int action);
    }

}
