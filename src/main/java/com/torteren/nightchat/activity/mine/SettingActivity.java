/*
 * The settings menu. Each row opens another screen or runs an action inherited from BaseActivity,
 * and the last row logs out through the same logout used by the other screens.
 */
package com.torteren.nightchat.activity.mine;

import android.content.Intent;

import com.torteren.nightchat.R;
import com.torteren.nightchat.activity.login.AmendLoginPassActivity;
import com.torteren.nightchat.base.BaseActivity;
import com.torteren.nightchat.base.BaseAppLication;

/**
 * 设置. Registered as "Set": turning teen mode on or off closes it.
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initData() {
        initTitle("设置", "", true);
        BaseAppLication.addDestoryActivity(this, "Set");
    }

    @Override
    protected void initView() {
        findViewById(R.id.ll_amendPass).setOnClickListener(v -> startActivity(new Intent(this, AmendLoginPassActivity.class)));
        findViewById(R.id.ll_payPass).setOnClickListener(v -> {
            getUserData(); // the stored status: a password set since this screen opened counts
            // A status of 1 opens the change-password form, and any other value opens the
            // first-time set form.
            startActivity(new Intent(this, SetPayPassWordActivity.class).putExtra("PayPasswordStatus", userDataBean.getShezhizhifumima()));
        });
        findViewById(R.id.ll_qingshaonian).setOnClickListener(v -> startActivity(new Intent(this, AdolescentModelActivity.class)));
        findViewById(R.id.ll_banben).setOnClickListener(v -> upAppUpData(true));
        findViewById(R.id.ll_aboutMe).setOnClickListener(v -> startActivity(new Intent(this, AboutMeActivity.class)));
        findViewById(R.id.ll_contactUs).setOnClickListener(v -> startActivity(new Intent(this, ContactUsActivity.class)));
        // Logs out from this menu, the same call MyWalletActivity makes when the server returns
        // code 1001.
        findViewById(R.id.tv_logout).setOnClickListener(v -> logout(this));
    }
}
