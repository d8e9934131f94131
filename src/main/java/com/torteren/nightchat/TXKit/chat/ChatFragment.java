/*
 * Hosts the chat panel for the conversation stored under the "chatInfo" argument, and handles
 * red-packet claims from within it. Each onResume re-reads the arguments and, when a ChatInfo is
 * present, wires up the title bar, gift button visibility and message-item callbacks. Tapping a
 * red-packet message sends a POST claim request, and a successful reply is parsed into
 * RedPackEndDataBean and shown in a dialog listing who claimed what. Pausing stops any audio
 * playback, and destroying the fragment exits the chat when the layout was set up.
 */
package com.torteren.nightchat.TXKit.chat;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.torteren.nightchat.R;
import com.torteren.nightchat.TXKit.helper.ChatLayoutHelper;
import com.torteren.nightchat.activity.PersonalHomepageActivity;
import com.torteren.nightchat.activity.VideoLiveRoomNavigator;
import com.torteren.nightchat.base.BaseRVAdapter;
import com.torteren.nightchat.base.BaseViewHolder;
import com.torteren.nightchat.utils.HelperGlide;
import com.torteren.nightchat.utils.ToastshowUtils;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.RxRetrofitHttp.model.HttpParams;
import com.tencent.RxRetrofitHttp.request.PostRequest;
import com.tencent.RxRetrofitHttp.shardpreferences.SharedPreferencesUtils;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloudnew.tim.uikit.base.BaseFragment;
import com.tencent.qcloudnew.tim.uikit.component.AudioPlayer;
import com.tencent.qcloudnew.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloudnew.tim.uikit.dialog.CheckUpDialog;
import com.tencent.qcloudnew.tim.uikit.modules.RedPackEndDataBean;
import com.tencent.qcloudnew.tim.uikit.modules.RedPackMessageBean;
import com.tencent.qcloudnew.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloudnew.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloudnew.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloudnew.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloudnew.tim.uikit.modules.message.MessageInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatFragment extends BaseFragment {

    /**
     * Kept between calls so showRedPackDialog can skip building a second dialog while one is still
     * visible.
     */
    public CheckUpDialog checkRedPackRoom;
    private TextView tv_redpackName, tv_redPackContent;
    private LinearLayout ll_redpackJL;
    private RecyclerView recy_redPack;
    private SimpleDraweeView image_heard;
    private ImageView sex_image,iv_juewei,iv_haomen,iv_mingmen;
    private TextView tv_zuanshiNum;
    private ImageView iv_zuanshiIcon;
    private View mBaseView;
    private ChatInfo mChatInfo;
    private ChatLayout mChatLayout;
    private TitleBarLayout mTitleBar;
    private String identity;
    private RelativeLayout rl_redpackBg;
    /**
     * Filled only when getMessageHander is called, which needs mChatLayout, so it works only after
     * initView has run in onResume.
     */
    public InputLayout.MessageHandler messageHandler;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBaseView = inflater.inflate(R.layout.chat_fragment, container, false);
        return mBaseView;
    }
    public InputLayout.MessageHandler getMessageHander(){
        messageHandler=mChatLayout.getInputLayout().getmMessageHandler();
        return messageHandler;
    }

    private void initView() {
        // 初始化聊天面板
        mChatLayout = mBaseView.findViewById(R.id.chat_layout);
        // initDefault is called before setChatInfo, so the default panel setup exists before the
        // conversation is bound to it.
        mChatLayout.initDefault();
        mChatLayout.setChatInfo(mChatInfo);

        mTitleBar = mChatLayout.getTitleBar();
        mTitleBar.setRightIcon(R.drawable.more_icon);
        mTitleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title bar's left button goes to the live room with the identity from the
                // arguments, the same target the activity uses for Back.
                VideoLiveRoomNavigator.toLiveRoom(getActivity(),identity);
            }
        });
        // For one-to-one chats the right icon opens the peer's profile in "other" mode and the
        // gift button is shown. For group chats the icon is removed and gifts are hidden. Any
        // other type keeps the more icon with no click handler.
        if (mChatInfo.getType() == V2TIMConversation.V2TIM_C2C) {
            mTitleBar.setOnRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), PersonalHomepageActivity.class).putExtra("userid",mChatInfo.getId()+"").putExtra("isSelfOrOther","other"));

                }
            });
            mChatLayout.getInputLayout().isShowGifsBtn(true);

        }

        if (mChatInfo.getType() == V2TIMConversation.V2TIM_GROUP) {
            mTitleBar.setRightIcon(0);
            mChatLayout.getInputLayout().isShowGifsBtn(false);
        }

        mChatLayout.getMessageLayout().setOnItemClickListener(new MessageLayout.OnItemClickListener() {

            @Override
            public void onMessageLongClick(View view, int position, MessageInfo messageInfo) {
                // The pop-up menu receives the adapter position shifted down by one, not the raw
                // position.
                mChatLayout.getMessageLayout().showItemPopMenu(position - 1, messageInfo, view);

            }

            @Override
            public void onUserIconClick(View view, int position, MessageInfo messageInfo) {

                if (messageInfo == null) {
                    return;
                }
                // The signed-in user's code, read from shared preferences with "" as the default.
                // When it is missing, every sender compares unequal and gets the "other" profile.
                String logincode = SharedPreferencesUtils.getString(getActivity(), "logincode", "");

                Log.e("===聊天头像点击==", messageInfo.getFromUser() + "==");
                // Example: if the sender equals logincode, the user's own page opens with no
                // userid extra. Otherwise the sender's id is passed with "other".
                if (messageInfo.getFromUser().equals(logincode)) {    // 自己主页
                    startActivity(new Intent(getActivity(), PersonalHomepageActivity.class).putExtra("isSelfOrOther", "self"));

                } else {//他人主页
                    startActivity(new Intent(getActivity(), PersonalHomepageActivity.class).putExtra("userid", messageInfo.getFromUser() + "").putExtra("isSelfOrOther", "other"));

                }
            }
            @Override
            public void onMessageRedPackOnClick(View view, int position, MessageInfo messageInfo) {
                // Only extras that contain this marker substring are treated as red packets. Their
                // full text is parsed as RedPackMessageBean JSON, and the packet id from it is
                // claimed.
                if (messageInfo.getExtra().toString().contains("%%%%%***")) {
                    RedPackMessageBean redPackMessageBean = new Gson().fromJson(messageInfo.getExtra().toString(), RedPackMessageBean.class);
                    receiveRedPack(redPackMessageBean.getHongbaoid()+"");
                }
            }
        });

    }

    /**
     * The id is sent as the "id" form parameter. The loading indicator is hidden in both
     * callbacks, so it never stays up after the request finishes.
     */
    public void receiveRedPack(String RBPackid) {

        HttpParams httpParams = new HttpParams();
        httpParams.put("id", RBPackid + "");

        showLoading("领取中");
        PostRequest postRequest = EasyHttp.post(BaseNetWorkAllApi.APP_getHongBao);
        postRequest.params(httpParams);
        // Asks the request builder to attach the access token and a timestamp to the claim call.
        postRequest.accessToken(true);
        postRequest.timeStamp(true);
        postRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                hideLoading();
            }

            @Override
            public void onSuccess(String s) {
                hideLoading();
                Log.i("====红包结果===", "==" + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Example: a reply {"code":0,...} is parsed again with Gson and shown in the
                    // dialog, while {"code":1,"msg":"..."} only shows msg as a toast. A reply
                    // without "code" throws JSONException, which is just printed.
                    int code = jsonObject.getInt("code");
                    if (code == 0) {
                        RedPackEndDataBean redPackBean = new Gson().fromJson(s, RedPackEndDataBean.class);
                        // Both branches open the same dialog; the type only changes the background
                        // inside showRedPackDialog.
                        if (redPackBean.getData().getLeixing()==1){
                            showRedPackDialog(redPackBean);
                        }else {
                            showRedPackDialog(redPackBean);
                        }
                    } else {
                        ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Builds a new dialog on each call and rebinds the header fields to its views. Passing null
     * still builds the dialog and its close handler but returns before show().
     */
    public void showRedPackDialog(RedPackEndDataBean redpackBg) {
        // Prevents creating a dialog against a missing or finishing activity, since the fragment
        // may be detached when the network reply arrives.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // A second claim reply that arrives while a result dialog is open is ignored and does not
        // replace it.
        if (checkRedPackRoom != null && checkRedPackRoom.isShowing()) {
            return;
        }
        checkRedPackRoom = new CheckUpDialog(getActivity(), R.style.MyDialog);
        checkRedPackRoom.requestWindowFeature(Window.FEATURE_NO_TITLE);
        checkRedPackRoom.setContentView(R.layout.receive_redpack_send_layout);
        checkRedPackRoom.setCancelable(true);
        tv_zuanshiNum = checkRedPackRoom.findViewById(R.id.tv_zuanshiNum);
        iv_zuanshiIcon = checkRedPackRoom.findViewById(R.id.iv_zuanshiIcon);
        recy_redPack = checkRedPackRoom.findViewById(R.id.recy_redPack);
        rl_redpackBg = checkRedPackRoom.findViewById(R.id.rl_redpackBg);
        image_heard = checkRedPackRoom.findViewById(R.id.image_heard);
        tv_redpackName = checkRedPackRoom.findViewById(R.id.tv_redpackName);
        ll_redpackJL = checkRedPackRoom.findViewById(R.id.ll_redpackJL);
        sex_image = checkRedPackRoom.findViewById(R.id.sex_image);
        iv_juewei = checkRedPackRoom.findViewById(R.id.iv_juewei);
        iv_haomen = checkRedPackRoom.findViewById(R.id.iv_haomen);
        iv_mingmen = checkRedPackRoom.findViewById(R.id.iv_mingmen);
        tv_redPackContent = checkRedPackRoom.findViewById(R.id.tv_redPackContent);
        // The claimer list is vertical and not reversed, so list order matches the server's order.
        recy_redPack.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        // In the result view the claim button is hidden and the claim record block and list are
        // shown.
        if (redpackBg != null) {     //红包弹框点击  领取结果
            checkRedPackRoom.findViewById(R.id.rl_redPackBtn).setVisibility(View.GONE);
            // Type 1 and type 2 get different backgrounds; any other value keeps the layout's
            // default background.
            if (redpackBg.getData().getLeixing()==1){
                rl_redpackBg.setBackground(getResources().getDrawable(R.drawable.redpack_receive_jilu_quanfu));
            }else if (redpackBg.getData().getLeixing()==2){
                rl_redpackBg.setBackground(getResources().getDrawable(R.drawable.redpack_receive_jilu_bg));
            }
            HelperGlide.loadHead(getActivity(), redpackBg.getData().getUserdata().getPic() + "", image_heard);
            tv_redpackName.setText(redpackBg.getData().getUserdata().getNick() + "");
            tv_redPackContent.setText(redpackBg.getData().getUserdata().getShuoming() + "");

            // Sex code 1 maps to the male icon, 2 to the female icon, and anything else to the
            // default icon. The list rows use the same mapping.
            if (redpackBg.getData().getUserdata().getSex() == 1) {
                sex_image.setImageResource(R.drawable.man_icon);
            } else if (redpackBg.getData().getUserdata().getSex() == 2) {
                sex_image.setImageResource(R.drawable.girl_icon);
            } else {
                sex_image.setImageResource(R.drawable.sex_icon_moren);
            }
            // Each badge image is loaded only when its URL is non-null and non-empty; otherwise
            // the view keeps whatever the layout gives it.
            if (redpackBg.getData().getUserdata().getJueweipic()!=null && !redpackBg.getData().getUserdata().getJueweipic().isEmpty()){
                HelperGlide.loadNoErrorImage(getActivity(),redpackBg.getData().getUserdata().getJueweipic(),iv_juewei);
            }
            if (redpackBg.getData().getUserdata().getHaomenpic()!=null && !redpackBg.getData().getUserdata().getHaomenpic().isEmpty()){
                HelperGlide.loadNoErrorImage(getActivity(),redpackBg.getData().getUserdata().getHaomenpic(),iv_haomen);
            }
            if (redpackBg.getData().getUserdata().getMingmenpic()!=null && !redpackBg.getData().getUserdata().getMingmenpic().isEmpty()){
                HelperGlide.loadNoErrorImage(getActivity(),redpackBg.getData().getUserdata().getMingmenpic(),iv_mingmen);
            }

            ll_redpackJL.setVisibility(View.VISIBLE);



            // Example: an amount of 5 shows the coin icon and "+5". An amount of 0 or less hides
            // the icon and shows the packet-gone text instead.
            if (redpackBg.getData().getUserdata().getShuliang() >0){
                iv_zuanshiIcon.setVisibility(View.VISIBLE);
                tv_zuanshiNum.setText("+"+redpackBg.getData().getUserdata().getShuliang()+"");
            }else {
                iv_zuanshiIcon.setVisibility(View.GONE);
                tv_zuanshiNum.setText("手慢了，红包抢完了");
            }

            recy_redPack.setVisibility(View.VISIBLE);
            // The adapter receives the claim list, and onBind reads the same list again from
            // redpackBg by position, so both must refer to the same list.
            recy_redPack.setAdapter(new BaseRVAdapter(getActivity(), redpackBg.getData().getLingqulist()) {
                @Override
                public void onBind(BaseViewHolder holder, int position) {
                    // These locals shadow the fragment fields of the same names, so binding a row
                    // never touches the header views of the dialog.
                    SimpleDraweeView image_heard = (SimpleDraweeView) holder.getView(R.id.image_LQheard);
                    ImageView iv_juewei = (ImageView) holder.getImageView(R.id.iv_jueweiLQ);
                    ImageView iv_haomen = (ImageView) holder.getImageView(R.id.iv_haomenLQ);
                    ImageView iv_mingmen = (ImageView) holder.getImageView(R.id.iv_mingmenLQ);
                    ImageView iv_sex = holder.getImageView(R.id.iv_sexLQ);
                    TextView tv_redpackLQName = holder.getTextView(R.id.tv_redpackLQName);
                    TextView tv_redPackTime = holder.getTextView(R.id.tv_redPackTime);
                    TextView tv_redPackZuanShi = holder.getTextView(R.id.tv_redPackZuanShi);

                    List<RedPackEndDataBean.DataBean.LingqulistBean> lingqulist = redpackBg.getData().getLingqulist();
                    HelperGlide.loadHead(getActivity(), lingqulist.get(position).getPic() + "", image_heard);
                    tv_redpackLQName.setText(lingqulist.get(position).getNick() + "");
                    tv_redPackTime.setText(lingqulist.get(position).getLingqutime() + "");
                    // The amount is shown with a coin-unit suffix, for example 20 becomes "20金币".
                    tv_redPackZuanShi.setText(lingqulist.get(position).getShuliang() + "金币");

                    if (lingqulist.get(position).getSex() == 1) {
                        iv_sex.setImageResource(R.drawable.man_icon);
                    } else if (lingqulist.get(position).getSex() == 2) {
                        iv_sex.setImageResource(R.drawable.girl_icon);
                    } else {
                        iv_sex.setImageResource(R.drawable.sex_icon_moren);
                    }

                    if (lingqulist.get(position).getJueweipic()!=null && !lingqulist.get(position).getJueweipic().isEmpty()){
                        HelperGlide.loadNoErrorImage(getActivity(),lingqulist.get(position).getJueweipic(),iv_juewei);
                    }
                    if (lingqulist.get(position).getHaomenpic()!=null && !lingqulist.get(position).getHaomenpic().isEmpty()){
                        HelperGlide.loadNoErrorImage(getActivity(),lingqulist.get(position).getHaomenpic(),iv_haomen);
                    }
                    if (lingqulist.get(position).getMingmenpic()!=null && !lingqulist.get(position).getMingmenpic().isEmpty()){
                        HelperGlide.loadNoErrorImage(getActivity(),lingqulist.get(position).getMingmenpic(),iv_mingmen);
                    }

                }

                @Override
                public int getLayoutId(int viewType) {
                    return R.layout.redpack_lingqu_item;
                }
            });
        }

        checkRedPackRoom.findViewById(R.id.rl_closeRed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkRedPackRoom.dismiss();

            }
        });

        // Only the null case stops here; the dialog has been built but is not shown.
        if (redpackBg == null) {
            return;
        }
        checkRedPackRoom.show();
    }


    @Override
    public void onResume() {
        super.onResume();
        // The arguments are read on every resume, so a ChatInfo installed by the activity is
        // picked up each time the fragment comes back to the front.
        Bundle bundle = getArguments();
        mChatInfo = (ChatInfo) bundle.getSerializable("chatInfo");
        identity = bundle.getString("identity");
        // With no ChatInfo the layout is never initialised, which leaves mChatLayout null for
        // getMessageHander and onDestroy.
        if (mChatInfo == null) {
            return;
        }
        // ChatLayoutHelper customises the layout only after initView has bound the conversation
        // and the listeners.
        initView();
        new ChatLayoutHelper(getActivity()).customizeChatLayout(mChatLayout);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops a voice message that is still playing when the chat leaves the foreground.
        AudioPlayer.getInstance().stopPlay();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // exitChat is skipped when onResume returned early and mChatLayout was never looked up.
        if (mChatLayout != null) {
            mChatLayout.exitChat();
        }
    }
}
