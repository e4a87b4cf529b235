package app.core.common.push;

import android.util.Log;

/**
 * Log lines of the push receivers, under the tag "Push".
 */
public final class PushLog {

    private static final String TAG = "Push";

    private PushLog() {
    }

    public static void logInfo(String msg) {
        Log.i(TAG, msg);
    }

    public static void logMessage(String msg) {
        Log.i(TAG, "message: " + msg);
    }

    public static void logCommand(String msg) {
        Log.i(TAG, "command: " + msg);
    }
}
