/*
 * Edits the user's tag list and saves it to the server as one comma-separated string. initData
 * splits the cached string into biaoqianList. initView shows that list in a four-column grid,
 * where tapping a tag removes it, and the add button appends new tags to it. upBiaoQian joins the
 * list, posts it, and on code 0 stores it in the cached profile.
 */
package com.torteren.nightchat.activity.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torteren.nightchat.R;
import com.torteren.nightchat.SqlitUtils.sqlitbean.DaoMaster;
import com.torteren.nightchat.base.BaseActivity;
import com.torteren.nightchat.base.BaseRVAdapter;
import com.torteren.nightchat.base.BaseViewHolder;
import com.torteren.nightchat.utils.ToastshowUtils;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tag edit screen: add tags, tap one to remove it, save. On success it returns RESULT_OK with the
 * tags comma-separated in "Result".
 */
public class EditlAbelActivity extends BaseActivity {
    private EditText et_biaoqian;
    private BaseRVAdapter baseRVAdapter;
    /**
     * This one list is shared by the adapter, the add button and the save step. Every change is
     * made in place and followed by notifyDataSetChanged.
     */
    private List<String> biaoqianList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_editl_abel;
    }

    @Override
    protected void initData() {
        initTitle("我的标签", "保存", true);
        // Splits the cached string on commas and skips the literal "null" entries. For example,
        // "a,null,b" gives [a, b]. Empty pieces between commas are kept: "a,,b" gives [a, "", b].
        if (userDataBean.getBiaoqianname() != null && !userDataBean.getBiaoqianname().equals("")) {
            for (String s : userDataBean.getBiaoqianname().split(",")) {
                if (!s.equals("null")) {
                    biaoqianList.add(s);
                }
            }
        }
    }

    @Override
    protected void initView() {
        et_biaoqian = findViewById(R.id.et_biaoqian);
        RecyclerView recy_biaoqian = findViewById(R.id.recy_biaoqian);
        recy_biaoqian.setLayoutManager(new GridLayoutManager(this, 4));
        baseRVAdapter = new BaseRVAdapter(this, biaoqianList) {
            @Override
            public void onBind(BaseViewHolder holder, int position) {
                TextView tv_biaoqian = holder.getTextView(R.id.tv_biaoqian);
                tv_biaoqian.setText(biaoqianList.get(position));
                // The click handler keeps the position it was bound with. notifyDataSetChanged
                // rebinds every item, so positions stay current. For example, in [a, b, c],
                // tapping b removes index 1, leaving [a, c], and c is rebound at index 1.
                tv_biaoqian.setOnClickListener(v -> {
                    biaoqianList.remove(position);
                    notifyDataSetChanged();
                });
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.recy_biaoqian_item;
            }
        };
        recy_biaoqian.setAdapter(baseRVAdapter);
        findViewById(R.id.tv_add).setOnClickListener(v -> {
            // Commas are removed because the list is later joined with commas, and a comma inside
            // a tag would split it into two on the next load. For example, " x,y " becomes "xy".
            String tag = et_biaoqian.getText().toString().trim().replace(",", "");
            if (TextUtils.isEmpty(tag)) {
                ToastshowUtils.showToastSafe("请输入标签");
                return;
            }
            // A duplicate tag is dropped without a message, but the input is still cleared.
            if (!biaoqianList.contains(tag)) {
                biaoqianList.add(tag);
                baseRVAdapter.notifyDataSetChanged();
            }
            et_biaoqian.setText("");
        });
    }

    @Override
    protected void onClickTitleRight(View view) {
        upBiaoQian();
    }

    private void upBiaoQian() {
        // An empty list is refused, so the last tag cannot be saved away from this screen.
        if (biaoqianList.isEmpty()) {
            ToastshowUtils.showToastSafe("请添加标签");
            return;
        }
        // Joins the tags with commas, so [a, b] is sent as "a,b". That is the same format initData
        // splits on the next load.
        String biaoqianname = TextUtils.join(",", biaoqianList);
        showLoading();
        EasyHttp.post(BaseNetWorkAllApi.APP_upbiaoqian).params("biaoqianname", biaoqianname).accessToken(true).timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(String s) {
                        hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // Code 0 saves the joined string into the cached profile, writes it
                            // through DaoMaster, and returns it to the caller. Any other code only
                            // shows msg.
                            if (jsonObject.getInt("code") == 0) {
                                userDataBean.setBiaoqianname(biaoqianname);
                                DaoMaster.newDevSession(getBaseContext(), "USER_DATA_BEAN").getUserDataBeanDao().insertOrReplace(userDataBean);
                                setResult(RESULT_OK, new Intent().putExtra("Result", biaoqianname));
                                finish();
                            }
                            ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
