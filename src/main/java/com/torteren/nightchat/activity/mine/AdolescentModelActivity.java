/*
 * Shows the youth-mode status screen. Each time it resumes, it redraws the title text and colour,
 * the button text and the indicator background from the user data's mode flag. The button opens
 * IndependentPassActivity and closes this screen.
 */
package com.torteren.nightchat.activity.mine;

import android.content.Intent;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torteren.nightchat.R;
import com.torteren.nightchat.base.BaseActivity;

public class AdolescentModelActivity extends BaseActivity {
    @BindView(R.id.iv_qingshaoIcon)
    ImageView iv_qingshaoIcon;

    @BindView(R.id.tv_queding)
    TextView tv_queding;

    @BindView(R.id.tv_qsnTitle)
    TextView tv_qsnTitle;

    @BindView(R.id.tv_viewOne)
    TextView tv_viewOne;

    @BindView(R.id.tv_viewTwo)
    TextView tv_viewTwo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_adolescent_model;
    }

    @Override
    protected void initData() {
        initTitle("青少年模式", "", true);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // A flag of 1 draws the on state; any other value, including 0, draws the off state.
        // Reading it in onResume redraws the screen each time it comes to the front.
        if (userDataBean.getQingshaonian()==1){
            iv_qingshaoIcon.setImageResource(R.drawable.yikaiqi_qingsnian_icon);
            tv_qsnTitle.setText("青少年模式已开启");
            tv_qsnTitle.setTextColor(Color.parseColor("#01D19F"));
            tv_queding.setText("关闭青少年模式");
            tv_viewOne.setBackgroundResource(R.drawable.bg_circle_yansebg);
        }else{
            iv_qingshaoIcon.setImageResource(R.drawable.yikaiqi_qingsnian_icon);
            tv_qsnTitle.setText("青少年模式未开启");
            tv_qsnTitle.setTextColor(Color.parseColor("#999999"));
            tv_queding.setText("开启青少年模式");
            tv_viewOne.setBackgroundResource(R.drawable.bg_circle_99bg);

        }

    }

    @OnClick(R.id.tv_queding)
    public void tv_queding() {
        startActivity(new Intent(this, IndependentPassActivity.class));
        // finish takes this screen off the back stack, so backing out of the next screen does not
        // return here.
        finish();
    }
}
