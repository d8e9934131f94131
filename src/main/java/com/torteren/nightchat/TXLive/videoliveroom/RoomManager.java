/*
 * Keeps the register in memory only, as a map from type to a map from room id to owner user id. It
 * is therefore empty again after a process restart and knows nothing of rooms on other devices.
 * Every public method is synchronized on the single instance and answers its callback
 * synchronously.
 */
package com.torteren.nightchat.TXLive.videoliveroom;

import com.tencent.imsdk.v2.V2TIMManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The register of open rooms by type ("voiceRoom", "liveRoom") with their owners, where a room is signed in before
 * its room layer creates it and signed out when it closes. The anchors' PK list reads the open live rooms from it.
 */
public class RoomManager {
    private static final RoomManager sInstance = new RoomManager();
    private static final int ERROR_ROOM_ID_EXIT = -1301;
    private final Map<String, Map<Integer, String>> mRooms = new HashMap<>();

    public static RoomManager getInstance() {
        return sInstance;
    }

    /** Fails with -1301 when the room id is open already. */
    public synchronized void createRoom(int roomId, String type, ActionCallback callback) {
        Map<Integer, String> rooms = rooms(type);
        if (rooms.containsKey(roomId)) {
            callback.onFailed(ERROR_ROOM_ID_EXIT, "room id exists");
            return;
        }
        // The owner recorded is whoever is logged in to IM at the time of the call.
        rooms.put(roomId, V2TIMManager.getInstance().getLoginUser());
        callback.onSuccess();
    }

    public synchronized void destroyRoom(int roomId, String type, ActionCallback callback) {
        // Removal goes by room id and type alone; a room that is not registered fails with -1.
        if (rooms(type).remove(roomId) == null) callback.onFailed(-1, "room not found");
        else callback.onSuccess();
    }

    /** The owners of the open rooms of a type. */
    public synchronized List<String> getRoomOwners(String type) {
        // A copy, so the caller may keep it after the lock is released.
        return new ArrayList<>(rooms(type).values());
    }

    private Map<Integer, String> rooms(String type) {
        // A type seen for the first time gets an empty map, so even reading an unknown type
        // creates its entry.
        Map<Integer, String> rooms = mRooms.get(type);
        if (rooms == null) mRooms.put(type, rooms = new HashMap<>());
        return rooms;
    }

    public interface ActionCallback {
        void onSuccess();

        void onFailed(int code, String msg);
    }
}
