/*
 * Shows the invite-friends screen, which loads the user's invite data and lets the user copy or
 * share the invite code. The request started in initView fills the invitee count, the reward, the
 * code and the HTML rules, and stores the code in yaoqingCode. The copy link puts the displayed
 * code on the clipboard. The invite button opens a bottom popup with two WeChat targets. Each
 * target sends a webpage message whose URL is APP_YaoQingRegister followed by yaoqingCode, so a
 * share made before the data arrives ends the URL with "null".
 */
package com.torteren.nightchat.activity.mine;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.torteren.nightchat.R;
import com.torteren.nightchat.base.BaseActivity;
import com.torteren.nightchat.bean.InviteFriendDataBean;
import com.torteren.nightchat.utils.ToastshowUtils;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.RxRetrofitHttp.request.PostRequest;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zzhoujay.richtext.RichText;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 邀请好友
 */
public class InviteFriendsActivity extends BaseActivity {
    @BindView(R.id.tv_yaoqingma)
    TextView tv_yaoqingma;
    @BindView(R.id.tv_PeoleNum)
    TextView tv_PeoleNum;
    @BindView(R.id.tv_JIangliMoney)
    TextView tv_JIangliMoney;
    @BindView(R.id.tv_yaoqingGZ)
    TextView tv_yaoqingGZ;
    @BindView(R.id.tv_copy)
    TextView tv_copy;
    private PopupWindow popupWindow;
    private View inflate;

    @Override
    protected void initData() {
        initTitle("邀请好友", "", true);
        // wechatShare uses wxApi, so the app must be registered here before any share request is
        // sent.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

    }

    @Override
    protected void initView() {
        // Sets the underline flag on the copy link's paint; this replaces the paint's existing
        // flags rather than adding to them.
        tv_copy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // The loading indicator is shown before the request, and both callbacks of getYaoQingData
        // hide it.
        showLoading();
        getYaoQingData();
    }

    @OnClick({R.id.tv_copy})
    public void tv_copy() {
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the code text as it is displayed, trimmed, not the yaoqingCode field.
        cmb.setText(tv_yaoqingma.getText().toString().trim());
        ToastshowUtils.showToastSafe("邀请码已复制");

    }

    @OnClick({R.id.iv_ljyaoqing})
    public void iv_ljyaoqing() {
        GoYaoqingDialog();
    }


    private void GoYaoqingDialog() {
        // A new view and popup are built on every click, replacing the inflate and popupWindow
        // fields.
        inflate = View.inflate(this, R.layout.wx_dialog_layout, null);
        popupWindow = new PopupWindow(inflate, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        // Focusable together with outside-touchable lets a touch outside the popup dismiss it,
        // which then runs the dismiss listener.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        popupWindow.setAnimationStyle(R.style.anim_menu_bottombar);

        // 弹窗显示时调暗背景，关闭时恢复
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        // 0.8f draws the activity window at 80% opacity while the popup is open; onDismiss sets it
        // back to 1f.
        lp.alpha = 0.8f;
        getWindow().setAttributes(lp);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

        // The popup is anchored to the all_linyout root view and slides in at the bottom with the
        // anim_menu_bottombar style.
        popupWindow.showAtLocation((View) findViewById(R.id.all_linyout), Gravity.BOTTOM, 0, 0);


        inflate.findViewById(R.id.ll_wixinfriend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing first restores the window alpha before the share request leaves the
                // app.
                popupWindow.dismiss();
                wechatShare(0);
            }
        });
        inflate.findViewById(R.id.ll_wx_pyq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                wechatShare(1);
            }
        });

    }

    private IWXAPI wxApi;
    private String yaoqingCode;

    /**
     * i equal to 0 sends to a WeChat chat session; any other value posts to the timeline.
     */
    private void wechatShare(int i) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = BaseNetWorkAllApi.APP_YaoQingRegister + yaoqingCode;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = getResources().getString(R.string.app_name);
        msg.description = "邀请好友";
        // The launcher icon is decoded on each share to serve as the message thumbnail.
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        msg.setThumbImage(thumb);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds is used as the transaction id, so shares made at
        // different times get different ids.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = i == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);

    }


    /**
     * Sends no parameters, only the access token and timestamp flags; on success it fills the
     * views and sets yaoqingCode.
     */
    private void getYaoQingData() {
        ((PostRequest) EasyHttp.post(BaseNetWorkAllApi.APP_yaoqing)
                .accessToken(true).timeStamp(true)
        ).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                hideLoading();
                Log.i("=====邀请信息=onError==", "==" + e.getMessage());
            }

            @Override
            public void onSuccess(String t) {
                hideLoading();
                Log.i("=====邀请信息=onSuccess==", "===" + t);
                try {
                    JSONObject jsonObject = new JSONObject(t);
                    // Code 0 means success; otherwise the server's msg is shown and the views keep
                    // their layout text.
                    if (jsonObject.getInt("code") == 0) {
                        Gson gson = new Gson();
                        InviteFriendDataBean inviteFriendDataBean = gson.fromJson(t, InviteFriendDataBean.class);
                        tv_PeoleNum.setText("" + inviteFriendDataBean.getData().getCount());
                        tv_JIangliMoney.setText("" + inviteFriendDataBean.getData().getJiangjin());
                        // Stored for the share URL; the same value is also written to the visible
                        // code text.
                        yaoqingCode = inviteFriendDataBean.getData().getYaoqingma();
                        tv_yaoqingma.setText("" + inviteFriendDataBean.getData().getYaoqingma());

                        // The rules come as HTML and are rendered by RichText into tv_yaoqingGZ; a
                        // null value is shown as the text "null".
                        RichText.fromHtml("" + inviteFriendDataBean.getData().getHuodongguize()).into(tv_yaoqingGZ);
                    } else {
                        ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_friends;
    }
}
