/*
 * Builds a bottom-sheet gift dialog. The tab picked in selectType fetches that category's gifts,
 * showGifts pages them eight to a page in four-column grids, a tap sets the shared selected index,
 * and the send buttons turn the selection or the whole bag into sendGift requests through send.
 * setUserid (or a subclass setter) must run before the dialog is shown, since send reads identity,
 * userid, txUserId and dongtaiId. Subclasses change the layout through layoutId and the recipients
 * through receivers. Every network callback checks a bound view first, because a reply can arrive
 * after onDestroyView has unbound them.
 */
package com.torteren.nightchat.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.tencent.qcloudnew.tim.uikit.base.TXAppLication;
import com.tencent.qcloudnew.tim.uikit.modules.RechargeEvent;
import com.tencent.qcloudnew.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloudnew.tim.uikit.modules.message.MessageInfoUtil;
import com.torteren.nightchat.R;
import com.torteren.nightchat.activity.mine.RechargeActivity;
import com.torteren.nightchat.base.BaseRVAdapter;
import com.torteren.nightchat.base.BaseViewHolder;
import com.torteren.nightchat.bean.gifts.GiftListDataBean;
import com.torteren.nightchat.utils.HelperGlide;
import com.torteren.nightchat.utils.ToastshowUtils;
import com.viewpagerindicator.CirclePageIndicator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 一对一送礼面板 (a user card in a room, a chat, a dynamic): 礼物 / 豪华 / 背包, pick a gift and a count, send.
 * In a room the gift is shown to the room (TXAppLication.liveTXRoomCode); in a chat a text line tells of it, and too
 * few diamonds bring the chat's recharge prompt (RechargeEvent); on a dynamic ("Personal") it goes to the author.
 */
public class IM1V1GiftFragment extends DialogFragment {
    /**
     * Gifts per pager page, which is two rows of the four-column grid built in instantiateItem;
     * getCount and pageAdapter both slice gifts by this value.
     */
    static final int PAGE_SIZE = 8;
    /**
     * Counts offered in the count menu; the chosen string is copied into tv_SendGiftNum and sent
     * verbatim as the num parameter.
     */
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
    /** The bag's value and 一键赠送 (the room and video panels' layouts; null in the one-to-one one). */
    @BindView(R.id.ll_giftsLayout)
    LinearLayout ll_giftsLayout;
    /**
     * Present only in some layouts; showGifts writes the summed bag value here when it exists.
     */
    @BindView(R.id.tv_giftsJiazhi)
    TextView tv_giftsJiazhi;

    private Unbinder unbinder;
    private InputLayout.MessageHandler messageHandler;
    private SendMessageHandlerCallBack callBack;
    /**
     * Set through setUserid; userid is used only for a dynamic (identity Personal), txUserId on
     * every other path.
     */
    private String userid, txUserId, dongtaiId;
    /**
     * identity picks the path in send (Chat, Personal or a room); roomId, when a subclass sets it,
     * wins over the app-wide room code.
     */
    String identity, roomId;
    /** 1 礼物, 2 豪华, 3 背包 */
    int giftType = 1;
    /**
     * The current tab's gifts, refilled in place on each list load; every page and the selection
     * index into this one list.
     */
    final List<GiftListDataBean.ListBean> gifts = new ArrayList<>();
    /**
     * Absolute index into gifts across all pages, -1 when nothing is picked; reset on every reload
     * so an old index never points at a different gift.
     */
    private int selected = -1;

    /**
     * Called after a successful send, next to the chat-line message.
     */
    public interface SendMessageHandlerCallBack {
        void sendDTDSMessage();
    }

    /** handler: the chat's input (or null); userid/txUserId: the receiver's app and IM ids; dongtaiId: the dynamic (Personal). */
    public void setUserid(InputLayout.MessageHandler handler, String userid, String txUserId, String identity, String dongtaiId) {
        this.messageHandler = handler;
        this.userid = userid;
        this.txUserId = txUserId;
        this.identity = identity;
        this.dongtaiId = dongtaiId;
    }

    public void setMessageCallBack(SendMessageHandlerCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Adds the dialog only when it is not already added, so a repeated tap does not try to add a
     * second copy.
     */
    public void show(FragmentManager manager) {
        if (!isAdded()) show(manager, getClass().getSimpleName());
    }

    /**
     * Overridden by the room and video panels, so one class drives three layouts whose optional
     * views may be null.
     */
    int layoutId() {
        return R.layout.fragment_im_1v1_gift;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId(), container, false);
        // Binding must come before selectType, which touches the tab views; that call also starts
        // the first list fetch.
        unbinder = ButterKnife.bind(this, view);
        selectType(1);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Done in onStart, once the dialog window exists, to dock the panel full width at the
            // bottom.
            getDialog().getWindow().setGravity(Gravity.BOTTOM);
            getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife nulls the bound views here; the HTTP callbacks test tv_UserYE against null
        // to drop late replies.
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
        // Dismissed first so the panel is not left open behind the recharge screen; identity is
        // passed on to that screen.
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

    /**
     * The range check also covers a reload that shrank gifts after the tap. The count is whatever
     * tv_SendGiftNum shows: gift Foo with 10 gives the chat label "Foo x10".
     */
    public void tv_sendFigt() {
        if (selected < 0 || selected >= gifts.size()) {
            ToastshowUtils.showToastSafe("请选择礼物");
            return;
        }
        HttpParams params = new HttpParams();
        params.put("giftid", "" + gifts.get(selected).getId());
        params.put("num", tv_SendGiftNum.getText().toString());
        send(params, gifts.get(selected).getName() + " x" + tv_SendGiftNum.getText());
    }

    /** 一键赠送: the whole bag to the receivers. */
    public void tv_yijianzengsong() {
        // Checks only the loaded list; the request names no gift ids, just all=1.
        if (gifts.isEmpty()) {
            ToastshowUtils.showToastSafe("背包是空的");
            return;
        }
        HttpParams params = new HttpParams();
        params.put("all", "1");
        send(params, "背包礼物");
    }

    void selectType(int type) {
        // The value row is shown only on the bag tab (3); the null check covers layouts without
        // it.
        if (ll_giftsLayout != null) ll_giftsLayout.setVisibility(type == 3 ? View.VISIBLE : View.GONE);
        giftType = type;
        TextView[] tabs = {tv_GiftTypeOne, tv_GiftTypeTwo, tv_GiftTypeThree};
        // Highlights the matching tab: type 2 leaves only tv_GiftTypeTwo selected.
        for (int i = 0; i < tabs.length; i++) tabs[i].setSelected(i + 1 == type);
        // Every tab switch refetches, which also clears the selection.
        getGiftList();
    }

    /** The IM ids the gift goes to. */
    List<String> receivers() {
        // The chat partner or nobody. An empty id gives an empty list, which send turns into the
        // 请选择收礼人 prompt.
        return TextUtils.isEmpty(txUserId) ? new ArrayList<>() : Collections.singletonList(txUserId);
    }

    /** Sends the gift to each receiver (a dynamic's author by app id); what names it in a chat line. */
    void send(HttpParams params, String what) {
        // A dynamic's gift goes by app user id under the userid key; every other path goes by IM
        // id under txcode.
        boolean personal = "Personal".equals(identity);
        List<String> to = personal ? Collections.singletonList(userid) : receivers();
        if (to.isEmpty()) {
            ToastshowUtils.showToastSafe("请选择收礼人");
            return;
        }
        params.put("leixing", "" + giftType);
        // A room id is sent only outside chats and dynamics. The subclass's roomId is preferred
        // over the global live-room code, and with neither set no roomid is sent.
        String room = roomId != null ? roomId : TXAppLication.liveTXRoomCode;
        if (!"Chat".equals(identity) && !personal && room != null) params.put("roomid", room);
        if (personal) params.put("dongtaiid", "" + dongtaiId);
        // Sends one request per receiver, reusing the same params object and overwriting its
        // receiver key each time. Three picked seats mean three requests and up to three success
        // handlings.
        for (String id : to) {
            params.put(personal ? "userid" : "txcode", id);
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
                        int code = jsonObject.getInt("code");
                        // The server message is shown whatever the code. Code 2 in a chat also
                        // posts RechargeEvent so the chat can prompt a top-up.
                        ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                        if (code == 2 && "Chat".equals(identity)) EventBus.getDefault().post(new RechargeEvent());
                        // Only code 0 counts as sent; everything below assumes the gift went
                        // through.
                        if (code != 0) return;
                        if (messageHandler != null) messageHandler.sendMessage(MessageInfoUtil.buildTextMessage("送出了 " + what));
                        if (callBack != null) callBack.sendDTDSMessage();
                        // A null tv_UserYE means the view is gone. The reply is parsed with the
                        // list bean to read the new balances, and the bag is reloaded because its
                        // counts changed.
                        if (tv_UserYE != null) {
                            showBalance(new Gson().fromJson(data, GiftListDataBean.class).getData());
                            if (giftType == 3) getGiftList();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Fetches the current tab's gifts together with the user's balances. giftType is read when the
     * request is built, so the reply fills the list for the tab active at that moment.
     */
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
                    // A reply after onDestroyView has nothing to draw into.
                    if (tv_UserYE == null) return;
                    GiftListDataBean.DataBean bean = new Gson().fromJson(data, GiftListDataBean.class).getData();
                    showBalance(bean);
                    gifts.clear();
                    // A null list leaves gifts empty, which brings up the empty-state image.
                    if (bean.getList() != null) gifts.addAll(bean.getList());
                    selected = -1;
                    showGifts();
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

    void showGifts() {
        if (tv_giftsJiazhi != null) {
            int value = 0;
            // Sums price times count: price 10 × 3 plus price 5 × 2 gives 40.
            for (GiftListDataBean.ListBean g : gifts) value += g.getPrice() * g.getNum();
            tv_giftsJiazhi.setText("背包价值：" + value);
        }
        iv_imageKong.setVisibility(gifts.isEmpty() ? View.VISIBLE : View.GONE);
        mGiftPanelViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Ceiling division: 17 gifts give (17+7)/8 = 3 pages, and 0 gifts give 0 pages.
                return (gifts.size() + PAGE_SIZE - 1) / PAGE_SIZE;
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes notifyDataSetChanged rebuild every page, which is how a tap
                // moves the highlight, including off a page other than the one tapped.
                return POSITION_NONE;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int page) {
                RecyclerView grid = new RecyclerView(container.getContext());
                grid.setId(R.id.recy_giftGrid);
                grid.setLayoutManager(new GridLayoutManager(container.getContext(), 4));
                // Each page starts at page × 8, so page 2 starts at index 16.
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

    private BaseRVAdapter<GiftListDataBean.ListBean> pageAdapter(int start) {
        // The last page may be short: with 17 gifts, the page starting at 16 gets subList(16, 17).
        // The sublist is a view over gifts, and each reload installs a new PagerAdapter over the
        // refilled list.
        List<GiftListDataBean.ListBean> page = gifts.subList(start, Math.min(start + PAGE_SIZE, gifts.size()));
        return new BaseRVAdapter<GiftListDataBean.ListBean>(getActivity(), page) {
            @Override
            public void onBind(BaseViewHolder holder, int position) {
                GiftListDataBean.ListBean gift = page.get(position);
                HelperGlide.loadNoErrorImage(mContext, gift.getPic(), holder.getImageView(R.id.iv_giftPic));
                holder.getTextView(R.id.tv_giftName).setText(gift.getName());
                // Bag items show how many are owned; the other tabs show the diamond price.
                holder.getTextView(R.id.tv_giftPrice).setText(giftType == 3 ? "x" + gift.getNum() : gift.getPrice() + "钻石");
                holder.itemView.setSelected(start + position == selected);
                holder.itemView.setOnClickListener(v -> {
                    // Stored as an absolute index so it holds across pages: the third item on page
                    // 1 gives 10.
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
