/*
 * Shows a paged three-column grid of mounts from the server, lets the user pick one, and buys it
 * after a confirmation dialog. onViewCreated wires pull-to-refresh and load-more to getMountData,
 * which shares pageno and listBeanList with the adapter. The adapter's item clicks set
 * ItemPosition, and the buy button reads that index to find the bean. buyMount reports the
 * server's answer either as a toast or through a second dialog built by the same dialog helper.
 * The list and the selection are rebuilt whenever page one is loaded.
 */
package com.torteren.nightchat.fragment.main.homeFour;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.qcloudnew.tim.uikit.dialog.CheckUpDialog;
import com.torteren.nightchat.R;
import com.torteren.nightchat.activity.mine.RechargeActivity;
import com.torteren.nightchat.base.BaseFragment;
import com.torteren.nightchat.base.BaseRVAdapter;
import com.torteren.nightchat.base.BaseViewHolder;
import com.torteren.nightchat.bean.PictureFrameBean;
import com.torteren.nightchat.utils.HelperGlide;
import com.torteren.nightchat.utils.StateLayout;
import com.torteren.nightchat.utils.ToastshowUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

//坐骑商城: the mount tab of MyDressUpActivity, PictureFrameFragment's shop with type 1 (mounts) instead of 2 (headwear)
public class MyMountShopFragment extends BaseFragment {
    /**
     * Backing list of the grid; the adapter holds this same instance, so it is only changed in
     * place and followed by notifyDataSetChanged.
     */
    private final List<PictureFrameBean.DataBean> listBeanList = new ArrayList<>();
    /**
     * ItemPosition is the selected index into listBeanList, -1 for none; pageno is the page to
     * request, starting at 1.
     */
    private int ItemPosition = -1, pageno = 1;
    private SmartRefreshLayout smartrefreshlayout;
    private StateLayout stateLayout;
    private BaseRVAdapter baseRVAdapter;
    /**
     * Price and term labels of the selected mount, filled on item click.
     */
    private TextView tv_zhuanshi, tv_shiyongQX;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_picture_frame;
    }

    @Override
    protected void initView() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        smartrefreshlayout = view.findViewById(R.id.smartrefreshlayout);
        stateLayout = view.findViewById(R.id.state_layout);
        tv_zhuanshi = view.findViewById(R.id.tv_zhuanshi);
        tv_shiyongQX = view.findViewById(R.id.tv_shiyongQX);
        // Refresh starts over from page 1, which also clears the list and the selection once the
        // response arrives.
        smartrefreshlayout.setOnRefreshListener(refreshLayout -> {
            pageno = 1;
            getMountData();
        });
        // Load-more asks for the next page, whose items are appended rather than replacing the
        // list.
        smartrefreshlayout.setOnLoadMoreListener(refreshLayout -> {
            pageno++;
            getMountData();
        });
        RecyclerView recyview_react = view.findViewById(R.id.recyview_react);
        recyview_react.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        baseRVAdapter = new BaseRVAdapter(getActivity(), listBeanList) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.recy_shop_frameandzuoji_item;
            }

            @Override
            public void onBind(BaseViewHolder holder, int position) {
                PictureFrameBean.DataBean bean = listBeanList.get(position);
                HelperGlide.loadImg(getActivity(), "" + bean.getImgurl(), holder.getImageView(R.id.iv_imageItem));
                holder.getTextView(R.id.tv_imageName).setText("" + bean.getName());
                // Only the item at ItemPosition gets the highlighted background and check mark;
                // every other row is reset here because rows are recycled.
                boolean selected = ItemPosition == position;
                holder.getView(R.id.rl_itemAll).setBackgroundResource(selected ? R.drawable.shop_item_xz_bgline : R.drawable.white_10dp_bg);
                holder.getImageView(R.id.iv_ItemXZ).setVisibility(selected ? View.VISIBLE : View.GONE);
                // Tapping an item records its index, shows its price and its term in days (day 30
                // gives 使用期限：30天), and redraws all rows so the previous highlight is cleared.
                holder.getView(R.id.rl_itemAll).setOnClickListener(v -> {
                    ItemPosition = position;
                    tv_zhuanshi.setText("" + bean.getMoney());
                    tv_shiyongQX.setText("使用期限：" + bean.getDay() + "天");
                    notifyDataSetChanged();
                });
            }
        };
        recyview_react.setAdapter(baseRVAdapter);
        view.findViewById(R.id.tv_PayBuy).setOnClickListener(v -> {
            // No purchase without a selection; -1 means nothing was chosen or page one was just
            // reloaded.
            if (ItemPosition < 0) {
                ToastshowUtils.showToastSafe("请选择要购买的坐骑");
                return;
            }
            // The bean is taken now, so the dialog buys this mount even if the list changes while
            // it is open.
            PictureFrameBean.DataBean selectedBean = listBeanList.get(ItemPosition);
            CheckUpDialog dialog = dialog(R.layout.activity_buypay_dialog);
            ((TextView) dialog.findViewById(R.id.tv_goumaiGift)).setText("是否购买坐骑“" + selectedBean.getName() + "”");
            dialog.findViewById(R.id.tv_payBuy).setOnClickListener(b -> {
                dialog.dismiss();
                buyMount(selectedBean.getId());
            });
            dialog.show();
        });
        getMountData();
    }

    /**
     * Builds a titleless dialog from the given layout that the back key cannot dismiss; only its
     * close icon or a button closes it, so every layout passed here needs a view iv_closeIcon.
     */
    private CheckUpDialog dialog(int layout) {
        CheckUpDialog dialog = new CheckUpDialog(getActivity(), R.style.MyDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.setCancelable(false);
        dialog.findViewById(R.id.iv_closeIcon).setOnClickListener(v -> dialog.dismiss());
        return dialog;
    }

    private void buyMount(int goodid) {
        // Posts the good id with type 1; the reply is read as JSON with a code and a msg.
        EasyHttp.post(BaseNetWorkAllApi.APP_buyMountsOrHeadwear).params("goodid", "" + goodid).params("type", "1")
                .accessToken(true).timeStamp(true).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
            }

            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject obj = new JSONObject(s);
                    int code = obj.getInt("code");
                    // Code 0 means the purchase went through, and the server's message is only
                    // toasted.
                    if (code == 0) {
                        ToastshowUtils.showToastSafe(obj.getString("msg"));
                        return;
                    }
                    // 1002: the balance is too low, and the dialog's button goes to recharge
                    CheckUpDialog fail = dialog(R.layout.activity_buypay_failtwo_dialog);
                    ((TextView) fail.findViewById(R.id.tv_goumaiTS)).setText(obj.getString("msg"));
                    TextView tv_GoChongzhi = fail.findViewById(R.id.tv_GoChongzhi);
                    // Every other non-zero code reuses the same failure dialog with the server's
                    // message, and its button reads 确定 and only closes it.
                    tv_GoChongzhi.setText(code == 1002 ? "去充值" : "确定");
                    tv_GoChongzhi.setOnClickListener(v -> {
                        fail.dismiss();
                        if (code == 1002) startActivity(new Intent(getActivity(), RechargeActivity.class));
                    });
                    fail.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void getMountData() {
        // Requests one page of 20 mounts, type 1, for the current pageno.
        EasyHttp.post(BaseNetWorkAllApi.APP_getHeadwear).params("pageno", "" + pageno).params("pagesize", "20").params("type", "1")
                .accessToken(true).timeStamp(true).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                // On failure both the refresh and the load-more spinner are stopped, whichever was
                // running, and the no-network view is shown.
                smartrefreshlayout.finishRefresh(true);
                smartrefreshlayout.finishLoadMore();
                stateLayout.showNoNetworkView();
            }

            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject obj = new JSONObject(s);
                    // Only code 0 carries data; the whole reply is then parsed again with Gson
                    // into PictureFrameBean for its data list.
                    if (obj.getInt("code") == 0) {
                        List<PictureFrameBean.DataBean> data = new Gson().fromJson(s, PictureFrameBean.class).getData();
                        // A first page replaces the list and drops the selection, since the old
                        // index would point into different items.
                        if (pageno == 1) {
                            listBeanList.clear();
                            ItemPosition = -1;
                        }
                        listBeanList.addAll(data);
                        baseRVAdapter.notifyDataSetChanged();
                        // An empty later page ends paging: page 4 returning no items after three
                        // full pages makes load-more report no more data.
                        if (pageno > 1 && data.isEmpty()) smartrefreshlayout.finishLoadMoreWithNoMoreData();
                    } else {
                        ToastshowUtils.showToastSafe(obj.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after every success reply, even one with a non-zero code or a parse error,
                // so the spinners always stop.
                smartrefreshlayout.finishRefresh(true);
                smartrefreshlayout.finishLoadMore();
                // The grid and the empty view are swapped on the list's size alone, so a first
                // page with no items shows the empty view.
                boolean empty = listBeanList.isEmpty();
                smartrefreshlayout.setVisibility(empty ? View.GONE : View.VISIBLE);
                stateLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
                if (empty) stateLayout.showEmptyView();
            }
        });
    }
}
