package com.torteren.nightchat.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.RxRetrofitHttp.model.HttpParams;
import com.tencent.RxRetrofitHttp.request.PostRequest;
import com.torteren.nightchat.R;
import com.torteren.nightchat.activity.mine.RechargeActivity;
import com.torteren.nightchat.base.BaseRVAdapter;
import com.torteren.nightchat.base.BaseViewHolder;
import com.torteren.nightchat.bean.gifts.GiftListDataBean;
import com.torteren.nightchat.utils.HelperGlide;
import com.torteren.nightchat.utils.ToastshowUtils;
import com.viewpagerindicator.CirclePageIndicator;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频直播间的礼物面板（观众送给主播）：礼物 / 豪华 / 背包三页，选礼物和数量后赠送，背包可一键赠送。
 * The backend shows the gift to the room (code 20) once it is paid for.
 */
public class IMVideoSendGiftFragment extends DialogFragment {
    private static final int PAGE_SIZE = 8;
    private static final String[] NUMS = {"1", "10", "66", "99", "188", "520", "1314"};

    @BindView(R.id.tv_GiftTypeOne)
    TextView tv_GiftTypeOne;
    @BindView(R.id.tv_GiftTypeTwo)
    TextView tv_GiftTypeTwo;
    @BindView(R.id.tv_GiftTypeThree)
    TextView tv_GiftTypeThree;
    @BindView(R.id.tv_SendGiftNum)
    TextView tv_SendGiftNum;
    @BindView(R.id.viewpager_Gift)
    ViewPager mGiftPanelViewPager;
    @BindView(R.id.circleIndicator)
    CirclePageIndicator circleIndicator;
    @BindView(R.id.tv_UserYE)
    TextView tv_UserYE;
    @BindView(R.id.tv_jinbiNum)
    TextView tv_jinbiNum;
    @BindView(R.id.iv_imageKong)
    ImageView iv_imageKong;
    @BindView(R.id.tv_yijianzengsong)
    TextView tv_yijianzengsong;
    @BindView(R.id.ll_giftsLayout)
    LinearLayout ll_giftsLayout;
    @BindView(R.id.tv_giftsJiazhi)
    TextView tv_giftsJiazhi;

    private Unbinder unbinder;
    private String txUserId, userRoomId, identity;
    /** 1 礼物, 2 豪华, 3 背包 */
    private int giftType = 1;
    private final List<GiftListDataBean.ListBean> gifts = new ArrayList<>();
    private int selected = -1;

    /** Whom the gifts go to (the host's IM id), in which room, and the screen that opened the panel. */
    public void setUserid(String txUserId, String userRoomId, String identity) {
        this.txUserId = txUserId;
        this.userRoomId = userRoomId;
        this.identity = identity;
    }

    public void show(FragmentManager manager) {
        if (!isAdded()) show(manager, "IMVideoSendGiftFragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_im_video_send_gift, container, false);
        unbinder = ButterKnife.bind(this, view);
        selectType(1);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setGravity(Gravity.BOTTOM);
            getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public void tv_GiftTypeOne() {
        selectType(1);
    }

    public void tv_GiftTypeTwo() {
        selectType(2);
    }

    public void tv_GiftTypeThree() {
        selectType(3);
    }

    public void ll_chongzhi() {
        dismiss();
        startActivity(new Intent(getActivity(), RechargeActivity.class).putExtra("identity", identity));
    }

    public void ll_SendGiftNum() {
        PopupMenu menu = new PopupMenu(getActivity(), tv_SendGiftNum);
        for (String n : NUMS) menu.getMenu().add(n);
        menu.setOnMenuItemClickListener(item -> {
            tv_SendGiftNum.setText(item.getTitle());
            return true;
        });
        menu.show();
    }

    public void tv_sendFigt() {
        if (selected < 0 || selected >= gifts.size()) {
            ToastshowUtils.showToastSafe("请选择礼物");
            return;
        }
        HttpParams params = new HttpParams();
        params.put("giftid", "" + gifts.get(selected).getId());
        params.put("num", tv_SendGiftNum.getText().toString());
        sendGift(params);
    }

    /** 一键赠送：背包里的全部礼物 */
    public void tv_yijianzengsong() {
        if (gifts.isEmpty()) {
            ToastshowUtils.showToastSafe("背包是空的");
            return;
        }
        HttpParams params = new HttpParams();
        params.put("all", "1");
        sendGift(params);
    }

    private void selectType(int type) {
        giftType = type;
        TextView[] tabs = {tv_GiftTypeOne, tv_GiftTypeTwo, tv_GiftTypeThree};
        for (int i = 0; i < tabs.length; i++) tabs[i].setSelected(i + 1 == type);
        ll_giftsLayout.setVisibility(type == 3 ? View.VISIBLE : View.GONE);
        getGiftList();
    }

    private void getGiftList() {
        PostRequest request = EasyHttp.post(BaseNetWorkAllApi.APP_getGiftList);
        request.params("leixing", "" + giftType);
        request.accessToken(true);
        request.timeStamp(true);
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
            }

            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    if (jsonObject.getInt("code") != 0) {
                        ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                        return;
                    }
                    if (tv_UserYE == null) return;
                    GiftListDataBean.DataBean bean = new Gson().fromJson(data, GiftListDataBean.class).getData();
                    showBalance(bean);
                    gifts.clear();
                    if (bean.getList() != null) gifts.addAll(bean.getList());
                    selected = -1;
                    showGifts();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void sendGift(HttpParams params) {
        params.put("roomid", "" + userRoomId);
        params.put("txcode", "" + txUserId);
        params.put("leixing", "" + giftType);
        PostRequest request = EasyHttp.post(BaseNetWorkAllApi.APP_sendGift);
        request.params(params);
        request.accessToken(true);
        request.timeStamp(true);
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
            }

            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                    if (jsonObject.getInt("code") == 0 && tv_UserYE != null) {
                        showBalance(new Gson().fromJson(data, GiftListDataBean.class).getData());
                        // The bag changed: read it again.
                        if (giftType == 3) getGiftList();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showBalance(GiftListDataBean.DataBean bean) {
        tv_UserYE.setText("余额：" + bean.getZuanshi());
        tv_jinbiNum.setText("金币：" + bean.getJinbi());
    }

    private void showGifts() {
        int value = 0;
        for (GiftListDataBean.ListBean g : gifts) value += g.getPrice() * g.getNum();
        tv_giftsJiazhi.setText("背包价值：" + value);
        iv_imageKong.setVisibility(gifts.isEmpty() ? View.VISIBLE : View.GONE);
        mGiftPanelViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return (gifts.size() + PAGE_SIZE - 1) / PAGE_SIZE;
            }

            @Override
            public int getItemPosition(Object object) {
                // Pages are rebuilt on every change, so a new selection shows on all of them.
                return POSITION_NONE;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int page) {
                RecyclerView grid = new RecyclerView(container.getContext());
                grid.setLayoutManager(new GridLayoutManager(container.getContext(), 4));
                grid.setAdapter(pageAdapter(page * PAGE_SIZE));
                container.addView(grid);
                return grid;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        circleIndicator.setViewPager(mGiftPanelViewPager);
    }

    /** One page: the gifts from index start on, the selected one marked. */
    private BaseRVAdapter<GiftListDataBean.ListBean> pageAdapter(int start) {
        List<GiftListDataBean.ListBean> page = gifts.subList(start, Math.min(start + PAGE_SIZE, gifts.size()));
        return new BaseRVAdapter<GiftListDataBean.ListBean>(getActivity(), page) {
            @Override
            public void onBind(BaseViewHolder holder, int position) {
                GiftListDataBean.ListBean gift = page.get(position);
                HelperGlide.loadNoErrorImage(mContext, gift.getPic(), holder.getImageView(R.id.iv_giftPic));
                holder.getTextView(R.id.tv_giftName).setText(gift.getName());
                holder.getTextView(R.id.tv_giftPrice).setText(giftType == 3 ? "x" + gift.getNum() : gift.getPrice() + "钻石");
                holder.itemView.setSelected(start + position == selected);
                holder.itemView.setOnClickListener(v -> {
                    selected = start + position;
                    mGiftPanelViewPager.getAdapter().notifyDataSetChanged();
                });
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.im_gift_item;
            }
        };
    }
}
