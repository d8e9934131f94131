/*
 * Shows the signed-in user's "mine" page and routes its buttons to the profile, wallet, room, list
 * and settings screens. Each onResume posts a profile request whose success copies the reply into
 * the inherited userDataBean, then redraws the page from that bean. It also saves a few values to
 * SharedPreferences, writes the bean to the local database and pushes the avatar and nickname to
 * Tencent IM. The click handlers read the same userDataBean, so room and verification choices
 * follow the last loaded profile. If no load has finished yet, they follow whatever state the bean
 * held before.
 */
package com.torteren.nightchat.fragment.main;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.torteren.nightchat.R;
import com.torteren.nightchat.SqlitUtils.sqlitbean.DaoMaster;
import com.torteren.nightchat.SqlitUtils.sqlitbean.UserDataBeanDao;
import com.torteren.nightchat.TXKit.UserInfo;
import com.torteren.nightchat.activity.AudioAndVideoLive.CreationRoomActivity;
import com.torteren.nightchat.activity.PersonalHomepageActivity;
import com.torteren.nightchat.activity.mine.AutonymApproveActivity;
import com.torteren.nightchat.activity.mine.BlackListActivity;
import com.torteren.nightchat.activity.mine.MyDressUpActivity;
import com.torteren.nightchat.activity.mine.FollowersAndFansActivity;
import com.torteren.nightchat.activity.mine.MyGradesActivity;
import com.torteren.nightchat.activity.mine.MyWalletActivity;
import com.torteren.nightchat.activity.mine.RoomCollectionActivity;
import com.torteren.nightchat.activity.mine.SettingActivity;
import com.torteren.nightchat.base.BaseActivity;
import com.torteren.nightchat.base.BaseFragment;
import com.torteren.nightchat.bean.MinePersonalBean;
import com.torteren.nightchat.utils.HelperGlide;
import com.torteren.nightchat.utils.ToastshowUtils;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.RxRetrofitHttp.request.PostRequest;
import com.tencent.RxRetrofitHttp.shardpreferences.SharedPreferencesUtils;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.qcloudnew.tim.uikit.config.TUIKitConfigs;
import com.tencent.qcloudnew.tim.uikit.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeFourMineFragment extends BaseFragment {

    /**
     * Avatar image, filled by initSetData through HelperGlide.loadHead from the bean's pic.
     */
    @BindView(R.id.image_heard)
    SimpleDraweeView image_heard;

    @BindView(R.id.tv_nameText)
    TextView tv_nameText;

    @BindView(R.id.tv_userIDShow)
    TextView tv_userIDShow;

    @BindView(R.id.tv_guanzhuNum)
    TextView tv_guanzhuNum;

    @BindView(R.id.tv_fansNum)
    TextView tv_fansNum;

    @BindView(R.id.tv_userQianming)
    TextView tv_userQianming;

    /**
     * Head-frame overlay above the avatar; initSetData shows it only when the bean has a non-empty
     * headWear URL, and hides it with GONE otherwise.
     */
    @BindView(R.id.iv_headFram)
    ImageView iv_headFram;

    @BindView(R.id.iv_sex_personal)
    ImageView iv_sex_personal;

    /**
     * Verification label; initSetData maps status 0, 1 and 2 to its three texts.
     */
    @BindView(R.id.tv_renzheng)
    TextView tv_renzheng;

    /**
     * My-room icon; the same id is in the onclickEven list, so a tap decides between creating a
     * room and the join/create popup.
     */
    @BindView(R.id.iv_myRoom)
    ImageView iv_myRoom;

    @BindView(R.id.tv_dongtai)
    TextView tv_dongtai;

    /**
     * The room popup and its inflated content; dialogJoinRoom replaces both each time it runs, so
     * these fields point only at the latest popup.
     */
    private PopupWindow popupRoomJoin;
    private View inflateRoomJoin;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_four_mine;
    }

    /**
     * The loading indicator started here is hidden in both callbacks of getPersonalMessage, which
     * onResume triggers after the views exist.
     */
    @Override
    protected void initView() {
        showLoading("正在加载");
    }


    /**
     * One handler serves all eleven bound ids, and any unmatched id falls to default and does
     * nothing.
     */
    @OnClick({R.id.ll_guanzhu, R.id.ll_fans,
            R.id.iv_mineWallet, R.id.ll_shimingBtn, R.id.ll_heimingBtn, R.id.ll_zhuangbanShop, R.id.ll_weiwangdeng,
            R.id.ll_mineGrades, R.id.iv_myRoom, R.id.ll_myShouCang, R.id.ll_setting})
    public void onclickEven(View view) {
        switch (view.getId()) {
            case R.id.iv_mineWallet://我的钱包
                startActivity(new Intent(getActivity(), MyWalletActivity.class));
                break;
            case R.id.iv_myRoom://我的房间
                // The room id picks the action, e.g. roomid 0 opens CreationRoomActivity directly,
                // while roomid 25 opens the popup offering to join that room or create another.
                if (userDataBean.getRoomid() == 0) {
                    Log.e("TAG", "onclickEven: " + userDataBean.getRoomid());
                    //0：没有创建的房间   大于0，有创建的房间.
                    startActivity(new Intent(getActivity(), CreationRoomActivity.class));
                } else {
                    Log.e("TAG", "onclickEven: " + userDataBean.getRoomid());
                    dialogJoinRoom();
                }
                break;
            case R.id.ll_guanzhu://关注列表
                // Both list entries open the same activity and choose the list with the
                // isFollowerOrFans extra, "Follower" here and "Fans" below.
                startActivity(new Intent(getActivity(), FollowersAndFansActivity.class).putExtra("isFollowerOrFans", "Follower"));
                break;
            case R.id.ll_fans://粉丝列表
                startActivity(new Intent(getActivity(), FollowersAndFansActivity.class).putExtra("isFollowerOrFans", "Fans"));
                break;
            case R.id.ll_heimingBtn://黑名单
                startActivity(new Intent(getActivity(), BlackListActivity.class));
                break;
            case R.id.ll_shimingBtn://实名认证
                // Only status 0 opens the verification form; 1 and 2 show a toast, and any other
                // value does nothing.
                if (userDataBean.getStatus() == 0) {
                    startActivity(new Intent(getActivity(), AutonymApproveActivity.class));
                } else if (userDataBean.getStatus() == 1) {
                    ToastUtil.toastLongMessage("已提交认证，不可重复提交！");
                } else if (userDataBean.getStatus() == 2) {
                    ToastUtil.toastLongMessage("已认证！");
                }
                break;
            case R.id.ll_zhuangbanShop://装扮商城
                startActivity(new Intent(getActivity(), MyDressUpActivity.class));
                break;
            case R.id.ll_weiwangdeng://我的等级
                // Both grade entries open MyGradesActivity; this one passes Type "2" and the next
                // passes "1".
                startActivity(new Intent(getActivity(), MyGradesActivity.class).putExtra("Type", "2"));
                break;
            case R.id.ll_mineGrades://我的等级
                startActivity(new Intent(getActivity(), MyGradesActivity.class).putExtra("Type", "1"));
                break;
            case R.id.ll_myShouCang://我的收藏
                startActivity(new Intent(getActivity(), RoomCollectionActivity.class));
                break;
            case R.id.ll_setting://设置
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Redraws the header from userDataBean and writes the given count into tv_dongtai;
     * getPersonalMessage calls it after copying the server reply into the bean, passing
     * roomcollectnum.
     */
    private void initSetData(int dongtaiNum) {
        // Values are prefixed with "" so numbers and nulls become text, e.g. a null nick displays
        // as "null".
        HelperGlide.loadHead(getActivity(), "" + userDataBean.getPic(), image_heard);
        tv_nameText.setText("" + userDataBean.getNick());
        tv_userIDShow.setText("" + userDataBean.getUsercode());
        tv_guanzhuNum.setText("" + userDataBean.getGuanzhu());
        tv_fansNum.setText("" + userDataBean.getFansnumall());
        // The signature is shown only when it is non-null, non-empty and does not contain "null";
        // otherwise the label keeps its earlier text.
        if (userDataBean.getMysign() != null && !userDataBean.getMysign().equals("") && !userDataBean.getMysign().contains("null")) {
            tv_userQianming.setText("个性签名：" + userDataBean.getMysign());
        }

        if (userDataBean.getHeadWear() != null && !userDataBean.getHeadWear().equals("")) {
            iv_headFram.setVisibility(View.VISIBLE);
            HelperGlide.loadNoErrorImage(getActivity(), userDataBean.getHeadWear() + "", iv_headFram);
        } else {
            iv_headFram.setVisibility(View.GONE);
        }

        // Sex is held as a string: "1" and "2" pick the two gender icons, and any other value
        // shows the default icon.
        if (userDataBean.getSex().equals("1")) {
            iv_sex_personal.setImageResource(R.drawable.man_icon);
        } else if (userDataBean.getSex().equals("2")) {
            iv_sex_personal.setImageResource(R.drawable.girl_icon);
        } else {
            iv_sex_personal.setImageResource(R.drawable.sex_icon_moren);
        }

        // A status outside 0 to 2 leaves the label's earlier text in place.
        if (userDataBean.getStatus() == 0) {
            tv_renzheng.setText("未认证");
        } else if (userDataBean.getStatus() == 1) {
            tv_renzheng.setText("认证中");
        } else if (userDataBean.getStatus() == 2) {
            tv_renzheng.setText("已认证");
        }

        tv_dongtai.setText(dongtaiNum + "");

        Log.e("TAG", "initSetData: " + dongtaiNum);

    }

    /**
     * Builds and shows a bottom popup for a user who already owns a room, with join, create and
     * close buttons. Every path through the buttons ends in dismiss, which fires the listener that
     * restores the window.
     */
    private void dialogJoinRoom() {
        inflateRoomJoin = View.inflate(getActivity(), R.layout.room_creatroomorjoin_layout, null);
        popupRoomJoin = new PopupWindow(inflateRoomJoin, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable lets a tap outside or the back key dismiss the popup.
        popupRoomJoin.setFocusable(true);// 取得焦点
        //注意  要是点击外部空白处弹框消息  那么必须给弹框设置一个背景色  不然是不起作用的
        popupRoomJoin.setOutsideTouchable(true);
        popupRoomJoin.setAnimationStyle(R.style.anim_menu_bottombar);
        //设置弹框出现的时候让背景变成半透明
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        params.alpha = 0.6f;
        getActivity().getWindow().setAttributes(params);
        popupRoomJoin.setOnDismissListener(() -> {
            //当弹框消失的时候背景恢复到100%
            WindowManager.LayoutParams params1 = getActivity().getWindow().getAttributes();
            params1.alpha = 1f;
            getActivity().getWindow().setAttributes(params1);
        });
        inflateRoomJoin.findViewById(R.id.tv_JoinRoom).setOnClickListener(view -> {
            // The stored logincode defaults to "" when absent and is passed twice to getRoomType,
            // together with the room id as text and a null last argument.
            String logincode = SharedPreferencesUtils.getString(getActivity(), "logincode", "");
            getRoomType(userDataBean.getRoomid() + "", logincode, logincode, null);
            popupRoomJoin.dismiss();
        });
        inflateRoomJoin.findViewById(R.id.tv_CreatRoom).setOnClickListener(view -> {
            startActivity(new Intent(getActivity(), CreationRoomActivity.class));
            popupRoomJoin.dismiss();
        });
        inflateRoomJoin.findViewById(R.id.tv_Closedismiss).setOnClickListener(view -> {
            popupRoomJoin.dismiss();
        });
        // Anchored at the bottom of the activity's rl_AllLayout view, so the host activity's
        // layout must contain that id.
        popupRoomJoin.showAtLocation((View) getActivity().findViewById(R.id.rl_AllLayout), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Opens the personal homepage in its own-profile mode through the isSelfOrOther extra "self".
     */
    @OnClick({R.id.ll_editData})
    public void ll_editData() {
        startActivity(new Intent(getActivity(), PersonalHomepageActivity.class).putExtra("isSelfOrOther", "self"));
    }


    /**
     * Reloads on every resume, so edits made in screens opened from this page show up on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        getPersonalMessage();
    }

    /**
     * Posts the profile request with access token and timestamp. The reply's code field selects
     * the branch: 0 updates the bean, storage, UI and IM; 1001 logs out; anything else only shows
     * msg. A network error only hides the loading and logs, so the page keeps its previous values.
     */
    private void getPersonalMessage() {
        PostRequest request = EasyHttp.post(BaseNetWorkAllApi.APP_getMessage)
                .accessToken(true)
                .timeStamp(true);
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                hideLoading();
                Log.i("=====个人信息=onError==", e.getMessage() + "==");
            }

            @Override
            public void onSuccess(String response) {
                // Loading is hidden before parsing, so it also disappears when the code is
                // non-zero or the JSON is malformed.
                hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getInt throws JSONException when code is missing, which the catch at the end
                    // only prints.
                    int resultCode = jsonObject.getInt("code");
                    if (resultCode == 0) {
                        // The full reply is parsed a second time with Gson into MinePersonalBean;
                        // its data object feeds every bean setter below.
                        MinePersonalBean mMinePersonalBean = new Gson().fromJson(response, MinePersonalBean.class);
                        UserDataBeanDao userdatabeandao = DaoMaster.newDevSession(getActivity(), "USER_DATA_BEAN").getUserDataBeanDao();

                        // This states value of 1 is replaced a few lines down by the server's
                        // states.
                        userDataBean.setStates(1);
                        // Numeric server values are stored as text through + "", e.g. 120 diamonds
                        // become "120".
                        userDataBean.setCharmvalue(mMinePersonalBean.getData().getCharmvalue() + "");
                        userDataBean.setCode(mMinePersonalBean.getData().getCode());
                        userDataBean.setCreatetime(mMinePersonalBean.getData().getCreatetime());
                        userDataBean.setDiamonds(mMinePersonalBean.getData().getDiamonds() + "");
                        userDataBean.setDongtai(mMinePersonalBean.getData().getDongtai() + "");
                        userDataBean.setDongtaiall(mMinePersonalBean.getData().getDongtaiall() + "");
                        userDataBean.setFansnumall(mMinePersonalBean.getData().getFansnumall() + "");
                        userDataBean.setGuanzhu(mMinePersonalBean.getData().getGuanzhu() + "");
                        userDataBean.setInvitationcode(mMinePersonalBean.getData().getInvitationcode() + "");
                        userDataBean.setJinbi(mMinePersonalBean.getData().getJinbi() + "");
                        userDataBean.setLoginname(mMinePersonalBean.getData().getLoginname() + "");
                        userDataBean.setOnlinestatus(mMinePersonalBean.getData().getOnlinestatus() + "");
                        userDataBean.setStatus(mMinePersonalBean.getData().getStatus());//认证状态
                        userDataBean.setPic(mMinePersonalBean.getData().getPic() + "");
                        userDataBean.setSex(mMinePersonalBean.getData().getSex() + "");//性别
                        userDataBean.setShipinstate(mMinePersonalBean.getData().getShipinstate() + "");
                        userDataBean.setShipinzb(mMinePersonalBean.getData().getShipinzb() + "");
                        userDataBean.setStates(mMinePersonalBean.getData().getStates());
                        userDataBean.setUsercode(mMinePersonalBean.getData().getUsercode() + "");//用户的ID
                        userDataBean.setYinpinzb(mMinePersonalBean.getData().getYinpinzb() + "");
                        userDataBean.setAddress(mMinePersonalBean.getData().getAddress());
                        userDataBean.setXingxiang(mMinePersonalBean.getData().getXingxiang());
                        userDataBean.setBirthday(mMinePersonalBean.getData().getBirthday());
                        userDataBean.setMysign(mMinePersonalBean.getData().getMysign());
                        userDataBean.setNick(mMinePersonalBean.getData().getNick());
                        userDataBean.setUserId(mMinePersonalBean.getData().getId());
                        userDataBean.setTengxuncode(mMinePersonalBean.getData().getTengxuncode());
                        userDataBean.setFansnum(mMinePersonalBean.getData().getFansnum());
                        userDataBean.setBiaoqianname(mMinePersonalBean.getData().getBiaoqianname());
                        userDataBean.setIsguizu(mMinePersonalBean.getData().getIsguizu());
                        userDataBean.setMedal(mMinePersonalBean.getData().getMedal());
                        userDataBean.setGuizutime(mMinePersonalBean.getData().getGuizutime());
                        userDataBean.setNobleid(mMinePersonalBean.getData().getNobleid());
                        userDataBean.setHeadWear(mMinePersonalBean.getData().getHeadWear());
                        userDataBean.setRoomcollectnum(mMinePersonalBean.getData().getRoomcollectnum());
                        userDataBean.setIswanshan(mMinePersonalBean.getData().getIswanshan());
                        userDataBean.setIssendimg(mMinePersonalBean.getData().getIssendimg());
                        userDataBean.setMinimgmoney(mMinePersonalBean.getData().getMinimgmoney());
                        userDataBean.setQingshaonian(mMinePersonalBean.getData().getQingshaonian());
                        // The badge images come from the nested XunZhangListDto, so that object
                        // must be present in a code-0 reply.
                        userDataBean.setHaomenpic(mMinePersonalBean.getData().getXunZhangListDto().getHaomenpic());
                        userDataBean.setMingmenpic(mMinePersonalBean.getData().getXunZhangListDto().getMingmenpic());
                        userDataBean.setJueweipic(mMinePersonalBean.getData().getXunZhangListDto().getJueweipic());
                        userDataBean.setMingpaipic(mMinePersonalBean.getData().getXunZhangListDto().getMingpaipic());
                        userDataBean.setVippic(mMinePersonalBean.getData().getXunZhangListDto().getVippic());
                        userDataBean.setNearfunction(mMinePersonalBean.getData().getNearfunction() + "");
                        userDataBean.setShezhizhifumima(mMinePersonalBean.getData().getShezhizhifumima());
                        // Room id is copied last among the bean fields; the room icon's click
                        // reads it to choose between creating and joining.
                        userDataBean.setRoomid(mMinePersonalBean.getData().getRoomid());


                        // The bean is fully updated before this redraw, so the header shows the
                        // fresh values.
                        initSetData(mMinePersonalBean.getData().getRoomcollectnum());

                        //对发图片做处理
                        SharedPreferencesUtils.saveInt(getActivity(), "isSendFile", mMinePersonalBean.getData().getIssendimg());
                        SharedPreferencesUtils.saveString(getActivity(), "isSendFileExplain", mMinePersonalBean.getData().getMinimgmoney());

                        // Verification status and sex are also stored as ints, under
                        // Shimingrenzheng and UserSex.
                        SharedPreferencesUtils.saveInt(getActivity(), "Shimingrenzheng", userDataBean.getStatus());
                        SharedPreferencesUtils.saveInt(getActivity(), "UserSex", mMinePersonalBean.getData().getSex());

                        // insertOrReplace writes the bean into the USER_DATA_BEAN session,
                        // overwriting any row with the same key.
                        userdatabeandao.insertOrReplace(userDataBean);

                        //腾讯IM设置个人信息
                        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
                        // Only non-empty avatar and nickname values are put on the IM profile; an
                        // empty one is left unset, and the local avatar is updated under the same
                        // condition.
                        if (!TextUtils.isEmpty(mMinePersonalBean.getData().getPic())) {
                            info.setFaceUrl(mMinePersonalBean.getData().getPic());//腾讯IM需要的头像
                            UserInfo.getInstance().setAvatar(mMinePersonalBean.getData().getPic());
                        }
                        if (!TextUtils.isEmpty(mMinePersonalBean.getData().getNick()))//腾讯IM需要的昵称
                            info.setNickname(mMinePersonalBean.getData().getNick());
                        // setSelfInfo runs asynchronously; a failure is only logged, and the
                        // TUIKit config is updated only on success.
                        V2TIMManager.getInstance().setSelfInfo(info, new V2TIMCallback() {
                            @Override
                            public void onError(int code, String desc) {
                                Log.i("===IM==setSelfInfo=更新=", "==onError==" + desc);
                            }

                            @Override
                            public void onSuccess() {
                                // Copies the reply's pic and nick into the TUIKit general config,
                                // so the chat UI shows the same face and name.
                                TUIKitConfigs.getConfigs().getGeneralConfig().setUserFaceUrl(mMinePersonalBean.getData().getPic());
                                TUIKitConfigs.getConfigs().getGeneralConfig().setUserNickname(mMinePersonalBean.getData().getNick());
                            }
                        });

                    } else if (resultCode == 1001) {
                        // Code 1001 logs the user out, then shows the server's msg.
                        BaseActivity.logout(getActivity());
                        ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                    } else {
                        ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    // Parse failures are printed and otherwise ignored, so the page keeps its
                    // previous values.
                    e.printStackTrace();
                }
            }
        });
    }

}
