/*
 * Shows room categories fetched from the server as swipeable tabs. initView installs an empty
 * pager adapter and posts the category request. When the response has code 0, the categories are
 * stored, one VideoRoomLiveFragment page is added per category, and the tab indicator is built
 * from the same list, so tab i always matches page i. Other codes show the server's msg as a
 * toast; network errors only hide the loading indicator.
 */
package com.torteren.nightchat.activity.homeOne;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.torteren.nightchat.R;
import com.torteren.nightchat.adapter.BottomHomeOneAdapter;
import com.torteren.nightchat.adapter.HomeNavigatorAdapter;
import com.torteren.nightchat.base.BaseActivity;
import com.torteren.nightchat.base.BaseAppLication;
import com.torteren.nightchat.bean.MainTabRoomType;
import com.torteren.nightchat.bean.RoomTypeDataBean;
import com.torteren.nightchat.fragment.main.homeCenter.VideoRoomLiveFragment;
import com.torteren.nightchat.magicindicator.MagicIndicator;
import com.torteren.nightchat.magicindicator.ViewPagerHelper;
import com.torteren.nightchat.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.torteren.nightchat.utils.ToastshowUtils;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.RxRetrofitHttp.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatRoomMainActivity extends BaseActivity {


    @BindView(R.id.magic_tab)
    MagicIndicator magic_tab;
    @BindView(R.id.viewpager_home_tab)
    ViewPager viewpager_home_tab;

    /**
     * Categories from the latest successful response; the fragment pages and the tab titles are
     * both built from it by index, so both must be built from the same contents.
     */
    private List<RoomTypeDataBean.DataBean> roomTypedataBeanList = new ArrayList<>();
    private final List<MainTabRoomType> mTitlesType = new ArrayList<>();
    BottomHomeOneAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_room_main;
    }

    @Override
    protected void initView() {
        // The adapter starts with no pages; pages are added only after the category request
        // succeeds.
        mAdapter = new BottomHomeOneAdapter(getSupportFragmentManager());
        viewpager_home_tab.setAdapter(mAdapter);
        GetRoomBQImage();
    }

    @Override
    protected void initData() {
        columnTitle();
        BaseAppLication.addDestoryActivity(this, "ChatRoomMainActivity");
    }
    private void GetRoomBQImage() {
        HttpParams params = new HttpParams();
        // The body is delivered as a raw String and parsed twice: first with JSONObject to read
        // the status, then with Gson to read the data.
        EasyHttp.post(BaseNetWorkAllApi.APP_roomTypeList).params(params).accessToken(true).timeStamp(true).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                hideLoading();
            }

            @Override
            public void onSuccess(String s) {
                hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.getInt("code");
                    // Only code 0 is treated as success; any other value shows the response's msg
                    // field to the user.
                    if (code == 0) {
                        RoomTypeDataBean bean = new Gson().fromJson(s, RoomTypeDataBean.class);
                        List<RoomTypeDataBean.DataBean> dataBeanList = bean.getData();
                        RoomTypeDataBean.DataBean dataBean = new RoomTypeDataBean.DataBean();
                        // Clearing before addAll replaces the previous categories instead of
                        // appending to them.
                        roomTypedataBeanList.clear();
                        roomTypedataBeanList.addAll(dataBeanList);

                        initSetFrament();
                    } else {
                        ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    private void initSetFrament() {
        // Each page gets the fixed first argument "2" and the category id as a string, for example
        // id 7 becomes "7".
        for (int i = 0; i < roomTypedataBeanList.size(); i++) {
            mAdapter.addFragment(VideoRoomLiveFragment.getFragment("2", roomTypedataBeanList.get(i).getId() + ""));
        }
        mAdapter.notifyDataSetChanged();
        // A limit equal to the page count keeps every category page alive; with 4 categories, all
        // 4 fragments stay created while swiping.
        viewpager_home_tab.setOffscreenPageLimit(roomTypedataBeanList.size());
        initMagicIndicator();
    }

    private void initMagicIndicator() {
        // Titles are rebuilt from scratch so they line up one to one with roomTypedataBeanList.
        mTitlesType.clear();
        for (int i = 0; i < roomTypedataBeanList.size(); i++) {
            mTitlesType.add(new MainTabRoomType(roomTypedataBeanList.get(i).getId(),roomTypedataBeanList.get(i).getName() + ""));
        }

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(false);
        // Tab labels come from MainTabRoomType::getName, in the same order as the fragments added
        // to the pager.
        HomeNavigatorAdapter commonNavigatorAdapter = new HomeNavigatorAdapter<MainTabRoomType>(mTitlesType, MainTabRoomType::getName);
        commonNavigatorAdapter.attachToViewPager(viewpager_home_tab);
        commonNavigator.setAdapter(commonNavigatorAdapter);
        magic_tab.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magic_tab, viewpager_home_tab);

    }
    /**
     * Back button closes the screen.
     */
    @OnClick(R.id.rl_back)
    public void rl_back() {

        finish();
    }

}
