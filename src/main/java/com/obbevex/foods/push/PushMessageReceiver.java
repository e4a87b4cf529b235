/*
 * When a JPush notification is tapped, hands the receiver's context to the shared push navigator;
 * other JPush callbacks keep the base behaviour.
 */
package com.obbevex.foods.push;

import android.content.Context;

import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import app.core.common.push.PushNavigator;

public final class PushMessageReceiver extends JPushMessageReceiver {

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        PushNavigator.INSTANCE.navigate(context);
    }

}
