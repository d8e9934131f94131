// Stand-in for Tencent IM SDK (com.tencent.imsdk.v2): a group member as shown in group notices and messages.
package com.tencent.imsdk.v2;

public class V2TIMGroupMemberInfo extends V2TIMUserInfo {
}
