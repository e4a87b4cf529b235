/*
 * Receives Xiaomi push callbacks: message arrival, pass-through messages, command results and
 * registration results are only written to the push log. A click on a notification with a
 * non-empty extras map clears that notification and hands control to the shared push navigator.
 * Each callback first rejects a null context or message through the Kotlin null checks, which
 * throw before anything is logged.
 */
package com.obbevex.foods.push.xiaomi;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.obbevex.foods.App;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import app.core.common.push.PushLog;
import app.core.common.push.PushNavigator;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

/**
 * 用于接收消息的广播
 * 重写自 PushMessageReceiver
 */

public final class DemoMessageReceiver extends PushMessageReceiver {

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(message, "message");
        String log = "小米onReceivePassThroughMessage is called. " + message;
        PushLog.logInfo(log);
    }
    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(message, "message");
        String log = message.toString();
        PushLog.logMessage(log);

        // Any exception thrown while reading or serialising the extras, clearing the notification
        // or navigating is printed and swallowed, so the click handling stops there instead of
        // crashing the receiver.
        try {
            if (message.getExtra() != null) {
                Map<String, String> extra = message.getExtra();
                Intrinsics.checkNotNullExpressionValue(extra, "message.extra");
                // Navigation happens only when the extras exist, are non-empty and serialise to
                // non-empty JSON; a click with no extras is logged and nothing else happens.
                if (!extra.isEmpty() && !TextUtils.isEmpty(new Gson().toJson(message.getExtra()))) {
                    // 取消该通知栏
                    MiPushClient.clearNotification(App.Companion.getAppInstance(), message.getNotifyId());
                    // The notification is cleared through the application instance before
                    // navigating, while navigation itself uses the receiver's own context.
                    PushNavigator.INSTANCE.navigate(context);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(message, "message");
        String log = "小米onNotificationMessageArrived is called. " + message;
        PushLog.logInfo(log);
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(message, "message");
        String log = "小米onCommandResult is called. " + message;
        PushLog.logCommand(log);

        // The raw command is logged whatever it is; only the register command gets an extra
        // success or failure line.
        String command = message.getCommand();
        log = "小米onCommandResult is called2. " + command;
        PushLog.logCommand(log);

        if ("register".equals(command)) {
            long resultCode = message.getResultCode();
            // A result code of zero counts as a successful registration; every other code is
            // logged as a failure.
            if (resultCode == 0L) {
                log = "小米onCommandResult is called2. 注册成功";

            } else {
                log = "小米onCommandResult is called2. 注册失败";
            }
            PushLog.logCommand(log);
        }
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(message, "message");
        String log = "小米onReceiveRegisterResult is called. " + message;
        PushLog.logInfo(log);
    }

}
