// Stand-in for the TitleBar library's com.hjq.bar.OnTitleBarListener (JitPack-only, not served here).
// Written from the app's callers: each method gets the clicked part of the bar.
package com.hjq.bar;

import android.view.View;

public interface OnTitleBarListener {

    void onLeftClick(View view);

    void onTitleClick(View view);

    void onRightClick(View view);
}
