/*
 * Returns TUIKitConfigs.getConfigs() after setting a default GeneralConfig and a default
 * V2TIMSDKConfig on it, with no option of its own changed.
 */
package com.torteren.nightchat.TXKit;

import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.qcloudnew.tim.uikit.config.GeneralConfig;
import com.tencent.qcloudnew.tim.uikit.config.TUIKitConfigs;

/**
 * TUIKit 初始化配置
 */
public class ConfigHelper {

    public TUIKitConfigs getConfigs() {
        return TUIKitConfigs.getConfigs()
                .setGeneralConfig(new GeneralConfig())
                .setSdkConfig(new V2TIMSDKConfig());
    }
}
