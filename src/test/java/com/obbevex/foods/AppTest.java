package com.obbevex.foods;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obbevex.foods.welcome.presentation.LoginActivity;
import java.io.IOException;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import app.http.ServiceLocator;
import shared.lib.app.utils.CacheManager;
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

    /** Measures and lays out a list 1080 px wide and this high, so that its rows exist for the checks. */
    protected static void layOut(View list, int height) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, height);
    }

    protected static String shownText(Dialog dialog) {
        return shownText(dialog.getWindow().getDecorView());
    }

    private static void collect(View v, StringBuilder out) {
        if (!v.isShown()) return;
        if (v instanceof TextView) out.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** The page of this type among the activity's fragments. */
    protected static <T extends Fragment> T page(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError(type.getSimpleName() + " not attached");
    }

    /** Setup only: POSTs to the stand-in as the app does (with the stored login token, if any); returns its data, failing on any other code than 200. */
    protected Object call(String path, Map<String, Object> body) {
        Request.Builder request = new Request.Builder().url(server.baseUrl() + path)
                .post(RequestBody.create(new Gson().toJson(body), MediaType.get("application/json")));
        String token = CacheManager.Companion.getInstance().getString("APP_TOKEN");
        if (token != null) request.header("token", token);
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            JsonObject answer = JsonParser.parseString(response.body().string()).getAsJsonObject();
            if (answer.get("code").getAsInt() != 200) throw new AssertionError(path + ": " + answer);
            return new Gson().fromJson(answer.get("data"), Object.class);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Setup only: puts count of the product in the logged-in account's cart at the stand-in. */
    protected void addToCart(int productId, int count) {
        call("shoppingCart/insertData", Map.of("shopCustId", App.Companion.getUserId(), "productId", String.valueOf(productId),
                "count", count));
    }
}
