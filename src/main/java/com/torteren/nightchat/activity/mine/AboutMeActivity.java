/*
 * Shows the about screen with a title and a fixed version label, and opens the shared agreement
 * screen with a "title" extra that picks the user agreement or the privacy policy.
 */
package com.torteren.nightchat.activity.mine;

import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torteren.nightchat.R;
import com.torteren.nightchat.activity.login.AgreementXYActivity;
import com.torteren.nightchat.base.BaseActivity;

public class AboutMeActivity extends BaseActivity {
    @BindView(R.id.tv_version)
    TextView tv_version;

    @Override
    protected void initData() {
        initTitle("关于我们", "", true);
    }

    @Override
    protected void initView() {
        // The version text is a literal, so it changes only when this string is edited.
        tv_version.setText("当前版本：V5.0.6");
    }

    @OnClick(R.id.ll_yonghuxieyi)
    public void ll_yonghuxieyi(){
        startActivity(new Intent(this, AgreementXYActivity.class).putExtra("title", "用户协议"));
    }
    @OnClick(R.id.ll_yinsixieyi)
    public void ll_yinsixieyi(){
        startActivity(new Intent(this, AgreementXYActivity.class).putExtra("title", "隐私协议"));
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_me;
    }
}
