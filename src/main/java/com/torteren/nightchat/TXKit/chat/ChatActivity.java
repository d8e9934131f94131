/*
 * Opens a one-to-one or group chat screen from either an offline push notification or an in-app
 * intent, and handles recharge and gift events posted on EventBus. Both the first intent (via
 * initData) and later intents (via onNewIntent) go through chat(). chat() resolves a ChatInfo,
 * checks that the IM SDK is logged in, and installs a fresh ChatFragment with the bundle as its
 * arguments. If any step fails, and when Back is pressed, it navigates to the live room instead.
 * The gift handler reads the message handler from the current ChatFragment, so it needs chat() to
 * have created one.
 */
package com.torteren.nightchat.TXKit.chat;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;

import com.torteren.nightchat.R;
import com.torteren.nightchat.TXKit.thirdpush.OfflineMessageDispatcher;
import com.torteren.nightchat.activity.VideoLiveRoomNavigator;
import com.torteren.nightchat.activity.mine.RechargeActivity;
import com.torteren.nightchat.base.BaseActivity;
import com.torteren.nightchat.fragment.IM1V1GiftFragment;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloudnew.tim.uikit.dialog.CheckUpDialog;
import com.tencent.qcloudnew.tim.uikit.modules.RechargeEvent;
import com.tencent.qcloudnew.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloudnew.tim.uikit.modules.chat.base.OfflineMessageBean;
import com.tencent.qcloudnew.tim.uikit.modules.message.Message1V1SendGiftsEven;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatActivity extends BaseActivity {

    private static final String TAG = ChatActivity.class.getSimpleName();
    /**
     * Conversation target for the chat, either rebuilt from a parsed offline message or taken from
     * the intent's "chatInfo" extra.
     */
    private ChatInfo mChatInfo;
    /**
     * Read once in initData from the first intent; onNewIntent does not refresh it, so later
     * intents reuse it. It is passed both to the fragment and to the live-room navigator.
     */
    private String identity;
    private ChatFragment mChatFragment;
 /**
  * Created lazily in initView or in the gift handler, then kept and shown again on each gift
  * event.
  */
 IM1V1GiftFragment imGifDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if a subscriber registers twice, so registration is guarded; onDestroy
        // undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    private CheckUpDialog dialogPayDail;

    /**
     * 充值失败/金额不足提示
     **/

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RechargeEvent re) {
        // A non-null event either opens RechargeActivity directly or shows the shortfall dialog,
        // depending on the equals check.
        if (re != null) {
            if (re.equals("No")) {   //直接去充值页面
                startActivity(new Intent(ChatActivity.this, RechargeActivity.class));

            } else {     //提示不足
                showPopByPayFail();
            }
        }
    }


    /**
     * mChatFragment is dereferenced without a null check, so this handler needs chat() to have
     * installed a fragment, whose layout must already be initialised.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Message1V1SendGiftsEven re) {
        Log.e("===sendGiftsEven==", re.getUserid() + "==");
        if (imGifDialog == null) {
            imGifDialog = new IM1V1GiftFragment();
        }
        // The sender's user id is passed twice, once raw and once as a string, together with the
        // fragment's input message handler so the dialog can send through the chat.
        imGifDialog.setUserid( mChatFragment.getMessageHander(), re.getUserid(), re.getUserid() + "", "Chat", null);
        imGifDialog.show(getSupportFragmentManager());
    }

    /**
     * Builds a new non-cancelable dialog on every call; it can only be closed by the close icon or
     * by the confirm button, and the confirm button also opens RechargeActivity.
     */
    private void showPopByPayFail() {

        dialogPayDail = new CheckUpDialog(ChatActivity.this, R.style.MyDialog);
        dialogPayDail.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogPayDail.setContentView(R.layout.activit_yyue_fail_dialog);
        dialogPayDail.setCancelable(false);

        dialogPayDail.findViewById(R.id.iv_closeIcon).setOnClickListener(v -> dialogPayDail.dismiss());

        dialogPayDail.findViewById(R.id.tv_queding).setOnClickListener(v -> {
            dialogPayDail.dismiss();
            startActivity(new Intent(ChatActivity.this, RechargeActivity.class));
        });

        dialogPayDail.show();
    }


    /**
     * With EventBus's default event inheritance, every posted event also reaches this Object
     * subscriber, which does nothing here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onMessageEvent(Object note) {

    }


    @Override
    protected int getLayoutId() {
        return R.layout.chat_activity;
    }

    @Override
    protected void initView() {

        if (imGifDialog == null) {
            imGifDialog = new IM1V1GiftFragment();
        }
    }

    @Override
    protected void initData() {
        // Read before chat() so it can be copied into the bundle for offline-message launches.
        identity = getIntent().getStringExtra("identity");
        chat(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        chat(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Any failure path (no extras, no resolvable ChatInfo, not logged in) leaves the screen via
     * startSplashActivity without adding a fragment.
     */
    private void chat(Intent intent) {
        // 打开聊天界面
        Bundle bundle = intent.getExtras();
        Log.i(TAG, "bundle: " + bundle + " intent: " + intent);
        if (bundle == null) {
            startSplashActivity();
            return;
        }
        // A non-null result means the intent came from a push notification; only the chat type and
        // the sender id are carried over into a new ChatInfo.
        OfflineMessageBean data = OfflineMessageDispatcher.parseOfflineMessage(intent);
        if (data != null) {
            mChatInfo = new ChatInfo();
            mChatInfo.setType(data.chatType);
            mChatInfo.setId(data.sender);
            // Writes into the intent's own extras bundle so the fragment later finds "chatInfo"
            // and "identity" under the same keys as a normal launch.
            bundle.putString("identity", identity);
            bundle.putSerializable("chatInfo", mChatInfo);
            Log.i(TAG, "offline mChatInfo: " + mChatInfo);
        } else {
            mChatInfo = (ChatInfo) bundle.getSerializable("chatInfo");
            if (null == mChatInfo) {
                startSplashActivity();
                return;
            }
        }
        // Checked after the ChatInfo is resolved, so a logged-out user is redirected even when the
        // intent is valid.
        if (V2TIMManager.getInstance().getLoginStatus() != V2TIMManager.V2TIM_STATUS_LOGINED) {
            startSplashActivity();
            return;
        }
        mChatFragment = new ChatFragment();
        mChatFragment.setArguments(bundle);
        // Replacing the fragment in empty_view discards any previous chat. commitAllowingStateLoss
        // lets the commit go through even after the state is saved, for example when it is reached
        // from onNewIntent.
        getFragmentManager().beginTransaction()
                .replace(R.id.empty_view, mChatFragment).commitAllowingStateLoss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and routed to the live room rather than letting the activity finish
        // normally.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startSplashActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void startSplashActivity() {
        // Despite the method name, this opens the live room through the navigator, passing the
        // stored identity (null if the intent had none).
        VideoLiveRoomNavigator.toLiveRoom(this, identity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
