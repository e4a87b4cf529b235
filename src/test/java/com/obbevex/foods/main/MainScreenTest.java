package com.obbevex.foods.main;

import androidx.fragment.app.Fragment;
import com.obbevex.foods.AppTest;
import com.obbevex.foods.main.presentantion.MainActivity;
import org.robolectric.Robolectric;

/** Base of the tests that start on the main screen, logged in as demo, its five pages attached. */
public abstract class MainScreenTest extends AppTest {
    protected MainActivity main;

    protected MainActivity openMain() {
        main = Robolectric.buildActivity(MainActivity.class, logIn()).setup().get();
        settle();
        return main;
    }

    protected <T extends Fragment> T page(Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError(type.getSimpleName() + " not attached");
    }

    /** What the cart tab shows: its title, then the badge if one is shown. */
    protected String cartTab() {
        return shownText(main.getBinding().tabMain.getChildAt(2));
    }
}
