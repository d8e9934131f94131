/*
 * Shows a ranking board with four period tabs, a three-place podium and a scrolling list of the
 * remaining entries, loading each period from the server on demand. initView builds the tab grid
 * and the list adapter, then requests period "1"; tapping a tab stores positionType, blanks the
 * podium through initSetView and requests that tab's period. getRedPackLQData posts the period,
 * refills richListBeanList (shared by the list adapter, the podium and the click handlers),
 * rebuilds the three podium icon strips and finally calls checkData. The counter requestSeq ties
 * each success callback to the latest request so that an older response cannot overwrite newer
 * data.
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

/*
* 豪门榜
* */
public class RichListHMFragment extends BaseFragment {

    @BindView(R.id.recy_View)
    RecyclerView recy_View;
    @BindView(R.id.recyTypeView)
    RecyclerView recyTypeView;
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout smartrefreshlayout;
    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    @BindView(R.id.image_heardOne)
    SimpleDraweeView image_heardOne;
    @BindView(R.id.tv_UserNameOne)
    TextView tv_UserNameOne;
    @BindView(R.id.iv_UserSexOne)
    ImageView iv_UserSexOne;
    @BindView(R.id.tv_RachNumOne)
    TextView tv_RachNumOne;
    @BindView(R.id.image_hearTwo)
    SimpleDraweeView image_hearTwo;
    @BindView(R.id.tv_UserNameTwo)
    TextView tv_UserNameTwo;
    @BindView(R.id.iv_UserSexTwo)
    ImageView iv_UserSexTwo;
    @BindView(R.id.tv_RachNumTwo)
    TextView tv_RachNumTwo;
    @BindView(R.id.image_hearThree)
    SimpleDraweeView image_hearThree;
    @BindView(R.id.tv_UserNameThree)
    TextView tv_UserNameThree;
    @BindView(R.id.iv_UserSexThree)
    ImageView iv_UserSexThree;
    @BindView(R.id.tv_RachNumThree)
    TextView tv_RachNumThree;
    @BindView(R.id.recy_XunZhangViewOne)
    RecyclerView recy_XunZhangViewOne;
    @BindView(R.id.recy_XunZhangViewTwo)
    RecyclerView recy_XunZhangViewTwo;
    @BindView(R.id.recy_XunZhangViewThree)
    RecyclerView recy_XunZhangViewThree;
    @BindView(R.id.ll_leftView)
    LinearLayout ll_leftView;
    @BindView(R.id.ll_centerView)
    LinearLayout ll_centerView;
    @BindView(R.id.ll_rightView)
    LinearLayout ll_rightView;

    /**
     * Adapter for the vertical list; it is built over richListBeanList itself, so clearing and
     * refilling that list followed by notifyDataSetChanged is enough to refresh it, and checkData
     * reads its item count.
     */
    private BaseRVAdapter baseRVAdapterRank;
    /**
     * Podium strip adapters stay null until a successful response has at least one, two or three
     * entries respectively, which is why initSetView null-checks them before notifying.
     */
    private BaseRVAdapter baseRVAdapterXunZOne;
    private BaseRVAdapter baseRVAdapterXunZTwo;
    private BaseRVAdapter baseRVAdapterXunZThree;
    /**
     * Tab labels; the tab at index i requests period i + 1, so the four tabs send "1" to "4".
     */
    private List<String> listType = new ArrayList<>();
    /**
     * Index of the highlighted tab; it starts at 0 to match the initial request for period "1".
     */
    private int positionType = 0;
    /**
     * Incremented by every request; each success callback keeps its own copy and compares it with
     * this field to detect that a newer request was issued.
     */
    private int requestSeq = 0;
    /**
     * Entries of the current period in server order; index 0 to 2 feed the podium and the list
     * shows only indexes from 3 on.
     */
    private List<RichMainListDataBean.DataBean.ListBean> richListBeanList = new ArrayList<>();
    /**
     * Icon strings of the first podium entry, copied from its getList; initSetView empties this
     * list and the two below before a tab reload so the copy loops do not append to old icons.
     */
    private List<String> XunZListOne = new ArrayList<>();
    private List<String> XunZListTwo = new ArrayList<>();
    private List<String> XunZListThree = new ArrayList<>();

    /**
     * Returns the layout resource that backs this fragment's bound views.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rich_list_h_m;
    }

    /**
     * Each podium container maps to a fixed index (One to 0, Two to 1, Three to 2); the size
     * checks make a tap do nothing when that place is empty, e.g. with two entries a tap on
     * rl_headThree is ignored.
     */
    @OnClick({R.id.rl_headOne, R.id.rl_headTwo, R.id.rl_headThree})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.rl_headOne:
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

    //判断是否进入自己主页
    private void onClickStarIntent(int userIdTypeClick) {
        // An id equal to the logged-in user's id opens the homepage with "self" and no userid
        // extra; any other id is passed as a string under "userid" with "other".
        if (userIdTypeClick == userDataBean.getUserId()) {
            startActivity(new Intent(getActivity(), PersonalHomepageActivity.class).putExtra("isSelfOrOther", "self"));
        } else {
            startActivity(new Intent(getActivity(), PersonalHomepageActivity.class).putExtra("userid", userIdTypeClick + "").putExtra("isSelfOrOther", "other"));
        }
    }

    @Override
    protected void initView() {
        // Order matters: the position of each label becomes the request period after adding one.
        listType.add("今日榜");
        listType.add("昨日榜");
        listType.add("本周榜");
        listType.add("上周榜");

        //光点展示布局设置
        recy_XunZhangViewOne.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // Each podium strip scrolls horizontally, like the strips nested in the list rows.
        recy_XunZhangViewTwo.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recy_XunZhangViewThree.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        // 易赛榜类型设置
        recyTypeView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        // A four-column grid so all four tabs sit in a single row.
        recyTypeView.setAdapter(new BaseRVAdapter(getActivity(), listType) {
            @Override
            public void onBind(BaseViewHolder holder, int position) {
                TextView tv_typeTitle = holder.getTextView(R.id.tv_typeTitle);
                tv_typeTitle.setText(listType.get(position));
                // Both branches set background and color because recycled tab views may still
                // carry the selected style from another position.
                if (positionType == position) {
                    tv_typeTitle.setBackground(getResources().getDrawable(R.drawable.white_13dp_bg));
                    tv_typeTitle.setTextColor(getResources().getColor(R.color.rank_text));
                } else {
                    tv_typeTitle.setBackground(null);
                    tv_typeTitle.setTextColor(getResources().getColor(R.color.white));
                }
                tv_typeTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Steps run in this order: record the tab, redraw the highlight, show the
                        // loader, blank the podium, then request; e.g. tapping the third tab
                        // (index 2) sends period "3" and bumps requestSeq so a reply to any
                        // earlier tap is dropped on success.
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
        // 不允许刷新数据
        smartrefreshlayout.setEnableRefresh(false);
        // 不允许加载更多数据
        smartrefreshlayout.setEnableLoadMore(false);
        //布局管理器设置
        recy_View.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // item 适配器设置
        baseRVAdapterRank = new BaseRVAdapter(getActivity(), richListBeanList) {

            @Override
            public void onBind(BaseViewHolder holder, final int position) {
                // Shows the rank as position + 1, so index 3 reads 4.
                holder.getTextView(R.id.tv_TextPossion).setText((position + 1) + "");
                LinearLayout ll_ItemLayout = (LinearLayout) holder.getView(R.id.ll_ItemLayout);
                // The listener reads richListBeanList when tapped, so it opens whichever entry
                // sits at this position at that moment.
                ll_ItemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickStarIntent(richListBeanList.get(position).getUserid());
                    }
                });

                // The first three entries are already on the podium, so their rows are collapsed
                // to height 0 here; rows from index 3 get WRAP_CONTENT set back because a recycled
                // holder may still have height 0, e.g. ten entries leave ranks 4 to 10 visible.
                if (position > 2) {
                    ll_ItemLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    ImageView iv_sexUser = holder.getImageView(R.id.iv_sexUser);
                    ImageView image_hearUser = holder.getImageView(R.id.image_hearUser);
                    TextView tv_UserName = holder.getTextView(R.id.tv_UserName);
                    TextView tv_richNum = holder.getTextView(R.id.tv_richNum);

                    // Appending "" turns each value into a string before it reaches the image
                    // loader or the text view; a null becomes the text "null".
                    HelperGlide.loadHead(getActivity(), richListBeanList.get(position).getPic() + "", image_hearUser);
                    tv_UserName.setText(richListBeanList.get(position).getNick() + "");
                    tv_richNum.setText(richListBeanList.get(position).getShuzhi() + "金币");

                    // Sex code 1 picks the male icon, 2 the female icon, any other value the
                    // default icon; the podium uses the same mapping.
                    if (richListBeanList.get(position).getSex() == 1) {
                        iv_sexUser.setImageResource(R.drawable.man_icon);
                    } else if (richListBeanList.get(position).getSex() == 2) {
                        iv_sexUser.setImageResource(R.drawable.girl_icon);
                    } else {
                        iv_sexUser.setImageResource(R.drawable.sex_icon_moren);
                    }
                    RecyclerView recy_XunZhangView = (RecyclerView) holder.getView(R.id.recy_XunZhangView);
                    //光点展示布局设置
                    recy_XunZhangView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                    //  光点展示适配器
                    recy_XunZhangView.setAdapter(new BaseRVAdapter(getActivity(), richListBeanList.get(position).getList()) {
                        @Override
                        public void onBind(BaseViewHolder holder, int positionXun) {
                            ImageView iv_XunZhangIcon = holder.getImageView(R.id.iv_XunZhangIcon);

                            // Reads the icon through richListBeanList at bind time using the outer
                            // row position captured above.
                            HelperGlide.loadNoErrorImage(getActivity(), richListBeanList.get(position).getList().get(positionXun) + "", iv_XunZhangIcon);

                        }

                        @Override
                        public int getLayoutId(int viewType) {
                            return R.layout.persion_item_xunzhang_rich;
                        }
                    });
                } else {
                    // Collapses podium entries in the list while keeping their positions so that
                    // index and rank stay aligned.
                    ll_ItemLayout.getLayoutParams().height = 0;
                }

            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.rankling_recy_item;
            }
        };
        //RecyclerView绑定适配器
        recy_View.setAdapter(baseRVAdapterRank);

        //-------------------加载数据-------------------
        showLoading("正在加载");
        // Initial load for the first tab; no initSetView call is needed because the podium lists
        // start empty.
        getRedPackLQData("1");
    }

    //  数据清空初始化
    private void initSetView() {
        // Emptying the strip lists first is what lets the success handler add the new entries'
        // icons without mixing in the previous period's.
        XunZListOne.clear();
        XunZListTwo.clear();
        XunZListThree.clear();

        //榜前三没有数据一律隐藏
        ll_leftView.setVisibility(View.INVISIBLE);
        // INVISIBLE rather than GONE keeps the podium's space while its places are empty; the
        // success handler turns on only the places it has data for.
        ll_centerView.setVisibility(View.INVISIBLE);
        ll_rightView.setVisibility(View.INVISIBLE);

        // 各个勋章适配器刷新
        if (baseRVAdapterXunZOne != null) {
            // Notifying after the clear empties each strip on screen at once instead of waiting
            // for the new adapters.
            baseRVAdapterXunZOne.notifyDataSetChanged();
        }
        if (baseRVAdapterXunZTwo != null) {
            baseRVAdapterXunZTwo.notifyDataSetChanged();
        }
        if (baseRVAdapterXunZThree != null) {
            baseRVAdapterXunZThree.notifyDataSetChanged();
        }

        //  加载头像
        HelperGlide.loadHead(getActivity(), "", image_heardOne);
        //  加载用户名
        tv_UserNameOne.setText("");
        //加载性别
        iv_UserSexOne.setImageResource(0);
        //加载金币数量
        tv_RachNumOne.setText("");

        //  加载头像
        HelperGlide.loadHead(getActivity(), "", image_hearTwo);
        //  加载用户名
        tv_UserNameTwo.setText("");
        //加载性别
        iv_UserSexTwo.setImageResource(0);
        //加载金币数量
        tv_RachNumTwo.setText("");


        //  加载头像
        HelperGlide.loadHead(getActivity(), "", image_hearThree);
        //  加载用户名
        tv_UserNameThree.setText("");
        //加载性别
        iv_UserSexThree.setImageResource(0);
        //加载金币数量
        tv_RachNumThree.setText("");

    }

    //  上面排行信息加载
    private void getRedPackLQData(String type) {
        // The pre-increment gives this request a number one higher than any earlier one, and the
        // callback keeps it as seq.
        final int seq = ++requestSeq;
        HttpParams httpParams = new HttpParams();
        // The period number from the tab, sent as the "state" parameter.
        httpParams.put("state", type);

        PostRequest getRedPackLQData = EasyHttp.post(BaseNetWorkAllApi.APP_gethaomenlistBangdan);
        ((PostRequest) getRedPackLQData
                .params(httpParams)
                .accessToken(true)
                .timeStamp(true))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // The error path hides the loader and shows the no-network view; it leaves
                        // richListBeanList and the podium as they were.
                        hideLoading();
                        Log.i("====豪门榜onError==", "==" + e.getMessage());

                        if (stateLayout != null) {
                            stateLayout.showNoNetworkView();
                        }
                    }

                    @Override
                    public void onSuccess(String s) {
                        // The loader is hidden before the staleness check, so it closes even when
                        // the reply is discarded; e.g. after taps issuing seq 2 and then 3, a late
                        // reply to seq 2 returns here without touching any data.
                        hideLoading();
                        if (seq != requestSeq) return;
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(s);
                            // A code of 0 means the list is usable; any other code only shows the
                            // server's msg and keeps the previous entries.
                            if (jsonObject.getInt("code") == 0) {
                                // The text is parsed twice: JSONObject for the code and message,
                                // Gson for the full typed bean.
                                RichMainListDataBean richMainListDataBean = (new Gson()).fromJson(s, RichMainListDataBean.class);
                                List<RichMainListDataBean.DataBean.ListBean> listBeans = richMainListDataBean.getData().getList();
                                // Clears and refills the same list instance the list adapter
                                // holds, so the adapter need not be replaced.
                                richListBeanList.clear();
                                richListBeanList.addAll(listBeans);
                                // The list is already refilled at this point; when the activity is
                                // gone or finishing, the views, the list refresh and checkData are
                                // all skipped.
                                if (getActivity() == null || getActivity().isFinishing()) {
                                    return;
                                }
                                // The size checks stack: one entry shows only the center place,
                                // two add the left, three add the right; index 0 is center, 1 left
                                // and 2 right.
                                if (richListBeanList.size() >= 1) {
                                    ll_centerView.setVisibility(View.VISIBLE);

                                    //  加载头像
                                    HelperGlide.loadHead(getActivity(), richListBeanList.get(0).getPic() + "", image_heardOne);
                                    //  加载用户名
                                    tv_UserNameOne.setText(richListBeanList.get(0).getNick() + "");
                                    //  加载性别
                                    if (richListBeanList.get(0).getSex() == 1) {
                                        iv_UserSexOne.setImageResource(R.drawable.man_icon);
                                    } else if (richListBeanList.get(0).getSex() == 2) {
                                        iv_UserSexOne.setImageResource(R.drawable.girl_icon);
                                    } else {
                                        iv_UserSexOne.setImageResource(R.drawable.sex_icon_moren);
                                    }
                                    //  加载金币数量
                                    tv_RachNumOne.setText(richListBeanList.get(0).getShuzhi() + "金币");

                                    // Copies the first entry's icon strings into the list that the
                                    // new strip adapter reads.
                                    for (int i = 0; i < richListBeanList.get(0).getList().size(); i++) {
                                        XunZListOne.add(richListBeanList.get(0).getList().get(i));
                                    }

                                    //  光点展示适配器
                                    baseRVAdapterXunZOne = new BaseRVAdapter(getActivity(), XunZListOne) {
                                        @Override
                                        public void onBind(BaseViewHolder holder, int viewType) {
                                            ImageView iv_XunZhangIcon = holder.getImageView(R.id.iv_XunZhangIcon);
                                            Log.e("=====", "==" + XunZListOne.get(viewType));
                                            HelperGlide.loadNoErrorImage(getActivity(), XunZListOne.get(viewType) + "", iv_XunZhangIcon);

                                        }

                                        @Override
                                        public int getLayoutId(int viewType) {
                                            return R.layout.persion_item_xunzhang_layout;
                                        }
                                    };
                                    //RecyclerView绑定适配器
                                    recy_XunZhangViewOne.setAdapter(baseRVAdapterXunZOne);

                                }

                                // The second entry fills the left place, using the same steps as
                                // the center place.
                                if (richListBeanList.size() >= 2) {
                                    ll_leftView.setVisibility(View.VISIBLE);

                                    //  加载头像
                                    HelperGlide.loadHead(getActivity(), richListBeanList.get(1).getPic() + "", image_hearTwo);
                                    //  加载用户名
                                    tv_UserNameTwo.setText(richListBeanList.get(1).getNick() + "");
                                    //  加载性别
                                    if (richListBeanList.get(1).getSex() == 1) {
                                        iv_UserSexTwo.setImageResource(R.drawable.man_icon);
                                    } else if (richListBeanList.get(1).getSex() == 2) {
                                        iv_UserSexTwo.setImageResource(R.drawable.girl_icon);
                                    } else {
                                        iv_UserSexTwo.setImageResource(R.drawable.sex_icon_moren);
                                    }
                                    //  加载金币数量
                                    tv_RachNumTwo.setText(richListBeanList.get(1).getShuzhi() + "金币");

                                    for (int i = 0; i < richListBeanList.get(1).getList().size(); i++) {
                                        XunZListTwo.add(richListBeanList.get(1).getList().get(i));
                                    }
                                    //  光点展示适配器
                                    baseRVAdapterXunZTwo = new BaseRVAdapter(getActivity(), XunZListTwo) {
                                        @Override
                                        public void onBind(BaseViewHolder holder, int viewType) {
                                            ImageView iv_XunZhangIcon = holder.getImageView(R.id.iv_XunZhangIcon);

                                            HelperGlide.loadNoErrorImage(getActivity(), XunZListTwo.get(viewType) + "", iv_XunZhangIcon);

                                        }

                                        @Override
                                        public int getLayoutId(int viewType) {
                                            return R.layout.persion_item_xunzhang_layout;
                                        }
                                    };
                                    //RecyclerView绑定适配器
                                    recy_XunZhangViewTwo.setAdapter(baseRVAdapterXunZTwo);
                                }

                                // The third entry fills the right place, using the same steps
                                // again.
                                if (richListBeanList.size() >= 3) {
                                    ll_rightView.setVisibility(View.VISIBLE);

                                    //  加载头像
                                    HelperGlide.loadHead(getActivity(), richListBeanList.get(2).getPic() + "", image_hearThree);
                                    //  加载用户名
                                    tv_UserNameThree.setText(richListBeanList.get(2).getNick() + "");
                                    //  加载性别
                                    if (richListBeanList.get(2).getSex() == 1) {
                                        iv_UserSexThree.setImageResource(R.drawable.man_icon);
                                    } else if (richListBeanList.get(2).getSex() == 2) {
                                        iv_UserSexThree.setImageResource(R.drawable.girl_icon);
                                    } else {
                                        iv_UserSexThree.setImageResource(R.drawable.sex_icon_moren);
                                    }
                                    //  加载金币数量
                                    tv_RachNumThree.setText(richListBeanList.get(2).getShuzhi() + "金币");

                                    for (int i = 0; i < richListBeanList.get(2).getList().size(); i++) {
                                        XunZListThree.add(richListBeanList.get(2).getList().get(i));
                                    }
                                    //  光点展示适配器
                                    baseRVAdapterXunZThree = new BaseRVAdapter(getActivity(), XunZListThree) {
                                        @Override
                                        public void onBind(BaseViewHolder holder, int viewType) {
                                            ImageView iv_XunZhangIcon = holder.getImageView(R.id.iv_XunZhangIcon);

                                            HelperGlide.loadNoErrorImage(getActivity(), XunZListThree.get(viewType) + "", iv_XunZhangIcon);

                                        }

                                        @Override
                                        public int getLayoutId(int viewType) {
                                            return R.layout.persion_item_xunzhang_layout;
                                        }
                                    };
                                    //RecyclerView绑定适配器
                                    recy_XunZhangViewThree.setAdapter(baseRVAdapterXunZThree);
                                }
                                // 豪门榜金币榜排名数据即时更新
                                baseRVAdapterRank.notifyDataSetChanged();

                            } else {
                                // Only the message is shown; the list and the podium keep whatever
                                // they held before this reply.
                                ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                            }
                            // Runs for both code branches, so the visible layout always follows
                            // the list's current count; it is skipped when the reply fails to
                            // parse.
                            checkData();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });

    }

    //判断首界面是否出现空布局不然出现
    private void checkData() {
        // Three or fewer items means every entry is on the podium and all list rows have height 0,
        // so the list is hidden and the empty view shown; e.g. four entries keep the list visible
        // with one row, rank 4.
        if (baseRVAdapterRank.getItemCount() <= 3) {
            if (smartrefreshlayout != null) {
                smartrefreshlayout.setVisibility(View.GONE);
            }
            if (stateLayout != null) {
                stateLayout.setVisibility(View.VISIBLE);
                stateLayout.showEmptyView();
            }
        } else {
            // With more than three entries the empty state is hidden and the list shown; the null
            // checks cover a callback that arrives when the bound views are null.
            if (stateLayout != null) {
                stateLayout.setVisibility(View.GONE);
            }
            if (smartrefreshlayout != null) {
                smartrefreshlayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
