/*
 * Follows the password reset that starts from the login screen's forgot-password link. A helper
 * sends a verification code for the seeded phone and returns the reset screen. The tests then
 * submit either the code the server last issued or one that is sure to differ. Success is proved
 * by the old password failing and the new one reaching the main screen.
 */
package com.obbevex.foods.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.obbevex.foods.AppTest;
import com.obbevex.foods.main.presentantion.MainActivity;
import com.obbevex.foods.welcome.presentation.ForgetPassWordActivity;
import com.obbevex.foods.welcome.presentation.LoginActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ForgetPassWordActivityTest extends AppTest {

    /**
     * This is the same number the seeded account's login stores as its shop mobile, so the code
     * goes to that account.
     */
    private static final String PHONE = "13800000001";

    /** From the login screen's "forgot password", up to a sent code. */
    private ForgetPassWordActivity openAndSendCode() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.getBinding().forgetPassW.performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(ForgetPassWordActivity.class.getName(), next.getComponent().getClassName());
        ForgetPassWordActivity reset = Robolectric.buildActivity(ForgetPassWordActivity.class, next).setup().get();
        reset.getBinding().etPhone.setText(PHONE);
        reset.getBinding().tvSendCode.performClick();
        waitUntil(() -> "验证码已发送".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The send button is disabled once the code is out, and the helper checks this before
        // handing the screen back.
        assertFalse(reset.getBinding().tvSendCode.isEnabled());
        return reset;
    }

    /**
     * Both new-password fields get the same value, so only the code decides the outcome.
     */
    private static void submit(ForgetPassWordActivity reset, String code, String password) {
        reset.getBinding().etCode.setText(code);
        reset.getBinding().etNewPassword.setText(password);
        reset.getBinding().etNewPasswordAgain.setText(password);
        reset.getBinding().tvResetSubmit.performClick();
    }

    @Test
    public void resetPasswordReplacesTheOldOne() {
        ForgetPassWordActivity reset = openAndSendCode();
        submit(reset, server.lastCode(PHONE), "fresh789");
        waitUntil(reset::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.getBinding().etUsername.setText(ACCOUNT);
        login.getBinding().etPassword.setText(PASSWORD);
        login.getBinding().agreeCheck.performClick();
        login.getBinding().tvUserLogin.performClick();
        // The old password is now rejected: the server's error toast appears and no screen starts.
        waitUntil(() -> "账号或密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(login).getNextStartedActivity());

        assertEquals(MainActivity.class.getName(), logIn(ACCOUNT, "fresh789").getComponent().getClassName());
    }

    @Test
    public void wrongCodeShowsTheServersMessage() {
        ForgetPassWordActivity reset = openAndSendCode();
        // Picks a code unlike the issued one. If the issued code is 000000 it sends 111111,
        // otherwise it sends 000000.
        String wrong = "000000".equals(server.lastCode(PHONE)) ? "111111" : "000000";
        submit(reset, wrong, "fresh789");
        waitUntil(() -> "验证码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // A refused code leaves the screen open for another try.
        assertFalse(reset.isFinishing());
    }
}
