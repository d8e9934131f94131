/*
 * Shows a ranking for the room given by the hosting activity, with two tabs that each ask the
 * server for a different board. Each request sends the room id and the tab's type, parses the
 * reply into richListBeanList, puts the first three entries on a podium of header views with their
 * medal strips, and lets the vertical list show only the fourth entry onward. A tab tap clears the
 * podium before reloading, and a sequence counter drops replies to any request older than the
 * newest one. Tapping a podium head or a list row opens that user's homepage.
 */
package com.torteren.nightchat.fragment.main.homeOne;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.torteren.nightchat.R;
import com.torteren.nightchat.activity.PersonalHomepageActivity;
import com.torteren.nightchat.activity.RoomRankingListActivity;
import com.torteren.nightchat.base.BaseFragment;
import com.torteren.nightchat.base.BaseRVAdapter;
import com.torteren.nightchat.base.BaseViewHolder;
import com.torteren.nightchat.bean.RichMainListDataBean;
import com.torteren.nightchat.utils.HelperGlide;
import com.torteren.nightchat.utils.StateLayout;
import com.torteren.nightchat.utils.ToastshowUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.RxRetrofitHttp.model.HttpParams;
import com.tencent.RxRetrofitHttp.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The podium widgets are named One, Two and Three, and they hold list entries 0, 1 and 2. Entry 0
 * sits in the centre view, entry 1 in the left view and entry 2 in the right view.
 */
public class RoomListofNobleMMFragment extends BaseFragment {
    @BindView(R.id.tv_UserNameOne)
    TextView tv_UserNameOne;
    @BindView(R.id.iv_UserSexOne)
    ImageView iv_UserSexOne;
    @BindView(R.id.tv_UserNameThree)
    TextView tv_UserNameThree;
    @BindView(R.id.iv_UserSexThree)
    ImageView iv_UserSexThree;
    @BindView(R.id.tv_UserNameTwo)
    TextView tv_UserNameTwo;
    @BindView(R.id.iv_UserSexTwo)
    ImageView iv_UserSexTwo;
    /**
     * Labels for the two tabs, added in initView. A tab's index plus one is the type value sent to
     * the server.
     */
    private List<String> listType = new ArrayList<>();
    /**
     * Index of the selected tab. The tab adapter reads it while binding to pick the highlighted
     * style.
     */
    private int positionType = 0;
    /**
     * Grows by one with each request. A reply is applied only when its captured number still
     * equals this field.
     */
    private int requestSeq = 0;
    /**
     * Read from the hosting activity in onAttach, before initView sends the first request that
     * needs it.
     */
    private String userRoomId;
    private int pageNum = 1;
    /**
     * The one list that the rank adapter, the podium code and all click handlers share. Each
     * successful reply replaces its contents, so the adapter keeps the same list instance.
     */
    private List<RichMainListDataBean.DataBean.ListBean> richListBeanList = new ArrayList<>();
    private BaseRVAdapter baseRVAdapterRank;
    @BindView(R.id.recyTypeView)
    RecyclerView recyTypeView;
    @BindView(R.id.recy_View)
    RecyclerView recy_View;
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout smartrefreshlayout;
    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    @BindView(R.id.tv_RachNumOne)
    TextView tv_RachNumOne;
    @BindView(R.id.tv_RachNumThree)
    TextView tv_RachNumThree;
    @BindView(R.id.tv_RachNumTwo)
    TextView tv_RachNumTwo;
    @BindView(R.id.recy_XunZhangViewOne)
    RecyclerView recy_XunZhangViewOne;
    @BindView(R.id.recy_XunZhangViewThree)
    RecyclerView recy_XunZhangViewThree;
    @BindView(R.id.recy_XunZhangViewTwo)
    RecyclerView recy_XunZhangViewTwo;
    @BindView(R.id.image_heardOne)
    SimpleDraweeView image_heardOne;
    @BindView(R.id.image_hearThree)
    SimpleDraweeView image_hearThree;
    @BindView(R.id.image_hearTwo)
    SimpleDraweeView image_hearTwo;
    @BindView(R.id.ll_leftView)
    LinearLayout ll_leftView;
    @BindView(R.id.ll_centerView)
    LinearLayout ll_centerView;
    @BindView(R.id.ll_rightView)
    LinearLayout ll_rightView;
    /**
     * Medal URLs for the three podium entries. getRedPackLQData only appends to these lists, so
     * initSetView must clear them before each reload or the old medals would stay.
     */
    private List<String> XunZListOne = new ArrayList<>();
    private List<String> XunZListTwo = new ArrayList<>();
    private List<String> XunZListThree = new ArrayList<>();
    /**
     * Replaced by a new adapter after each successful load. They stay null until the first load
     * that has enough entries, which is why initSetView checks them for null.
     */
    private BaseRVAdapter baseRVAdapterXunZOne, baseRVAdapterXunZTwo, baseRVAdapterXunZThree;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast needs the fragment to be attached to RoomRankingListActivity. Any other host
        // throws ClassCastException here.
        userRoomId = ((RoomRankingListActivity) context).toUserRoomID();
    }

    @OnClick({R.id.rl_headOne, R.id.rl_headTwo, R.id.rl_headThree})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.rl_headOne:
                // Each head maps to a fixed index, and the size check skips taps when the list is
                // shorter. For example, with two entries the third head does nothing.
                if (richListBeanList.size() >= 1) {
                    onClickStarIntent(richListBeanList.get(0).getUserid());
                }
                break;
            case R.id.rl_headTwo:
                if (richListBeanList.size() >= 2) {
                    onClickStarIntent(richListBeanList.get(1).getUserid());
                }
                break;
            case R.id.rl_headThree:
                if (richListBeanList.size() >= 3) {
                    onClickStarIntent(richListBeanList.get(2).getUserid());
                }
                break;
        }
    }

    private void onClickStarIntent(int useID) {
        // A match with userDataBean.getUserId() opens the homepage in self mode with no user id
        // extra. Any other id is passed as a string along with the other mode.
        if (useID == userDataBean.getUserId()) {
            startActivity(new Intent(getActivity(), PersonalHomepageActivity.class).putExtra("isSelfOrOther", "self"));
        } else {
            startActivity(new Intent(getActivity(), PersonalHomepageActivity.class)
                    .putExtra("userid", "" + useID).putExtra("isSelfOrOther", "other"));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_listof_noble_m_m;
    }

    @Override
    protected void initView() {
        listType.add("日榜");
        listType.add("周榜");
        // The three podium medal strips scroll horizontally. Their adapters are attached only
        // after data arrives.
        recy_XunZhangViewOne.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recy_XunZhangViewTwo.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recy_XunZhangViewThree.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        // A grid with two columns lays the two tab labels out side by side.
        recyTypeView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyTypeView.setAdapter(new BaseRVAdapter(getActivity(), listType) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.recy_ranklist_type;
            }

            @Override
            public void onBind(BaseViewHolder holder, int position) {
                TextView textView = holder.getTextView(R.id.tv_typeTitle);
                textView.setText(listType.get(position));
                // Every tab is restyled on each bind, so the old highlight is removed when
                // positionType changes.
                if (positionType == position) {
                    textView.setBackground(getResources().getDrawable(R.drawable.white_13dp_bg));
                    textView.setTextColor(getResources().getColor(R.color.rank_text_mingmen));
                } else {
                    textView.setBackground(null);
                    textView.setTextColor(getResources().getColor(R.color.white));
                }
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The index is stored before notifyDataSetChanged so the rebind shows the
                        // new highlight. The request then sends position + 1, so the second tab
                        // (position 1) sends "2".
                        positionType = position;
                        notifyDataSetChanged();

                        showLoading("正在加载");
                        // The podium is hidden and cleared before the request because the success
                        // path only fills it. Without this, entries from the previous board would
                        // stay when the new board has fewer than three.
                        initSetView();
                        getRedPackLQData((position + 1) + "");
                    }
                });

            }
        });

        // Pull to refresh and load more are both off. One request loads the whole board, and the
        // layout is used only to show or hide the list.
        smartrefreshlayout.setEnableRefresh(false);
        smartrefreshlayout.setEnableLoadMore(false);
        recy_View.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        baseRVAdapterRank = new BaseRVAdapter(getActivity(), richListBeanList) {

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.rankling_recy_item;
            }

            @Override
            public void onBind(BaseViewHolder holder, final int position) {
                // The rank label is position + 1, so the row at position 3 shows "4". Rows 0 to 2
                // also get a label, though they are collapsed.
                holder.getTextView(R.id.tv_TextPossion).setText((position + 1) + "");
                LinearLayout view = (LinearLayout) holder.getView(R.id.ll_ItemLayout);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The list entry is read when the tap happens, so the tap uses whatever
                        // list is current at that moment.
                        onClickStarIntent(richListBeanList.get(position).getUserid());
                    }
                });
                // Entries 0 to 2 are already on the podium, so only rows from index 3 onward get
                // content. With five entries, rows "4" and "5" are visible.
                if (position > 2) {//大于2往下显示
                    // The height is set again on every bind because rows are recycled. A view
                    // reused from a visible row at a podium position must collapse, and a
                    // collapsed view reused lower down must grow back.
                    view.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    ImageView imageView1 = holder.getImageView(R.id.iv_sexUser);
                    ImageView imageView2 = holder.getImageView(R.id.image_hearUser);
                    TextView textView1 = holder.getTextView(R.id.tv_UserName);
                    TextView textView2 = holder.getTextView(R.id.tv_richNum);
                    HelperGlide.loadHead(getActivity(), "" + richListBeanList.get(position).getPic(), imageView2);
                    textView1.setText("" + richListBeanList.get(position).getNick());
                    textView2.setText("" + richListBeanList.get(position).getShuzhi() + "金币");
                    if (richListBeanList.get(position).getSex() == 1) {
                        imageView1.setImageResource(R.drawable.man_icon);
                    } else if (richListBeanList.get(position).getSex() == 2) {
                        imageView1.setImageResource(R.drawable.girl_icon);
                    } else {
                        imageView1.setImageResource(R.drawable.sex_icon_moren);
                    }
                    RecyclerView recy_XunZhangView = (RecyclerView) holder.getView(R.id.recy_XunZhangView);
                    recy_XunZhangView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                    // A new medal adapter is built on each bind from this entry's own URL list, so
                    // a recycled row never shows the previous entry's medals.
                    recy_XunZhangView.setAdapter(new BaseRVAdapter(getActivity(), richListBeanList.get(position).getList()) {
                        @Override
                        public int getLayoutId(int viewType) {
                            return R.layout.persion_item_xunzhang_rich;
                        }

                        @Override
                        public void onBind(BaseViewHolder holder, int id) {
                            ImageView imageView = holder.getImageView(R.id.iv_XunZhangIcon);
                            // The captured outer position selects the entry, and the inner id
                            // selects the medal within that entry's list.
                            HelperGlide.loadNoErrorImage(getActivity(), "" + richListBeanList.get(position).getList().get(id), imageView);
                        }
                    });
                } else {
                    view.getLayoutParams().height = 0;
                }

            }
        };
        recy_View.setAdapter(baseRVAdapterRank);


        // The first load always requests type "1", which matches positionType starting at 0. No
        // reset is needed here because the podium lists start empty.
        showLoading("正在加载");
        getRedPackLQData("1");
    }

    /**
     * Puts the podium back to a blank state: the medal lists are emptied and their adapters told,
     * the three views are hidden, and the avatars, names, sex icons and amounts are cleared.
     */
    private void initSetView() {
        XunZListOne.clear();
        XunZListTwo.clear();
        XunZListThree.clear();
        // INVISIBLE keeps each view's space in the layout, so the podium does not shift while
        // loading.
        ll_leftView.setVisibility(View.INVISIBLE);
        ll_centerView.setVisibility(View.INVISIBLE);
        ll_rightView.setVisibility(View.INVISIBLE);
        if (baseRVAdapterXunZOne != null) {
            baseRVAdapterXunZOne.notifyDataSetChanged();
        }
        if (baseRVAdapterXunZTwo != null) {
            baseRVAdapterXunZTwo.notifyDataSetChanged();
        }
        if (baseRVAdapterXunZThree != null) {
            baseRVAdapterXunZThree.notifyDataSetChanged();
        }
        // An empty URL is passed so the avatar no longer shows the previous image.
        HelperGlide.loadHead(getActivity(), "", image_heardOne);
        tv_UserNameOne.setText("");
        iv_UserSexOne.setImageResource(0);
        tv_RachNumOne.setText("");
        HelperGlide.loadHead(getActivity(), "", image_hearTwo);
        tv_UserNameTwo.setText("");
        iv_UserSexTwo.setImageResource(0);
        tv_RachNumTwo.setText("");

        HelperGlide.loadHead(getActivity(), "", image_hearThree);
        tv_UserNameThree.setText("");
        iv_UserSexThree.setImageResource(0);
        tv_RachNumThree.setText("");
    }

    private void getRedPackLQData(String typestatus) {
        // The number is captured in a final local for the callbacks. For example, if the weekly
        // tab sends seq 2 and the daily tab is then tapped (seq 3), the late reply to seq 2 fails
        // the check below and is dropped.
        final int seq = ++requestSeq;
        HttpParams httpParams = new HttpParams();
        httpParams.put("roomid", userRoomId);
        // The type value comes from the caller: "1" on the first load, or the tab index plus one
        // after a tap.
        httpParams.put("leixing", typestatus);
        EasyHttp.post(BaseNetWorkAllApi.APP_room_getRoomMingmenBangdan)
                .params(httpParams).accessToken(true).timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // A failed request replaces the content with the no-network view. This
                        // path does not compare seq.
                        hideLoading();
                        if (stateLayout != null) {
                            stateLayout.showNoNetworkView();
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        hideLoading();
                        // The loading indicator is hidden before the seq check, so a stale reply
                        // still hides it. Only the newest reply changes any data.
                        if (seq != requestSeq) return;
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.getInt("code");
                            if (code == 0) {
                                Gson gson = new Gson();
                                // Gson parses the whole reply a second time into the bean.
                                // JSONObject was used only to read code, and the message on
                                // failure.
                                List<RichMainListDataBean.DataBean.ListBean> list =
                                        gson.fromJson(response, RichMainListDataBean.class).getData().getList();
                                // Clearing and refilling the list in place keeps the rank adapter
                                // bound to the same instance.
                                richListBeanList.clear();
                                richListBeanList.addAll(list);

                                // The list is already updated at this point, but the podium views
                                // are not touched once the activity is gone or finishing.
                                if (getActivity() == null || getActivity().isFinishing()) {
                                    return;
                                }
                                // Each podium slot is filled only when the list reaches that size.
                                // With one entry, only the centre view becomes visible, and the
                                // left and right views stay hidden from initSetView.
                                if (richListBeanList.size() >= 1) {
                                    ll_centerView.setVisibility(View.VISIBLE);
                                    HelperGlide.loadHead(getActivity(), "" + richListBeanList.get(0).getPic(), image_heardOne);
                                    tv_UserNameOne.setText("" + richListBeanList.get(0).getNick());
                                    if (richListBeanList.get(0).getSex() == 1) {
                                        iv_UserSexOne.setImageResource(R.drawable.man_icon);
                                    } else if (richListBeanList.get(0).getSex() == 2) {
                                        iv_UserSexOne.setImageResource(R.drawable.girl_icon);
                                    } else {
                                        iv_UserSexOne.setImageResource(R.drawable.sex_icon_moren);
                                    }
                                    tv_RachNumOne.setText(richListBeanList.get(0).getShuzhi() + "金币");
                                    // The entry's medal URLs are appended to the list that
                                    // initSetView emptied, and then a new adapter is attached to
                                    // that list.
                                    for (int i = 0; i < richListBeanList.get(0).getList().size(); i++) {
                                        XunZListOne.add(richListBeanList.get(0).getList().get(i));
                                    }
                                    baseRVAdapterXunZOne = new BaseRVAdapter(getActivity(), XunZListOne) {
                                        @Override
                                        public int getLayoutId(int viewType) {
                                            return R.layout.persion_item_xunzhang_layout;
                                        }

                                        @Override
                                        public void onBind(BaseViewHolder holder, int id) {
                                            ImageView imageView = holder.getImageView(R.id.iv_XunZhangIcon);
                                            Log.e("=====", "==" + XunZListOne.get(id));
                                            HelperGlide.loadNoErrorImage(getActivity(), "" + XunZListOne.get(id), imageView);
                                        }
                                    };
                                    recy_XunZhangViewOne.setAdapter(baseRVAdapterXunZOne);
                                }

                                // Entry 1 fills the "Two" widgets inside the left view.
                                if (richListBeanList.size() >= 2) {
                                    ll_leftView.setVisibility(View.VISIBLE);
                                    HelperGlide.loadHead(getActivity(), "" + richListBeanList.get(1).getPic(), image_hearTwo);
                                    tv_UserNameTwo.setText("" + richListBeanList.get(1).getNick());
                                    if (richListBeanList.get(1).getSex() == 1) {
                                        iv_UserSexTwo.setImageResource(R.drawable.man_icon);
                                    } else if (richListBeanList.get(1).getSex() == 2) {
                                        iv_UserSexTwo.setImageResource(R.drawable.girl_icon);
                                    } else {
                                        iv_UserSexTwo.setImageResource(R.drawable.sex_icon_moren);
                                    }
                                    tv_RachNumTwo.setText(richListBeanList.get(1).getShuzhi() + "金币");
                                    for (int i = 0; i < richListBeanList.get(1).getList().size(); i++) {
                                        XunZListTwo.add(richListBeanList.get(1).getList().get(i));
                                    }
                                    baseRVAdapterXunZTwo = new BaseRVAdapter(getActivity(), XunZListTwo) {
                                        @Override
                                        public int getLayoutId(int viewType) {
                                            return R.layout.persion_item_xunzhang_layout;
                                        }

                                        @Override
                                        public void onBind(BaseViewHolder holder, int id) {
                                            ImageView imageView = holder.getImageView(R.id.iv_XunZhangIcon);
                                            HelperGlide.loadNoErrorImage(getActivity(), "" + XunZListTwo.get(id), imageView);
                                        }
                                    };
                                    recy_XunZhangViewTwo.setAdapter(baseRVAdapterXunZTwo);
                                }
                                // Entry 2 fills the "Three" widgets inside the right view.
                                if (richListBeanList.size() >= 3) {
                                    ll_rightView.setVisibility(View.VISIBLE);
                                    HelperGlide.loadHead(getActivity(), "" + richListBeanList.get(2).getPic(), image_hearThree);
                                    tv_UserNameThree.setText("" + richListBeanList.get(2).getNick());
                                    if (richListBeanList.get(2).getSex() == 1) {
                                        iv_UserSexThree.setImageResource(R.drawable.man_icon);
                                    } else if (richListBeanList.get(2).getSex() == 2) {
                                        iv_UserSexThree.setImageResource(R.drawable.girl_icon);
                                    } else {
                                        iv_UserSexThree.setImageResource(R.drawable.sex_icon_moren);
                                    }
                                    tv_RachNumThree.setText(richListBeanList.get(2).getShuzhi() + "金币");
                                    for (int i = 0; i < richListBeanList.get(2).getList().size(); i++) {
                                        XunZListThree.add(richListBeanList.get(2).getList().get(i));
                                    }
                                    baseRVAdapterXunZThree = new BaseRVAdapter(getActivity(), XunZListThree) {
                                        @Override
                                        public int getLayoutId(int viewType) {
                                            return R.layout.persion_item_xunzhang_layout;
                                        }

                                        @Override
                                        public void onBind(BaseViewHolder holder, int id) {
                                            ImageView imageView = holder.getImageView(R.id.iv_XunZhangIcon);
                                            HelperGlide.loadNoErrorImage(getActivity(), "" + XunZListThree.get(id), imageView);
                                        }
                                    };
                                    recy_XunZhangViewThree.setAdapter(baseRVAdapterXunZThree);
                                }
                                // Called last so the collapsed rows 0 to 2 and the visible rows
                                // from 3 onward are rebound against the new list.
                                baseRVAdapterRank.notifyDataSetChanged();
                            } else {
                                // When code is not zero, the server's msg is shown and the list
                                // keeps its earlier contents.
                                ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                            }
                            // Runs on both branches so the empty view matches the rank adapter's
                            // current item count.
                            checkData();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void checkData() {
        // With zero items, the list container is hidden and the state layout shows its empty view.
        // Otherwise the state layout is hidden and the list is shown. The null checks cover view
        // fields that are not bound.
        if (baseRVAdapterRank.getItemCount() == 0) {
            if (smartrefreshlayout != null) {
                smartrefreshlayout.setVisibility(View.GONE);
            }
            if (stateLayout != null) {
                stateLayout.setVisibility(View.VISIBLE);
                stateLayout.showEmptyView();
            }
        } else {
            if (stateLayout != null) {
                stateLayout.setVisibility(View.GONE);
            }
            if (smartrefreshlayout != null) {
                smartrefreshlayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
