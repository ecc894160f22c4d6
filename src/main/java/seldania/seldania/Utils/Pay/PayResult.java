/*
 * Copies the resultStatus and result entries out of a payment result map. A null map, or a missing
 * key, leaves the matching getter returning null.
 */
package seldania.seldania.Utils.Pay;

import java.util.Map;

/**
 * 支付宝支付结果：从返回的Map取 resultStatus(如"9000"成功)和 result(成功时为JSON)
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
