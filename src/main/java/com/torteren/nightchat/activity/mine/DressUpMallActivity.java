package com.torteren.nightchat.activity.mine;

import android.widget.ImageView;

import com.torteren.nightchat.R;
import com.torteren.nightchat.base.BaseActivity;
import com.torteren.nightchat.fragment.main.homeFour.PictureFrameFragment;
import com.torteren.nightchat.utils.HelperGlide;

/**
 * 装扮商城: the avatar-frame shop, previewing the chosen frame over my avatar.
 */
public class DressUpMallActivity extends BaseActivity implements PictureFrameFragment.HeadFramListener {
    private ImageView iv_headFram;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dress_up_mall;
    }

    @Override
    protected void initData() {
        initTitle("装扮商城", "", true);
    }

    @Override
    protected void initView() {
        iv_headFram = findViewById(R.id.iv_headFram);
        HelperGlide.loadHead(this, "" + userDataBean.getPic(), findViewById(R.id.image_heard));
        HelperGlide.loadNoErrorImage(this, "" + userDataBean.getHeadWear(), iv_headFram);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_shop, new PictureFrameFragment()).commit();
    }

    @Override
    public void sendHeadFramValue(String urlValue) {
        HelperGlide.loadNoErrorImage(this, urlValue, iv_headFram);
    }
}
