package com.tencent.qcloudnew.tim.uikit.modules;

/**
 * 充值失败/余额不足
 */
public class RechargeEvent {
}
