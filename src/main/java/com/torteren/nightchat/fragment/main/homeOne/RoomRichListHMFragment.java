/*
 * Shows a room's ranking in two tabs, a daily and a weekly list, fetched from the server, with the
 * first three entries in a header podium and all later ones in a scrolling list. initView builds
 * the tab grid and the list adapter and sends the first request. A tab tap clears the podium
 * through initSetView, then calls getRedPackLQData with that tab's leixing value. A successful
 * response replaces richListBeanList in place; both the podium and the list adapter read that
 * shared list. checkData then shows either the list or an empty-state view.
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomRichListHMFragment extends BaseFragment {

    /**
     * Sent as "roomid" with every ranking request; taken from the host activity in onAttach, which
     * the fragment lifecycle runs before the view is built.
     */
    private String userRoomId;

    /**
     * Maps each podium slot to a list index: rl_headOne to 0, rl_headTwo to 1 and rl_headThree to
     * 2. The size checks skip empty slots; for example, with two entries a tap on rl_headThree
     * does nothing.
     */
    @OnClick({R.id.rl_headOne, R.id.rl_headThree, R.id.rl_headTwo})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.rl_headOne:
                if (richListBeanList.size() >= 1) {
                    onClickStarIntent(richListBeanList.get(0).getUserid());
                }
                break;
            case R.id.rl_headThree:
                if (richListBeanList.size() >= 3) {
                    onClickStarIntent(richListBeanList.get(2).getUserid());
                }
                break;
            case R.id.rl_headTwo:
                if (richListBeanList.size() >= 2) {
                    onClickStarIntent(richListBeanList.get(1).getUserid());
                }
                break;
        }
    }

    /**
     * Opens the profile page. When the id matches userDataBean's user id, only
     * isSelfOrOther="self" is passed. Otherwise the id goes as the string extra "userid", together
     * with "other".
     */
    private void onClickStarIntent(int userId) {
        if (userId == userDataBean.getUserId()) {
            startActivity(new Intent(getActivity(), PersonalHomepageActivity.class).putExtra("isSelfOrOther", "self"));
        } else {
            startActivity(new Intent(getActivity(), PersonalHomepageActivity.class).putExtra("userid", userId + "").putExtra("isSelfOrOther", "other"));
        }
    }

    @BindView(R.id.recyTypeView)
    RecyclerView recyTypeView;

    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout smartrefreshlayout;

    @BindView(R.id.recy_View)
    RecyclerView recy_View;
    @BindView(R.id.state_layout)
    StateLayout stateLayout;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast ties this fragment to RoomRankingListActivity as its host; any other host
        // throws ClassCastException here.
        userRoomId = ((RoomRankingListActivity) context).toUserRoomID();
    }

    /**
     * Tab labels; a tab's position plus one becomes the leixing value it requests, so index 0
     * sends "1" and index 1 sends "2".
     */
    private List<String> listType = new ArrayList<>();
    /**
     * Index of the highlighted tab; written on tap and read by the tab adapter's onBind.
     */
    private int positionType = 0;
    /**
     * Bumped once per request; onSuccess compares it with the value captured at send time and
     * drops older responses. This stops a slow reply for one tab from overwriting the data of a
     * tab chosen later.
     */
    private int requestSeq = 0;
    private BaseRVAdapter baseRVAdapterRank;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rich_list_h_m;
    }

    @Override
    protected void initView() {
        // The order of these two labels fixes the leixing value each tab sends.
        listType.add("日榜");
        listType.add("周榜");
        // The podium's icon lists scroll horizontally; their adapters are attached only when a
        // response arrives.
        recy_XunZhangViewOne.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recy_XunZhangViewTwo.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recy_XunZhangViewThree.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // Two columns put both tabs side by side in one row.
        recyTypeView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        BaseRVAdapter adapterType = new BaseRVAdapter(getActivity(), listType) {

            @Override
            public void onBind(BaseViewHolder holder, int position) {
                TextView textView = holder.getTextView(R.id.tv_typeTitle);
                textView.setText(listType.get(position));
                // Both branches set the background and colour because holders are reused; without
                // the else branch, a recycled view could keep the old highlight.
                if (positionType == position) {
                    textView.setBackground(getResources().getDrawable(R.drawable.white_13dp_bg));
                    textView.setTextColor(getResources().getColor(R.color.rank_text));
                } else {
                    textView.setBackground(null);
                    textView.setTextColor(getResources().getColor(R.color.white));
                }
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Records the selection and redraws the tabs so the highlight moves, then
                        // clears the podium before the request so stale names never sit beside new
                        // data.
                        positionType = position;
                        notifyDataSetChanged();
                        showLoading("正在加载");
                        initSetView();
                        getRedPackLQData(position + 1 + "");
                    }
                });
            }

            @Override
            public int getLayoutId(int position) {
                return R.layout.recy_ranklist_type;
            }
        };

        recyTypeView.setAdapter(adapterType);

        // Refresh and load-more are both off; the layout only wraps the list, and the ranking is
        // loaded in one request with no paging.
        smartrefreshlayout.setEnableRefresh(false);
        smartrefreshlayout.setEnableLoadMore(false);
        recy_View.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // This adapter reads richListBeanList directly, so onSuccess must change that list in
        // place and then notify, not assign a new list.
        baseRVAdapterRank = new BaseRVAdapter(getActivity(), richListBeanList) {

            @Override
            public void onBind(BaseViewHolder holder, int position) {
                // Ranks are shown counting from one, so row index 3 displays "4".
                holder.getTextView(R.id.tv_TextPossion).setText((position + 1) + "");
                LinearLayout ll_ItemLayout = (LinearLayout) holder.getView(R.id.ll_ItemLayout);
                ll_ItemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the position captured at bind time to look up the user to open.
                        onClickStarIntent(richListBeanList.get(position).getUserid());
                    }
                });
                // the top three are shown in the header, so their rows are collapsed
                if (position > 2) {
                    // The height is set back to WRAP_CONTENT because a recycled holder may have
                    // been collapsed to zero when it last showed a top-three row.
                    ll_ItemLayout.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    ImageView iv_sexUser = holder.getImageView(R.id.iv_sexUser);
                    ImageView image_hearUser = holder.getImageView(R.id.image_hearUser);
                    TextView tv_UserName = holder.getTextView(R.id.tv_UserName);
                    TextView tv_richNum = holder.getTextView(R.id.tv_richNum);
                    HelperGlide.loadHead(getActivity(), richListBeanList.get(position).getPic() + "", image_hearUser);
                    tv_UserName.setText(richListBeanList.get(position).getNick() + "");
                    tv_richNum.setText(richListBeanList.get(position).getShuzhi() + "金币");
                    if (richListBeanList.get(position).getSex() == 1) {
                        iv_sexUser.setImageResource(R.drawable.man_icon);
                    } else if (richListBeanList.get(position).getSex() == 2) {
                        iv_sexUser.setImageResource(R.drawable.girl_icon);
                    } else {
                        iv_sexUser.setImageResource(R.drawable.sex_icon_moren);
                    }

                    RecyclerView recy_XunZhangView = (RecyclerView) holder.getView(R.id.recy_XunZhangView);
                    recy_XunZhangView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                    // Each bind builds a new nested adapter over this entry's getList() strings,
                    // which are loaded as images; the inner position1 indexes that list, while
                    // position still picks the entry.
                    BaseRVAdapter baseRVAdapterXunZ = new BaseRVAdapter(getActivity(), richListBeanList.get(position).getList()) {
                        @Override
                        public void onBind(BaseViewHolder holder, int position1) {
                            ImageView iv_XunZhangIcon = holder.getImageView(R.id.iv_XunZhangIcon);
                            HelperGlide.loadNoErrorImage(getActivity(), richListBeanList.get(position).getList().get(position1) + "", iv_XunZhangIcon);
                        }

                        @Override
                        public int getLayoutId(int position) {
                            return R.layout.persion_item_xunzhang_rich;
                        }
                    };
                    recy_XunZhangView.setAdapter(baseRVAdapterXunZ);
                } else {
                    // A zero height hides the top three rows without removing them, so list
                    // indices stay equal to rank minus one.
                    ll_ItemLayout.getLayoutParams().height = 0;
                }
            }

            @Override
            public int getLayoutId(int position) {
                return R.layout.rankling_recy_item;
            }
        };
        recy_View.setAdapter(baseRVAdapterRank);
        showLoading("正在加载");
        getRedPackLQData("1");
    }

    @BindView(R.id.ll_leftView)
    LinearLayout ll_leftView;
    @BindView(R.id.image_hearTwo)
    SimpleDraweeView image_hearTwo;
    @BindView(R.id.iv_UserSexTwo)
    ImageView iv_UserSexTwo;
    @BindView(R.id.tv_UserNameTwo)
    TextView tv_UserNameTwo;
    @BindView(R.id.tv_RachNumTwo)
    TextView tv_RachNumTwo;
    @BindView(R.id.recy_XunZhangViewTwo)
    RecyclerView recy_XunZhangViewTwo;
    @BindView(R.id.ll_centerView)
    LinearLayout ll_centerView;
    @BindView(R.id.image_heardOne)
    SimpleDraweeView image_heardOne;
    @BindView(R.id.iv_UserSexOne)
    ImageView iv_UserSexOne;
    @BindView(R.id.tv_RachNumOne)
    TextView tv_RachNumOne;
    @BindView(R.id.tv_UserNameOne)
    TextView tv_UserNameOne;
    @BindView(R.id.recy_XunZhangViewOne)
    RecyclerView recy_XunZhangViewOne;
    @BindView(R.id.ll_rightView)
    LinearLayout ll_rightView;
    @BindView(R.id.image_hearThree)
    SimpleDraweeView image_hearThree;
    @BindView(R.id.iv_UserSexThree)
    ImageView iv_UserSexThree;
    @BindView(R.id.tv_RachNumThree)
    TextView tv_RachNumThree;
    @BindView(R.id.tv_UserNameThree)
    TextView tv_UserNameThree;
    @BindView(R.id.recy_XunZhangViewThree)
    RecyclerView recy_XunZhangViewThree;
    /**
     * Shared by the podium, which reads indices 0 to 2, the rank adapter and the click handlers;
     * it is cleared and refilled only in onSuccess.
     */
    private List<RichMainListDataBean.DataBean.ListBean> richListBeanList = new ArrayList<>();
    private BaseRVAdapter baseRVAdapterXunZOne;
    /**
     * Header copies of each podium entry's getList(). initSetView empties them and onSuccess
     * appends to them, so each refill relies on that earlier clear.
     */
    private List<String> XunZListOne = new ArrayList<>();
    private List<String> XunZListTwo = new ArrayList<>();
    private List<String> XunZListThree = new ArrayList<>();
    private BaseRVAdapter baseRVAdapterXunZTwo;
    private BaseRVAdapter baseRVAdapterXunZThree;

    /**
     * 描述: 初始化控件数据
     */
    private void initSetView() {
        // Clearing the lists and then notifying any existing adapters empties the podium icon rows
        // at once. INVISIBLE, unlike GONE, keeps the header's space so the layout doesn't jump.
        XunZListOne.clear();
        XunZListTwo.clear();
        XunZListThree.clear();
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
        // Loading an empty path drops the old avatar; setImageResource(0) removes the sex icon.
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


    /**
     * 描述: 获取房间豪门榜数据
     */
    private void getRedPackLQData(String leixing) {
        // The sequence number is captured before sending, so the callback can tell whether a newer
        // request has started since.
        final int seq = ++requestSeq;
        HttpParams params = new HttpParams();
        params.put("roomid", userRoomId);
        params.put("leixing", leixing);
        // accessToken(true) and timeStamp(true) are set on every call to this endpoint.
        EasyHttp.post(BaseNetWorkAllApi.APP_room_getRoomHaomenBangdan)
                .params(params).accessToken(true).timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // stateLayout is null-checked because the callback may run after the view
                        // has been unbound.
                        hideLoading();
                        Log.i("====房间豪门榜onError==", "==" + e.getMessage());
                        if (stateLayout != null) {
                            stateLayout.showNoNetworkView();
                        }
                    }

                    @Override
                    public void onSuccess(String dataBean) {
                        // hideLoading runs before the stale check, so the loading indicator is
                        // dismissed even for a response that is then dropped.
                        hideLoading();
                        if (seq != requestSeq) return;
                        try {
                            JSONObject jsonObject = new JSONObject(dataBean);
                            // A code of 0 means success; any other code shows the server's "msg"
                            // as a toast and leaves the previous data in place.
                            if (jsonObject.getInt("code") == 0) {
                                // The body is parsed twice: once as a JSONObject to read code, and
                                // once by Gson into the full bean to get the list.
                                List<RichMainListDataBean.DataBean.ListBean> list = new Gson().fromJson(dataBean, RichMainListDataBean.class).getData().getList();
                                richListBeanList.clear();
                                richListBeanList.addAll(list);
                                // The shared list has already been replaced at this point; if the
                                // activity is gone or finishing, the views and the adapter are
                                // left untouched.
                                if (getActivity() == null || getActivity().isFinishing()) return;
                                // Each podium slot fills only when enough entries exist. Entry 0
                                // goes to the centre view, entry 1 to the left and entry 2 to the
                                // right; for example, a list of two entries leaves the right view
                                // invisible.
                                if (richListBeanList.size() >= 1) {
                                    ll_centerView.setVisibility(View.VISIBLE);
                                    HelperGlide.loadHead(getActivity(), richListBeanList.get(0).getPic() + "", image_heardOne);
                                    tv_UserNameOne.setText(richListBeanList.get(0).getNick() + "");
                                    // Sex 1 maps to man_icon, 2 to girl_icon, and any other value
                                    // to the default icon.
                                    if (richListBeanList.get(0).getSex() == 1) {
                                        iv_UserSexOne.setImageResource(R.drawable.man_icon);
                                    } else if (richListBeanList.get(0).getSex() == 2) {
                                        iv_UserSexOne.setImageResource(R.drawable.girl_icon);
                                    } else {
                                        iv_UserSexOne.setImageResource(R.drawable.sex_icon_moren);
                                    }
                                    tv_RachNumOne.setText(richListBeanList.get(0).getShuzhi() + "金币");
                                    for (int i = 0; i < richListBeanList.get(0).getList().size(); i++) {
                                        XunZListOne.add(richListBeanList.get(0).getList().get(i));
                                    }
                                    //设置徽章
                                    baseRVAdapterXunZOne = new BaseRVAdapter(getActivity(), XunZListOne) {
                                        @Override
                                        public void onBind(BaseViewHolder holder, int position) {
                                            ImageView iv_XunZhangIcon = holder.getImageView(R.id.iv_XunZhangIcon);
                                            Log.e("=====", "==" + XunZListOne.get(position));
                                            HelperGlide.loadNoErrorImage(getActivity(), XunZListOne.get(position) + "", iv_XunZhangIcon);

                                        }

                                        @Override
                                        public int getLayoutId(int position) {
                                            return R.layout.persion_item_xunzhang_layout;
                                        }
                                    };
                                    recy_XunZhangViewOne.setAdapter(baseRVAdapterXunZOne);
                                }

                                if (richListBeanList.size() >= 2) {
                                    ll_leftView.setVisibility(View.VISIBLE);
                                    HelperGlide.loadHead(getActivity(), richListBeanList.get(1).getPic() + "", image_hearTwo);
                                    tv_UserNameTwo.setText(richListBeanList.get(1).getNick() + "");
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
                                    //设置徽章
                                    baseRVAdapterXunZTwo = new BaseRVAdapter(getActivity(), XunZListTwo) {
                                        @Override
                                        public void onBind(BaseViewHolder holder, int position) {
                                            ImageView iv_XunZhangIcon = holder.getImageView(R.id.iv_XunZhangIcon);
                                            HelperGlide.loadNoErrorImage(getActivity(), XunZListTwo.get(position) + "", iv_XunZhangIcon);

                                        }

                                        @Override
                                        public int getLayoutId(int position) {
                                            return R.layout.persion_item_xunzhang_layout;
                                        }
                                    };
                                    recy_XunZhangViewTwo.setAdapter(baseRVAdapterXunZTwo);
                                }

                                if (richListBeanList.size() >= 3) {
                                    ll_rightView.setVisibility(View.VISIBLE);
                                    HelperGlide.loadHead(getActivity(), richListBeanList.get(2).getPic() + "", image_hearThree);
                                    tv_UserNameThree.setText(richListBeanList.get(2).getNick() + "");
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
                                    //设置徽章
                                    baseRVAdapterXunZThree = new BaseRVAdapter(getActivity(), XunZListThree) {
                                        @Override
                                        public void onBind(BaseViewHolder holder, int position) {
                                            ImageView iv_XunZhangIcon = holder.getImageView(R.id.iv_XunZhangIcon);
                                            HelperGlide.loadNoErrorImage(getActivity(), XunZListThree.get(position) + "", iv_XunZhangIcon);

                                        }

                                        @Override
                                        public int getLayoutId(int position) {
                                            return R.layout.persion_item_xunzhang_layout;
                                        }
                                    };
                                    recy_XunZhangViewThree.setAdapter(baseRVAdapterXunZThree);
                                }
                                // The list is redrawn after the podium so the rows pick up the new
                                // entries; rows 0 to 2 stay collapsed.
                                baseRVAdapterRank.notifyDataSetChanged();
                            } else {
                                ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                            }
                            // Runs after both success and non-zero codes, but not when parsing
                            // throws JSONException.
                            checkData();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                });
    }


    private void checkData() {
        // Three or fewer items means every entry is either on the podium or collapsed, so the list
        // would look empty. For example, three entries fill the podium and show the empty view
        // below it, while four show the list with rank 4.
        if (baseRVAdapterRank.getItemCount() <= 3) {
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
