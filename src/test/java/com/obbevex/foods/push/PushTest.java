/*
 * Sends push broadcasts to the application and checks which screen each one opens. JPush opens the
 * main screen for a logged-in user, a clicked MiPush notification opens login only when it carries
 * extras, and the WeChat refresh broadcast makes the app try to register with the SDK. Activities
 * started in answer to a push are read from the application's queue and must carry
 * FLAG_ACTIVITY_NEW_TASK.
 */
package com.obbevex.foods.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.service.JPushMessageReceiver;
import com.obbevex.foods.AppTest;
import com.obbevex.foods.main.presentantion.MainActivity;
import com.obbevex.foods.welcome.presentation.LoginActivity;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

public class PushTest extends AppTest {

    /**
     * Broadcasts go to the application, and screens a receiver starts are queued on it rather than
     * on an activity.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private Intent opened() {
        Intent next = shadowOf(app).getNextStartedActivity();
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a non-activity
        // context, so every screen opened from a push must carry it.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return next;
    }

    @Test
    public void jpushNotificationOpensTheMainScreenOfTheIdSentAtLogin() {
        logIn();
        // Logging in sends the JPush registration id to the server, which stores it as the user's
        // alias.
        assertEquals(JPushInterface.getRegistrationID(app), server.state(1).get("userAlias"));
        // Clears what the login queued, so that the next started activity is the one the push
        // opened.
        shadowOf(app).clearNextStartedActivities();

        // The category is the app's package name and the event marks the notification as opened,
        // which leads to the main screen.
        app.sendBroadcast(new Intent(JPushMessageReceiver.ACTION_RECEIVE_MESSAGE).addCategory(app.getPackageName())
                .putExtra(JPushMessageReceiver.EXTRA_EVENT, JPushMessageReceiver.EVENT_NOTIFICATION_OPENED)
                .putExtra(JPushMessageReceiver.EXTRA_TITLE, "订单已发货"));
        idle();
        assertEquals(MainActivity.class.getName(), opened().getComponent().getClassName());
    }

    @Test
    public void clickedMiPushNotificationWithExtrasOpensLoginWhenLoggedOut() {
        Intent clicked = new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE)
                .putExtra(PushMessageReceiver.EXTRA_NOTIFIED, true).putExtra(PushMessageReceiver.EXTRA_NOTIFY_ID, 7);
        app.sendBroadcast(clicked);
        idle();
        // A clicked notification without an extras bundle opens nothing.
        assertNull(shadowOf(app).getNextStartedActivity());

        Bundle extra = new Bundle();
        extra.putString("orderId", "1001");
        // The same click with an extras bundle opens login, because no test step has logged in.
        app.sendBroadcast(new Intent(clicked).putExtra(PushMessageReceiver.EXTRA_EXTRA, extra));
        idle();
        assertEquals(LoginActivity.class.getName(), opened().getComponent().getClassName());
    }

    @Test
    public void wechatRefreshBroadcastRegistersTheAppWithTheSdk() {
        app.sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        // The outcome is visible only in the SDK's log, so the test looks for its register failure
        // under that tag.
        idle();
        // No WeChat is installed here, so the real SDK's registerApp stops at its signature check.
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .anyMatch(l -> l.msg.contains("register app failed")));
    }
}
