/*
 * Checks the login screen. A good login stores the account, user id, shop details and a token in
 * CacheManager and opens the main screen. Missing fields, an unticked agreement or a wrong
 * password start nothing and store no login. The agreement and privacy links are followed into the
 * page that loads each document in its web view.
 */
package com.obbevex.foods.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.obbevex.foods.App;
import com.obbevex.foods.AppTest;
import com.obbevex.foods.main.presentantion.MainActivity;
import com.obbevex.foods.welcome.presentation.AgreementActivity;
import com.obbevex.foods.welcome.presentation.LoginActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import shared.lib.app.utils.CacheManager;

public class LoginActivityTest extends AppTest {

    /**
     * This toast appears when both fields are filled but the agreement box is unticked. The
     * register test expects the same text.
     */
    private static final String NOT_AGREED = "您还未同意《用户协议》和《隐私政策》~";

    @Test
    public void logInStoresTheLoginAndOpensMain() {
        Intent next = logIn();

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Each key written by the login is read back from the shared cache instance.
        CacheManager cache = CacheManager.Companion.getInstance();
        assertTrue(cache.getBoolean("IS_LOGIN"));
        assertEquals(1, cache.getInt("USER_ID"));
        // The user id is kept both in the cache and on App, and the two must agree.
        assertEquals(1, App.Companion.getUserId());
        assertEquals(ACCOUNT, cache.getString("LOGIN_ACCOUNT"));
        assertEquals("示例便利店", cache.getString("SHOP_NAME"));
        assertEquals("13800000001", cache.getString("SHOP_MOBILE"));
        // Only checks that a token exists, not its value.
        assertFalse(cache.getString("APP_TOKEN").isEmpty());
        // The next visit to the login screen offers the stored account.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(ACCOUNT, again.getBinding().etUsername.getText().toString());
    }

    @Test
    public void emptyFieldsDoNothingAndUntickedAgreementToasts() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Three taps cover both fields empty, only the username and only the password. None may
        // toast or start a screen, so the empty-field checks are silent.
        login.getBinding().tvUserLogin.performClick();
        login.getBinding().etUsername.setText(ACCOUNT);
        login.getBinding().tvUserLogin.performClick();
        login.getBinding().etUsername.setText("");
        login.getBinding().etPassword.setText(PASSWORD);
        login.getBinding().tvUserLogin.performClick();
        settle();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());

        login.getBinding().etUsername.setText(ACCOUNT);
        // Both fields are now filled but agreeCheck was never clicked, so the only refusal left is
        // the agreement toast.
        login.getBinding().tvUserLogin.performClick();
        settle();
        assertEquals(NOT_AGREED, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(CacheManager.Companion.getInstance().getBoolean("IS_LOGIN"));
    }

    @Test
    public void wrongPasswordToastsTheServersMessage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.getBinding().etUsername.setText(ACCOUNT);
        login.getBinding().etPassword.setText("wrong");
        // Ticking the agreement here makes the wrong password the only reason for refusal.
        login.getBinding().agreeCheck.performClick();
        login.getBinding().tvUserLogin.performClick();

        // The reply comes back asynchronously, so the test waits for any toast and then checks its
        // text.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertFalse(CacheManager.Companion.getInstance().getBoolean("IS_LOGIN"));
    }

    @Test
    public void agreementLinksOpenTheirPagesInTheWebView() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.getBinding().tvUserAgreement.performClick();
        // Each tap queues an intent, and both are taken in order before either page is built.
        Intent agreement = shadowOf(login).getNextStartedActivity();
        login.getBinding().tvPrivacyPolicy.performClick();
        Intent privacy = shadowOf(login).getNextStartedActivity();

        AgreementActivity page = Robolectric.buildActivity(AgreementActivity.class, agreement).setup().get();
        // Each page must load its own document into the web view and show the matching title.
        assertEquals("https://erp.example/fixed/app_agreement.html", shadowOf(page.getBinding().agreementWeb).getLastLoadedUrl());
        assertTrue(shownText(page).contains("用户协议"));
        page = Robolectric.buildActivity(AgreementActivity.class, privacy).setup().get();
        assertEquals("https://erp.example/fixed/app_privacy.html", shadowOf(page.getBinding().agreementWeb).getLastLoadedUrl());
        assertTrue(shownText(page).contains("隐私政策"));
    }
}
