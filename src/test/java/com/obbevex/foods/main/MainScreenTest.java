package com.obbevex.foods.main;

import android.content.Intent;
import com.obbevex.foods.AppTest;
import com.obbevex.foods.main.presentantion.MainActivity;
import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Base of the tests that start on the main screen, logged in as demo, its five pages attached. */
public abstract class MainScreenTest extends AppTest {
    protected MainActivity main;
    private ActivityController<MainActivity> controller;

    protected MainActivity openMain() {
        return openMain(logIn());
    }

    protected MainActivity openMain(Intent loggedIn) {
        controller = Robolectric.buildActivity(MainActivity.class, loggedIn).setup();
        main = controller.get();
        settle();
        return main;
    }

    /** Closes the main screen, so that it and its pages leave the event bus before the next test. */
    @After
    public void closeMain() {
        if (controller != null) controller.pause().stop().destroy();
        controller = null;
    }

    /** What the cart tab shows: its title, then the badge if one is shown. */
    protected String cartTab() {
        return shownText(main.getBinding().tabMain.getChildAt(2));
    }
}
