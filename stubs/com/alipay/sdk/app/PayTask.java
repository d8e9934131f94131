// Stand-in for Alipay's PayTask (com.alipay.sdk.app.PayTask), a billing stand-in: there is no Alipay
// here, so every payment answers unpaid (resultStatus "4000"); only a test's own call to
// setResultStatusForTest gives another status.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile String testResultStatus;

    /**
     * The activity is ignored here, while Alipay's PayTask shows its payment screens over it.
     */
    public PayTask(Activity activity) {
    }

    /** For tests only: the resultStatus the next payments answer (null: unpaid again). */
    public static void setResultStatusForTest(String resultStatus) {
        testResultStatus = resultStatus;
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        String status = testResultStatus;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status != null ? status : "4000");
        result.put("result", status != null ? String.valueOf(orderInfo) : "");
        result.put("memo", status != null ? "" : "未支付");
        return result;
    }
}
