package com.obbevex.foods;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.obbevex.foods.welcome.presentation.LoginActivity;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import app.http.ServiceLocator;
import stubs.server.ShopServer;

/**
 * Base of the job tests: the app under Robolectric (App from the manifest) against a fresh backend stand-in, which
 * the app's own ServiceLocator is pointed at through the foods.base.url setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final String ACCOUNT = "demo";
    protected static final String PASSWORD = "demo123";
    protected ShopServer server;

    @Before
    public void startBackend() {
        server = ShopServer.start(0);
        System.setProperty("foods.base.url", server.baseUrl());
        ServiceLocator.Companion.builder().setContext(RuntimeEnvironment.getApplication()).setDebug(false).init();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /** Runs the main looper, delayed tasks included, until the condition holds (background calls post back to it). */
    protected static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            idle();
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets pending background calls finish and their results reach the screen. */
    protected static void settle() {
        for (int i = 0; i < 20; i++) {
            idle();
        }
    }

    /** Logs in through the login screen as a user does; returns the screen the app opens next. */
    protected Intent logIn(String account, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.getBinding().etUsername.setText(account);
        login.getBinding().etPassword.setText(password);
        login.getBinding().agreeCheck.performClick();
        login.getBinding().tvUserLogin.performClick();
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    protected Intent logIn() {
        return logIn(ACCOUNT, PASSWORD);
    }

    /** Every text shown in the view tree, one string, for checks on what a screen shows. */
    protected static String shownText(View v) {
        StringBuilder out = new StringBuilder();
        collect(v, out);
        return out.toString();
    }

    protected static String shownText(Activity activity) {
        return shownText(activity.getWindow().getDecorView());
    }

    private static void collect(View v, StringBuilder out) {
        if (!v.isShown()) return;
        if (v instanceof TextView) out.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
