/*
 * Shows a banner's detail page in an embedded AgentWeb browser placed inside the ll_webView
 * container. initData sets the title and reads the banner id from the launching intent. initView
 * builds the page URL from a stored prefix, that id and the user's token, then loads it. The
 * onPause, onResume and onDestroy overrides forward each lifecycle event to the AgentWeb instance.
 */
package com.torteren.nightchat.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.torteren.nightchat.R;
import com.torteren.nightchat.base.BaseActivity;
import com.tencent.RxRetrofitHttp.shardpreferences.SharedPreferencesUtils;

/**
 * 轮播图详情的h5页面
 */
public class BannerH5Activity extends BaseActivity {


    @BindView(R.id.ll_webView)
    LinearLayout ll_webView;

    private AgentWeb agentWeb;
    /**
     * Comes from the "bannerID" intent extra; it stays null when the extra is absent, and
     * concatenation then writes "null" into the URL.
     */
    private String bannerID ;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_banner_h5;
    }

    @Override
    protected void initData() {

        initTitle("轮播图详情", "", true);
        bannerID = getIntent().getStringExtra("bannerID");
    }

    @Override
    protected void initView() {
        // The prefix is read from SharedPreferences under "BannerUrl"; because "id=" is appended
        // directly, the stored value must already end with a query separator.
        String bannerUrl = SharedPreferencesUtils.getString(BannerH5Activity.this,"BannerUrl", "");
        Log.e("==BannerUrl=","" + bannerUrl);
        // The page URL is plain concatenation, prefix + "id=" + bannerID + "&token=" + token, with
        // no encoding, so any reserved characters in the id or token pass through unchanged;
        // userDataBean is inherited from BaseActivity.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(ll_webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setWebChromeClient(mWebChromeClient)
                .setWebViewClient(mWebViewClient)
                .createAgentWeb()
                .ready()
                .go(bannerUrl + "id=" + bannerID + "&token=" + userDataBean.getToken());

        // The Handler is tied to the thread that runs initView, and the Runnable holds the
        // activity until it fires.
        new Handler().postDelayed(new Runnable() {
            // Sets the indicator to 100 after 3000 ms whatever the real load state is, so a slow
            // or stalled page still shows a finished bar.
            @Override
            public void run() {
                // 3秒后强制把进度条设为完成
                agentWeb.getIndicatorController().offerIndicator().setProgress(100);
            }
        }, 3000);
         }

    /**
     * Both client overrides are empty; they are passed into the AgentWeb builder in initView, so
     * they must be assigned before that call, which field initialisation guarantees.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

    };

    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {

        }
    };


    @Override
    protected void onPause() {
        // agentWeb is created in initView, so these forwards rely on initView having run before
        // the first pause.
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        agentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }
}
