// Stand-in for the JPush SDK's cn.jpush.android.service.JPushMessageReceiver (not served here; no
// push server is rebuilt). A broadcast with action ACTION_RECEIVE_MESSAGE
// ("cn.jpush.android.intent.RECEIVE_MESSAGE", the action the app's manifest registers) and extra
// EXTRA_EVENT = EVENT_NOTIFICATION_OPENED ("notification_opened") tells that the user opened a
// notification: onReceive turns it into onNotifyMessageOpened. Other broadcasts are ignored.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    public static final String EXTRA_EVENT = "cn.jpush.android.EVENT";
    public static final String EVENT_NOTIFICATION_OPENED = "notification_opened";
    public static final String EXTRA_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_RECEIVE_MESSAGE.equals(intent.getAction())
                && EVENT_NOTIFICATION_OPENED.equals(intent.getStringExtra(EXTRA_EVENT))) {
            onNotifyMessageOpened(context, new NotificationMessage());
        }
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }
}
