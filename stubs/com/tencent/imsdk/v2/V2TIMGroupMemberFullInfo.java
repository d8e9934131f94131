// Stand-in for Tencent IM SDK (com.tencent.imsdk.v2): a group member in a member list.
package com.tencent.imsdk.v2;

public class V2TIMGroupMemberFullInfo extends V2TIMGroupMemberInfo {
    public static final int V2TIM_GROUP_MEMBER_FILTER_ALL = 0x00;
}
