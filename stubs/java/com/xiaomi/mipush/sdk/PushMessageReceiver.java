// Stand-in for the MiPush SDK's com.xiaomi.mipush.sdk.PushMessageReceiver (not served here; no push
// server is rebuilt). onReceive dispatches these broadcasts (the actions the app's manifest registers):
// - ACTION_RECEIVE_MESSAGE "com.xiaomi.mipush.RECEIVE_MESSAGE": a message; with EXTRA_NOTIFIED true it
//   is a notification the user clicked (onNotificationMessageClicked), else a pass-through message
//   (onReceivePassThroughMessage).
// - ACTION_MESSAGE_ARRIVED "com.xiaomi.mipush.MESSAGE_ARRIVED": a notification was shown
//   (onNotificationMessageArrived).
// - ACTION_COMMAND_RESULT "com.xiaomi.mipush.ERROR": a command's result (onCommandResult, and also
//   onReceiveRegisterResult when the command is "register").
// Message extras: EXTRA_CONTENT (String), EXTRA_NOTIFY_ID (int), EXTRA_NOTIFIED (boolean),
// EXTRA_EXTRA (a Bundle of String values, the message's extra map). Command extras: EXTRA_COMMAND
// (String), EXTRA_RESULT_CODE (long, 0 = success).
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    public static final String ACTION_MESSAGE_ARRIVED = "com.xiaomi.mipush.MESSAGE_ARRIVED";
    public static final String ACTION_COMMAND_RESULT = "com.xiaomi.mipush.ERROR";
    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_NOTIFY_ID = "notify_id";
    public static final String EXTRA_NOTIFIED = "notified";
    public static final String EXTRA_EXTRA = "extra";
    public static final String EXTRA_COMMAND = "command";
    public static final String EXTRA_RESULT_CODE = "result_code";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ACTION_COMMAND_RESULT.equals(action)) {
            MiPushCommandMessage message = new MiPushCommandMessage(intent.getStringExtra(EXTRA_COMMAND),
                    intent.getLongExtra(EXTRA_RESULT_CODE, 0L));
            onCommandResult(context, message);
            if ("register".equals(message.getCommand())) {
                onReceiveRegisterResult(context, message);
            }
            return;
        }
        Map<String, String> extra = new HashMap<>();
        Bundle bundle = intent.getBundleExtra(EXTRA_EXTRA);
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                extra.put(key, bundle.getString(key));
            }
        }
        MiPushMessage message = new MiPushMessage(intent.getStringExtra(EXTRA_CONTENT),
                intent.getIntExtra(EXTRA_NOTIFY_ID, 0), intent.getBooleanExtra(EXTRA_NOTIFIED, false), extra);
        if (ACTION_MESSAGE_ARRIVED.equals(action)) {
            onNotificationMessageArrived(context, message);
        } else if (ACTION_RECEIVE_MESSAGE.equals(action)) {
            if (message.isNotified()) {
                onNotificationMessageClicked(context, message);
            } else {
                onReceivePassThroughMessage(context, message);
            }
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
