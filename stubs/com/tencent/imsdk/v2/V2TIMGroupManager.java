// Stand-in for Tencent IM SDK (com.tencent.imsdk.v2): group attributes of the logged-in user's groups; every
// change is noticed to the members' group listeners (onGroupAttributeChanged, with all attributes).
package com.tencent.imsdk.v2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class V2TIMGroupManager {
    private final V2TIMManager client = V2TIMManager.getInstance();

    V2TIMGroupManager() {
    }

    public void initGroupAttributes(String groupID, HashMap<String, String> attributes, V2TIMCallback callback) {
        client.result(callback, client.loginUser == null ? 6014 : IMCloud.setAttributes(client.loginUser, groupID, attributes, true));
    }

    public void setGroupAttributes(String groupID, HashMap<String, String> attributes, V2TIMCallback callback) {
        client.result(callback, client.loginUser == null ? 6014 : IMCloud.setAttributes(client.loginUser, groupID, attributes, false));
    }

    @SuppressWarnings("unchecked")
    public void getGroupAttributes(String groupID, List<String> keys, V2TIMValueCallback<Map<String, String>> callback) {
        Object r = client.loginUser == null ? 6014 : IMCloud.getAttributes(client.loginUser, groupID, keys);
        if (r instanceof Integer) client.fail(callback, (Integer) r, IMCloud.describe((Integer) r));
        else client.ok(callback, (Map<String, String>) r);
    }

    /** All members in one page (nextSeq 0); filter is V2TIM_GROUP_MEMBER_FILTER_ALL. */
    @SuppressWarnings("unchecked")
    public void getGroupMemberList(String groupID, int filter, long nextSeq, V2TIMValueCallback<V2TIMGroupMemberInfoResult> callback) {
        // The filter argument is never read, so every member is returned; in the real SDK the
        // filter can pick only the owner, only admins or only ordinary members.
        Object r = client.loginUser == null ? 6014 : IMCloud.memberList(client.loginUser, groupID);
        if (r instanceof Integer) {
            client.fail(callback, (Integer) r, IMCloud.describe((Integer) r));
            return;
        }
        V2TIMGroupMemberInfoResult result = new V2TIMGroupMemberInfoResult();
        result.memberInfoList = (List<V2TIMGroupMemberFullInfo>) r;
        client.ok(callback, result);
    }
}
