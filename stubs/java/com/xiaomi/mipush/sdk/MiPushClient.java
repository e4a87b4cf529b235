// Stand-in for the MiPush SDK's com.xiaomi.mipush.sdk.MiPushClient (not served here; no push server
// is rebuilt): clearNotification removes the app's notification with that id from the tray.
package com.xiaomi.mipush.sdk;

import android.app.NotificationManager;
import android.content.Context;

public final class MiPushClient {

    private MiPushClient() {
    }

    public static void clearNotification(Context context, int notifyId) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(notifyId);
    }
}
