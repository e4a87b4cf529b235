// Stand-in for the MiPush SDK's com.xiaomi.mipush.sdk.MiPushCommandMessage (not served here): the
// result of a command such as "register" (see PushMessageReceiver for the extras it is read from).
package com.xiaomi.mipush.sdk;

public class MiPushCommandMessage {

    private final String command;
    private final long resultCode;

    MiPushCommandMessage(String command, long resultCode) {
        this.command = command;
        this.resultCode = resultCode;
    }

    public String getCommand() {
        return command;
    }

    /** 0 means success. */
    public long getResultCode() {
        return resultCode;
    }

    @Override
    public String toString() {
        return "MiPushCommandMessage{command=" + command + ", resultCode=" + resultCode + "}";
    }
}
