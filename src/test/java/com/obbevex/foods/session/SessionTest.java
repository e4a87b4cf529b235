/*
 * Covers the two ways a login ends: logging out from the Me tab after a confirm dialog, and the
 * backend answering that the session has expired. Both must leave the same cleared state, checked
 * by assertLoggedOut, and both must open LoginActivity while the main screen finishes. The expiry
 * case restarts the test server on the same port, so the app still reaches it but is no longer
 * known there.
 */
package com.obbevex.foods.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.obbevex.foods.App;
import com.obbevex.foods.AppTest;
import com.obbevex.foods.R;
import com.obbevex.foods.main.presentantion.MainActivity;
import com.obbevex.foods.me.presentantion.MeFragment;
import com.obbevex.foods.welcome.presentation.LoginActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import shared.lib.app.utils.CacheManager;
import stubs.server.ShopServer;

/** Leaving a login: logging out from the Me tab, and a login the backend no longer knows. */
public class SessionTest extends AppTest {

    /**
     * A logged-out app has the cache's login flag false, USER_ID -1, no APP_TOKEN, and App's user
     * id -1, so both places must be cleared.
     */
    private static void assertLoggedOut() {
        CacheManager cache = CacheManager.Companion.getInstance();
        assertFalse(cache.getBoolean("IS_LOGIN"));
        assertEquals(-1, cache.getInt("USER_ID"));
        assertNull(cache.getString("APP_TOKEN"));
        assertEquals(-1, App.Companion.getUserId());
    }

    @Test
    public void logoutFromMeTabClearsLoginAndOpensLoginScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, logIn()).setup().get();
        settle();
        // Tab 4 is the Me page, and the shop name shown there proves it has loaded.
        main.getBinding().tabMain.getChildAt(4).performClick();
        idle();
        MeFragment me = page(main, MeFragment.class);
        assertTrue(shownText(main).contains("示例便利店"));

        me.getBinding().logout.performClick();
        // Logging out waits for the confirm button of the dialog, and only that click clears the
        // login.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ui_confirm).performClick();
        idle();

        assertLoggedOut();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue("the screens behind are closed", main.isFinishing());
    }

    @Test
    public void requestAnsweredExpiredClearsLoginAndOpensLoginScreen() {
        Intent next = logIn();
        // The backend restarts and forgets its logins: the token the app sends is now unknown (9999).
        int port = server.port();
        // Reusing the port keeps the app's address valid while the new server starts with no
        // logins.
        server.stop();
        server = ShopServer.start(port);

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        waitUntil(() -> "登录已过期,请重新登录".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        settle();

        assertLoggedOut();
        assertTrue(main.isFinishing());
        // Expiry opens login from the application with FLAG_ACTIVITY_NEW_TASK, while logout opens
        // it from the main screen.
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
