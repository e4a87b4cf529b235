package app.common.base.click;

import android.app.Activity;
import android.view.View;

/**
 * Click handling for screens that register no views of their own: there is nothing to do.
 */
public final class ClickDispatcher {

    private ClickDispatcher() {
    }

    public static void handleClick(Activity activity, View view) {
    }
}
