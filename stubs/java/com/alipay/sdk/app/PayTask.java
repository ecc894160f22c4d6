// Stand-in for the Alipay SDK's PayTask (not the real library): there is no Alipay here, so every
// payment answers unpaid, as a cancelled one does (resultStatus "6001", never "9000").
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "cancelled: no Alipay client");
        return result;
    }
}
