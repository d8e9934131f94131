// Stand-in for Tencent IM SDK (com.tencent.imsdk.v2): the options initSDK takes (none used here).
package com.tencent.imsdk.v2;

public class V2TIMSDKConfig {
}
