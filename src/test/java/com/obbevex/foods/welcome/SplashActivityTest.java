/*
 * Covers the launch screen. On first launch it shows an agreement dialog and starts no SDK until
 * the user agrees. Agreeing stores IS_AGREE, initialises the push SDK and opens the login screen.
 * Declining finishes the launch and asks again next time, and a privacy link opens the agreement
 * page without closing the dialog. Once the user has agreed, a launch goes after a delay to the
 * login screen or, with a stored login, to the main screen.
 */
package com.obbevex.foods.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import com.obbevex.foods.AppTest;
import com.obbevex.foods.R;
import com.obbevex.foods.main.presentantion.MainActivity;
import com.obbevex.foods.welcome.presentation.AgreementActivity;
import com.obbevex.foods.welcome.presentation.LoginActivity;
import com.obbevex.foods.welcome.presentation.SplashActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import shared.lib.app.utils.CacheManager;

public class SplashActivityTest extends AppTest {

    /**
     * Waits for a showing dialog other than previous, so the dialog of a second launch can be told
     * apart from the first. Passing null accepts any dialog.
     */
    private static Dialog awaitAgreementDialog(Dialog previous) {
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != previous
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** The JPush stand-in makes its registration id when the SDK is started. */
    private static String pushRegistrationId() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE)
                .getString("registration_id", null);
    }

    @Test
    public void firstLaunchShowsAgreementAndAgreeingOpensLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = awaitAgreementDialog(null);
        // Before the user agrees, no registration id may exist.
        assertNull("no SDK starts before agreement", pushRegistrationId());

        dialog.findViewById(R.id.tv_agreement_agree).performClick();
        // idle runs the work posted by the agree tap before its effects are checked.
        idle();

        assertTrue(CacheManager.Companion.getInstance().getBoolean("IS_AGREE"));
        assertNotNull("SDKs started on agreement", pushRegistrationId());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void privacyPolicyLinkOpensAgreementPageAndDialogStays() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = awaitAgreementDialog(null);

        // The privacy link opens the page with TITLE and URL extras. It leaves the dialog up and
        // the agreement unrecorded.
        dialog.findViewById(R.id.tv_agreement_privacy).performClick();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(AgreementActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("隐私政策", next.getStringExtra("TITLE"));
        assertEquals("https://erp.example/fixed/app_privacy.html", next.getStringExtra("URL"));
        assertTrue(dialog.isShowing());
        assertFalse(CacheManager.Companion.getInstance().getBoolean("IS_AGREE"));
    }

    @Test
    public void decliningClosesAndAsksAgainOnNextLaunch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = awaitAgreementDialog(null);

        dialog.findViewById(R.id.tv_agreement_disagree).performClick();
        idle();

        // Declining finishes the launch screen without starting another screen or initialising the
        // push SDK.
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(CacheManager.Companion.getInstance().getBoolean("IS_AGREE"));
        assertNull(pushRegistrationId());

        // A second launch with IS_AGREE still unset must show a new dialog.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertNotSame(dialog, awaitAgreementDialog(dialog));
    }

    @Test
    public void agreedLaunchOpensLoginOrMainByStoredLogin() {
        // With the agreement preset and no stored login, the launch must go to the login screen
        // and finish without any dialog.
        CacheManager.Companion.getInstance().put("IS_AGREE", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The next screen starts after a delay, so the test polls for it.
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertNull("no agreement dialog once agreed", ShadowDialog.getLatestDialog());

        ActivityController<SplashActivity> left = Robolectric.buildActivity(SplashActivity.class).setup();
        // The screen is destroyed before its delay ends. settle lets the pending work run, so any
        // screen it started would show up.
        left.pause().stop().destroy();
        settle();
        assertNull("a screen left before the delay opens nothing", shadowOf(left.get()).getNextStartedActivity());

        // logIn stores a login, so the next launch goes to the main screen.
        logIn();
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
