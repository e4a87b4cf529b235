// Stand-in for Bugly's com.tencent.bugly.crashreport.CrashReport. The real library reports crashes to
// outside servers and ships only device (.so) code; this plain stand-in reports nothing.
package com.tencent.bugly.crashreport;

import android.content.Context;

public final class CrashReport {

    private CrashReport() {
    }

    public static void initCrashReport(Context context, String appId, boolean debug) {
    }
}
