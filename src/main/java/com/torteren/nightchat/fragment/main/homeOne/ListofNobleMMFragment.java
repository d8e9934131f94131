/*
 * Shows a ranking board with four period tabs, the top three entries on a podium header and the
 * remaining entries in a scrolling list. initView builds the tab row and the rank list adapter,
 * then loads the first tab. A tab click clears the podium with initSetView and calls
 * getRedPackLQData with the tab's 1-based index. The response replaces richListBeanList in place,
 * fills the podium slots and their badge rows, refreshes the list, and lets checkData choose
 * between the list and the empty view. richListBeanList is the single source for the podium, the
 * list rows and every click that opens a profile.
 */
package com.torteren.nightchat.fragment.main.homeOne;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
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

public class ListofNobleMMFragment extends BaseFragment {

    /**
     * Shows the no-network view when a request fails and the empty view when checkData finds no
     * entries.
     */
    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    /**
     * Holds the rank list. Pull refresh and load-more are both disabled in initView, so new data
     * arrives only through tab clicks.
     */
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout smartrefreshlayout;
    /**
     * Row of period tabs, laid out as a four-column grid.
     */
    @BindView(R.id.recyTypeView)
    RecyclerView recyTypeView;
    /**
     * Rank list for every entry. The first three rows are collapsed because those entries appear
     * on the podium.
     */
    @BindView(R.id.recy_View)
    RecyclerView recy_View;

    //头部
    @BindView(R.id.ll_centerView)
    LinearLayout ll_centerView;
    /**
     * Podium columns: the center column shows rank 1 (the One widgets), the left shows rank 2
     * (Two) and the right shows rank 3 (Three). onSuccess makes each column visible only when the
     * list has enough entries.
     */
    @BindView(R.id.ll_leftView)
    LinearLayout ll_leftView;
    @BindView(R.id.ll_rightView)
    LinearLayout ll_rightView;

    /**
     * Widgets for the third entry (index 2), shown in ll_rightView.
     */
    @BindView(R.id.image_hearThree)
    SimpleDraweeView image_hearThree;
    @BindView(R.id.tv_UserNameThree)
    TextView tv_UserNameThree;
    @BindView(R.id.iv_UserSexThree)
    ImageView iv_UserSexThree;
    @BindView(R.id.tv_RachNumThree)
    TextView tv_RachNumThree;
    @BindView(R.id.recy_XunZhangViewThree)
    RecyclerView recy_XunZhangViewThree;

    /**
     * Widgets for the second entry (index 1), shown in ll_leftView.
     */
    @BindView(R.id.image_hearTwo)
    SimpleDraweeView image_hearTwo;
    @BindView(R.id.tv_UserNameTwo)
    TextView tv_UserNameTwo;
    @BindView(R.id.iv_UserSexTwo)
    ImageView iv_UserSexTwo;
    @BindView(R.id.tv_RachNumTwo)
    TextView tv_RachNumTwo;
    @BindView(R.id.recy_XunZhangViewTwo)
    RecyclerView recy_XunZhangViewTwo;

    /**
     * Widgets for the first entry (index 0), shown in ll_centerView.
     */
    @BindView(R.id.image_heardOne)
    SimpleDraweeView image_heardOne;
    @BindView(R.id.tv_UserNameOne)
    TextView tv_UserNameOne;
    @BindView(R.id.iv_UserSexOne)
    ImageView iv_UserSexOne;
    @BindView(R.id.tv_RachNumOne)
    TextView tv_RachNumOne;
    @BindView(R.id.recy_XunZhangViewOne)
    RecyclerView recy_XunZhangViewOne;

    /**
     * Tab labels. A tab's position plus one is sent as the request's state value.
     */
    private List<String> listType = new ArrayList<>();

    /**
     * Badge adapters for the three podium slots. Each stays null until a successful load has at
     * least that many entries, which is why initSetView null-checks them.
     */
    private BaseRVAdapter baseRVAdapterXunZOne;
    private BaseRVAdapter baseRVAdapterXunZTwo;
    private BaseRVAdapter baseRVAdapterXunZThree;

    /**
     * Opens the profile of the podium entry that was tapped. The size guards skip slots that the
     * current data does not fill, for example a tap on rank 3 when only two entries came back.
     */
    @OnClick({R.id.rl_headThree, R.id.rl_headTwo, R.id.rl_headOne})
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
     * 点击跳转页面
     */
    private void onClickStarIntent(int userid) {
        // The current user's own id opens the profile in "self" mode without a userid extra. Any
        // other id is passed as a String extra with mode "other".
        if (userid == userDataBean.getUserId()) {
            startActivity(new Intent(getActivity(), PersonalHomepageActivity.class).putExtra("isSelfOrOther", "self"));
        } else {
            startActivity(new Intent(getActivity(), PersonalHomepageActivity.class).putExtra("userid", userid + "").putExtra("isSelfOrOther", "other"));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_listof_noble_m_m;
    }

    @Override
    protected void initView() {
        // The tab order here fixes the state values: index 0 sends "1", up to index 3, which sends
        // "4".
        listType.add("今日榜");
        listType.add("昨日榜");
        listType.add("本周榜");
        listType.add("上周榜");

        // The podium badge rows scroll horizontally. Their adapters are attached later, in
        // onSuccess.
        recy_XunZhangViewOne.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recy_XunZhangViewTwo.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recy_XunZhangViewThree.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));


        // Four columns put all four tabs on one row.
        recyTypeView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        recyTypeView.setAdapter(new BaseRVAdapter(getActivity(), listType) {
            @Override
            public void onBind(BaseViewHolder holder, final int position) {
                TextView textView = holder.getTextView(R.id.tv_typeTitle);
                textView.setText(listType.get(position));
                // Only the tab whose index equals positionType gets the highlighted background and
                // color. The others have their background cleared, because holders are reused.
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
                        // The order matters here. The selection is stored and the tabs are redrawn
                        // first. The loader then shows, initSetView clears the previous podium,
                        // and only then does the request for this tab go out, so the old podium is
                        // never shown under the new tab.
                        positionType = position;
                        notifyDataSetChanged();
                        showLoading("正在加载");
                        initSetView();
                        getRedPackLQData((position + 1) + "");
                    }
                });
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.recy_ranklist_type;
            }
        });

        // Both gestures are off. The list is reloaded only by tab clicks.
        smartrefreshlayout.setEnableRefresh(false);
        smartrefreshlayout.setEnableLoadMore(false);
        recy_View.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // This adapter is given the same richListBeanList instance that onSuccess clears and
        // refills, so notifyDataSetChanged is enough to show new data.
        baseRVAdapterRank = new BaseRVAdapter(getActivity(), richListBeanList) {
            @Override
            public void onBind(BaseViewHolder holder, final int position) {
                // Displayed rank is 1-based, so position 3 shows "4".
                holder.getTextView(R.id.tv_TextPossion).setText(position + 1 + "");
                LinearLayout ll_ItemLayout = (LinearLayout) holder.getView(R.id.ll_ItemLayout);
                ll_ItemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickStarIntent(richListBeanList.get(position).getUserid());
                    }
                });
                // Positions 0 to 2 are already on the podium. With ten entries, the visible rows
                // are positions 3 to 9, labeled 4 to 10.
                if (position > 2) {
                    // The height must be set back to WRAP_CONTENT because holders are recycled. A
                    // holder collapsed to 0 at position 0 would otherwise stay invisible when it
                    // is reused further down.
                    ll_ItemLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    ImageView iv_sexUser = holder.getImageView(R.id.iv_sexUser);
                    ImageView image_hearUser = holder.getImageView(R.id.image_hearUser);
                    TextView tv_UserName = holder.getTextView(R.id.tv_UserName);
                    TextView tv_richNum = holder.getTextView(R.id.tv_richNum);

                    HelperGlide.loadHead(getActivity(), richListBeanList.get(position).getPic() + "", image_hearUser);
                    tv_UserName.setText(richListBeanList.get(position).getNick() + "");
                    tv_richNum.setText(richListBeanList.get(position).getShuzhi() + "金币");
                    // A sex value of 1 maps to the male icon, 2 to the female icon, and any other
                    // value to the default icon. The podium slots in onSuccess use the same
                    // mapping.
                    if (richListBeanList.get(position).getSex() == 1) {
                        iv_sexUser.setImageResource(R.drawable.man_icon);
                    } else if (richListBeanList.get(position).getSex() == 2) {
                        iv_sexUser.setImageResource(R.drawable.girl_icon);
                    } else {
                        iv_sexUser.setImageResource(R.drawable.sex_icon_moren);
                    }

                    RecyclerView recy_XunZhangView = (RecyclerView) holder.getView(R.id.recy_XunZhangView);
                    recy_XunZhangView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                    // A new badge adapter is built on every bind and reads the badges of the entry
                    // at the captured position.
                    recy_XunZhangView.setAdapter(new BaseRVAdapter(getActivity(), richListBeanList.get(position).getList()) {
                        @Override
                        public void onBind(BaseViewHolder holder, int positionXunZhang) {
                            ImageView iv_XunZhangIcon = holder.getImageView(R.id.iv_XunZhangIcon);
                            HelperGlide.loadNoErrorImage(getActivity(), richListBeanList.get(position).getList().get(positionXunZhang) + "", iv_XunZhangIcon);
                        }

                        @Override
                        public int getLayoutId(int viewType) {
                            return R.layout.persion_item_xunzhang_rich;
                        }
                    });
                } else {
                    // Collapses the row to zero height rather than removing it, so item positions
                    // keep matching indexes in richListBeanList.
                    ll_ItemLayout.getLayoutParams().height = 0;
                }
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.rankling_recy_item;
            }
        };
        recy_View.setAdapter(baseRVAdapterRank);
        // The first load uses state "1", which matches positionType's default of 0, so the
        // highlighted tab agrees with the data.
        showLoading("正在加载");
        getRedPackLQData("1");
    }

    /**
     * Index of the selected tab in listType. The tab adapter reads it to decide which tab to
     * highlight.
     */
    private int positionType = 0;
    /**
     * Incremented once per request. A response is applied only if its seq still equals this value.
     * For example, if tab 2 and then tab 3 are clicked, the requests get seq 2 and 3, and a late
     * reply for seq 2 is dropped.
     */
    private int requestSeq = 0;

    /**
     * Resets the podium to a blank state before a new tab loads. It empties the three badge lists
     * and hides all three columns.
     */
    private void initSetView() {
        XunZListOne.clear();
        XunZListTwo.clear();
        XunZListThree.clear();

        // INVISIBLE rather than GONE keeps the columns' space, so the header keeps its height
        // while loading.
        ll_leftView.setVisibility(View.INVISIBLE);
        ll_centerView.setVisibility(View.INVISIBLE);
        ll_rightView.setVisibility(View.INVISIBLE);
        // The badge adapters exist only after an earlier successful load, so they are refreshed
        // only when non-null. This lets their rows redraw from the now-empty lists.
        if (null != baseRVAdapterXunZOne) {
            baseRVAdapterXunZOne.notifyDataSetChanged();
        }
        if (null != baseRVAdapterXunZTwo) {
            baseRVAdapterXunZTwo.notifyDataSetChanged();
        }
        if (null != baseRVAdapterXunZThree) {
            baseRVAdapterXunZThree.notifyDataSetChanged();
        }
        // Each slot's head image, name, sex icon and amount are blanked, so the previous tab's
        // entries do not linger if the new tab returns fewer than three entries.
        HelperGlide.loadHead(getActivity(), "" + "", image_heardOne);
        tv_UserNameOne.setText("");
        iv_UserSexOne.setImageResource(0);
        tv_RachNumOne.setText("");

        HelperGlide.loadHead(getActivity(), "" + "", image_hearTwo);
        tv_UserNameTwo.setText("");
        iv_UserSexTwo.setImageResource(0);
        tv_RachNumTwo.setText("");

        HelperGlide.loadHead(getActivity(), "" + "", image_hearThree);
        tv_UserNameThree.setText("");
        iv_UserSexThree.setImageResource(0);
        tv_RachNumThree.setText("");
    }

    private int pageNum = 1;
    /**
     * Created once in initView. onSuccess refreshes it, and checkData reads its item count.
     */
    private BaseRVAdapter baseRVAdapterRank;
    /**
     * Shared by the rank adapter, the podium click handler and onSuccess. It is only cleared and
     * refilled, never reassigned, so the adapter's reference stays valid.
     */
    private List<RichMainListDataBean.DataBean.ListBean> richListBeanList = new ArrayList<>();

    /**
     * Badge image paths for the three podium slots. initSetView clears them and onSuccess refills
     * them from the first three entries.
     */
    private List<String> XunZListOne = new ArrayList<>();
    private List<String> XunZListTwo = new ArrayList<>();
    private List<String> XunZListThree = new ArrayList<>();

    /**
     * 获取列表
     */
    private void getRedPackLQData(final String state) {
        // The request's number is captured here so that onSuccess can tell whether a newer request
        // has started since.
        final int seq = ++requestSeq;
        HttpParams params = new HttpParams();
        // Carries the tab's 1-based index, from "1" to "4".
        params.put("state", state);
        PostRequest postRequest = null;
        // A POST request flagged with accessToken and timeStamp. The callback below handles both
        // outcomes.
        postRequest = (PostRequest) EasyHttp.post(BaseNetWorkAllApi.APP_gethmingmenlistBangdan).params(params).accessToken(true).timeStamp(true);
        postRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                // Hides the loader and switches the state layout to its no-network view.
                hideLoading();
                Log.i("====魅力榜onError==", "==" + e.getMessage());
                if (stateLayout != null) {
                    stateLayout.showNoNetworkView();
                }
            }

            @Override
            public void onSuccess(String str) {
                hideLoading();
                // The loader is hidden before this check, and then stale replies are discarded
                // without touching the views.
                if (seq != requestSeq) return;
                // Skips all view updates if the fragment has no activity or its activity is
                // closing.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                try {
                    JSONObject jb = new JSONObject(str);
                    // A code of 0 means success, and the whole string is then parsed again with
                    // Gson into the bean. Any other code shows the server's msg as a toast.
                    if (jb.getInt("code") == 0) {
                        Gson gson = new Gson();
                        RichMainListDataBean richMainListDataBean = gson.fromJson(str, RichMainListDataBean.class);
                        List<RichMainListDataBean.DataBean.ListBean> mmListBeanList = richMainListDataBean.getData().getList();
                        richListBeanList.clear();
                        // Replaces the contents rather than the list object, which keeps the rank
                        // adapter bound to the same list.
                        richListBeanList.addAll(mmListBeanList);
                        if (getActivity().isFinishing()) {
                            return;
                        }
                        // Each podium slot is filled only if enough entries came back. With two
                        // entries, the center and left columns show, and the right column stays
                        // invisible from initSetView.
                        if (richListBeanList.size() >= 1) {
                            ll_centerView.setVisibility(View.VISIBLE);
                            HelperGlide.loadHead(getActivity(), richListBeanList.get(0).getPic() + "", image_heardOne);
                            tv_UserNameOne.setText(richListBeanList.get(0).getNick() + "");
                            if (richListBeanList.get(0).getSex() == 1) {
                                iv_UserSexOne.setImageResource(R.drawable.man_icon);
                            } else if (richListBeanList.get(0).getSex() == 2) {
                                iv_UserSexOne.setImageResource(R.drawable.girl_icon);
                            } else {
                                iv_UserSexOne.setImageResource(R.drawable.sex_icon_moren);
                            }
                            tv_RachNumOne.setText(richListBeanList.get(0).getShuzhi() + "金币");

                            // Copies the first entry's badge paths into XunZListOne, which
                            // initSetView emptied before this request.
                            for (int i = 0; i < richListBeanList.get(0).getList().size(); i++) {
                                XunZListOne.add(richListBeanList.get(0).getList().get(i));
                            }
                            // A new adapter is created and attached on every successful load, and
                            // it replaces the previous one in the field.
                            baseRVAdapterXunZOne = new BaseRVAdapter(getActivity(), XunZListOne) {
                                @Override
                                public void onBind(BaseViewHolder holder, int position) {
                                    ImageView iv_XunZhangIcon = holder.getImageView(R.id.iv_XunZhangIcon);
                                    Log.e("=====", "==" + XunZListOne.get(position));
                                    HelperGlide.loadNoErrorImage(getActivity(), XunZListOne.get(position) + "", iv_XunZhangIcon);
                                }

                                @Override
                                public int getLayoutId(int viewType) {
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
                            baseRVAdapterXunZTwo = new BaseRVAdapter(getActivity(), XunZListTwo) {
                                @Override
                                public void onBind(BaseViewHolder holder, int position) {
                                    ImageView iv_XunZhangIcon = holder.getImageView(R.id.iv_XunZhangIcon);
                                    HelperGlide.loadNoErrorImage(getActivity(), XunZListTwo.get(position) + "", iv_XunZhangIcon);
                                }

                                @Override
                                public int getLayoutId(int viewType) {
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
                            baseRVAdapterXunZThree = new BaseRVAdapter(getActivity(), XunZListThree) {
                                @Override
                                public void onBind(BaseViewHolder holder, int position) {
                                    ImageView iv_XunZhangIcon = holder.getImageView(R.id.iv_XunZhangIcon);
                                    HelperGlide.loadNoErrorImage(getActivity(), XunZListThree.get(position) + "", iv_XunZhangIcon);
                                }

                                @Override
                                public int getLayoutId(int viewType) {
                                    return R.layout.persion_item_xunzhang_layout;
                                }
                            };
                            recy_XunZhangViewThree.setAdapter(baseRVAdapterXunZThree);
                        }
                        // The list redraws after the podium is filled. Rows 0 to 2 stay collapsed
                        // through the position check in onBind.
                        baseRVAdapterRank.notifyDataSetChanged();
                    } else {
                        ToastshowUtils.showToastSafe(jb.getString("msg"));
                    }
                    // Runs after both a successful response and a non-zero code. It is skipped
                    // only when the JSON cannot be parsed.
                    checkData();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Chooses between the rank list and the empty view from the rank adapter's item count. The
     * null checks guard against bound views that are missing.
     */
    private void checkData() {
        // With no entries, the list is hidden with GONE and the empty view is shown. Otherwise the
        // state layout is hidden and the list is shown again.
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
