package standin;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import static standin.Backend.fail;
import static standin.Backend.ok;

/**
 * Backend area: the home tabs and what they open. Banners and system notices (the operator's
 * content), room categories and room lists, search, find friends, another user's profile and gift
 * wall, follow, a room's rankings and takings, collected rooms.
 */
public class Home {
    /** Room categories (the operator's): {id, name}. */
    public static final Object[][] TYPES = {{1, "交友"}, {2, "情感"}, {3, "唱歌"}, {4, "游戏"}};
    private static final String[] BANNERS = {"新人福利：注册即送见面礼", "夜聊家族招募中"};
    private static final String[] NOTICES = {"欢迎来到夜聊，文明聊天，快乐交友", "严禁发布违法违规内容，违者封号处理"};
    private static final String[] SEHAO = {"#FF7EB3,#FF758C", "#7B4DFF,#B794FF", "#36D1DC,#5B86E5", "#F7971E,#FFD200"};
    static final int PAGE = 10;

    static void add(Backend b) {
        b.user("getBanner", (r, u) -> {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < BANNERS.length; i++) list.add(map("id", i + 1, "image", b.baseUrl() + "img/banner" + (i + 1)));
            return ok(list);
        });
        for (int i = 0; i < BANNERS.length; i++) {
            int color = i == 0 ? 0xFF7EB3 : 0x7B4DFF;
            b.on("img/banner" + (i + 1), r -> Backend.raw("image/png", png(color, 690, 240)));
        }
        b.on("h5/banner", r -> {
            int id = num(r.get("id"));
            if (id < 1 || id > BANNERS.length) return Backend.raw("text/html;charset=utf-8", "<html><body>活动不存在</body></html>".getBytes("UTF-8"));
            return Accounts.page("轮播图详情", BANNERS[id - 1]);
        });
        b.user("message_list", (r, u) -> {
            List<Object> list = new ArrayList<>();
            for (String n : NOTICES) list.add(map("neirong", n));
            return ok(list);
        });
        b.user("getRenZhengRoomTypeList", (r, u) -> ok(types()));
        b.user("roomTypeList", (r, u) -> ok(types()));
        b.user("getRoomList", (r, u) -> {
            int cat = num(r.get("catid"));
            return ok(page(r, b.rooms, room -> cat == 0 || room.renzheng && room.catid == cat, room -> liveRoom(b, room)));
        });
        b.user("getWeiRenZhengRoomList", (r, u) -> {
            int cat = num(r.get("catid"));
            return ok(page(r, b.rooms, room -> !room.renzheng && room.catid == cat, room -> liveRoom(b, room)));
        });
        b.user("roomleixing", (r, u) -> { // 1 a voice room, 3 a video room, 2 no such room
            Backend.Room room = b.room(num(r.get("roomid")));
            return ok(room == null ? 2 : room.fenlei == 2 ? 3 : 1);
        });
        b.user("updatesearchRoom", (r, u) -> {
            String q = r.get("sousuo") == null ? "" : r.get("sousuo");
            return ok(page(r, b.rooms, room -> room.roomname.contains(q) || room.roomcode.equals(q), room -> map("id", room.roomid,
                    "tengxuncode", room.txcode, "roomimg", room.roomimg, "roomname", room.roomname, "roomcode", room.roomcode,
                    "kbzhuangtai", room.members.contains(room.ownerid) ? 1 : 0)));
        });
        b.user("searchUser", (r, u) -> {
            String q = r.get("sousuo") == null ? "" : r.get("sousuo");
            return ok(page(r, b.users, o -> String.valueOf(o.profile.get("nick")).contains(q) || String.valueOf(o.profile.get("usercode")).equals(q),
                    o -> map("id", o.userid, "pic", str(o, "pic"), "nick", str(o, "nick"), "usercode", o.profile.get("usercode"), "sex", o.profile.getOrDefault("sex", 0))));
        });
        b.user("zhaopengyou", (r, u) -> {
            String sex = r.get("sex");
            return ok(page(r, b.users, o -> o != u && !u.blacklist.contains(o.userid) && (sex == null || sex.equals(String.valueOf(o.profile.get("sex")))), o -> {
                Map<String, Object> p = Accounts.profile(b, o, u);
                List<String> photos = new ArrayList<>();
                for (String s : String.valueOf(p.get("xingxiang")).split(",")) if (!s.isEmpty()) photos.add(s);
                return map("userid", o.userid, "txcode", Accounts.imId(o), "name", p.get("nick"), "sex", p.getOrDefault("sex", 0), "pic", p.get("pic"),
                        "zhibo", live(b, o) ? 1 : 0, "qianming", p.get("mysign"), "xingzuo", p.get("xingzuo"), "age", p.getOrDefault("age", 0), "xingxianglist", photos);
            }));
        });
        b.user("lookTinfo", (r, u) -> {
            Backend.User o = b.user(num(r.get("userid")));
            if (o != null && o != u) {
                o.visitors.remove(u.userid); // the latest view goes last
                o.visitors.put(u.userid, System.currentTimeMillis());
            }
            return o == null ? fail(1, "用户不存在") : ok(Accounts.profile(b, o, u));
        });
        b.user("getTgiftQiang", (r, u) -> {
            int userid = num(r.get("userid"));
            Map<String, Map<String, Object>> wall = new LinkedHashMap<>();
            for (Backend.Gift g : b.gifts) {
                if (g.to != userid) continue;
                Map<String, Object> w = wall.computeIfAbsent(g.name, k -> map("name", g.name, "pic", g.pic, "num", 0, "xianshi", 1));
                w.put("num", (int) w.get("num") + g.num);
            }
            return ok(new ArrayList<>(wall.values()));
        });
        b.user("appguanzhuandfensi", (r, u) -> {
            Backend.User o = b.user(num(r.get("userid")));
            if (o == null) return fail(1, "用户不存在");
            if (o == u) return fail(1, "不能关注自己");
            if ("1".equals(r.get("leixing"))) {
                u.follows.add(o.userid);
                return new Backend.Reply(0, "关注成功", null);
            }
            u.follows.remove(o.userid);
            return new Backend.Reply(0, "已取消关注", null);
        });
        b.user("room_getRoomHaomenBangdan", (r, u) -> ranking(b, r, true));
        b.user("room_getRoomMingmenBangdan", (r, u) -> ranking(b, r, false));
        b.user("roomliushui", (r, u) -> {
            int roomid = num(r.get("roomid"));
            long[] since = {start(Calendar.DAY_OF_MONTH), start(Calendar.WEEK_OF_YEAR), start(Calendar.MONTH), 0};
            String[] names = {"今日流水", "本周流水", "本月流水", "累计流水"};
            int[] sums = new int[4];
            Map<String, Integer> days = new LinkedHashMap<>();
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
            for (Backend.Gift g : b.gifts) {
                if (g.roomid != roomid) continue;
                for (int i = 0; i < 4; i++) if (g.time >= since[i]) sums[i] += g.price * g.num;
                days.merge(day.format(g.time), g.price * g.num, Integer::sum);
            }
            List<Object> shuzhi = new ArrayList<>(), riqi = new ArrayList<>();
            for (int i = 0; i < 4; i++) shuzhi.add(map("name", names[i], "num", sums[i]));
            List<String> keys = new ArrayList<>(days.keySet());
            for (int i = keys.size() - 1; i >= 0; i--) riqi.add(map("name", keys.get(i), "num", days.get(keys.get(i))));
            return ok(map("shuzhi", shuzhi, "riqi", riqi));
        });
        b.user("getRoomCollection", (r, u) -> {
            int fenlei = num(r.get("fenlei"));
            return ok(page(r, b.rooms, room -> u.collections.contains(room.roomid) && room.fenlei == fenlei, room -> map("roomid", room.roomid,
                    "roomimg", room.roomimg, "roomname", room.roomname, "roomcode", room.roomcode, "tengxuncode", room.txcode)));
        });
        b.user("updateRoomCollect", (r, u) -> {
            Backend.Room room = b.room(num(r.get("roomid")));
            if (room == null) return fail(1, "房间不存在");
            if ("1".equals(r.get("type"))) {
                u.collections.add(room.roomid);
                return new Backend.Reply(0, "收藏成功", null);
            }
            u.collections.remove(room.roomid);
            return new Backend.Reply(0, "已取消收藏", null);
        });
    }

    static List<Object> types() {
        List<Object> list = new ArrayList<>();
        for (Object[] t : TYPES) list.add(map("id", t[0], "name", t[1]));
        return list;
    }

    static String typeName(int id) {
        for (Object[] t : TYPES) if ((int) t[0] == id) return (String) t[1];
        return null;
    }

    private static Map<String, Object> liveRoom(Backend b, Backend.Room room) {
        Backend.User owner = b.user(room.ownerid);
        List<String> guests = new ArrayList<>();
        for (int id : room.members) {
            Backend.User m = b.user(id);
            if (id != room.ownerid && m != null && guests.size() < 3) guests.add(str(m, "pic"));
        }
        String type = typeName(room.catid);
        return map("roomid", room.roomid, "txcode", room.txcode, "fengmian", room.roomimg, "renshu", room.members.size(),
                "roomname", room.roomname, "fangzhu", owner == null ? "" : str(owner, "pic"), "biaoqian", type == null ? "" : type,
                "sehao", SEHAO[Math.floorMod(room.catid, SEHAO.length)], "jiabin", guests);
    }

    /** Who is live now: the owner of a room they are in. */
    static boolean live(Backend b, Backend.User u) {
        for (Backend.Room room : b.rooms) if (room.ownerid == u.userid && room.members.contains(u.userid)) return true;
        return false;
    }

    /** A room's top senders (rich) or receivers (charm) today (leixing 1) or this week (2). */
    private static Backend.Reply ranking(Backend b, Backend.Req r, boolean senders) {
        int roomid = num(r.get("roomid"));
        long since = start("2".equals(r.get("leixing")) ? Calendar.WEEK_OF_YEAR : Calendar.DAY_OF_MONTH);
        Map<Integer, Integer> sums = new LinkedHashMap<>();
        for (Backend.Gift g : b.gifts) if (g.roomid == roomid && g.time >= since) sums.merge(senders ? g.from : g.to, g.price * g.num, Integer::sum);
        List<Map.Entry<Integer, Integer>> order = new ArrayList<>(sums.entrySet());
        order.sort((x, y) -> y.getValue() - x.getValue());
        List<Object> list = new ArrayList<>();
        for (Map.Entry<Integer, Integer> e : order) {
            Backend.User o = b.user(e.getKey());
            if (o == null) continue;
            List<String> medals = new ArrayList<>();
            for (String k : new String[]{"haomenpic", "mingmenpic"}) if (!str(o, k).isEmpty()) medals.add(str(o, k));
            list.add(map("userid", o.userid, "pic", str(o, "pic"), "nick", str(o, "nick"), "sex", o.profile.getOrDefault("sex", 0), "shuzhi", e.getValue(), "list", medals));
        }
        return ok(map("list", list));
    }

    /** Page pageno (from 1) of the matching items, PAGE a page. */
    static <T> List<Object> page(Backend.Req r, List<T> all, Predicate<T> keep, java.util.function.Function<T, Object> row) {
        return page(r, "pageno", all, keep, row);
    }

    /** The same, the page number in param. */
    static <T> List<Object> page(Backend.Req r, String param, List<T> all, Predicate<T> keep, java.util.function.Function<T, Object> row) {
        int from = (Math.max(1, num(r.get(param))) - 1) * PAGE, i = 0;
        List<Object> list = new ArrayList<>();
        for (T t : all) {
            if (!keep.test(t)) continue;
            if (i++ >= from && list.size() < PAGE) list.add(row.apply(t));
        }
        return list;
    }

    /** A copy of an oldest-first list, newest first. */
    static <T> List<T> newest(List<T> list) {
        List<T> copy = new ArrayList<>(list);
        Collections.reverse(copy);
        return copy;
    }

    private static long start(int field) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        if (field == Calendar.WEEK_OF_YEAR) c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek());
        if (field == Calendar.MONTH) c.set(Calendar.DAY_OF_MONTH, 1);
        return c.getTimeInMillis();
    }

    static String str(Backend.User u, String key) {
        Object v = u.profile.get(key);
        return v == null ? "" : String.valueOf(v);
    }

    static int num(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static byte[] png(int rgb, int w, int h) throws java.io.IOException {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, w, h);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
