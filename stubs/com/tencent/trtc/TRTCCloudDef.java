// Stand-in for Tencent TRTC SDK (com.tencent.trtc, served only with ARM native libraries and needing
// Tencent's cloud): the constants and parameter types the room layers use.
package com.tencent.trtc;

public class TRTCCloudDef {
    public static final int TRTCRoleAnchor = 20;
    public static final int TRTCRoleAudience = 21;
    public static final int TRTCAppSceneLIVE = 1;
    public static final int TRTCAppSceneVoiceChatRoom = 3;
    public static final int TRTC_VIDEO_STREAM_TYPE_BIG = 0;
    public static final int TRTC_AUDIO_QUALITY_DEFAULT = 2;
    public static final int TRTC_DEBUG_VIEW_LEVEL_GONE = 0;
    public static final int TRTC_DEBUG_VIEW_LEVEL_ALL = 2;

    /**
     * This TRTCParams has no sdkAppId or userSig fields, unlike the SDK's.
     */
    public static class TRTCParams {
        public String userId;
        public int roomId;
        public int role = TRTCRoleAnchor;
    }
}
