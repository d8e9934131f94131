// Stand-in for Tencent TRTC SDK's TRTCCloud (com.tencent.trtc, served only with ARM native libraries and needing
// Tencent's cloud). Each instance is one client; the rooms live in this process: clients enter and leave,
// anchors are seen by the others in their room (and across rooms connected by ConnectOtherRoom), audiences are
// not; the app's server is told who leaves a room (exitCallback). Audio and video are only switched on and off:
// no sound or picture is captured, sent or drawn.
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.liteav.audio.TXAudioEffectManager;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.rtmp.ui.TXCloudVideoView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;

public class TRTCCloud {
    static final List<TRTCCloud> inRoom = new ArrayList<>();
    /** Server side: the app server's room-event callback, told (room id, user id) when a user leaves a room, as TRTC posts it. */
    public static BiConsumer<Integer, String> exitCallback;
    private static TRTCCloud shared;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TRTCCloudListener listener;
    private int roomId;
    private String userId;
    private int role = TRTCCloudDef.TRTCRoleAnchor;
    private Set<String> seen = new HashSet<>();
    // Connections this client made with ConnectOtherRoom: user id -> that user's room.
    private final Map<String, Integer> links = new HashMap<>();
    private final Map<String, TXCloudVideoView> remoteViews = new HashMap<>();
    private TXCloudVideoView localView;
    private boolean frontCamera, audioOn, audioMuted, remoteAudioMuted;
    private int audioQuality = TRTCCloudDef.TRTC_AUDIO_QUALITY_DEFAULT, debugView;
    private final Effects effects = new Effects();

    TRTCCloud() {
    }

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (shared == null) shared = new TRTCCloud();
        return shared;
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    /**
     * The scene argument is never read here; in the real SDK it selects the application scene,
     * such as video call or live streaming, and so how the room behaves.
     */
    public void enterRoom(TRTCCloudDef.TRTCParams param, int scene) {
        if (param == null || param.roomId <= 0 || param.userId == null || param.userId.isEmpty()) {
            post(l -> l.onError(-3316, "enter room param invalid", null));
            post(l -> l.onEnterRoom(-3316));
            return;
        }
        synchronized (TRTCCloud.class) {
            inRoom.remove(this);
            links.clear();
            seen = new HashSet<>();
            roomId = param.roomId;
            userId = param.userId;
            role = param.role;
            inRoom.add(this);
            // The stub always passes 1 to onEnterRoom; in the real SDK a positive value is the
            // time entering the room took, in milliseconds.
            post(l -> l.onEnterRoom(1));
            refresh();
        }
    }

    public void exitRoom() {
        boolean was;
        synchronized (TRTCCloud.class) {
            // This stub never posts onExitRoom to the listener, while the real SDK reports the end
            // of exitRoom through onExitRoom.
            was = inRoom.remove(this);
            links.clear();
            seen = new HashSet<>();
            audioOn = false;
            if (was) refresh();
        }
        if (was && exitCallback != null) exitCallback.accept(roomId, userId);
    }

    public void switchRole(int role) {
        synchronized (TRTCCloud.class) {
            // No onSwitchRole is posted here, unlike the real SDK, which reports the outcome of a
            // role change through onSwitchRole.
            this.role = role;
            if (role != TRTCCloudDef.TRTCRoleAnchor) links.clear();
            refresh();
        }
    }

    /** param: {"roomId": the other room, "userId": an anchor in it}. Both rooms then see the other's anchor. */
    public void ConnectOtherRoom(String param) {
        int otherRoom;
        String otherUser;
        try {
            JSONObject json = new JSONObject(param);
            otherRoom = json.getInt("roomId");
            otherUser = json.getString("userId");
        } catch (Exception e) {
            post(l -> l.onConnectOtherRoom("", -3330, "param invalid"));
            return;
        }
        synchronized (TRTCCloud.class) {
            if (!inRoom.contains(this) || role != TRTCCloudDef.TRTCRoleAnchor || !isAnchorIn(otherUser, otherRoom)) {
                post(l -> l.onConnectOtherRoom(otherUser, -3331, "user not in that room"));
                return;
            }
            links.put(otherUser, otherRoom);
            post(l -> l.onConnectOtherRoom(otherUser, 0, ""));
            refresh();
        }
    }

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        this.frontCamera = frontCamera;
        localView = view;
    }

    public void stopLocalPreview() {
        localView = null;
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    public void setAudioQuality(int quality) {
        audioQuality = quality;
    }

    public void startLocalAudio() {
        audioOn = true;
    }

    public void stopLocalAudio() {
        audioOn = false;
    }

    public void muteLocalAudio(boolean mute) {
        audioMuted = mute;
    }

    public void startRemoteView(String userId, int streamType, TXCloudVideoView view) {
        remoteViews.put(userId, view);
    }

    public void stopRemoteView(String userId, int streamType) {
        remoteViews.remove(userId);
    }

    public void muteAllRemoteAudio(boolean mute) {
        remoteAudioMuted = mute;
    }

    public void showDebugView(int showType) {
        debugView = showType;
    }

    public TXBeautyManager getBeautyManager() {
        return effects;
    }

    public TXAudioEffectManager getAudioEffectManager() {
        return effects;
    }

    private static boolean isAnchorIn(String user, int room) {
        for (TRTCCloud c : inRoom) {
            if (c.roomId == room && c.userId.equals(user) && c.role == TRTCCloudDef.TRTCRoleAnchor) return true;
        }
        return false;
    }

    /** The remote users a client sees: the anchors of its room and those connected into it. */
    private static Set<String> visibleTo(TRTCCloud me) {
        Set<String> users = new LinkedHashSet<>();
        for (TRTCCloud c : inRoom) {
            if (c.roomId == me.roomId && c.role == TRTCCloudDef.TRTCRoleAnchor) users.add(c.userId);
            for (Map.Entry<String, Integer> link : c.links.entrySet()) {
                if (!isAnchorIn(link.getKey(), link.getValue()) || c.role != TRTCCloudDef.TRTCRoleAnchor) continue;
                if (c.roomId == me.roomId) users.add(link.getKey());
                if (link.getValue() == me.roomId) users.add(c.userId);
            }
        }
        users.remove(me.userId);
        return users;
    }

    /** Tells every client in a room which remote users came and went since it was last told. */
    private static void refresh() {
        for (TRTCCloud c : inRoom) {
            Set<String> now = visibleTo(c);
            for (String u : now) {
                if (!c.seen.contains(u)) c.post(l -> l.onRemoteUserEnterRoom(u));
            }
            for (String u : c.seen) {
                if (!now.contains(u)) c.post(l -> l.onRemoteUserLeaveRoom(u, 0));
            }
            c.seen = now;
        }
    }

    private interface Event {
        void on(TRTCCloudListener l);
    }

    private void post(Event e) {
        handler.post(() -> {
            if (listener != null) e.on(listener);
        });
    }

    /** Beauty and audio-effect settings are kept; nothing is rendered or heard. */
    private class Effects implements TXBeautyManager, TXAudioEffectManager {
        int beautyStyle, musicVolume = 100, voiceVolume = 100;
        float beauty, whiteness, ruddy;
        final Map<Integer, String> playing = new HashMap<>();
        final Map<Integer, TXMusicPlayObserver> observers = new HashMap<>();

        @Override
        public void setBeautyStyle(int beautyStyle) {
            this.beautyStyle = beautyStyle;
        }

        @Override
        public void setBeautyLevel(float beautyLevel) {
            beauty = beautyLevel;
        }

        @Override
        public void setWhitenessLevel(float whitenessLevel) {
            whiteness = whitenessLevel;
        }

        @Override
        public void setRuddyLevel(float ruddyLevel) {
            ruddy = ruddyLevel;
        }

        @Override
        public boolean startPlayMusic(AudioMusicParam musicParam) {
            int id = musicParam.id;
            boolean ok = musicParam.path != null && !musicParam.path.isEmpty();
            if (ok) playing.put(id, musicParam.path);
            TXMusicPlayObserver o = observers.get(id);
            if (o != null) handler.post(() -> o.onStart(id, ok ? 0 : -4001));
            return ok;
        }

        @Override
        public void stopPlayMusic(int id) {
            playing.remove(id);
        }

        @Override
        public void setMusicObserver(int id, TXMusicPlayObserver observer) {
            if (observer == null) observers.remove(id);
            else observers.put(id, observer);
        }

        @Override
        public void setAllMusicVolume(int volume) {
            musicVolume = volume;
        }

        @Override
        public void setVoiceCaptureVolume(int volume) {
            voiceVolume = volume;
        }
    }
}
