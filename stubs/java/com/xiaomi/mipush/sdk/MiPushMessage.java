// Stand-in for the MiPush SDK's com.xiaomi.mipush.sdk.MiPushMessage (not served here): a message that
// a PushMessageReceiver broadcast carries (see PushMessageReceiver for the extras it is read from).
package com.xiaomi.mipush.sdk;

import java.util.Map;

public class MiPushMessage {

    private final String content;
    private final int notifyId;
    private final boolean notified;
    private final Map<String, String> extra;

    MiPushMessage(String content, int notifyId, boolean notified, Map<String, String> extra) {
        this.content = content;
        this.notifyId = notifyId;
        this.notified = notified;
        this.extra = extra;
    }

    public int getNotifyId() {
        return notifyId;
    }

    /** True for a message that was shown as a notification, false for a pass-through message. */
    public boolean isNotified() {
        return notified;
    }

    public Map<String, String> getExtra() {
        return extra;
    }

    @Override
    public String toString() {
        return "MiPushMessage{content=" + content + ", notifyId=" + notifyId + ", notified=" + notified
                + ", extra=" + extra + "}";
    }
}
