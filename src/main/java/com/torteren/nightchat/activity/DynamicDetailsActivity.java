/*
 * Shows one post, picked by the "dongtaiId" intent extra, together with a paged list of its
 * comments. initView starts the post-detail request. When that request succeeds, initSetDynamic
 * fills the header and the image grid, wires up the comment list, and fetches the first comment
 * page. The comment list, the page counter, the send mode (PinglunType) and the reply target
 * (commentid) are shared state. Comment, reply, like and gift actions update that state and
 * usually reload comments from page 1. The "more" button opens a delete popup for the post's
 * author and a report popup for anyone else.
 */
package com.torteren.nightchat.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.torteren.nightchat.R;
import com.torteren.nightchat.activity.mine.ReportActivity;
import com.torteren.nightchat.adapter.CommenAdapter;
import com.torteren.nightchat.base.BaseActivity;
import com.torteren.nightchat.base.BaseRVAdapter;
import com.torteren.nightchat.base.BaseViewHolder;
import com.torteren.nightchat.bean.DynamicDetailXQBean;
import com.torteren.nightchat.bean.DynamicPingLunBean;
import com.torteren.nightchat.fragment.IM1V1GiftFragment;
import com.torteren.nightchat.utils.DonwloadSaveImg;
import com.torteren.nightchat.utils.HelperGlide;
import com.torteren.nightchat.utils.StateLayout;
import com.torteren.nightchat.utils.ToastshowUtils;
import com.torteren.nightchat.view.Round5ImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.RxRetrofitHttp.model.HttpParams;
import com.wanglu.photoviewerlibrary.OnLongClickListener;
import com.wanglu.photoviewerlibrary.PhotoViewer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for a single post and its comments; it relies on the inherited userDataBean to identify
 * the current user.
 */
public class DynamicDetailsActivity extends BaseActivity {
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout smartrefreshlayout;
    @BindView(R.id.state_layout)
    StateLayout stateLayout;

    @BindView(R.id.image_heard)
    SimpleDraweeView image_heard;
    @BindView(R.id.sex_image)
    ImageView sex_image;
    @BindView(R.id.nickname)
    TextView nickname;
    @BindView(R.id.creationtime)
    TextView creationtime;
    @BindView(R.id.ll_image_layout)
    LinearLayout ll_image_layout;
    @BindView(R.id.recyc_image_view)
    RecyclerView recyc_image_view;
    @BindView(R.id.comm_count)
    TextView comm_count;
    @BindView(R.id.recy_gectcomm_view)
    RecyclerView recy_gectcomm_view;
    @BindView(R.id.message_item)
    TextView message_item;
    @BindView(R.id.tv_isOnlineLive)
    TextView tv_isOnlineLive;
    @BindView(R.id.iv_GuiZU_image)
    ImageView iv_GuiZU_image;
    @BindView(R.id.iv_headFram)
    ImageView iv_headFram;
    @BindView(R.id.tv_lookNum)
    TextView tv_lookNum;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.edit_commit)
    EditText edit_commit;
    @BindView(R.id.rl_moreOnclick)
    RelativeLayout rl_moreOnclick;

    /**
     * Replaced as a whole when the detail request succeeds; code that reads getData() assumes that
     * request has already finished.
     */
    private DynamicDetailXQBean detailXQBean = new DynamicDetailXQBean();

    /**
     * Holds all comment pages loaded so far; the adapter callbacks pass positions that index into
     * this list.
     */
    private List<DynamicPingLunBean.DataBean> pinglunDataBeans = new ArrayList<>();
    private PopupWindow popupManagement;
    private PopupWindow popupManagementRemove;
    private CommenAdapter commenAdapter;
    private String dongtaiId;

    /**
     * One-based comment page; load-more increments it before requesting, and every full reload
     * sets it back to 1.
     */
    private int pageNo = 1;

    @Override
    protected void initData() {
        initTitle("动态详情", "", true);
        // The "more" button is hidden by default in the layout and is revealed here for this
        // screen.
        rl_moreOnclick.setVisibility(View.VISIBLE);

        // Read before initView runs, because every request on this screen sends it; a missing
        // extra becomes the string "null" once concatenated with "".
        dongtaiId = getIntent().getStringExtra("dongtaiId");
    }

    @Override
    protected void initView() {
        // Only the post is requested here; the comment request is chained from initSetDynamic so
        // that it starts after the detail arrives.
        showLoading("正在加载");
        getDynamincData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dynamic_details;
    }

    /**
     * 获取动态详情信息
     */
    private void getDynamincData() {
        HttpParams httpParams = new HttpParams();
        // The post id goes out as a string form field; the token and timestamp are added by the
        // builder flags below.
        httpParams.put("dongtaiId", "" + dongtaiId);
        EasyHttp.post(BaseNetWorkAllApi.APP_getDongtaiDetail)
                .params(httpParams)
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(String data) {
                        Log.i("=====动态详情=onSuccess==", "==" + data);
                        hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            int code = jsonObject.getInt("code");
                            // A code of 0 means success; any other code shows the server's "msg"
                            // as a toast and leaves the screen unfilled.
                            if (code == 0) {
                                // Gson parses the whole response again, this time into the bean,
                                // once the status check has passed.
                                DynamicDetailXQBean bean = new Gson().fromJson(data, DynamicDetailXQBean.class);
                                detailXQBean = bean;
                                initSetDynamic();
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
     * 填充动态数据
     */
    private void initSetDynamic() {
        HelperGlide.loadHead(DynamicDetailsActivity.this, "" + detailXQBean.getData().getPic(), image_heard);

        nickname.setText("" + detailXQBean.getData().getNick());
        // Sex 1 shows the male icon and 2 shows the female icon; any other value, including 0,
        // shows the default icon.
        if (detailXQBean.getData().getSex() == 1) {
            sex_image.setImageResource(R.drawable.man_icon);
        } else if (detailXQBean.getData().getSex() == 2) {
            sex_image.setImageResource(R.drawable.girl_icon);
        } else {
            sex_image.setImageResource(R.drawable.sex_icon_moren);
        }
        creationtime.setText("" + detailXQBean.getData().getCreatetime());
        message_item.setText("" + detailXQBean.getData().getMessage());

        // The city is written only when it is non-empty, so the text from the layout stays
        // otherwise.
        if (detailXQBean.getData().getCity() != null && !detailXQBean.getData().getCity().equals("")) {
            tv_address.setText("" + detailXQBean.getData().getCity());
        }


        // shifouzhibo 0 marks the user as live, with a badge and a ring around the head; 1 marks
        // them online; 2 clears both. Any other value leaves the views as they were.
        if (detailXQBean.getData().getShifouzhibo() == 0) {
            tv_isOnlineLive.setText("直播中");
            tv_isOnlineLive.setBackground(getResources().getDrawable(R.drawable.home_btn_joinroom_bg));
            image_heard.setBackground(getResources().getDrawable(R.drawable.line_zhiboz_bg_head));
        } else if (detailXQBean.getData().getShifouzhibo() == 1) {
            tv_isOnlineLive.setText("在线");
            tv_isOnlineLive.setBackground(getResources().getDrawable(R.drawable.user_homeisonline_bg));
            image_heard.setBackground(null);
        } else if (detailXQBean.getData().getShifouzhibo() == 2) {
            tv_isOnlineLive.setText("");
            tv_isOnlineLive.setBackground(null);
            image_heard.setBackground(null);
        }

        // The head frame is loaded only when a frame URL is present; otherwise iv_headFram keeps
        // whatever it already shows.
        if (detailXQBean.getData().getToushi() != null && !detailXQBean.getData().getToushi().equals("")) {
            HelperGlide.loadNoErrorImage(DynamicDetailsActivity.this, "" + detailXQBean.getData().getToushi(), iv_headFram);
        }

        tv_lookNum.setText("浏览数：" + detailXQBean.getData().getLiulannum());

        /**
         * 设置动态图片
         */
        int imageSize = detailXQBean.getData().getImageList().size();

        // With no images, the container's height is set to 0 so it takes no space.
        if (imageSize == 0) {
            recyc_image_view.setVisibility(View.GONE);

            ViewGroup.LayoutParams layoutParams = ll_image_layout.getLayoutParams();
            layoutParams.height = 0;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            recyc_image_view.setVisibility(View.VISIBLE);

            // Three or more images use a three-column grid that wraps its content, so 5 images
            // give two rows. One or two images use two columns in a fixed dp_160 strip.
            if (imageSize >= 3) {
                ViewGroup.LayoutParams layoutParams = ll_image_layout.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                recyc_image_view.setLayoutManager(new GridLayoutManager(DynamicDetailsActivity.this, 3));
            } else {
                ViewGroup.LayoutParams layoutParams = ll_image_layout.getLayoutParams();
                layoutParams.height = (int) getResources().getDimension(R.dimen.dp_160);
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                recyc_image_view.setLayoutManager(new GridLayoutManager(DynamicDetailsActivity.this, 2));
            }
            // Each cell loads its URL by position and opens the full-screen viewer when tapped.
            BaseRVAdapter rvAdapter = new BaseRVAdapter(
                    DynamicDetailsActivity.this,
                    detailXQBean.getData().getImageLists()) {
                @Override
                public void onBind(BaseViewHolder holder, int position) {
                    Round5ImageView circleImage = (Round5ImageView) holder.getView(R.id.circle_image);
                    HelperGlide.loadImg(DynamicDetailsActivity.this, detailXQBean.getData().getImageLists().get(position), circleImage);

                    holder.getView(R.id.circle_image).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The viewer starts on the tapped page and uses the grid as its
                            // container; the cast requires the parsed list to be an ArrayList.
                            PhotoViewer.INSTANCE
                                    .setData((ArrayList<String>) detailXQBean.getData().getImageLists())
                                    .setCurrentPage(position)
                                    .setIndicatorType("INDICATOR_TYPE_TEXT")
                                    .setImgContainer(recyc_image_view)
                                    .setOnLongClickListener(new OnLongClickListener() {
                                         @Override
                                         public void onLongClick(View view) {
                                             // A long press inside the viewer offers to save the
                                             // image at the position that was tapped to open it.
                                             Log.e("====position2==","==="+position);
                                             dialogImageDown(detailXQBean.getData().getImageLists().get(position));
                                        }
                                    })
                                    .setShowImageViewInterface((imageView, url) -> {
                                        // The viewer's pages load through Glide with an error
                                        // placeholder, not through HelperGlide.
                                        Glide.with(DynamicDetailsActivity.this).load(url).placeholder(R.mipmap.image_error).into(imageView);
                                    })
                                    .start(DynamicDetailsActivity.this);
                        }
                    });
                }

                @Override
                public int getLayoutId(int position) {
                    return R.layout.image_look_show_item;
                }
            };
            recyc_image_view.setAdapter(rvAdapter);
        }
        /**
         * 评论列表
         */
        recy_gectcomm_view.setLayoutManager(new LinearLayoutManager(DynamicDetailsActivity.this, LinearLayoutManager.VERTICAL, false));
        // A new adapter is built every time the detail loads; onResume uses its null state to tell
        // whether setup has happened.
        commenAdapter = new CommenAdapter(DynamicDetailsActivity.this);
        recy_gectcomm_view.setAdapter(commenAdapter);
        // Between the down and up events the parent is told not to intercept, so drags scroll the
        // comment list instead of the outer refresh layout.
        recy_gectcomm_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // 禁止父容器拦截事件
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        // 恢复父容器拦截事件
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                // Returning false lets the list go on handling the event itself.
                return false;
            }
        });

        commenAdapter.setOnclickCallBack(new CommenAdapter.CommenCallBack() {
            @Override
            public void onClickPinLunDZ(int pos) {
                // dzstate 1 means the user has already liked the comment, so "2" is sent to
                // unlike; any other state sends "1" to like.
                if (pinglunDataBeans.get(pos).getDzstate() == 1) {
                    OnclickPingLun(pos, "2");
                } else {
                    OnclickPingLun(pos, "1");
                }

            }

            @Override
            public void onClickIntent(int pos) {
                // A tap on the user's own comment opens the self profile without an id; any other
                // comment passes that author's id.
                if (pinglunDataBeans.get(pos).getUserId() == userDataBean.getUserId()) {
                    startActivity(new Intent(DynamicDetailsActivity.this, PersonalHomepageActivity.class)
                            .putExtra("isSelfOrOther", "self"));
                } else {
                    startActivity(new Intent(DynamicDetailsActivity.this, PersonalHomepageActivity.class)
                            .putExtra("userid", "" + pinglunDataBeans.get(pos).getUserId())
                            .putExtra("isSelfOrOther", "other"));
                }
            }

            @Override
            public void onClickGoPingLunHF(int pos) {
                // Type 2 switches the send button to reply mode for the tapped comment. A
                // successful reply sets it back to 1, so the next send posts a new comment.
                PinglunType = 2;

                // The reply target is kept in a field until the send button posts the reply.
                commentid = "" + pinglunDataBeans.get(pos).getId();

                edit_commit.setVisibility(View.VISIBLE);
                edit_commit.setFocusable(true);
                edit_commit.setFocusableInTouchMode(true);
                edit_commit.requestFocus();
                // Focus is requested before the keyboard is shown, because showSoftInput targets
                // the focused view.
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(edit_commit, 0);
            }
        });

        // Pull-to-refresh is off; only load-more at the bottom is active.
        smartrefreshlayout.setEnableRefresh(false);
        smartrefreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request, so the callback's pageNo check sees 2,
                // 3 and so on, and treats the result as an append.
                pageNo++;
                getDyPingLunData();
            }
        });

        showLoading();
        // Loads the first comment page; pageNo is still 1 at this point.
        getDyPingLunData();
    }

    @OnClick(R.id.rl_moreOnclick)
    public void rl_moreOnclick() {
        // The post's author gets the delete popup; anyone else gets the report popup.
        if (detailXQBean.getData().getUserid() == userDataBean.getUserId()) {
            dialogAnchorManagement();
        } else {
            dialogjubao();
        }

    }

    private View inflatetManagement;
    private View inflatetManagementMove;

    /**
     * Builds a new report popup on each tap, reusing the delete layout with its label changed.
     */
    private void dialogjubao() {
        inflatetManagement = View.inflate(this, R.layout.room_dongtai_remove_layout, null);
        popupManagement = new PopupWindow(inflatetManagement,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupManagement.setFocusable(true);
        popupManagement.setOutsideTouchable(true);
        popupManagement.setAnimationStyle(R.style.anim_menu_bottombar);
        // Dims the window to 0.8 alpha while the popup is showing; the dismiss listener restores
        // 1.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.alpha = (float) 0.8;
        getWindow().setAttributes(attributes);
        popupManagement.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams attributes = getWindow().getAttributes();
                attributes.alpha = (float) 1;
                getWindow().setAttributes(attributes);
            }
        });
        TextView tvItemOnclick = inflatetManagement.findViewById(R.id.tv_itemOnclick);
        tvItemOnclick.setText("举报");

        inflatetManagement.findViewById(R.id.ll_remove).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupManagement.dismiss();

                // Passes "dongtai" as the report kind and the post id as the target of the report.
                startActivity(new Intent(DynamicDetailsActivity.this, ReportActivity.class)
                        .putExtra("leixing", "dongtai")
                        .putExtra("JubaoID", "" + dongtaiId));
            }
        });
        inflatetManagement.findViewById(R.id.tv_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupManagement.dismiss();
            }
        });
        // The bottom popup is anchored to the user_linyout view from the layout.
        popupManagement.showAtLocation((View) findViewById(R.id.user_linyout), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Author-only popup; choosing the item dismisses it and deletes the post.
     */
    private void dialogAnchorManagement() {
        inflatetManagementMove = View.inflate(this, R.layout.room_dongtai_remove_layout, null);
        popupManagementRemove = new PopupWindow(inflatetManagementMove,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupManagementRemove.setFocusable(true);
        popupManagementRemove.setOutsideTouchable(true);
        popupManagementRemove.setAnimationStyle(R.style.anim_menu_bottombar);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.alpha = (float) 0.8;
        getWindow().setAttributes(attributes);
        popupManagementRemove.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams attributes = getWindow().getAttributes();
                attributes.alpha = (float) 1;
                getWindow().setAttributes(attributes);
            }
        });

        inflatetManagementMove.findViewById(R.id.ll_remove).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupManagementRemove.dismiss();
                // The popup is dismissed first so that the window dim is restored before the
                // loading indicator appears.
                upRemoveDT();
            }
        });
        inflatetManagementMove.findViewById(R.id.tv_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupManagementRemove.dismiss();
            }
        });
        popupManagementRemove.showAtLocation((View) findViewById(R.id.user_linyout), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 删除动态
     */
    private void upRemoveDT() {
        showLoading();
        // Deletion uses the id from the loaded detail, not the dongtaiId extra.
        EasyHttp.post(BaseNetWorkAllApi.APP_delDongtai)
                .params("id", "" + detailXQBean.getData().getId())
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(String data) {
                        hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            int code = jsonObject.getInt("code");
                            // On success the screen closes; the server message is shown as a toast
                            // whatever the code is.
                            if (code == 0) {
                                finish();
                            }
                            ToastshowUtils.showToastSafe("" + jsonObject.getString("msg"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Created on the first gift tap and reused after that, so its callback and user are reset
     * before each show.
     */
    private IM1V1GiftFragment im1V1GiftFragment;

    @OnClick(R.id.iv_SendGiftBtn)
    public void iv_SendGiftBtn() {
        if (im1V1GiftFragment == null) {
            im1V1GiftFragment = new IM1V1GiftFragment();
        }
        im1V1GiftFragment.setMessageCallBack(new IM1V1GiftFragment.SendMessageHandlerCallBack() {
            @Override
            public void sendDTDSMessage() {
                // After the gift flow reports a sent message, the comments are reloaded from page
                // 1.
                pageNo = 1;
                getDyPingLunData();
            }
        });

        Log.e("===给动态送礼==","==="+detailXQBean.getData().getUserid());

        // Passes null first, then the post author's id, the current user's tengxuncode, the
        // "Personal" scene and the post id.
        im1V1GiftFragment.setUserid(
                null,
                detailXQBean.getData().getUserid() + "",
                "" + userDataBean.getTengxuncode(),
                "Personal", dongtaiId);
        im1V1GiftFragment.show(getSupportFragmentManager());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // commenAdapter is null until the detail has loaded, so the first resume skips this and
        // initSetDynamic loads comments instead. Later resumes, for example after returning from a
        // profile or a report, reload page 1.
        if (commenAdapter != null) {
            pageNo = 1;
            showLoading();
            getDyPingLunData();
        }
    }

    /**
     * 获取评论数据
     */
    private void getDyPingLunData() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("dongtaiId", "" + dongtaiId);
        // pageNo is read when the request is built, so the callback handles the result against the
        // current counter.
        httpParams.put("pageNo", pageNo + "");
        EasyHttp.post(BaseNetWorkAllApi.APP_getDpinglunList)
                .params(httpParams)
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        hideLoading();
                        Log.i("=====评论列表=onError==", e.getMessage() + "==");
                    }

                    @Override
                    public void onSuccess(String data) {
                        hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            int code = jsonObject.getInt("code");
                            if (code == 0) {

                                DynamicPingLunBean pingLunBean = new Gson().fromJson(data, DynamicPingLunBean.class);
                                List<DynamicPingLunBean.DataBean> data1 = pingLunBean.getData();
                                // Page 1 replaces the whole list; later pages are appended. An
                                // empty later page marks the end so load-more stops asking.
                                if (pageNo == 1) {
                                    pinglunDataBeans.clear();
                                    if (smartrefreshlayout!=null){
                                        smartrefreshlayout.finishRefresh();
                                    }
                                    pinglunDataBeans.addAll(data1);
                                } else {
                                    if (data1.size() == 0) {
                                        if (smartrefreshlayout!=null){
                                            smartrefreshlayout.finishLoadMoreWithNoMoreData();
                                        }
                                    }
                                    if (smartrefreshlayout!=null){
                                        smartrefreshlayout.finishLoadMore();
                                    }
                                    pinglunDataBeans.addAll(data1);
                                }

                                // The adapter gets the same list instance again and then redraws
                                // every row.
                                commenAdapter.refreshData(pinglunDataBeans);
                                commenAdapter.notifyDataSetChanged();

                                // Must run after the adapter update, since it reads the adapter's
                                // item count.
                                checkData();
                            } else {
                                ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }
                });
    }


    @OnClick(R.id.tv_send_commit)
    public void tv_send_commit() {
        // Empty input only shows a prompt and sends nothing.
        if (TextUtils.isEmpty(edit_commit.getText().toString())) {
            ToastshowUtils.showToastSafe("请输入评论内容");
        } else {
            // PinglunType 1 posts a new comment on the post; 2 replies to the comment stored in
            // commentid. No other value sends anything.
            if (PinglunType == 1) {
                sendPingLun();
            } else if (PinglunType == 2) {
                sendGoPingLunHF();
            }
        }
    }

    /**
     * Id of the comment being replied to; it is set by the reply callback and only read while
     * PinglunType is 2.
     */
    private String commentid;

    /**
     * 回复评论
     */
    private void sendGoPingLunHF() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("commentid", commentid);
        // The text is read when the request is built and is cleared only when the server reports
        // success.
        httpParams.put("message", edit_commit.getText().toString());
        showLoading();
        EasyHttp.post(BaseNetWorkAllApi.APP_replyToComments)
                .params(httpParams)
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(String data) {
                        hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            int code = jsonObject.getInt("code");
                            if (code == 0) {
                                Gson gson = new Gson();

                                edit_commit.setText("");
                                // A successful reply returns the send button to new-comment mode;
                                // a failed reply stays in reply mode, so the next send retries the
                                // same target.
                                PinglunType = 1;

                                pageNo = 1;
                                getDyPingLunData();
                            }
                            ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Send mode, starting at 1 for a new comment; the reply callback sets it to 2.
     */
    private int PinglunType = 1;

    /**
     * 发送评论
     */
    private void sendPingLun() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("dongtaiId", "" + dongtaiId);
        // Unlike a reply, a new comment is addressed to the post id, not to a comment id.
        httpParams.put("message", edit_commit.getText().toString());
        showLoading();
        EasyHttp.post(BaseNetWorkAllApi.APP_dynamicallyComment)
                .params(httpParams)
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(String data) {
                        hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            int code = jsonObject.getInt("code");
                            if (code == 0) {
                                Gson gson = new Gson();

                                edit_commit.setText("");
                                // Only the loaded bean's counter is raised, for example from 4 to
                                // 5; the comment list is then reloaded from page 1.
                                int commentnum = detailXQBean.getData().getCommentnum();
                                commentnum = commentnum + 1;
                                detailXQBean.getData().setCommentnum(commentnum);

                                pageNo = 1;
                                getDyPingLunData();
                            }
                            ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 点赞
     *
     * @param i
     */
    private void OnclickPingLun(int i, String str) {
        // i indexes pinglunDataBeans and str is "1" to like or "2" to unlike; on success the row
        // is updated locally instead of reloading the list.
        HttpParams httpParams = new HttpParams();
        httpParams.put("commentid", "" + pinglunDataBeans.get(i).getId());
        httpParams.put("type", "" + str);
        showLoading();
        EasyHttp.post(BaseNetWorkAllApi.APP_updatePinglunLike)
                .params(httpParams)
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        hideLoading();
                        Log.i("====评论点赞onError==", "==" + e.getMessage());
                    }

                    @Override
                    public void onSuccess(String data) {
                        hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            int code = jsonObject.getInt("code");
                            if (code == 0) {

                                // Flips the stored state and adjusts the count by one. A liked
                                // comment with 7 likes becomes dzstate 2 with 6; an unliked
                                // comment with 7 becomes dzstate 1 with 8.
                                if (pinglunDataBeans.get(i).getDzstate() == 1) {
                                    pinglunDataBeans.get(i).setDzstate(2);
                                    int num = pinglunDataBeans.get(i).getNum();
                                    num = num - 1;
                                    pinglunDataBeans.get(i).setNum(num);
                                } else {
                                    pinglunDataBeans.get(i).setDzstate(1);
                                    int anInt = pinglunDataBeans.get(i).getNum();
                                    anInt = anInt + 1;
                                    pinglunDataBeans.get(i).setNum(anInt);
                                }
                                commenAdapter.notifyDataSetChanged();
                            }
                            ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 无评论时显示空页面
     */
    private void checkData() {
        // Shows the empty view when the adapter has no rows and hides the state layout otherwise;
        // the null checks guard against unbound views.
        if (commenAdapter.getItemCount() != 0) {
            if (stateLayout != null) {
                stateLayout.setVisibility(View.GONE);
            }
        } else {
            if (stateLayout != null) {
                stateLayout.setVisibility(View.VISIBLE);
                stateLayout.showEmptyView();
            }
        }
    }

    private PopupWindow popupImageDown;
    private View inflatetImageDown;

    /**
     * Save-image popup opened by a long press in the viewer; it dims the window like the other
     * popups and passes the chosen URL to the download helper.
     */
    private void dialogImageDown(String downImageUrl) {
        inflatetImageDown = View.inflate(this, R.layout.room_image_remove_layout, null);
        popupImageDown = new PopupWindow(inflatetImageDown,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupImageDown.setFocusable(true);
        popupImageDown.setOutsideTouchable(true);
        popupImageDown.setAnimationStyle(R.style.anim_menu_bottombar);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.alpha = (float) 0.8;
        getWindow().setAttributes(attributes);
        popupImageDown.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams attributes = getWindow().getAttributes();
                attributes.alpha = (float) 1;
                getWindow().setAttributes(attributes);
            }
        });

        inflatetImageDown.findViewById(R.id.ll_downImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupImageDown.dismiss();
                // The popup is dismissed before the download starts so the window dim is restored
                // straight away.
                DonwloadSaveImg.donwloadImg(DynamicDetailsActivity.this, downImageUrl);
            }
        });
        inflatetImageDown.findViewById(R.id.tv_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupImageDown.dismiss();
            }
        });
        popupImageDown.showAtLocation((View) findViewById(R.id.user_linyout), Gravity.BOTTOM, 0, 0);
    }


}
