/*
 * Receives WeChat Pay results and rebroadcasts them as a WxPayEvent on the default EventBus, then
 * closes. Both onCreate and onNewIntent hand their intent to the SDK, which calls onResp.
 */
package com.torteren.nightchat.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.torteren.nightchat.bean.WxPayEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	    api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the intent that was just handled.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// Only pay responses post an event, but finish runs for every response.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			switch (resp.errCode) {
				// Codes 0 and -1 post the same flags and -2 posts different ones. Any other code
				// posts nothing.
				case 0:
					EventBus.getDefault().post(new WxPayEvent(true, false));
					break;
				case -1:
					EventBus.getDefault().post(new WxPayEvent(true, false));
					break;
				case -2:
					EventBus.getDefault().post(new WxPayEvent(true, true));
					break;
			}
		}
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
