package standin;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.IMCloud;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import static standin.Backend.fail;
import static standin.Backend.ok;
import static standin.Home.map;
import static standin.Home.num;
import static standin.Home.str;
import static standin.Rooms.ids;

/**
 * Backend area of the voice rooms' own calls: going on a seat, the charm display and clearing charm, the room's
 * manager / mute / blacklist lists, its notice and music list, and the two draws, smash eggs (for oneself or for
 * a seated user) and the lucky draw: paid in diamonds, random prizes from the gift catalog into a bag.
 */
final class VoiceRooms {
    /** Prices of 1, 10 and 100 draws. */
    private static final int[] EGG_PRICES = {20, 200, 2000}, DRAW_PRICES = {10, 100, 1000};
    private static final int PAGE = 20;
    private final Backend b;
    private final Random random = new Random();
    private final Map<Integer, List<Map<String, Object>>> eggRecords = new LinkedHashMap<>();

    static void add(Backend b) {
        new VoiceRooms(b);
    }

    private VoiceRooms(Backend b) {
        this.b = b;
        b.user("shangmai", (r, u) -> inRoom(r, u, room -> {
            ids(room, "shangmai").add(u.userid);
            return ok(null);
        }));
        b.user("uproommeilistate", (r, u) -> manage(r, u, room -> {
            if (!"1".equals(r.get("leixing")) && !"2".equals(r.get("leixing"))) return fail(1, "参数错误");
            room.info.put("meilistate", num(r.get("leixing")));
            return new Backend.Reply(0, "1".equals(r.get("leixing")) ? "已开启" : "已关闭", null);
        }));
        b.user("removeRoomMeili", (r, u) -> manage(r, u, room -> {
            room.info.put("meiliFrom", System.currentTimeMillis());
            IMCloud.sendGroupText(Accounts.SYSTEM, room.txcode, new Gson().toJson(map("code", 20, "data", new ArrayList<>())));
            return new Backend.Reply(0, "魅力值已清空", null);
        }));
        b.user("getRoomAdminList", (r, u) -> manage(r, u, room -> ok(page(ids(room, "admins"), r))));
        b.user("getRoomJinyanList", (r, u) -> manage(r, u, room -> ok(page(ids(room, "muted"), r))));
        b.user("getRoomLaheiList", (r, u) -> manage(r, u, room -> ok(page(ids(room, "lahei"), r))));
        b.user("qxroomlahei", (r, u) -> manage(r, u, room -> ids(room, "lahei").remove(num(r.get("lhuserid")))
                ? new Backend.Reply(0, "已移出黑名单", null) : fail(1, "该用户不在黑名单中")));
        b.user("uproomgonggao", (r, u) -> manage(r, u, room -> {
            String notice = r.get("gonggao");
            if (notice == null || notice.trim().isEmpty()) return fail(1, "请输入房间公告");
            room.info.put("roomnotice", notice.trim());
            return new Backend.Reply(0, "公告已更新", null);
        }));
        b.user("addxuanzhong", (r, u) -> manage(r, u, room -> {
            if (r.get("url") == null || r.get("url").isEmpty()) return fail(1, "请选择歌曲");
            List<Map<String, Object>> music = music(room);
            music.removeIf(m -> r.get("url").equals(m.get("url")));
            music.add(map("name", r.get("name") == null ? "" : r.get("name"), "url", r.get("url")));
            return new Backend.Reply(0, "已添加", null);
        }));
        b.user("delxuanzhong", (r, u) -> manage(r, u, room -> music(room).removeIf(m -> String.valueOf(r.get("url")).equals(m.get("url")))
                ? new Backend.Reply(0, "已移除", null) : fail(1, "歌曲不在列表中")));
        b.user("zadan_peizhi", (r, u) -> ok(config(u, EGG_PRICES, "砸蛋：每次随机获得一件礼物，放入收礼人的背包。")));
        b.user("choujiang_peizhi", (r, u) -> ok(config(u, DRAW_PRICES, "抽奖：每次随机获得一件礼物，放入自己的背包。")));
        b.user("zadan_action", (r, u) -> {
            Backend.Room room = b.room(num(r.get("roomid")));
            Backend.User to = u;
            if ("1".equals(r.get("zhuchi")) && room != null) to = b.user(room.ownerid);
            else if (r.get("txcode") != null) to = Accounts.byImId(b, r.get("txcode"));
            if (to == null) return fail(1, "收礼人不存在");
            return draw(u, to, EGG_PRICES, num(r.get("leixing")), true);
        });
        b.user("choujiang", (r, u) -> draw(u, u, DRAW_PRICES, num(r.get("leixing")), false));
        b.user("zadan_record", (r, u) -> {
            List<Map<String, Object>> all = eggRecords.getOrDefault(u.userid, new ArrayList<>());
            int from = (Math.max(num(r.get("pageno")), 1) - 1) * PAGE;
            return ok(new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + PAGE, all.size()))));
        });
    }

    private Map<String, Object> config(Backend.User u, int[] prices, String shuoming) {
        List<Object> pool = new ArrayList<>();
        for (Object[] g : Rooms.gifts()) pool.add(map("picture", b.baseUrl() + "img/gift" + g[0], "giftname", g[1]));
        return map("zuanshi", diamonds(u), "yicizadan", prices[0], "shicizadan", prices[1], "baicizadan", prices[2],
                "shuoming", shuoming, "jiangchi", pool);
    }

    /** leixing 1/2/3 = 1/10/100 draws paid by u; each a random gift (the cheaper, the likelier) into to's bag. */
    private Backend.Reply draw(Backend.User u, Backend.User to, int[] prices, int leixing, boolean egg) {
        if (leixing < 1 || leixing > 3) return fail(1, "参数错误");
        int cost = prices[leixing - 1], times = (int) Math.pow(10, leixing - 1);
        if (diamonds(u) < cost) return fail(1, "钻石不足，请充值");
        u.profile.put("diamonds", diamonds(u) - cost);
        Object[][] gifts = Rooms.gifts();
        double total = 0;
        for (Object[] g : gifts) total += 1.0 / (int) g[2];
        Map<Integer, Integer> won = new LinkedHashMap<>();
        for (int i = 0; i < times; i++) {
            double x = random.nextDouble() * total;
            int k = 0;
            while (k < gifts.length - 1 && (x -= 1.0 / (int) gifts[k][2]) > 0) k++;
            won.merge(k, 1, Integer::sum);
        }
        List<Object> shown = new ArrayList<>(), record = new ArrayList<>();
        int value = 0;
        for (Map.Entry<Integer, Integer> e : won.entrySet()) {
            Object[] g = gifts[e.getKey()];
            Rooms.addToBag(b, to, (int) g[0], e.getValue());
            value += (int) g[2] * e.getValue();
            shown.add(map("num", e.getValue(), "liwupic", b.baseUrl() + "img/gift" + g[0]));
            record.add(map("liwupic", b.baseUrl() + "img/gift" + g[0], "liwuname", g[1], "num", e.getValue()));
        }
        if (egg) eggRecords.computeIfAbsent(u.userid, k -> new ArrayList<>()).add(0, map("createtime",
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), "zongjiazhi", value, "zadanleixing", leixing,
                "liwujihe", new Gson().toJson(record)));
        return new Backend.Reply(0, "恭喜获得礼物", shown);
    }

    /** A page (pageon, 20 each) of the users as the lists show them. */
    private List<Object> page(Set<Integer> ids, Backend.Req r) {
        List<Integer> all = new ArrayList<>(ids);
        List<Object> rows = new ArrayList<>();
        int from = (Math.max(num(r.get("pageon")), 1) - 1) * PAGE;
        for (int i = from; i < Math.min(from + PAGE, all.size()); i++) {
            Backend.User o = b.user(all.get(i));
            rows.add(map("userid", o.userid, "pic", str(o, "pic"), "nick", str(o, "nick"), "qianming", str(o, "mysign"),
                    "sex", num(String.valueOf(o.profile.getOrDefault("sex", 0)))));
        }
        return rows;
    }

    private int diamonds(Backend.User u) {
        return num(String.valueOf(u.profile.getOrDefault("diamonds", 0)));
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> music(Backend.Room room) {
        return (List<Map<String, Object>>) room.info.computeIfAbsent("music", k -> new ArrayList<Map<String, Object>>());
    }

    /** A change by the room's owner or a manager. */
    private Backend.Reply manage(Backend.Req r, Backend.User u, Change change) throws Exception {
        Backend.Room room = b.room(num(r.get("roomid")));
        if (room == null) return fail(1, "房间不存在");
        return room.ownerid == u.userid || ids(room, "admins").contains(u.userid) ? change.apply(room) : fail(1, "暂无权限");
    }

    private Backend.Reply inRoom(Backend.Req r, Backend.User u, Change change) throws Exception {
        Backend.Room room = b.room(num(r.get("roomid")));
        return room == null || !room.members.contains(u.userid) ? fail(1, "不在房间中") : change.apply(room);
    }

    private interface Change {
        Backend.Reply apply(Backend.Room room) throws Exception;
    }
}
