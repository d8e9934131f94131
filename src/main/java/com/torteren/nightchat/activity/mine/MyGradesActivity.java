/*
 * Shows one of two level pages in a web view inside this screen. The intent extra "Type" sets
 * isWeiwang, and that one flag picks both the title and the stored URL to load.
 */
package com.torteren.nightchat.activity.mine;

import android.widget.LinearLayout;

import com.just.agentweb.AgentWeb;
import com.torteren.nightchat.R;
import com.torteren.nightchat.base.BaseActivity;
import com.tencent.RxRetrofitHttp.shardpreferences.SharedPreferencesUtils;

/**
 * 等级: the level page from the app config, Type "1" charm level (dengjiurl), "2" prestige
 * level (weiwangdengjiurl).
 */
public class MyGradesActivity extends BaseActivity {
    private boolean isWeiwang;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_grades;
    }

    @Override
    protected void initData() {
        // Any value other than "2", including a missing extra, gives the charm page. initView
        // reads this flag, so the URL it loads depends on this running first.
        isWeiwang = "2".equals(getIntent().getStringExtra("Type"));
        initTitle(isWeiwang ? "威望等级" : "魅力等级", "", true);
    }

    @Override
    protected void initView() {
        String url = SharedPreferencesUtils.getString(this, isWeiwang ? "weiwangdengjiurl" : "dengjiurl", "");
        // The web view fills the ll_webView container and shows the library's default loading
        // indicator while the page loads.
        AgentWeb.with(this)
                .setAgentWebParent(findViewById(R.id.ll_webView), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .createAgentWeb()
                .ready()
                .go(url);
    }
}
