// Stand-in for the JPush SDK's cn.jpush.android.api.JPushInterface (not served here; no push server
// is rebuilt). The registration id is this install's id: a random UUID made on first use and kept in
// the SharedPreferences file "jpush_stand_in".
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class JPushInterface {

    private JPushInterface() {
    }

    /** Nothing is logged by the stand-in, so the flag has no effect. */
    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
        getRegistrationID(context);
    }

    /** Keeps the alias with this install's id; no push server is asked. */
    public static void setAlias(Context context, int sequence, String alias) {
        context.getApplicationContext().getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE)
                .edit().putString("alias", alias).apply();
    }

    public static synchronized String getRegistrationID(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE);
        String id = prefs.getString("registration_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("registration_id", id).apply();
        }
        return id;
    }
}
