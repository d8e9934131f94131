/*
 * Converts between a room's state and the flat string map of its group attributes. getInitRoomMap
 * builds the full map for a new room out of getSeatInfoJsonStr entries. The two readers go the
 * other way and turn bad data into null or a free seat instead of throwing. A new Gson is made on
 * each call, so the methods share no state.
 */
package com.torteren.nightchat.TXLive.voiceliveroom.impl.room.impl;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.torteren.nightchat.TXLive.voiceliveroom.impl.base.TXRoomInfo;
import com.torteren.nightchat.TXLive.voiceliveroom.impl.base.TXSeatInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * How a voice room lives in its IM group's attributes: "roomInfo" holds TXRoomInfo and "seat0".."seatN-1"
 * each hold a TXSeatInfo, all as JSON. The screens write seats through getSeatInfoJsonStr too.
 */
public class IMProtocol {
    static final String KEY_ROOM_INFO = "roomInfo";
    static final String KEY_SEAT = "seat";

    public static HashMap<String, String> getInitRoomMap(TXRoomInfo roomInfo, List<TXSeatInfo> seats) {
        HashMap<String, String> map = new HashMap<>();
        // For three seats the map ends up with four keys: roomInfo, seat0, seat1 and seat2.
        map.put(KEY_ROOM_INFO, new Gson().toJson(roomInfo));
        for (int i = 0; i < seats.size(); i++) {
            map.putAll(getSeatInfoJsonStr(i, seats.get(i)));
        }
        return map;
    }

    public static HashMap<String, String> getSeatInfoJsonStr(int index, TXSeatInfo info) {
        HashMap<String, String> map = new HashMap<>();
        // A one-entry map, so callers can merge it with putAll, as getInitRoomMap does.
        map.put(KEY_SEAT + index, new Gson().toJson(info, TXSeatInfo.class));
        return map;
    }

    public static TXRoomInfo getRoomInfoFromAttr(Map<String, String> map) {
        String json = map.get(KEY_ROOM_INFO);
        // Missing, empty and unparseable JSON all give null, so callers must check for null before
        // reading fields.
        if (TextUtils.isEmpty(json)) return null;
        try {
            return new Gson().fromJson(json, TXRoomInfo.class);
        } catch (Exception e) {
            return null;
        }
    }

    /** seatSize entries; a missing or unreadable seat counts as free. */
    public static List<TXSeatInfo> getSeatListFromAttr(Map<String, String> map, int seatSize) {
        List<TXSeatInfo> list = new ArrayList<>();
        for (int i = 0; i < seatSize; i++) {
            TXSeatInfo info = null;
            String json = map.get(KEY_SEAT + i);
            if (!TextUtils.isEmpty(json)) {
                try {
                    info = new Gson().fromJson(json, TXSeatInfo.class);
                } catch (Exception ignored) {
                }
            }
            // Always exactly seatSize entries, and zero or less gives an empty list; e.g. seatSize
            // 2 with only seat1 stored gives a default unused seat at index 0.
            list.add(info != null ? info : new TXSeatInfo());
        }
        return list;
    }
}
