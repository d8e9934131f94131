/*
 * Shows a user's profile page, either for the signed-in user or for another user, chosen by the
 * "isSelfOrOther" and "userid" intent extras. initData reads the extras, and initView sets up the
 * scroll-driven title bar and the four-column gift grid, then starts the gift-wall request. Each
 * onResume fetches the profile again from one of two endpoints. Both profile callbacks copy the
 * response into userDataBean and then call initSetData, which fills the header, tags, banner and
 * follow button from that bean. guanzhuState is shared by the other-user response, the follow
 * button and the follow callback, and the report and blacklist popup uses UserId as its target.
 */
package com.torteren.nightchat.activity;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.torteren.nightchat.R;
import com.torteren.nightchat.SqlitUtils.sqlitbean.DaoMaster;
import com.torteren.nightchat.SqlitUtils.sqlitbean.DaoSession;
import com.torteren.nightchat.SqlitUtils.sqlitbean.UserDataBeanDao;
import com.torteren.nightchat.TXKit.chat.ChatActivity;
import com.torteren.nightchat.activity.mine.EditDataActivity;
import com.torteren.nightchat.activity.mine.ReportActivity;
import com.torteren.nightchat.base.BaseActivity;
import com.torteren.nightchat.base.BaseRVAdapter;
import com.torteren.nightchat.base.BaseViewHolder;
import com.torteren.nightchat.bean.GetOtherUserDataBean;
import com.torteren.nightchat.bean.MinePersonalBean;
import com.torteren.nightchat.bean.PersonalDataGiftBean;
import com.torteren.nightchat.lookimage.GPreviewBuilder;
import com.torteren.nightchat.lookimage.bean.ImageViewInfo;
import com.torteren.nightchat.utils.HelperGlide;
import com.torteren.nightchat.utils.ToastshowUtils;
import com.torteren.nightchat.view.StickyScrollView;
import com.stx.xhb.xbanner.XBanner;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.RxRetrofitHttp.model.HttpParams;
import com.tencent.qcloudnew.tim.uikit.modules.chat.base.ChatInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人主页
 */
public class PersonalHomepageActivity extends BaseActivity {

    /**
     * Fallback background; initSetData hides it when the banner image list has at least one entry.
     */
    @BindView(R.id.bacckground_image)
    ImageView bacckground_image;
    @BindView(R.id.image_heard)
    SimpleDraweeView image_heard;
    /**
     * Carousel of the user's pictures, fed from bannerImageList.
     */
    @BindView(R.id.person_xbnaer)
    XBanner person_xbnaer;
    /**
     * Its height is the scroll threshold at which the compact title bar replaces the white one.
     */
    @BindView(R.id.rl_BannerTop)
    RelativeLayout rl_BannerTop;
    @BindView(R.id.tv_image_sum)
    TextView tv_image_sum;
    /**
     * Its selected state mirrors the follow state; it is hidden when viewing your own page.
     */
    @BindView(R.id.iv_isGuanZhu) //关注状态
    ImageView iv_isGuanZhu;
    @BindView(R.id.sex_image)
    ImageView sex_image;
    @BindView(R.id.newScrollView)
    StickyScrollView newScrollView;
    /**
     * Compact title bar, visible only after scrolling past the banner area.
     */
    @BindView(R.id.ll_title)
    LinearLayout ll_title;
    @BindView(R.id.tv_nameText)
    TextView tv_nameText;
    @BindView(R.id.tv_userIDShow)  //ID
    TextView tv_userIDShow;
    @BindView(R.id.tv_aggNL) //年龄
    TextView tv_aggNL;
    @BindView(R.id.tv_xingZuo) //星座
    TextView tv_xingZuo;
    @BindView(R.id.tv_cityText)
    TextView tv_cityText;
    @BindView(R.id.tv_fansNum)  //粉丝
    TextView tv_fansNum;
    @BindView(R.id.tv_GuanZhuNum)
    TextView tv_GuanZhuNum;
    @BindView(R.id.tv_signature)
    TextView tv_signature;
    @BindView(R.id.tv_giftsAllNum)//礼物总数
    TextView tv_giftsAllNum;
    @BindView(R.id.tv_guanzhuBtn) //关注按键的文字
    TextView tv_guanzhuBtn;
    @BindView(R.id.recy_clerGiftsView)
    RecyclerView recy_clerGiftsView;
    @BindView(R.id.iv_headFram)
    ImageView iv_headFram;
    /**
     * Placeholder shown when the gift-wall response has an empty list.
     */
    @BindView(R.id.iv_liwuNull)
    ImageView iv_liwuNull;
    /**
     * Medal image, hidden by initSetData when the user's mingmenpic URL is empty.
     */
    @BindView(R.id.iv_jueweiMM)
    ImageView iv_jueweiMM;
    /**
     * Medal image, hidden by initSetData when the user's haomenpic URL is empty.
     */
    @BindView(R.id.iv_jueweiHM)
    ImageView iv_jueweiHM;

    /**
     * White title bar shown while the banner area is still on screen.
     */
    @BindView(R.id.rl_white_title)
    RelativeLayout rl_white_title;
    /**
     * "More" button: in self mode it opens the editor, otherwise the report popup.
     */
    @BindView(R.id.rl_moreOnclick)
    RelativeLayout rl_moreOnclick;
    @BindView(R.id.iv_guanzhuisBt)
    ImageView iv_guanzhuisBt;
    /**
     * Follow button container; its background and selected state switch with guanzhuState.
     */
    @BindView(R.id.ll_guanzhuBTn)
    LinearLayout ll_guanzhuBTn;
    /**
     * Bottom bar with the follow and chat actions, shown only when viewing another user.
     */
    @BindView(R.id.ll_bottomBtn)
    LinearLayout ll_bottomBtn;
    /**
     * Entry shown in other-user mode that opens the report popup.
     */
    @BindView(R.id.rl_other)
    RelativeLayout rl_other;
    /**
     * Entry shown in self mode that opens EditDataActivity.
     */
    @BindView(R.id.rl_myself)
    RelativeLayout rl_myself;

    /**
     * Image URLs split from the comma-separated xingxiang field; the banner loader, the preview
     * and the page counter all index into it.
     */
    private List<String> bannerImageList = new ArrayList<>();  //轮播图
    /**
     * Tags split from the comma-separated biaoqianname field, with "null" entries dropped.
     */
    private List<String> biaoqianList = new ArrayList<>(); //标签
    /**
     * Backing list handed to the gift adapter; it is refilled in place, so the adapter keeps
     * seeing the same instance.
     */
    private List<PersonalDataGiftBean.DataBean> giftListBeans = new ArrayList<>();
    private BaseRVAdapter baseRVAdapterGifts;
    /**
     * Replaced on every dialogjubao call; the blacklist callback dismisses the most recent one.
     */
    private PopupWindow popupManagement;
    private View inflatetManagement;
    /**
     * 1 means followed and 2 means not followed. The initial 0 matches neither branch, so the
     * button keeps its layout appearance and clicks send nothing until the other-user response
     * sets it.
     */
    private int guanzhuState = 0; //关注状态
    /**
     * Passed unchanged to VideoLiveRoomNavigator when leaving the page.
     */
    private String identity;
    private String isSelfOrOther; //是查看自己的还是查看别人的
    /**
     * Target user id for the profile, gift wall, follow, report and blacklist requests in
     * other-user mode.
     */
    private String UserId; //如果是查看别人 要用到别人的id

    /**
     * Reads the launch extras. isSelfOrOther must be set here before initView runs getOtherZLData,
     * because that request picks its userid from it.
     */
    @Override
    protected void initData() {
        columnTitle();
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23. The flags let the layout extend
        // under the status bar and draw dark status icons.
        if (Build.VERSION.SDK_INT >= 23) {
            //将状态栏文字图标变黑
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // Any of these extras may be absent. With a null isSelfOrOther, onResume loads no profile
        // and the gift request is sent without a userid.
        identity = getIntent().getStringExtra("identity");
        isSelfOrOther = getIntent().getStringExtra("isSelfOrOther");
        UserId = getIntent().getStringExtra("userid");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_homepage;
    }


    /**
     * Sets up the list and scroll behaviour once, then starts the gift-wall request. The profile
     * itself is loaded in onResume.
     */
    @Override
    protected void initView() {

        // Four gift cells per row.
        recy_clerGiftsView.setLayoutManager(new GridLayoutManager(this, 4));
        newScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Example: with a 600px banner area, scrollY 601 shows the compact title and hides
                // the white one, while scrollY 600 shows the white one again. The more button
                // stays visible in both cases.
                if (scrollY > rl_BannerTop.getHeight()) {
                    ll_title.setVisibility(View.VISIBLE);
                    rl_moreOnclick.setVisibility(View.VISIBLE);
                    rl_white_title.setVisibility(View.GONE);
                } else {
                    ll_title.setVisibility(View.GONE);
                    rl_white_title.setVisibility(View.VISIBLE);
                    rl_moreOnclick.setVisibility(View.VISIBLE);
                }
            }
        });

        // Binds each cell directly from giftListBeans by position, so the list and the adapter
        // count must stay in step.
        baseRVAdapterGifts = new BaseRVAdapter<PersonalDataGiftBean.DataBean>(this, giftListBeans) {
            @Override
            public void onBind(BaseViewHolder holder, final int position) {
                ImageView iv_giftsImage = (ImageView) holder.getImageView(R.id.iv_giftsImage);
                TextView tv_giftsName = (TextView) holder.getTextView(R.id.tv_giftsName);
                TextView tv_giftsNum = (TextView) holder.getTextView(R.id.tv_giftsNum);
                tv_giftsName.setText("" + giftListBeans.get(position).getName());
                HelperGlide.loadImg(PersonalHomepageActivity.this, "" + giftListBeans.get(position).getPic(), iv_giftsImage);
                tv_giftsNum.setText("x" + giftListBeans.get(position).getNum());
                ImageView iv_mengban = (ImageView) holder.getImageView(R.id.iv_mengban);
                // A xianshi value of 1 hides the overlay; any other value, such as 0, shows it.
                // Both branches set visibility because recycled holders keep the state of the cell
                // they showed before.
                int num = giftListBeans.get(position).getXianshi();
                if (num == 1) {
                    iv_mengban.setVisibility(View.GONE);
                } else {
                    iv_mengban.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.personal_gifts_item;
            }
        };
        recy_clerGiftsView.setAdapter(baseRVAdapterGifts);
        // Only the gift request starts here; the profile request runs from onResume, which follows
        // initView in the activity lifecycle.
        showLoading("正在加载");
        getOtherZLData();
    }

    /**
     * Reloads the profile on every resume, so changes made in EditDataActivity show up on return.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (isSelfOrOther != null) {
            // Self mode shows the edit entry and hides the follow and chat bar, then loads your
            // own data. Any other value is treated as another user.
            if (isSelfOrOther.equals("self")) {
                rl_myself.setVisibility(View.VISIBLE);
                rl_other.setVisibility(View.GONE);
                ll_bottomBtn.setVisibility(View.GONE);
                iv_isGuanZhu.setVisibility(View.GONE);
                getNewestData();//获取自己的信息
            } else {
                // Re-reads the id from the launch intent, so UserId always equals that extra when
                // the other-user request is built.
                UserId = getIntent().getStringExtra("userid");
                rl_myself.setVisibility(View.GONE);
                rl_other.setVisibility(View.VISIBLE);
                ll_bottomBtn.setVisibility(View.VISIBLE);
                iv_isGuanZhu.setVisibility(View.VISIBLE);
                getOtherData(); //获取别人的信息
            }
        }
    }

    /**
     * Both back buttons leave through finishExit instead of finish().
     */
    @OnClick({R.id.rl_back_white, R.id.rl_back})
    public void rl_back_white() {
        finishExit();
    }

    @OnClick({R.id.rl_myself})
    public void rl_myself() {
        startActivity(new Intent(this, EditDataActivity.class));
    }

    /**
     * In other-user mode, rl_other and the more button open the same popup with the blacklist
     * action visible.
     */
    @OnClick({R.id.rl_moreOnclick, R.id.ll_chatIM, R.id.rl_other})
    public void onClickEven(View v) {
        switch (v.getId()) {
            case R.id.rl_other://别人的时候
                dialogjubao(false, -1);
                break;

            case R.id.rl_moreOnclick:
                if (isSelfOrOther != null) {
                    if (isSelfOrOther.equals("self")) {
                        startActivity(new Intent(this, EditDataActivity.class));
                    } else {
                        dialogjubao(false, -1);
                    }
                }
                break;

            // Opens a chat with this user. The id and name come from userDataBean, so they reflect
            // the last profile response copied into it.
            case R.id.ll_chatIM:
                ChatInfo chatInfo = new ChatInfo();
                chatInfo.setType(1);
                chatInfo.setId("" + userDataBean.getTengxuncode());
                chatInfo.setChatName("" + userDataBean.getNick());
                Intent intent = new Intent(this, ChatActivity.class);
                intent.putExtra("chatInfo", chatInfo);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
        }

    }


    /**
     * Builds a new bottom sheet on every call. When hideBlacklist is false the blacklist button
     * shows; when true it is hidden. count is not read.
     */
    private void dialogjubao(boolean hideBlacklist, int count) {
        // Inflated fresh each time, so listeners and the visibility of the blacklist button never
        // carry over from an earlier popup.
        inflatetManagement = View.inflate(this, R.layout.room_dongtai_remove_layout, null);
        popupManagement = new PopupWindow(inflatetManagement, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupManagement.setFocusable(true);
        popupManagement.setOutsideTouchable(true);
        popupManagement.setAnimationStyle(R.style.anim_menu_bottombar);
        // Dims the whole window to 0.8 alpha while the popup is up. The dismiss listener below
        // restores 1.0 for every dismiss path: outside touch, cancel, report, or a successful
        // blacklist.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.alpha = 0.8f;//调节透明度
        getWindow().setAttributes(attributes);
        //dismiss时恢复原样
        popupManagement.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams attributes = getWindow().getAttributes();
                attributes.alpha = 1f;
                getWindow().setAttributes(attributes);
            }
        });

        TextView tv_itemOnclick = inflatetManagement.findViewById(R.id.tv_itemOnclick);
        tv_itemOnclick.setText("举报");
        // Dismisses first, so the dimming is undone before ReportActivity opens with type "user"
        // and the reported id.
        inflatetManagement.findViewById(R.id.ll_remove).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupManagement.dismiss();
                startActivity(new Intent(PersonalHomepageActivity.this, ReportActivity.class).putExtra("leixing", "user").putExtra("JubaoID", UserId));
            }
        });
        TextView tv_LaHeiOnclick = inflatetManagement.findViewById(R.id.tv_LaHeiOnclick);
        if (hideBlacklist) {
            //显示或隐藏拉黑按钮
            tv_LaHeiOnclick.setVisibility(View.GONE);
        } else {
            tv_LaHeiOnclick.setVisibility(View.VISIBLE);
        }
        // Does not dismiss here; getaddHeiMing closes the popup only when the server returns code
        // 0.
        tv_LaHeiOnclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getaddHeiMing();

            }
        });
        inflatetManagement.findViewById(R.id.tv_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupManagement.dismiss();
            }
        });
        // Anchored to the bottom of the root layout with no offset.
        popupManagement.showAtLocation((View) findViewById(R.id.user_linyout), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Opens the image previewer on the single avatar URL at index 0, using the pic last copied
     * into userDataBean.
     */
    @OnClick({R.id.image_heard})
    public void image_heard() {
        List<ImageViewInfo> images = new ArrayList<>();
        images.clear();
        ImageViewInfo imageViewInfo = new ImageViewInfo();
        imageViewInfo.setUrl("" + String.valueOf(userDataBean.getPic()));
        images.add(imageViewInfo);
        GPreviewBuilder.from(this)
                .setData(images)
                .setSingleFling(true)
                .setSingleShowType(false)
                .setCurrentIndex(0)
                .setType(GPreviewBuilder.IndicatorType.Number)
                .start();
    }

    /**
     * The hardware back key takes the same route as the back buttons. Returning true stops the
     * default back handling from running.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Leaves through VideoLiveRoomNavigator.toLiveRoom, passing along the identity extra received
     * at launch.
     */
    private void finishExit() {
        VideoLiveRoomNavigator.toLiveRoom(PersonalHomepageActivity.this, identity);
    }

    /**
     * Renders userDataBean into the views. Most fields with null, empty or "null" values are
     * skipped, so their views keep whatever they showed before.
     */
    private void initSetData() {
        initTitle("" + userDataBean.getNick(), "", true);
        HelperGlide.loadHead(this, "" + userDataBean.getPic(), image_heard);
        tv_nameText.setText("" + userDataBean.getNick());

        // "1" and "2" pick the two gendered icons, and any other non-empty value shows the default
        // one. The other-user path stores the sex as "" + value, so a missing sex arrives here as
        // the text "null" and gets the default icon.
        if (userDataBean.getSex() != null && !userDataBean.getSex().equals("")) { //哪个性别;
            if (userDataBean.getSex().equals("1")) { //男
                sex_image.setImageResource(R.drawable.man_icon);
            } else if (userDataBean.getSex().equals("2")) { //女
                sex_image.setImageResource(R.drawable.girl_icon);
            } else {
                sex_image.setImageResource(R.drawable.sex_icon_moren);
            }
        }

        // An empty URL hides the badge; a non-empty one is loaded without an error placeholder.
        if (!TextUtils.isEmpty(userDataBean.getHaomenpic())) {
            HelperGlide.loadNoErrorImage(this, userDataBean.getHaomenpic(), iv_jueweiHM);

        } else {
            iv_jueweiHM.setVisibility(View.GONE);

        }

        if (!TextUtils.isEmpty(userDataBean.getMingmenpic())) {
            HelperGlide.loadNoErrorImage(this, userDataBean.getMingmenpic(), iv_jueweiMM);

        } else {
            iv_jueweiMM.setVisibility(View.GONE);
        }


        tv_userIDShow.setText("ID：" + userDataBean.getUsercode());
        tv_fansNum.setText("粉丝：" + userDataBean.getFansnumall());
        tv_GuanZhuNum.setText("关注：" + userDataBean.getGuanzhu());
        tv_aggNL.setText("年龄：" + userDataBean.getNianling());
        tv_xingZuo.setText("星座：" + userDataBean.getXingzuo());
        // The other-user path stores the address as "" + value, so a missing address becomes
        // "null" and is filtered out here.
        if (userDataBean.getAddress() != null && !userDataBean.getAddress().contains("null")) {
            tv_cityText.setText("城市：" + userDataBean.getAddress());
        }
        if (userDataBean.getHeadWear() != null && !userDataBean.getHeadWear().equals("")) {
            HelperGlide.loadNoErrorImage(this, userDataBean.getHeadWear(), iv_headFram);
        }

        // Same guard as the address: null, empty or "null"-containing signatures leave the label
        // as it was.
        if (userDataBean.getMysign() != null && !userDataBean.getMysign().equals("") && !userDataBean.getMysign().contains("null")) {
            tv_signature.setText("签名：" + userDataBean.getMysign());
        }

        // Only states 1 and 2 restyle the button. Self mode never sets guanzhuState, so it stays 0
        // and the button is left alone; it is hidden in that mode anyway.
        if (guanzhuState == 1) {
            tv_guanzhuBtn.setText("已关注");
            tv_guanzhuBtn.setTextColor(getResources().getColor(R.color.guanzhu_text));
            ll_guanzhuBTn.setBackground(getResources().getDrawable(R.drawable.yiguanzhu_bg_bt));
            iv_isGuanZhu.setSelected(true);
            iv_guanzhuisBt.setSelected(true);
        } else if (guanzhuState == 2) {
            tv_guanzhuBtn.setText("关注");
            tv_guanzhuBtn.setTextColor(getResources().getColor(R.color.white));
            ll_guanzhuBTn.setBackground(getResources().getDrawable(R.drawable.personal_bottom_btnbg));
            iv_isGuanZhu.setSelected(false);
            iv_guanzhuisBt.setSelected(false);
        }

        //获取到标签
        if (userDataBean.getBiaoqianname() != null && !userDataBean.getBiaoqianname().equals("")) {
            biaoqianList.clear();
            String biaoqian = userDataBean.getBiaoqianname();
            String[] biaoqianArr = biaoqian.split(",");
            for (int i = 0; i < biaoqianArr.length; i++) {
                if (!biaoqianArr[i].equals("null")) {
                    biaoqianList.add(biaoqianArr[i]);
                }

            }
        }

        //获取到形象
        bannerImageList.clear();
        if (!TextUtils.isEmpty(userDataBean.getXingxiang())) {
            String bannerimage = userDataBean.getXingxiang();
            // Example: "u1,u2,u3" gives three entries and the counter "1/3". A value like ","
            // splits into zero entries, which keeps the background visible and shows "1/0".
            String[] bannerimageArr = bannerimage.split(",");
            for (int i = 0; i < bannerimageArr.length; i++) {
                bannerImageList.add(bannerimageArr[i]);
            }

            if (bannerImageList.size() > 0) {
                bacckground_image.setVisibility(View.GONE);
            } else {
                bacckground_image.setVisibility(View.VISIBLE);
            }
            tv_image_sum.setText("1" + "/" + bannerImageList.size());
            person_xbnaer.setData(bannerImageList, null);
            // Loads each page's image from bannerImageList at that page's position,
            // centre-cropped.
            person_xbnaer.loadImage(new XBanner.XBannerAdapter() {
                @Override
                public void loadBanner(XBanner banner, Object model, View view, final int position) {
                    Glide.with(PersonalHomepageActivity.this)
                            .load(bannerImageList.get(position))
                            .apply(new RequestOptions().centerCrop())
                            .into((ImageView) view);
                }
            });
            // Tapping a page opens the previewer on all banner images, starting at the tapped
            // index.
            person_xbnaer.setOnItemClickListener(new XBanner.OnItemClickListener() {
                @Override
                public void onItemClick(XBanner banner, Object model, View view, int position) {
                    List<ImageViewInfo> images = new ArrayList<>();
                    images.clear();
                    for (int i = 0; i < bannerImageList.size(); i++) {
                        ImageViewInfo imageViewInfo = new ImageViewInfo();
                        imageViewInfo.setUrl("" + String.valueOf(bannerImageList.get(i)));
                        images.add(imageViewInfo);
                    }
                    GPreviewBuilder.from(PersonalHomepageActivity.this)
                            .setData(images)
                            .setSingleFling(true)
                            .setSingleShowType(false)
                            .setCurrentIndex(position)
                            .setType(GPreviewBuilder.IndicatorType.Number)
                            .start();
                }
            });
            person_xbnaer.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // The position is zero-based, so the third page of three shows "3/3".
                    tv_image_sum.setText((position + 1) + "/" + bannerImageList.size());
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }

            });
            // Clips the carousel to its background outline, such as rounded corners.
            person_xbnaer.setClipToOutline(true);
        }


    }

    /**
     * Sends "2" to unfollow when followed and "1" to follow when not. guanzhuState itself flips
     * only in the success callback, and state 0 sends nothing.
     */
    @OnClick({R.id.tv_guanzhuBtn, R.id.ll_guanzhuBTn})
    public void ll_guanzhuBTn() {
        if (guanzhuState == 1) { //取消关注
            OnclickGuanZhu("2"); //关注 1 取消关注 2
        } else if (guanzhuState == 2) {
            OnclickGuanZhu("1"); //关注 1 取消关注 2
        }
    }

    //获取用户个人信息
    private void getNewestData() {
        // Takes no user id parameter; the request carries the access token and a timestamp.
        showLoading("请稍候");
        EasyHttp.post(BaseNetWorkAllApi.APP_getMessage)
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        hideLoading();
                        Log.i("=====个人信息=onError==", e.getMessage() + "==");
                    }

                    @Override
                    public void onSuccess(String info) {
                        hideLoading();
                        Log.i("=====个人信息===", "==" + info);
                        try {
                            JSONObject jsonObject = new JSONObject(info);
                            int code = jsonObject.getInt("code");
                            // On code 0, parses the full body into MinePersonalBean and copies its
                            // fields into userDataBean. Numeric fields are turned into strings
                            // with "" + value.
                            if (code == 0) {
                                MinePersonalBean minePersonalBean = new Gson().fromJson(info, MinePersonalBean.class);
                                // Opens a greenDAO session on the database named "USER_DATA_BEAN"
                                // and persists the refreshed bean with insertOrReplace, so your
                                // own data is stored as well as shown.
                                DaoSession daoSession = DaoMaster.newDevSession(PersonalHomepageActivity.this, "USER_DATA_BEAN");
                                UserDataBeanDao userDataBeanDao = daoSession.getUserDataBeanDao();
                                userDataBean.setStates(1);
                                userDataBean.setCharmvalue("" + minePersonalBean.getData().getCharmvalue());
                                userDataBean.setCode(minePersonalBean.getData().getCode());
                                userDataBean.setCreatetime(minePersonalBean.getData().getCreatetime());
                                userDataBean.setDiamonds("" + minePersonalBean.getData().getDiamonds());
                                userDataBean.setDongtai("" + minePersonalBean.getData().getDongtai());
                                userDataBean.setDongtaiall("" + minePersonalBean.getData().getDongtaiall());
                                userDataBean.setFansnumall("" + minePersonalBean.getData().getFansnumall());
                                userDataBean.setGuanzhu("" + minePersonalBean.getData().getGuanzhu());
                                userDataBean.setInvitationcode("" + minePersonalBean.getData().getInvitationcode());
                                userDataBean.setJinbi("" + minePersonalBean.getData().getJinbi());
                                userDataBean.setLoginname("" + minePersonalBean.getData().getLoginname());
                                userDataBean.setOnlinestatus("" + minePersonalBean.getData().getOnlinestatus());
                                userDataBean.setStatus(minePersonalBean.getData().getStatus());
                                userDataBean.setPic("" + minePersonalBean.getData().getPic());
                                userDataBean.setSex("" + minePersonalBean.getData().getSex());
                                userDataBean.setShipinstate("" + minePersonalBean.getData().getShipinstate());
                                userDataBean.setShipinzb("" + minePersonalBean.getData().getShipinzb());
                                userDataBean.setStates(minePersonalBean.getData().getStates());
                                userDataBean.setUsercode("" + minePersonalBean.getData().getUsercode());
                                userDataBean.setYinpinzb("" + minePersonalBean.getData().getYinpinzb());
                                userDataBean.setAddress(minePersonalBean.getData().getAddress());
                                userDataBean.setXingxiang(minePersonalBean.getData().getXingxiang());
                                userDataBean.setBirthday(minePersonalBean.getData().getBirthday());
                                userDataBean.setMysign(minePersonalBean.getData().getMysign());
                                userDataBean.setNick(minePersonalBean.getData().getNick());
                                userDataBean.setUserId(minePersonalBean.getData().getId());
                                userDataBean.setTengxuncode(minePersonalBean.getData().getTengxuncode());
                                userDataBean.setFansnum(minePersonalBean.getData().getFansnum());
                                userDataBean.setBiaoqianname(minePersonalBean.getData().getBiaoqianname());
                                userDataBean.setIsguizu(minePersonalBean.getData().getIsguizu());
                                userDataBean.setMedal(minePersonalBean.getData().getMedal());
                                userDataBean.setGuizutime(minePersonalBean.getData().getGuizutime());
                                userDataBean.setNobleid(minePersonalBean.getData().getNobleid());
                                userDataBean.setHeadWear(minePersonalBean.getData().getHeadWear());
                                userDataBean.setRoomcollectnum(minePersonalBean.getData().getRoomcollectnum());
                                userDataBean.setIswanshan(minePersonalBean.getData().getIswanshan());
                                userDataBean.setIssendimg(minePersonalBean.getData().getIssendimg());
                                userDataBean.setMinimgmoney(minePersonalBean.getData().getMinimgmoney());
                                userDataBean.setXingzuo(minePersonalBean.getData().getXingzuo());
                                userDataBean.setNianling(minePersonalBean.getData().getAge());


                                userDataBean.setHaomenpic(minePersonalBean.getData().getXunZhangListDto().getHaomenpic());
                                userDataBean.setMingmenpic(minePersonalBean.getData().getXunZhangListDto().getMingmenpic());
                                userDataBeanDao.insertOrReplace(userDataBean);
                                // The response can arrive after the activity has started
                                // finishing; the view update is skipped then, although the bean
                                // has already been saved.
                                if (!isFinishing()) {
                                    initSetData();
                                }
                            } else if (code == 1001) {
                                logout(PersonalHomepageActivity.this);
                                ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                            } else {
                                ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //获取别人信息的
    private void getOtherData() {
        HttpParams httpParams = new HttpParams();
        // The other user's id; "" + turns a null UserId into the text "null".
        httpParams.put("userid", "" + UserId); //别人的id
        showLoading("请稍候");
        EasyHttp.post(BaseNetWorkAllApi.APP_lookTinfo)
                .params(httpParams)
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        hideLoading();
                        Log.i("=====别人信息=onError==", e.getMessage() + "==");
                    }

                    @Override
                    public void onSuccess(String info) {
                        Log.e("===别人信息==", "==" + info);
                        hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(info);
                            int code = jsonObject.getInt("code");
                            // On code 0, copies the response into userDataBean without persisting
                            // it, unlike the self path.
                            if (code == 0) {
                                GetOtherUserDataBean minePersonalBean = new Gson().fromJson(info, GetOtherUserDataBean.class);
                                userDataBean.setStates(1);
                                userDataBean.setCreatetime("" + minePersonalBean.getData().getCreatetime());
                                userDataBean.setDongtai("" + minePersonalBean.getData().getDongtai());
                                userDataBean.setDongtaiall("" + minePersonalBean.getData().getDongtaiall());
                                userDataBean.setFansnumall("" + minePersonalBean.getData().getFansnumall());
                                userDataBean.setGuanzhu("" + minePersonalBean.getData().getGuanzhu());
                                userDataBean.setOnlinestatus("" + minePersonalBean.getData().getOnlinestatus());
                                userDataBean.setPic("" + minePersonalBean.getData().getPic());
                                userDataBean.setSex("" + minePersonalBean.getData().getSex());
                                userDataBean.setShipinstate("" + minePersonalBean.getData().getShipinstate());
                                userDataBean.setShipinzb("" + minePersonalBean.getData().getShipinzb());
                                userDataBean.setStatus(minePersonalBean.getData().getStatus());
                                userDataBean.setUsercode("" + minePersonalBean.getData().getUsercode());
                                userDataBean.setYinpinzb("" + minePersonalBean.getData().getYinpinzb());
                                userDataBean.setAddress("" + minePersonalBean.getData().getAddress());
                                // A null xingxiang is stored as "" rather than "null", so
                                // initSetData's isEmpty check leaves the banner untouched.
                                userDataBean.setXingxiang(minePersonalBean.getData().getXingxiang() == null ? "" : "" + minePersonalBean.getData().getXingxiang());
                                userDataBean.setBirthday("" + minePersonalBean.getData().getBirthday());
                                userDataBean.setMysign("" + minePersonalBean.getData().getMysign());
                                userDataBean.setNick("" + minePersonalBean.getData().getNick());
                                userDataBean.setBiaoqianname("" + minePersonalBean.getData().getBiaoqianname());
                                userDataBean.setIsguizu(minePersonalBean.getData().getIsguizu());
                                userDataBean.setMedal("" + minePersonalBean.getData().getMedal());
                                userDataBean.setGuizutime("" + minePersonalBean.getData().getGuizutime());
                                userDataBean.setNobleid(minePersonalBean.getData().getNobleid());
                                userDataBean.setHeadWear(minePersonalBean.getData().getToushi());
                                // Set before initSetData runs, so the follow button is styled from
                                // this response.
                                guanzhuState = minePersonalBean.getData().getGuanzhuState();
                                userDataBean.setTengxuncode(minePersonalBean.getData().getTengxuncode());
                                userDataBean.setXingzuo(minePersonalBean.getData().getXingzuo());
                                userDataBean.setNianling(minePersonalBean.getData().getAge());


                                userDataBean.setHaomenpic(minePersonalBean.getData().getXunZhangListDto().getHaomenpic());
                                userDataBean.setMingmenpic(minePersonalBean.getData().getXunZhangListDto().getMingmenpic());
                                if (!isFinishing()) {
                                    initSetData();
                                }
                            } else if (code == 1001) {
                                logout(PersonalHomepageActivity.this);
                                ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                            } else {
                                ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    //获取礼物墙
    private void getOtherZLData() {
        HttpParams httpParams = new HttpParams();
        if (isSelfOrOther != null) {
            if (isSelfOrOther.equals("self")) {
                httpParams.put("userid", "" + userDataBean.getUserId()); //自己的id

            } else {
                httpParams.put("userid", "" + UserId); //别人的id

            }
        }

        EasyHttp.post(BaseNetWorkAllApi.APP_getTgiftQiang)
                .params(httpParams)
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // Failures are only logged; the grid keeps its previous contents.
                        Log.i("=====礼物墙=onError==", e.getMessage() + "==");
                    }

                    @Override
                    public void onSuccess(String info) {
                        Log.i("=====礼物墙=onError==", "==" + info);
                        try {
                            JSONObject jsonObject = new JSONObject(info);
                            int code = jsonObject.getInt("code");
                            if (code == 0) {
                                PersonalDataGiftBean minePersonalBean = new Gson().fromJson(info, PersonalDataGiftBean.class);
                                // Clears and refills the same list the adapter holds, then
                                // notifies it. Non-zero codes leave the grid unchanged.
                                giftListBeans.clear();
                                giftListBeans.addAll(minePersonalBean.getData());
                                // Shows the empty-state image when the server returns no gifts.
                                if (giftListBeans.size() == 0) {
                                    iv_liwuNull.setVisibility(View.VISIBLE);
                                } else {
                                    iv_liwuNull.setVisibility(View.GONE);
                                }
                                baseRVAdapterGifts.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //加入黑名单
    private void getaddHeiMing() {
        showLoading();
        EasyHttp.post(BaseNetWorkAllApi.APP_applaheit_userlahei)
                .params("lhuserid", "" + UserId)
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        Log.i("=====加入黑名单=onError==", e.getMessage() + "==");

                        hideLoading();

                    }

                    @Override
                    public void onSuccess(String info) {
                        hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(info);
                            int code = jsonObject.getInt("code");
                            if (code == 0) {
                                Gson gson = new Gson();
                                // inflatetManagement and popupManagement are assigned together in
                                // dialogjubao, so a non-null inflatetManagement means a popup
                                // exists to dismiss.
                                if (inflatetManagement != null) {
                                    popupManagement.dismiss();
                                }

                            }

                            // Shows the server's message for any code, success or not.
                            ToastshowUtils.showToastSafe("" + jsonObject.getString("msg"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * type "1" follows and "2" unfollows the user in UserId. The toggle in the success branch is
     * based on the current guanzhuState, not on type.
     */
    private void OnclickGuanZhu(String type) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("userid", "" + UserId); //别人的id
        httpParams.put("leixing", "" + type);


        showLoading("请稍候");
        EasyHttp.post(BaseNetWorkAllApi.APP_appguanzhuandfensi)
                .params(httpParams)
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // On failure only the loading view is cleared, and the follow state stays
                        // as it was.
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(String info) {
                        hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(info);
                            int code = jsonObject.getInt("code");
                            if (code == 0) {
                                Gson gson = new Gson();
                                // Example: from state 1, a successful "2" request sets the state
                                // to 2 and shows the white "关注" style. From state 2 it goes to 1
                                // with the followed style.
                                if (guanzhuState == 1) { //已关注的时候

                                    guanzhuState = 2;
                                    tv_guanzhuBtn.setText("关注");
                                    tv_guanzhuBtn.setTextColor(getResources().getColor(R.color.white));
                                    ll_guanzhuBTn.setBackground(getResources().getDrawable(R.drawable.personal_bottom_btnbg));
                                    iv_isGuanZhu.setSelected(false);
                                    iv_guanzhuisBt.setSelected(false);
                                } else if (guanzhuState == 2) {
                                    guanzhuState = 1;
                                    tv_guanzhuBtn.setText("已关注");
                                    tv_guanzhuBtn.setTextColor(getResources().getColor(R.color.guanzhu_text));
                                    ll_guanzhuBTn.setBackground(getResources().getDrawable(R.drawable.yiguanzhu_bg_bt));
                                    iv_isGuanZhu.setSelected(true);
                                    iv_guanzhuisBt.setSelected(true);
                                }


                            }

                            // The server's message is shown for every parsed response, including
                            // failures.
                            ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Only delegates to the base teardown.
     */
    @Override
    protected void onDestroy() {

        super.onDestroy();
    }


}
