package app.shared.core.utils;

import android.app.Activity;

import com.gyf.immersionbar.ImmersionBar;

/**
 * Status bar of a plain screen: white with dark icons, the content laid out below it.
 */
public final class StatusBarHelper {

    private StatusBarHelper() {
    }

    public static void setup(Activity activity) {
        ImmersionBar.with(activity)
                .statusBarColor(android.R.color.white)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();
    }
}
