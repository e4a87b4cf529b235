/*
 * The clear icon is a grey 16dp oval that becomes the right compound drawable. updateClearIcon()
 * adds or removes it after construction, each text change and each focus change. A touch released
 * within the icon's strip empties the text, and that text change hides the icon again.
 */
package com.obbevex.common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An EditText that shows a clear icon at its end while it is focused and holds text; tapping the
 * icon empties it.
 */
public class ClearEditText extends AppCompatEditText {

    private Drawable clearIcon;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable icon = new GradientDrawable();
        icon.setShape(GradientDrawable.OVAL);
        icon.setColor(0xFFBBBBBB);
        int size = (int) (16 * getResources().getDisplayMetrics().density);
        // setCompoundDrawables draws with the drawable's own bounds, so they must be set here.
        icon.setBounds(0, 0, size, size);
        clearIcon = icon;
        updateClearIcon();
    }

    private void updateClearIcon() {
        // onTextChanged can run while the superclass constructor is still running, before
        // clearIcon is assigned.
        if (clearIcon == null) {
            return;
        }
        boolean show = isFocused() && getText() != null && getText().length() > 0;
        Drawable[] drawables = getCompoundDrawables();
        // The drawables change only when the icon's presence differs from what it should be, and
        // the left, top and bottom ones are kept.
        if ((drawables[2] == clearIcon) != show) {
            setCompoundDrawables(drawables[0], drawables[1], show ? clearIcon : null, drawables[3]);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearIcon();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP is checked. Example: width 1000, paddingRight 30 and an icon 48 wide give
        // a hit strip from x = 922. Other touches go to the superclass.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] == clearIcon
                && event.getX() >= getWidth() - getPaddingRight() - clearIcon.getBounds().width()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
