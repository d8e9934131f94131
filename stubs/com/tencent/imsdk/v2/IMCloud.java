// Stand-in for Tencent's IM cloud service that the IM SDK talks to: keeps profiles, groups, messages and
// conversations in memory and delivers to the logged-in clients (V2TIMManager) as the service would.
package com.tencent.imsdk.v2;

import java.util.HashMap;
import java.util.Map;

public final class IMCloud {
    static final Map<String, V2TIMManager> online = new HashMap<>();

    private IMCloud() {
    }

    static synchronized void login(V2TIMManager client, String userID) {
        V2TIMManager old = online.put(userID, client);
        client.loginUser = userID;
        if (old != null && old != client) {
            old.loginUser = null;
            if (old.sdkListener != null) old.post(old.sdkListener::onKickedOffline);
        }
    }

    static synchronized void logout(V2TIMManager client) {
        if (client.loginUser != null && online.get(client.loginUser) == client) {
            online.remove(client.loginUser);
        }
        client.loginUser = null;
    }
}
