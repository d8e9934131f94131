package standin;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.IMCloud;
import com.tencent.trtc.TRTCCloud;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static standin.Backend.fail;
import static standin.Backend.ok;
import static standin.Home.map;
import static standin.Home.num;
import static standin.Home.str;

/**
 * Backend area of the rooms: create (or reopen) one's room with its IM group (an AVChatRoom owned by
 * the owner, id = the owner's IM id), a room's details for the one who enters, its settings (title,
 * cover, tag, background, password, gift effects, entry notice), its managers, mutes and blacklist,
 * the user card, online count (who is in the room now: TRTC tells who leaves) and top three, the gift
 * catalog and sending gifts (shown to the room through the IM group, code 20), and red packs. A room's
 * own state lives in Room.info.
 */
public final class Rooms {
    /** The operator's room backgrounds (leixing 1, not removable) and gifts: {id, name, price, leixing, colour}. */
    private static final String[] BACKGROUNDS = {"星空", "霓虹"};
    private static final Object[][] GIFTS = {{1, "玫瑰", 1, 1, 0xE53935}, {2, "棒棒糖", 10, 1, 0xFF80AB}, {3, "爱心", 52, 1, 0xD81B60},
            {4, "跑车", 1314, 2, 0x1E88E5}, {5, "城堡", 5200, 2, 0x8E24AA}};
    private static final Gson GSON = new Gson();
    private static final Map<Backend, Rooms> AREAS = Collections.synchronizedMap(new WeakHashMap<>());

    private final Backend b;
    /** Backgrounds: the operator's, then the users' uploads {id, url, leixing 2, owner}. */
    private final List<Map<String, Object>> backgrounds = new ArrayList<>();
    private final Map<Integer, Map<Integer, Integer>> bags = new LinkedHashMap<>();
    private final List<RedPack> redPacks = new ArrayList<>();
    private int uploads;

    static void add(Backend b) {
        AREAS.put(b, new Rooms(b));
    }

    private Rooms(Backend b) {
        this.b = b;
        for (int i = 0; i < BACKGROUNDS.length; i++) {
            int color = i == 0 ? 0x1A237E : 0x4A148C;
            b.on("img/roombg" + (i + 1), r -> Backend.raw("image/png", Home.png(color, 360, 640)));
            backgrounds.add(map("id", i + 1, "url", b.baseUrl() + "img/roombg" + (i + 1), "leixing", 1, "owner", 0));
        }
        for (Object[] g : GIFTS) {
            b.on("img/gift" + g[0], r -> Backend.raw("image/png", Home.png((int) g[4], 64, 64)));
            b.on("svga/gift" + g[0] + ".svga", r -> Backend.raw("application/octet-stream", svga((int) g[3] == 2 ? 60 : 20)));
        }
        b.user("getPuTongRoomTypeList", (r, u) -> ok(Home.types()));
        b.user("getRoomAllCat", (r, u) -> ok(Home.types()));
        b.user("startLiveBroadcast", this::startLiveBroadcast);
        b.user("getRoomDetail", this::roomDetail);
        TRTCCloud.exitCallback = this::left;
        b.user("getYuyinRoomImgList", (r, u) -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> bg : backgrounds) if ((int) bg.get("owner") == 0 || (int) bg.get("owner") == u.userid) list.add(bgRow(bg));
            return ok(list);
        });
        b.user("uproombj", (r, u) -> {
            String url = store(r);
            if (url == null) return fail(1, "请选择图片");
            Map<String, Object> bg = map("id", backgrounds.size() + 1, "url", url, "leixing", 2, "owner", u.userid);
            backgrounds.add(bg);
            return new Backend.Reply(0, "上传成功", bgRow(bg));
        });
        b.user("delroomimg", (r, u) -> {
            Map<String, Object> bg = background(num(r.get("roomimgid")));
            if (bg == null || (int) bg.get("owner") != u.userid) return fail(1, "不能删除该背景");
            backgrounds.remove(bg);
            return new Backend.Reply(0, "删除成功", null);
        });
        b.user("uproombeijing", (r, u) -> manage(r, u, room -> {
            Map<String, Object> bg = background(num(r.get("roombeijingid")));
            if (bg == null) return fail(1, "背景不存在");
            room.info.put("bg", bg.get("id"));
            return new Backend.Reply(0, "背景已更换", null);
        }));
        b.user("uproomimg", (r, u) -> manage(r, u, room -> {
            String url = store(r);
            if (url == null) return fail(1, "请选择图片");
            room.roomimg = url;
            return new Backend.Reply(0, "封面已更换", null);
        }));
        b.user("uproomname", (r, u) -> manage(r, u, room -> {
            String name = r.get("roomname");
            if (name == null || name.trim().isEmpty()) return fail(1, "请输入房间标题");
            room.roomname = name.trim();
            return new Backend.Reply(0, "修改成功", null);
        }));
        b.user("uproomtype", (r, u) -> manage(r, u, room -> {
            if (Home.typeName(num(r.get("typeid"))) == null) return fail(1, "请选择房间标签");
            room.catid = num(r.get("typeid"));
            return new Backend.Reply(0, "修改成功", null);
        }));
        b.user("roompass", (r, u) -> manage(r, u, room -> {
            if ("1".equals(r.get("leixing"))) {
                String pass = r.get("pass");
                if (pass == null || pass.length() < 4) return fail(1, "房间密码不能少于4位");
                room.info.put("roompass", pass);
                room.info.put("passstate", 1);
                return new Backend.Reply(0, "房间已上锁", null);
            }
            room.info.put("roompass", "");
            room.info.put("passstate", 2);
            return new Backend.Reply(0, "房间已解锁", null);
        }));
        b.user("roomkauiguan_liwu", (r, u) -> manage(r, u, room -> onOff(room, "gifteffects", r.get("leixing"))));
        b.user("roomkauiguan_tishi", (r, u) -> manage(r, u, room -> onOff(room, "intoroomstate", r.get("leixing"))));
        b.user("updateTencentProfileField", (r, u) -> {
            Backend.Room room = b.room(num(r.get("roomid")));
            if (room == null) return fail(1, "房间不存在");
            ids(room, "micoff").remove(u.userid);
            if (!"0".equals(r.get("leixing"))) ids(room, "micoff").add(u.userid);
            return ok(null);
        });
        b.user("addRoomAdministrator", (r, u) -> owner(r, u, (room, o) -> ids(room, "admins").add(o.userid)
                ? new Backend.Reply(0, "已设为管理员", null) : fail(1, "该用户已是管理员")));
        b.user("removeRoomManager", (r, u) -> owner(r, u, (room, o) -> ids(room, "admins").remove(o.userid)
                ? new Backend.Reply(0, "已取消管理员", null) : fail(1, "该用户不是管理员")));
        b.user("roomjinyan", (r, u) -> target(r, u, "jyuserid", (room, o) -> {
            ids(room, "muted").add(o.userid);
            return new Backend.Reply(0, "已禁言", null);
        }));
        b.user("canceljinyan", (r, u) -> target(r, u, "jyuserid", (room, o) -> {
            ids(room, "muted").remove(o.userid);
            return new Backend.Reply(0, "已解除禁言", null);
        }));
        b.user("roomlahei", (r, u) -> target(r, u, "lhuserid", (room, o) -> {
            if (!ids(room, "lahei").add(o.userid)) return fail(1, "该用户已在黑名单中");
            room.members.remove(o.userid);
            return new Backend.Reply(0, "已拉黑", null);
        }));
        b.user("txCodelookTinfo", (r, u) -> {
            Backend.User o = Accounts.byImId(b, r.get("txcode"));
            Backend.Room room = b.room(num(r.get("roomid")));
            if (o == null || room == null) return fail(1, "用户不存在");
            Map<String, Object> p = Accounts.profile(b, o, u);
            List<String> medals = new ArrayList<>();
            for (Object pic : ((Map<?, ?>) p.get("xunZhangListDto")).values()) if (!String.valueOf(pic).isEmpty()) medals.add(String.valueOf(pic));
            p.put("xunZhangListDto", map("stringList", medals));
            p.put("isjinyan", ids(room, "muted").contains(o.userid) ? 1 : 2);
            p.put("roomrole", role(room, o));
            return ok(p);
        });
        b.user("getOnlineNumberOfRoom", (r, u) -> {
            Backend.Room room = b.room(num(r.get("roomid")));
            return room == null ? fail(1, "房间不存在") : ok(map("zaixian", room.members.size()));
        });
        b.user("getRoomHaoMenQianSan", (r, u) -> {
            int roomid = num(r.get("roomid"));
            Map<Integer, Integer> sums = new LinkedHashMap<>();
            for (Backend.Gift g : b.gifts) if (g.roomid == roomid) sums.merge(g.from, g.price * g.num, Integer::sum);
            List<Map.Entry<Integer, Integer>> order = new ArrayList<>(sums.entrySet());
            order.sort((x, y) -> y.getValue() - x.getValue());
            List<String> pics = new ArrayList<>();
            for (Map.Entry<Integer, Integer> e : order) if (pics.size() < 3 && b.user(e.getKey()) != null) pics.add(str(b.user(e.getKey()), "pic"));
            return ok(map("list", pics));
        });
        b.user("getxuanzhonglist", (r, u) -> {
            Backend.Room room = b.room(num(r.get("roomid")));
            return room == null ? fail(1, "房间不存在") : ok(room.info.getOrDefault("music", new ArrayList<>()));
        });
        b.user("getGiftList", (r, u) -> {
            int leixing = num(r.get("leixing"));
            List<Object> list = new ArrayList<>();
            Map<Integer, Integer> bag = bag(u);
            for (Object[] g : GIFTS) {
                int n = leixing == 3 ? bag.getOrDefault((int) g[0], 0) : 0;
                if (leixing == 3 ? n > 0 : (int) g[3] == leixing) list.add(map("id", g[0], "name", g[1], "pic", b.baseUrl() + "img/gift" + g[0], "price", g[2], "num", n));
            }
            Map<String, Object> data = balance(u);
            data.put("list", list);
            return ok(data);
        });
        b.user("sendGift", this::sendGift);
        b.user("getHongBao", this::claimRedPack);
    }

    private Backend.Reply startLiveBroadcast(Backend.Req r, Backend.User u) {
        String title = r.get("roomtitle"), notice = r.get("gonggao"), url = store(r);
        int leixing = num(r.get("leixing"));
        if (title == null || title.trim().isEmpty()) return fail(1, "请输入房间标题");
        if (url == null) return fail(1, "请上传房间封面");
        if (Home.typeName(num(r.get("roomtype"))) == null) return fail(1, "请选择房间标签");
        if (leixing != 1 && leixing != 2) return fail(1, "请选择房间类型");
        Backend.Room room = b.roomOf(u.userid);
        if (room == null) {
            room = new Backend.Room();
            room.roomid = b.rooms.size() + 1;
            room.ownerid = u.userid;
            room.txcode = room.roomcode = Accounts.imId(u);
            room.info.put("passstate", 2);
            room.info.put("roompass", "");
            room.info.put("gifteffects", 1);
            room.info.put("intoroomstate", 1);
            room.info.put("meilistate", 1);
            room.info.put("bg", 1);
            b.rooms.add(room);
            IMCloud.createGroup(room.txcode, "AVChatRoom", room.txcode, title.trim());
        }
        room.fenlei = leixing;
        room.catid = num(r.get("roomtype"));
        room.roomname = title.trim();
        room.roomimg = url;
        room.info.put("roomnotice", notice == null ? "" : notice);
        room.info.put("roompaimai", leixing == 1 ? Math.max(1, num(r.get("pmleixing"))) : 0);
        if (background(num(r.get("beijing"))) != null) room.info.put("bg", num(r.get("beijing")));
        return new Backend.Reply(0, "创建成功", map("roomid", room.roomid, "roomcode", Integer.parseInt(room.roomcode)));
    }

    /** The room as the one who enters it sees it; entering moves the user here from the room they were in. */
    private Backend.Reply roomDetail(Backend.Req r, Backend.User u) {
        Backend.Room room = b.room(num(r.get("roomid")));
        if (room == null) return fail(1, "房间不存在");
        Backend.User owner = b.user(room.ownerid);
        String last = "0";
        for (Backend.Room x : b.rooms) if (x.members.contains(u.userid)) last = x.txcode;
        if (!ids(room, "lahei").contains(u.userid)) {
            for (Backend.Room x : b.rooms) if (x != room) x.members.remove(u.userid);
            room.members.add(u.userid);
        }
        Map<String, Object> bg = background((int) room.info.getOrDefault("bg", 0));
        Map<String, Object> d = map("userid", room.ownerid, "tengxuncode", Integer.parseInt(room.txcode), "nick", str(owner, "nick"),
                "pic", str(owner, "pic"), "roomname", room.roomname, "roomcode", room.roomcode, "roomimg", room.roomimg,
                "roombeiimg", bg == null ? "" : bg.get("url"), "roombeiimgid", bg == null ? 0 : bg.get("id"),
                "onlinenum", room.members.size(), "roomrole", role(room, u), "iscollect", u.collections.contains(room.roomid) ? 1 : 2,
                "isjinyan", ids(room, "muted").contains(u.userid) ? 1 : 2, "islahei", ids(room, "lahei").contains(u.userid) ? 1 : 2,
                "lastroomtxcode", Integer.parseInt(last), "defaultzuoqi", str(u, "defaultzuoqi"),
                "xunZhangListDto", Accounts.profile(b, u, null).get("xunZhangListDto"));
        for (String k : new String[]{"roomnotice", "roompaimai", "gifteffects", "passstate", "roompass", "meilistate", "intoroomstate"}) d.put(k, room.info.get(k));
        return ok(d);
    }

    /** TRTC's room event: the user left the room (a listener leaving, the owner closing it), so is no longer counted in it. */
    private void left(int roomId, String imId) {
        synchronized (b) {
            Backend.User u = Accounts.byImId(b, imId);
            for (Backend.Room room : b.rooms) if (u != null && room.txcode.equals(String.valueOf(roomId))) room.members.remove(u.userid);
        }
    }

    /**
     * A gift (or, with all=1, the whole bag) from the user to the one whose IM id is txcode (else app id userid): paid in
     * diamonds or taken from the bag (leixing 3), recorded, and shown to the room (code 20); luxury gifts (catalog
     * leixing 2) are also announced to the whole site on the official notice group (code 23).
     */
    private Backend.Reply sendGift(Backend.Req r, Backend.User u) {
        Backend.User to = r.get("txcode") != null ? Accounts.byImId(b, r.get("txcode")) : b.user(num(r.get("userid")));
        if (to == null) return fail(1, "收礼人不存在");
        Backend.Room room = b.room(num(r.get("roomid")));
        Map<Integer, Integer> bag = bag(u), send = new LinkedHashMap<>();
        if ("1".equals(r.get("all"))) send.putAll(bag);
        else if (gift(num(r.get("giftid"))) != null && num(r.get("num")) > 0) send.put(num(r.get("giftid")), num(r.get("num")));
        if (send.isEmpty()) return fail(1, "请选择礼物");
        boolean fromBag = "3".equals(r.get("leixing"));
        int cost = 0;
        for (Map.Entry<Integer, Integer> e : send.entrySet()) {
            if (fromBag && bag.getOrDefault(e.getKey(), 0) < e.getValue()) return fail(1, "背包礼物数量不足");
            cost += (int) gift(e.getKey())[2] * e.getValue();
        }
        if (!fromBag && cost > num(String.valueOf(u.profile.getOrDefault("diamonds", 0)))) return fail(2, "余额不足，请充值");
        if (!fromBag) u.profile.put("diamonds", num(String.valueOf(u.profile.getOrDefault("diamonds", 0))) - cost);
        List<Object> shown = new ArrayList<>(), luxury = new ArrayList<>();
        for (Map.Entry<Integer, Integer> e : send.entrySet()) {
            Object[] g = gift(e.getKey());
            if (fromBag) bag.merge(e.getKey(), -e.getValue(), Integer::sum);
            Backend.Gift gift = new Backend.Gift();
            gift.from = u.userid;
            gift.to = to.userid;
            gift.roomid = room == null ? 0 : room.roomid;
            gift.num = e.getValue();
            gift.price = (int) g[2];
            gift.name = (String) g[1];
            gift.pic = b.baseUrl() + "img/gift" + g[0];
            b.gifts.add(gift);
            Feeds.gift(b, r.get("dongtaiid"), gift);
            int charm = 0;
            long from = room == null ? 0 : (long) room.info.getOrDefault("meiliFrom", 0L);
            for (Backend.Gift x : b.gifts) if (x.to == to.userid && x.roomid == gift.roomid && x.time >= from) charm += x.price * x.num;
            shown.add(map("shouliUser", Integer.parseInt(Accounts.imId(to)), "charmNum", charm, "headWear", str(to, "headWear"), "headHalo", 0,
                    "giftTexiao", b.baseUrl() + "svga/gift" + g[0] + ".svga", "giftName", g[1], "giftNum", e.getValue(),
                    "songliUserPic", str(u, "pic"), "songliUserNiCheng", str(u, "nick"), "shouliUserNiCheng", str(to, "nick")));
            if ((int) g[3] == 2) luxury.add(shown.get(shown.size() - 1));
        }
        bag.values().removeIf(n -> n <= 0);
        if (room != null) IMCloud.sendGroupText(Accounts.SYSTEM, room.txcode, GSON.toJson(map("code", 20, "data", shown)));
        if (!luxury.isEmpty()) IMCloud.sendGroupText(Accounts.SYSTEM, Accounts.NOTICE_GROUP, GSON.toJson(map("code", 23, "data", luxury)));
        return new Backend.Reply(0, "赠送成功", balance(u));
    }

    /** Claims a share of a red pack (once per user); answers with the pack, the share got (0 when none is left) and the claims. */
    private Backend.Reply claimRedPack(Backend.Req r, Backend.User u) {
        RedPack p = null;
        for (RedPack x : redPacks) if (x.id == num(r.get("id"))) p = x;
        if (p == null) return fail(1, "红包不存在");
        Map<String, Object> mine = null;
        for (Map<String, Object> c : p.claims) if ((int) c.get("userid") == u.userid) mine = c;
        if (mine == null && p.claims.size() < p.count) {
            int left = p.total, n = p.count - p.claims.size();
            for (Map<String, Object> c : p.claims) left -= (int) c.get("shuliang");
            int share = n == 1 ? left : left / n;
            u.profile.put("jinbi", num(String.valueOf(u.profile.getOrDefault("jinbi", 0))) + share);
            mine = map("userid", u.userid, "shuliang", share, "lingqutime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            p.claims.add(mine);
        }
        Backend.User from = b.user(p.from);
        Map<String, Object> userdata = medals(from);
        userdata.put("shuoming", p.note);
        userdata.put("shuliang", mine == null ? 0 : mine.get("shuliang"));
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> c : p.claims) {
            Map<String, Object> row = medals(b.user((int) c.get("userid")));
            row.put("shuliang", c.get("shuliang"));
            row.put("lingqutime", c.get("lingqutime"));
            list.add(row);
        }
        return new Backend.Reply(0, mine == null ? "手慢了，红包抢完了" : "领取成功", map("leixing", p.leixing, "userdata", userdata, "lingqulist", list));
    }

    /**
     * Server API (a user's red pack, e.g. from a room): total coins in count shares, sent to toImId as a
     * one-to-one message the chat shows as a red pack. Returns the pack's id.
     */
    public static int sendRedPack(Backend b, Backend.User from, String toImId, int total, int count, String note) {
        Rooms area = AREAS.get(b);
        synchronized (b) {
            RedPack p = new RedPack();
            p.id = area.redPacks.size() + 1;
            p.from = from.userid;
            p.total = total;
            p.count = count;
            p.note = note;
            area.redPacks.add(p);
            IMCloud.sendC2CText(Accounts.imId(from), toImId, GSON.toJson(map("hongbaoid", "" + p.id, "shuoming", note, "mark", "%%%%%***")));
            return p.id;
        }
    }

    /** The gift catalog: {id, name, price, leixing, colour}. */
    static Object[][] gifts() {
        return GIFTS;
    }

    /** The red packs sent, oldest first (the red-pack records read them). */
    static List<RedPack> redPacks(Backend b) {
        return AREAS.get(b).redPacks;
    }

    /** Server API: gifts into a user's bag (prizes). */
    static void addToBag(Backend b, Backend.User u, int giftId, int num) {
        synchronized (b) {
            AREAS.get(b).bag(u).merge(giftId, num, Integer::sum);
        }
    }

    private Map<String, Object> medals(Backend.User o) {
        Map<String, Object> m = map("pic", str(o, "pic"), "nick", str(o, "nick"), "sex", o.profile.getOrDefault("sex", 0));
        for (String k : new String[]{"jueweipic", "haomenpic", "mingmenpic"}) m.put(k, str(o, k));
        return m;
    }

    /** 1 owner, 2 manager, 3 everyone else. */
    private static int role(Backend.Room room, Backend.User u) {
        return room.ownerid == u.userid ? 1 : ids(room, "admins").contains(u.userid) ? 2 : 3;
    }

    /** The room's set of user ids under key (admins, muted, lahei, micoff, shangmai). */
    @SuppressWarnings("unchecked")
    static Set<Integer> ids(Backend.Room room, String key) {
        return (Set<Integer>) room.info.computeIfAbsent(key, k -> new LinkedHashSet<Integer>());
    }

    /** A change to the room by its owner or a manager. */
    private Backend.Reply manage(Backend.Req r, Backend.User u, RoomChange change) throws Exception {
        Backend.Room room = b.room(num(r.get("roomid")));
        if (room == null) return fail(1, "房间不存在");
        return role(room, u) > 2 ? fail(1, "暂无权限") : change.apply(room);
    }

    /** The owner (admins) or a manager (mutes, blacklist) acting on a user of the room named by the param. */
    private Backend.Reply owner(Backend.Req r, Backend.User u, UserChange change) throws Exception {
        Backend.Room room = b.room(num(r.get("roomid")));
        if (room != null && room.ownerid != u.userid) return fail(1, "暂无权限");
        return target(r, u, "userid", change);
    }

    private Backend.Reply target(Backend.Req r, Backend.User u, String param, UserChange change) throws Exception {
        Backend.Room room = b.room(num(r.get("roomid")));
        Backend.User o = b.user(num(r.get(param)));
        if (room == null || o == null) return fail(1, "用户不存在");
        if (role(room, u) > 2 || role(room, o) <= role(room, u)) return fail(1, "暂无权限");
        return change.apply(room, o);
    }

    private static Backend.Reply onOff(Backend.Room room, String key, String leixing) {
        if (!"1".equals(leixing) && !"2".equals(leixing)) return fail(1, "参数错误");
        room.info.put(key, Integer.parseInt(leixing));
        return new Backend.Reply(0, "1".equals(leixing) ? "已开启" : "已关闭", null);
    }

    private Map<Integer, Integer> bag(Backend.User u) {
        return bags.computeIfAbsent(u.userid, k -> new LinkedHashMap<>());
    }

    private static Map<String, Object> balance(Backend.User u) {
        return map("zuanshi", u.profile.getOrDefault("diamonds", 0), "jinbi", u.profile.getOrDefault("jinbi", 0));
    }

    private static Object[] gift(int id) {
        for (Object[] g : GIFTS) if ((int) g[0] == id) return g;
        return null;
    }

    private Map<String, Object> background(int id) {
        for (Map<String, Object> bg : backgrounds) if ((int) bg.get("id") == id) return bg;
        return null;
    }

    private static Map<String, Object> bgRow(Map<String, Object> bg) {
        return map("id", bg.get("id"), "url", bg.get("url"), "leixing", bg.get("leixing"));
    }

    /** The request's "image" file part, kept and served; its URL, or null without one. */
    private String store(Backend.Req r) {
        List<byte[]> files = r.files.get("image");
        if (files == null || files.isEmpty() || files.get(0).length == 0) return null;
        byte[] f = files.get(0);
        String path = "roomimg/" + (++uploads) + ".jpg";
        b.on(path, x -> Backend.raw("image/jpeg", f));
        return b.baseUrl() + path;
    }

    /** A gift or mount effect: an SVGA 1.x file (a zip whose movie.spec gives the frame rate and count). */
    static byte[] svga(int frames) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("movie.spec"));
            // Only movie.spec is written, with no images and no sprites, so a player shows nothing
            // for frames/20 seconds; SVGA 1.x effects normally carry their images in the same zip
            // and list sprites in the spec.
            zip.write(("{\"ver\":\"1.1.0\",\"movie\":{\"fps\":20,\"frames\":" + frames + ",\"viewBox\":{\"width\":750,\"height\":750}}}").getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }

    static final class RedPack {
        int id, from, total, count, leixing = 2;
        final String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        String note;
        final List<Map<String, Object>> claims = new ArrayList<>();
    }

    private interface RoomChange {
        Backend.Reply apply(Backend.Room room) throws Exception;
    }

    private interface UserChange {
        Backend.Reply apply(Backend.Room room, Backend.User o) throws Exception;
    }
}
