/*
 * Registers the app id with the WeChat SDK on construction, then sends a pay request built from
 * values the server has already signed. Only whether the request could be sent is known here; a
 * failed send shows a toast.
 */
package com.torteren.nightchat.utils;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Sends a WeChat pay request signed by the server; WXPayEntryActivity receives the answer.
 */
public class WXPayUtils {
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private final IWXAPI iwxapi;

    public WXPayUtils(Context context) {
        iwxapi = WXAPIFactory.createWXAPI(context, APP_ID);
        // Registered once per instance, before any request is sent.
        iwxapi.registerApp(APP_ID);
    }

    public void toWXPayNotSign(String partnerId, String prepayId, String packageValue, String nonceStr, String timeStamp, String sign) {
        PayReq request = new PayReq();
        request.appId = APP_ID;
        request.partnerId = partnerId;
        request.prepayId = prepayId;
        request.packageValue = packageValue;
        request.nonceStr = nonceStr;
        request.timeStamp = timeStamp;
        // Passed through as given; the other fields have to match the ones the sign was made over.
        request.sign = sign;
        if (!iwxapi.sendReq(request)) {
            ToastshowUtils.showToastSafe("无法调起微信支付");
        }
    }
}
