package com.obbevex.foods.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import com.obbevex.foods.AppTest;
import com.obbevex.foods.R;
import com.obbevex.foods.welcome.presentation.LoginActivity;
import com.obbevex.foods.welcome.presentation.SplashActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import shared.lib.app.utils.CacheManager;

public class SplashActivityTest extends AppTest {

    @Test
    public void firstLaunchShowsAgreementAndAgreeingOpensLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.tv_agreement_agree).performClick();
        idle();

        assertTrue(CacheManager.Companion.getInstance().getBoolean("IS_AGREE"));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
