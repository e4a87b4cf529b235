package app.titlebar;

import android.app.Activity;
import android.view.View;

/**
 * Title-bar clicks shared by the screens: the left button goes back, title and right do nothing.
 */
public final class TitleBarClickHandler {

    private TitleBarClickHandler() {
    }

    public static void handleLeftClick(Activity activity, View view) {
        activity.onBackPressed();
    }

    public static void handleTitleClick(Activity activity, View view) {
    }

    public static void handleRightClick(Activity activity, View view) {
    }
}
