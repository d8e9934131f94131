/*
 * Checks that TRTCVoiceRoom reads its seat state back from the room group's attributes. The IM SDK
 * is initialised and logged in as 9001, and a 9-seat room is created. A dynamic-proxy delegate
 * logs every onAnchor… and onSeatClose call as the method name, the seat index and a user id or
 * flag. Each call into the room is followed by idle(), because results only show up once the main
 * looper has run. seats() reads and parses the attributes directly, so the delegate's events can
 * be compared with the stored seat list.
 */
package com.torteren.nightchat.TXLive.voiceliveroom;

import android.app.Application;
import android.os.Looper;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.torteren.nightchat.TXLive.voiceliveroom.impl.base.TXSeatInfo;
import com.torteren.nightchat.TXLive.voiceliveroom.impl.room.impl.IMProtocol;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The seats live in the room group's attributes: the layer's own writes and the screens' direct writes alike
 *  come back to the delegate as seat changes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VoiceRoomSeatsTest {
    /**
     * Delegate events in call order, for example "onAnchorEnterSeat0:9001".
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Result codes of createRoom and each enterSeat, in call order; 0 is the success code here.
     */
    private final List<Integer> codes = new ArrayList<>();

    @Test
    public void seatsFollowTheGroupAttributes() {
        Application app = RuntimeEnvironment.getApplication();
        V2TIMManager.getInstance().initSDK(app, 1, new V2TIMSDKConfig(), null);
        V2TIMManager.getInstance().login("9001", "sig", null);
        TRTCVoiceRoom room = TRTCVoiceRoom.sharedInstance(app);
        room.setDelegate((TRTCVoiceRoomDelegate) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{TRTCVoiceRoomDelegate.class}, (proxy, method, args) -> {
                    // args[0] is the seat index; args[1] is reduced to its userId when it is a
                    // UserInfo, and is printed as is otherwise, such as the close flag.
                    if (method.getName().matches("onAnchor.*|onSeatClose")) events.add(method.getName() + args[0] + ":"
                            + (args[1] instanceof TRTCVoiceRoomDef.UserInfo ? ((TRTCVoiceRoomDef.UserInfo) args[1]).userId : args[1]));
                    // Returns null for every delegate call, logged or not.
                    return null;
                }));
        TRTCVoiceRoomDef.RoomParam param = new TRTCVoiceRoomDef.RoomParam();
        param.roomName = "夜聊";
        param.seatCount = 9;
        room.createRoom(9001, param, (code, msg) -> codes.add(code));
        idle();
        room.enterSeat(0, (code, msg) -> codes.add(code));
        idle();
        // createRoom then enterSeat(0): both succeed, and the room's own attribute write comes
        // back as exactly one enter event.
        assertEquals(Arrays.asList(0, 0), codes);
        assertEquals(Arrays.asList("onAnchorEnterSeat0:9001"), events);
        TXSeatInfo seat0 = seats().get(0);
        // Status 1 with user 9001 is how the occupied seat 0 is stored.
        assertEquals(1, seat0.status);
        assertEquals("9001", seat0.user);

        // A screen frees the seat by writing the attribute itself.
        TXSeatInfo free = new TXSeatInfo();
        free.user = "";
        // Writes seat 0 with an empty user straight into the group attributes, bypassing the room;
        // the delegate still sees it, as onAnchorLeaveSeat carrying the previous user 9001.
        V2TIMManager.getGroupManager().setGroupAttributes("9001", IMProtocol.getSeatInfoJsonStr(0, free), null);
        room.closeSeat(3, true, null);
        idle();
        assertEquals(Arrays.asList("onAnchorEnterSeat0:9001", "onAnchorLeaveSeat0:9001", "onSeatClose3:true"), events);
        // Status 2 is how the closed seat 3 is stored.
        assertEquals(2, seats().get(3).status);
        // Entering the closed seat 3 fails: the third recorded code is -1.
        room.enterSeat(3, (code, msg) -> codes.add(code));
        room.exitRoom(null);
        idle();
        assertEquals(-1, (int) codes.get(2));
    }

    private List<TXSeatInfo> seats() {
        List<TXSeatInfo> seats = new ArrayList<>();
        // Reads the stored attributes and parses them into 9 seats; onError does nothing, so a
        // failed read leaves the list empty and the size check fails.
        V2TIMManager.getGroupManager().getGroupAttributes("9001", null, new V2TIMValueCallback<Map<String, String>>() {
            @Override
            public void onSuccess(Map<String, String> map) {
                seats.addAll(IMProtocol.getSeatListFromAttr(map, 9));
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        idle();
        assertTrue(seats.size() == 9);
        return seats;
    }

    /**
     * Runs everything queued on the main looper, so callbacks posted there have fired before the
     * next assert.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
