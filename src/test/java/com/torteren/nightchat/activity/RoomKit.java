/*
 * Helpers shared by the voice-room tests. freshProcess resets the static room flags. user and
 * openRoom register other accounts with their own IM clients and have them create and seat a room
 * through the same backend call and IM attribute layout the app uses. The rest drives and reads
 * the UI: seat taps, toasts, popups and dialogs, and the messages a peer received. Every tap goes
 * through click(), which advances the main looper a second and zeroes ActivityUiUtil's
 * lastClickTime so debounced handlers accept it. post() sends form or multipart requests with a
 * user's token and parses the JSON reply.
 */
package com.torteren.nightchat.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import android.view.WindowManagerGlobal;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.IMPeer;
import com.torteren.nightchat.TXLive.voiceliveroom.impl.base.TXRoomInfo;
import com.torteren.nightchat.TXLive.voiceliveroom.impl.base.TXSeatInfo;
import com.torteren.nightchat.TXLive.voiceliveroom.impl.room.impl.IMProtocol;
import com.tencent.qcloudnew.tim.uikit.base.TXAppLication;
import com.torteren.nightchat.Device;
import com.torteren.nightchat.R;
import com.torteren.nightchat.utils.ActivityUiUtil;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import standin.Accounts;
import standin.Backend;

/** The voice rooms' tests: a fresh process (IM service, EventBus, room flags), the other side of a room, clicks and popups. */
final class RoomKit {
    private RoomKit() {
    }

    /** Not in a room, as on a new start of the app's process. */
    static void freshProcess() {
        TXAppLication.isOnline = false;
        TXAppLication.liveTXRoomCode = null;
    }

    /** Another user, registered on the backend, with their IM client. */
    static IMPeer user(String phone) {
        Backend.User u = Accounts.newUser(Device.backend, phone, "abc123", null);
        return new IMPeer(Accounts.imId(u), String.valueOf(u.profile.get("nick")));
    }

    /**
     * Maps a peer back to its backend account by comparing IM ids; returns null when none matches.
     */
    static Backend.User account(IMPeer p) {
        for (Backend.User u : Device.backend.users) if (Accounts.imId(u).equals(p.id)) return u;
        return null;
    }

    /** User u creates a voice room on the backend as the app's create screen does; its room id. */
    static int createRoom(Backend.User u, String name) throws Exception {
        // Keys and values alternate as post expects; the byte array turns the body multipart and
        // uploads it as the room image; the new room's id is read from data.roomid.
        return post(u, "startLiveBroadcast", "roomtitle", name, "gonggao", "欢迎", "leixing", "1", "pmleixing", "1",
                "roomtype", "1", "image", new byte[]{1, 2, 3}).getJSONObject("data").getInt("roomid");
    }

    /** The peer opens a voice room as the app's create screen and host screen do, seated as host; its room id. */
    static int openRoom(IMPeer host, String name) throws Exception {
        // The backend room comes first; then the host writes the initial room attributes with its
        // own id as the group, so the room's IM group carries the host's id.
        int roomid = createRoom(account(host), name);
        TXRoomInfo info = new TXRoomInfo();
        // Nine seat records match seatSize; each starts with TXSeatInfo defaults.
        info.seatSize = 9;
        info.roomName = name;
        info.ownerId = host.id;
        List<TXSeatInfo> seats = new ArrayList<>();
        for (int i = 0; i < 9; i++) seats.add(new TXSeatInfo());
        host.setAttributes(host.id, IMProtocol.getInitRoomMap(info, seats));
        // Seat 0 marked used (status 1) by the host itself.
        seat(host, host.id, 0, 1, host.id);
        return roomid;
    }

    /** The peer writes seat index of the room's group as the layer does (status 0 free, 1 used, 2 closed). */
    static void seat(IMPeer p, String group, int index, int status, String user) {
        TXSeatInfo seat = new TXSeatInfo();
        seat.status = status;
        seat.user = user;
        p.setAttributes(group, IMProtocol.getSeatInfoJsonStr(index, seat));
    }

    /** A view with that id in any window shown (the floating room view). */
    static View window(int id) {
        // Every root view the window manager holds is searched, since the float is its own window
        // outside any activity.
        for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
            View v = WindowManagerGlobal.getInstance().getRootView(name).findViewById(id);
            if (v != null) return v;
        }
        return null;
    }

    /** Taps seat i of a room screen. */
    static void tapSeat(Activity room, int i) throws Exception {
        // Assumes seat i is laid out as child i of the seat list.
        click(((RecyclerView) room.findViewById(R.id.recy_SeatView)).getChildAt(i).findViewById(R.id.rl_seatItem));
        Device.settle(200);
    }

    /** The text of the toast shown last (the app's plain toasts and the utility library's toasts on a view). */
    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // Returns the recorded text when the shadow has one, and null when there is no toast; only
        // a toast without recorded text has its custom view searched.
        if (t == null || ShadowToast.getTextOfLatestToast() != null) return ShadowToast.getTextOfLatestToast();
        TextView v = first(t.getView());
        return v == null ? null : v.getText().toString();
    }

    /**
     * Depth-first in child order; returns the first TextView found, or null.
     */
    private static TextView first(View v) {
        if (v instanceof TextView) return (TextView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView f = first(((ViewGroup) v).getChildAt(i));
            if (f != null) return f;
        }
        return null;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A request to the backend as user u (multipart when a value is bytes): the reply. */
    static JSONObject post(Backend.User u, String path, Object... kv) throws Exception {
        RequestBody body;
        boolean files = false;
        // A single byte[] value switches the whole body to multipart.
        for (Object o : kv) files |= o instanceof byte[];
        if (files) {
            MultipartBody.Builder b = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (int i = 0; i < kv.length; i += 2) {
                // Byte values become a file part named f.png typed image/png; every other value is
                // cast to String, and an odd number of arguments runs past the end of kv.
                if (kv[i + 1] instanceof byte[]) b.addFormDataPart((String) kv[i], "f.png", RequestBody.create(MediaType.get("image/png"), (byte[]) kv[i + 1]));
                else b.addFormDataPart((String) kv[i], (String) kv[i + 1]);
            }
            body = b.build();
        } else {
            FormBody.Builder b = new FormBody.Builder();
            for (int i = 0; i < kv.length; i += 2) b.add((String) kv[i], (String) kv[i + 1]);
            body = b.build();
        }
        // The token header identifies the user; the call runs synchronously on the test thread.
        Request req = new Request.Builder().url(Device.backend.baseUrl() + path).header("token", u.token).post(body).build();
        // A reply that is not a JSON object makes the JSONObject constructor throw.
        return new JSONObject(new OkHttpClient().newCall(req).execute().body().string());
    }

    /** Runs the main looper with the clock moved on by ms (delayed work, debounces). */
    static void later(long ms) {
        // idleFor moves the looper clock forward and runs every task that falls due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** A tap a second after the last one (the app's debounces read the wall clock). */
    static void click(View v) {
        // Advancing first runs any delayed work; zeroing the static lastClickTime then makes the
        // tap look far from any earlier one to ActivityUiUtil's debounce.
        later(1000);
        try {
            Field last = ActivityUiUtil.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.set(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        v.performClick();
        // Runs work the click posted for now, without moving the clock further.
        later(0);
    }

    static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /** The content of the popup shown last. */
    static View popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Null when nothing was shown or the latest popup has been dismissed, which lets callers
        // assert a popup closed.
        return p == null || !p.isShowing() ? null : p.getContentView();
    }

    /** Taps the view showing text in the dialog shown last, else in the popup shown last. */
    static void press(String text) {
        press(shown(), text);
    }

    static void press(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("no " + text + " shown");
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        click(v);
    }

    /** The dialog shown last, else the popup shown last. */
    static View shown() {
        Dialog d = ShadowDialog.getLatestDialog();
        // A dismissed dialog falls through to the latest popup.
        return d != null && d.isShowing() ? d.getWindow().getDecorView() : popup();
    }

    static View find(View v, String text) {
        // Only shown views match, so hidden views with the same text are skipped; the first match
        // in depth-first order wins.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The shown text of seat i in a room screen. */
    static String seat(Activity room, int i) {
        RecyclerView seats = room.findViewById(R.id.recy_SeatView);
        // Assumes seat i is child i of the list.
        return ((TextView) seats.getChildAt(i).findViewById(R.id.tv_seatName)).getText().toString();
    }

    /** The shown charm of seat i in a room screen. */
    static String charm(Activity room, int i) {
        RecyclerView seats = room.findViewById(R.id.recy_SeatView);
        return ((TextView) seats.getChildAt(i).findViewById(R.id.tv_meilizhi)).getText().toString();
    }

    /** The room messages (messageType and text) a peer got, as JSON maps. */
    static boolean got(IMPeer p, int type, String text) {
        // Reports whether any received string that looks like a JSON object has this messageType,
        // and this message when text is non-null; Gson maps JSON numbers to Double, hence the
        // Number cast.
        for (String s : p.received) {
            if (!s.startsWith("{")) continue;
            Map<?, ?> m = new Gson().fromJson(s, Map.class);
            if (m.get("messageType") != null && ((Number) m.get("messageType")).intValue() == type && (text == null || text.equals(m.get("message")))) return true;
        }
        return false;
    }
}
