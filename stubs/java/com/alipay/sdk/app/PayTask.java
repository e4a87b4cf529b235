// Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask. Billing is not rebuilt: payV2 answers
// unpaid (resultStatus "6001", the user-cancelled status). Only a test may make it answer
// paid: setPaidForTest(true) makes the next payV2 call answer "9000" (paid), once; the flag then resets.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static volatile boolean paidForTest;

    public PayTask(Activity activity) {
    }

    /** For tests only: the next payV2 call answers paid (true) or unpaid (false). */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    public synchronized Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        if (paidForTest) {
            paidForTest = false;
            result.put("resultStatus", "9000");
        } else {
            result.put("resultStatus", "6001");
        }
        return result;
    }
}
