/*
 * Builds the home tab screen: a banner carousel, a vertical strip of system notices, and a tab
 * indicator over a ViewPager of room-list pages, one per room type. initView prepares the pager
 * and starts three independent POST requests, and each success callback fills one list field and
 * then configures its own widget. The room-type list gets an extra first entry with id 0, and both
 * the pages and the tab titles come from that one list, so tab i always matches page i. Lifecycle
 * overrides start and stop the banner's auto-play and the notice flipping. The public-chat click
 * joins a chat group that onResume later leaves.
 */
package com.torteren.nightchat.fragment.main;

import android.content.Intent;
import android.graphics.Outline;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.torteren.nightchat.R;
import com.torteren.nightchat.TXKit.chat.ChatActivity;
import com.torteren.nightchat.activity.AudioAndVideoLive.CreationRoomActivity;
import com.torteren.nightchat.activity.BannerH5Activity;
import com.torteren.nightchat.activity.RankingListActivity;
import com.torteren.nightchat.activity.homeOne.ChatRoomMainActivity;
import com.torteren.nightchat.activity.homeOne.SearchUserInfoActivity;
import com.torteren.nightchat.adapter.BottomHomeOneAdapter;
import com.torteren.nightchat.adapter.HomeNavigatorAdapter;
import com.torteren.nightchat.base.BaseFragment;
import com.torteren.nightchat.bean.HomeBannerBean;
import com.torteren.nightchat.bean.MainTabRoomType;
import com.torteren.nightchat.bean.RoomTypeDataBean;
import com.torteren.nightchat.bean.SystemNoticeBean;
import com.torteren.nightchat.fragment.main.homeCenter.VideoRoomLiveFragment;
import com.torteren.nightchat.magicindicator.MagicIndicator;
import com.torteren.nightchat.magicindicator.ViewPagerHelper;
import com.torteren.nightchat.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.torteren.nightchat.utils.ActivityUiUtil;
import com.torteren.nightchat.utils.FilletTransformation;
import com.torteren.nightchat.utils.ToastshowUtils;
import com.stx.xhb.xbanner.XBanner;
import com.sunfusheng.marqueeview.MarqueeView;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.RxRetrofitHttp.model.HttpParams;
import com.tencent.RxRetrofitHttp.request.PostRequest;
import com.tencent.RxRetrofitHttp.shardpreferences.SharedPreferencesUtils;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloudnew.tim.uikit.modules.chat.base.ChatInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页栏目
 */
public class HomeMainFragment extends BaseFragment {
  /**
   * 轮播文字
   */
  @BindView(R.id.marqueeView)
  MarqueeView marqueeView;//系统公告，上下滚动

  /**
   * Tab indicator that initMagicIndicator links to viewpager_home_tab once the room types have
   * arrived.
   */
  @BindView(R.id.magic_tab)
  MagicIndicator magic_tab;

  /**
   * 轮播图
   */
  @BindView(R.id.xBanner)
  XBanner xBanner;

  @BindView(R.id.viewpager_home_tab)
  ViewPager viewpager_home_tab;
  /**
   * Created in initView before any request starts, so initSetFrament, run from the room-type
   * callback, always has an adapter to add pages to.
   */
  BottomHomeOneAdapter mAdapter;
  /**
   * The server's room types with the extra id-0 entry at index 0; it is the single source for both
   * the pager pages and the tab titles.
   */
  private List<RoomTypeDataBean.DataBean> roomTypedataBeanList = new ArrayList<>();
  /**
   * Tab titles built in the same order as the pages, one per room type.
   */
  private final List<MainTabRoomType> mTitlesType = new ArrayList<>();

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_home_main;
  }

  /**
   * Left empty; all loading starts from initView.
   */
  @Override
  protected void initData() {

  }

  @Override
  protected void initView() {
    mAdapter = new BottomHomeOneAdapter(getChildFragmentManager());
    viewpager_home_tab.setAdapter(mAdapter);//设置适配器
    // Posted so it runs after the pager is attached and laid out. The height is set to the screen
    // height minus 170 dp converted by dip2px; for example, if that conversion gives 510 px, a
    // 1920 px screen yields a 1410 px pager.
    viewpager_home_tab.post(new Runnable() {
      @Override
      public void run() {
        ViewGroup.LayoutParams layoutParams = viewpager_home_tab.getLayoutParams();
        layoutParams.height = getActivity().getResources().getDisplayMetrics().heightPixels - ActivityUiUtil.dip2px(getActivity(), 170f);
        viewpager_home_tab.setLayoutParams(layoutParams);
      }
    });
    // The three requests run concurrently, and they may finish in any order; each callback updates
    // only its own widget.
    getBannerData();
    getGongGaoData();
    GetRoomBQImage();
  }

  @OnClick({2131296487, R.id.iv_liaotianroomt, R.id.ll_sousuo, R.id.rl_roomCJ,R.id.iv_gongliao})
  public void onClickEven(View view) {
    // One handler dispatches by view id, and each case opens a screen.
    switch (view.getId()) {
      case R.id.iv_gongliao:
        // The public chat group id comes from shared preferences and is an empty string when
        // nothing is stored.
        String chatcode = SharedPreferencesUtils.getString(getActivity(), "Chatcode","");
        Log.e("TAG", "onClickEven: "+chatcode );
        showLoading("请稍候");
        // joinGroup is asynchronous: the chat screen below starts without waiting for onSuccess,
        // and whichever callback arrives hides the loading dialog.
        V2TIMManager.getInstance().joinGroup(chatcode, "", new V2TIMCallback() {
          @Override
          public void onError(int i, String s) {
            Log.i("===join公聊==", "=onError=" + i + "===" + s);
            hideLoading();
          }

          @Override
          public void onSuccess() {
            hideLoading();
            Log.i("===join公聊==", "=onSuccess=");
          }
        });
        // With no stored code the chat screen is not opened, although the join call above has
        // already been sent.
        if (!chatcode.isEmpty()) {
          ChatInfo chatInfo = new ChatInfo();
          chatInfo.setType(V2TIMConversation.V2TIM_GROUP);
          chatInfo.setId("" + chatcode);
          chatInfo.setChatName("公聊大厅");
          Intent intent = new Intent(getActivity(), ChatActivity.class);
          intent.putExtra("chatInfo", chatInfo);
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          startActivity(intent);
        }
        break;
      case R.id.iv_liaotianroomt:
        startActivity(new Intent(getActivity(), ChatRoomMainActivity.class));
        break;
      case R.id.ll_sousuo:
        startActivity(new Intent(getActivity(), SearchUserInfoActivity.class));
        break;
      case R.id.rl_roomCJ:
        startActivity(new Intent(getActivity(), CreationRoomActivity.class));
        break;
      case R.id.tv_ranking:
        startActivity(new Intent(getActivity(), RankingListActivity.class));
        break;
      default:
        break;
    }
  }

  private List<HomeBannerBean.DataBean> bannerBeanList = new ArrayList<>();

  /**
   * 首页轮播
   */
  private void getBannerData() {
    // Requests banners with state "1"; accessToken and timeStamp set flags on the request.
    PostRequest request = EasyHttp.post(BaseNetWorkAllApi.APP_getBanner);
    request.params("state", "1");
    request.accessToken(true).timeStamp(true);

    request.execute(new SimpleCallBack<String>() {
      @Override
      public void onError(ApiException e) {
        Log.i("=====直播banner=onError==", e.getMessage() + "==");

      }

      @Override
      public void onSuccess(String result) {

        try {
          JSONObject jsonObject = new JSONObject(result);
          // A code of 0 means success; any other code shows the server's msg as a toast. A
          // JSONException from a missing field is only printed.
          if (jsonObject.getInt("code") == 0) {
            HomeBannerBean bean = new Gson().fromJson(result, HomeBannerBean.class);
            List<HomeBannerBean.DataBean> dataBeanList = bean.getData();
            // Clearing before addAll makes a repeated load replace the banners instead of
            // appending to them.
            bannerBeanList.clear();
            bannerBeanList.addAll(dataBeanList);
            setBannerData();
          } else {
            ToastshowUtils.showToastSafe("" + jsonObject.getString("msg"));
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    });
  }

  /**
   * Configures the banner from bannerBeanList; it runs only after a successful response has filled
   * that list.
   */
  private void setBannerData() {
    if (bannerBeanList == null) {
      return;
    }
    // No tip texts are passed; each slide's image is loaded by the adapter below, using the
    // slide's position.
    xBanner.setData(bannerBeanList, null);
    // Slides advance every 1500 ms.
    xBanner.setAutoPalyTime(1500);
    xBanner.loadImage(new XBanner.XBannerAdapter() {
      @Override
      public void loadBanner(XBanner banner, Object model, View view, final int position) {
        // Loads the image URL for this position, with a placeholder while loading and corners
        // rounded by FilletTransformation(10).
        Glide.with(getActivity())
            .load("" + bannerBeanList.get(position).getImage())
            .placeholder(R.drawable.bannerr_eoor_iconeee)
            .apply(RequestOptions.bitmapTransform(new FilletTransformation(10)))
            .into(((ImageView) view));
      }
    });
    //XBanner的圆角、阴影
    xBanner.setOutlineProvider(new ViewOutlineProvider() {
      @Override
      public void getOutline(View view, Outline outline) {
        // The outline covers the whole view, with a corner radius taken from the dp_10 dimension.
        int left = 0;
        int top = 0;
        int width = view.getWidth();
        int height = view.getHeight();
        outline.setRoundRect(left, top, width, height, getResources().getDimension(R.dimen.dp_10));
      }
    });
    // A tap opens BannerH5Activity and passes that slide's id as a string extra named "bannerID".
    xBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
      @Override
      public void onItemClick(XBanner banner, Object model, View view, int position) {
        if (position > bannerBeanList.size()) {
          return;
        }
        startActivity(new Intent(getActivity(), BannerH5Activity.class).putExtra("bannerID", "" + bannerBeanList.get(position).getId()));
      }
    });
  }


  /**
   * Fetches the room-type list with empty params; the result drives both the pager pages and the
   * tabs.
   */
  private void GetRoomBQImage() {
    HttpParams params = new HttpParams();
    PostRequest RoomRequest = EasyHttp.post(BaseNetWorkAllApi.APP_getRenZhengRoomTypeList);
    RoomRequest.params(params);
    RoomRequest.accessToken(true).timeStamp(true);

    RoomRequest.execute(new SimpleCallBack<String>() {
      @Override
      public void onError(ApiException e) {
        // hideLoading runs in both callbacks, so a loading dialog shown elsewhere is dismissed
        // whether or not the request succeeds.
        hideLoading();
      }

      @Override
      public void onSuccess(String result) {
        hideLoading();
        try {
          JSONObject jsonObject = new JSONObject(result);
          if (jsonObject.getInt("code") == 0) {
            RoomTypeDataBean resultListBeans = new Gson().fromJson(result, RoomTypeDataBean.class);
            List<RoomTypeDataBean.DataBean> datalist = resultListBeans.getData();
            // An extra entry named "推荐" with id 0 goes first. For example, a server list [A(3),
            // B(5)] becomes [推荐(0), A(3), B(5)], which gives three pages with type ids "0", "3"
            // and "5".
            RoomTypeDataBean.DataBean dataBean = new RoomTypeDataBean.DataBean();
            dataBean.setId(0);
            dataBean.setName("推荐");
            datalist.add(0, dataBean);

            roomTypedataBeanList.clear();
            roomTypedataBeanList.addAll(datalist);
            initSetFrament();
          } else {
            // 其他错误
            ToastshowUtils.showToastSafe("" + jsonObject.getString("msg"));
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    });

  }


  /**
   * Adds one VideoRoomLiveFragment per room type, in list order, each created with "1" and the
   * type id as a string, then refreshes the adapter and builds the tabs.
   */
  private void initSetFrament() {
    for (int i = 0; i < roomTypedataBeanList.size(); i++) {
      mAdapter.addFragment(VideoRoomLiveFragment.getFragment("1", roomTypedataBeanList.get(i).getId() + ""));
    }
    mAdapter.notifyDataSetChanged();
    // An offscreen limit equal to the number of types keeps every page alive once it has been
    // created, so switching tabs does not rebuild the pages.
    viewpager_home_tab.setOffscreenPageLimit(roomTypedataBeanList.size());

    //////////////////绑定Fragment和Indivator//////////////////////
    initMagicIndicator();
  }


  private void initMagicIndicator() {
    // Titles are rebuilt from the same list in the same order, so the tab at index i names the
    // page at index i.
    mTitlesType.clear();
    for (int i = 0; i < roomTypedataBeanList.size(); i++) {
      mTitlesType.add(new MainTabRoomType(roomTypedataBeanList.get(i).getId(), roomTypedataBeanList.get(i).getName() + ""));
    }

    // The navigator is set not to adjust, and the adapter gets the titles together with getName as
    // the function that yields each tab's label.
    CommonNavigator navigator = new CommonNavigator(getActivity());

    // 自定义导航适配器
    navigator.setAdjustMode(false);
    HomeNavigatorAdapter commonNavigatorAdapter = new HomeNavigatorAdapter<MainTabRoomType>(mTitlesType, MainTabRoomType::getName);

    // The adapter is handed the pager, and bind then links the indicator to the pager's page
    // changes, so the tabs and pages stay in step in both directions.
    commonNavigatorAdapter.attachToViewPager(viewpager_home_tab);
    navigator.setAdapter(commonNavigatorAdapter);
    magic_tab.setNavigator(navigator);
    ViewPagerHelper.bind(magic_tab, viewpager_home_tab);
  }


  /////系统公告数据
  private void getGongGaoData() {
    // Fetches the system notices, sending only the token and timestamp flags.
    PostRequest request = EasyHttp.post(BaseNetWorkAllApi.APP_message_list);
    request.accessToken(true).timeStamp(true);

    request.execute(new SimpleCallBack<String>() {
      @Override
      public void onError(ApiException e) {
        hideLoading();
        Log.i("=====系统公告=onError==", e.getMessage() + "==");
      }

      @Override
      public void onSuccess(String result) {
        hideLoading();
        Log.i("====系统公告=onSucce==", "===" + result);
        try {
          JSONObject jsonObject = new JSONObject(result);
          if (jsonObject.getInt("code") == 0) {
            SystemNoticeBean bean = new Gson().fromJson(result, SystemNoticeBean.class);
            // Flipping is stopped before the notice list is changed, and startWithList restarts it
            // with the updated list.
            marqueeView.stopFlipping();
            // getNotices returns the marquee's current list. Each new notice is inserted at index
            // 0, so the batch goes in front in reverse order; for example, data [n1, n2] added to
            // an empty list gives [n2, n1].
            List<SystemNoticeBean.DataBean> list = marqueeView.getNotices();
            for (int i = 0; i < bean.getData().size(); i++) {
              list.add(0, bean.getData().get(i));
            }

            marqueeView.startWithList(list);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }

  @Override
  public void onResume() {
    // Each resume restarts banner auto-play and leaves the public chat group joined in the
    // iv_gongliao case, so coming back from the chat screen exits that group; the result of
    // quitGroup is ignored.
    super.onResume();
    xBanner.startAutoPlay();
    String chatcode = SharedPreferencesUtils.getString(getActivity(), "Chatcode","");
    V2TIMManager.getInstance().quitGroup(""+chatcode, new V2TIMCallback() {
      @Override
      public void onError(int code, String desc) {

      }

      @Override
      public void onSuccess() {

      }
    });
  }

  @Override
  public void onStop() {
    super.onStop();
    // Stopping auto-play here pairs with the start in onResume, so the banner does not advance
    // while the screen is stopped.
    xBanner.stopAutoPlay();
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    // Notices flip only while the fragment is visible to the user; the null check covers calls
    // made before the views are bound.
    super.setUserVisibleHint(isVisibleToUser);
    if (isVisibleToUser) {
      if (marqueeView != null) {
        // 开始滚动
        marqueeView.startFlipping();
      }
    } else {
      if (marqueeView != null) {
        // 停止滚动
        marqueeView.stopFlipping();
      }
    }
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    // Does the same for show and hide transactions: showing the fragment starts the flipping and
    // hiding it stops the flipping.
    super.onHiddenChanged(hidden);
    if (!hidden) {
      if (marqueeView != null) {
        // 开始滚动
        marqueeView.startFlipping();
      }
    } else {
      if (marqueeView != null) {
        // 停止滚动
        marqueeView.stopFlipping();
      }
    }
  }
}
