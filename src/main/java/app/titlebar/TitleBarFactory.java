package app.titlebar;

import android.view.ViewGroup;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;

/**
 * Supplies a title bar and listens to its events
 */
public interface TitleBarFactory extends OnTitleBarListener {

    /**
     * @return create a custom titleBar
     */
    TitleBar createTitleBar(ViewGroup viewGroup);
}
