package app.pay;

import java.util.Map;

/**
 * The result map of an Alipay payment: resultStatus ("9000" is paid).
 */
public class PayResult {

    private String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
