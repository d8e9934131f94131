package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static standin.Backend.fail;
import static standin.Backend.ok;
import static standin.Home.map;
import static standin.Home.newest;
import static standin.Home.num;
import static standin.Home.page;
import static standin.Home.str;

/**
 * Backend area of the mine screens that hang off the ring: wallet, gift and charm records, VIP tiers
 * (bought with diamonds), invitations, teen mode, official contact, the frame and mount shop (bought
 * with diamonds, 1002 when short), following and fans lists, profile visitors, like and comment
 * notices, my posts, red-pack records.
 */
final class MineRest {
    static final int INVITE_BONUS = 10; // coins per friend who registered with my code
    private static final String[] VIP = {"青铜", "白银", "黄金", "金币", "王者"};
    private static final int[] VIP_MONTH = {100, 300, 600, 1200, 3000}; // diamonds a month, per tier
    private static final int[] VIP_DAYS = {30, 90, 365};
    /** The shop: {id, name, diamonds, days, colour}; type 2 headwear (frames), type 1 mounts. */
    private static final Object[][] HEADWEAR = {{1, "星光头框", 200, 7, 0xF5B041}, {2, "爱心头框", 520, 15, 0xEC407A}, {3, "王冠头框", 1314, 30, 0x8E44AD}};
    private static final Object[][] MOUNTS = {{1, "单车", 100, 7, 0x43A047}, {2, "跑车", 888, 15, 0x1E88E5}, {3, "飞龙", 2888, 30, 0xD32F2F}};

    private final Backend b;
    private final Map<Backend.User, String> guardianPasswords = new HashMap<>();
    private final Set<Integer> invitesRewarded = new HashSet<>();
    /** Goods bought: user id to "type:id" to expiry. */
    private final Map<Integer, Map<String, Long>> owned = new HashMap<>();

    static void add(Backend b) {
        new MineRest(b);
    }

    /** Server API for the wallet areas: one wallet record of u. */
    static void wallet(Backend.User u, int leixing, String neirong, Object qianshu, int inout) {
        u.wallet.add(map("leixing", leixing, "neirong", neirong, "qianshu", "" + qianshu, "inout", inout, "time", time(System.currentTimeMillis())));
    }

    private MineRest(Backend b) {
        this.b = b;
        for (Object[][] goods : new Object[][][]{HEADWEAR, MOUNTS})
            for (Object[] g : goods) {
                b.on("img/" + (goods == HEADWEAR ? "headwear" : "mount") + g[0], r -> Backend.raw("image/png", Home.png((int) g[4], 96, 96)));
                if (goods == MOUNTS) b.on("svga/mount" + g[0] + ".svga", r -> Backend.raw("application/octet-stream", Rooms.svga(40)));
            }
        b.user("chongzhi_caifulist", (r, u) -> ok(page(r, "pageno", newest(u.wallet), w -> w.get("leixing").equals(num(r.get("leixing"))),
                w -> map("neirong", w.get("neirong"), "time", w.get("time"), "leixing", w.get("inout"), "qianshu", w.get("qianshu")))));
        b.user("chongzhi_liwulist", (r, u) -> {
            boolean received = "1".equals(r.get("leixing"));
            return ok(page(r, "pageno", newest(b.gifts), g -> (received ? g.to : g.from) == u.userid, g -> {
                Backend.User o = b.user(received ? g.from : g.to);
                return map("touxiang", o == null ? "" : str(o, "pic"), "mingzi", o == null ? "" : str(o, "nick"), "liwu", g.name, "liwutupian", g.pic,
                        "liwushuliang", g.num, "meilishuliang", g.price * g.num, "shijian", time(g.time));
            }));
        });
        b.user("meililist", (r, u) -> ok(page(r, "pageno", newest(b.gifts), g -> g.to == u.userid, g -> {
            Backend.User o = b.user(g.from);
            return map("neirong", "收到" + (o == null ? "" : str(o, "nick")) + "的" + g.name + "x" + g.num, "time", time(g.time), "leixing", 1, "qianshu", "" + g.price * g.num);
        })));
        b.user("getUserVip", (r, u) -> {
            int tier = num(r.get("id")), level = vipLevel(u);
            if (tier < 1 || tier > VIP.length) return fail(1, "会员等级不存在");
            int[] prices = vipPrices(tier);
            return ok(map("dengji", level, "daoqitime", tier == level ? str(u, "guizutime") : "", "yue", prices[0], "jidu", prices[1], "nian", prices[2]));
        });
        b.user("nobilitynoblesOpen", (r, u) -> {
            int tier = num(r.get("huiyuanid")), term = num(r.get("tianshu")), level = vipLevel(u);
            if (tier < 1 || tier > VIP.length || term < 1 || term > 3) return fail(1, "请选择会员等级和时长");
            if (tier < level) return fail(1, "已有更高等级VIP");
            if (!pay(u, vipPrices(tier)[term - 1])) return fail(1002, "钻石余额不足，请先充值");
            Calendar until = Calendar.getInstance();
            if (tier == level) until.setTime(parse(str(u, "guizutime")));
            until.add(Calendar.DAY_OF_MONTH, VIP_DAYS[term - 1]);
            u.profile.put("nobleid", tier);
            u.profile.put("isguizu", 1);
            u.profile.put("guizutime", time(until.getTimeInMillis()));
            return new Backend.Reply(0, (tier == level ? "续费成功：" : "开通成功：") + VIP[tier - 1] + "会员", null);
        });
        b.user("yaoqing", (r, u) -> {
            int count = 0;
            for (Backend.User o : b.users) {
                if (!Integer.valueOf(u.userid).equals(o.profile.get("inviter"))) continue;
                count++;
                if (invitesRewarded.add(o.userid)) u.profile.put("jinbi", num(str(u, "jinbi")) + INVITE_BONUS);
            }
            return ok(map("count", count, "jiangjin", count * INVITE_BONUS + "金币", "yaoqingma", str(u, "invitationcode"),
                    "huodongguize", "<p>1. 好友注册时填写您的邀请码即邀请成功。</p><p>2. 每邀请一位好友，奖励" + INVITE_BONUS + "金币，计入您的金币余额。</p>"));
        });
        b.user("qingshaonianJshezhimima", (r, u) -> {
            String pass = r.get("password");
            if (pass == null || pass.isEmpty() || !pass.equals(r.get("nowpassword"))) return fail(1, "密码不一致");
            guardianPasswords.put(u, pass);
            u.profile.put("qingshaonian", 1);
            return new Backend.Reply(0, "已开启青少年模式", null);
        });
        b.user("qingshaonian", (r, u) -> {
            if (!guardianPasswords.containsKey(u)) return fail(1, "未开启青少年模式");
            if (!guardianPasswords.get(u).equals(r.get("password"))) return fail(1, "监护密码错误");
            return teenOff(u);
        });
        b.user("qingshaonian_chongzhimima", (r, u) -> u.password != null && u.password.equals(r.get("loginpassword"))
                ? teenOff(u) : fail(1, "登录密码错误"));
        b.user("lianxiwomen", (r, u) -> ok(map("lianxi", "<p>官方客服：请在「设置-意见反馈」留言，我们会在 1 个工作日内回复。</p><p>商务合作：bd@nightchat.example</p>")));
        b.user("getHeadwear", (r, u) -> {
            boolean mounts = "1".equals(r.get("type"));
            List<Object[]> goods = new ArrayList<>();
            Collections.addAll(goods, mounts ? MOUNTS : HEADWEAR);
            return ok(page(r, "pageno", goods, g -> true, g -> map("id", g[0], "name", g[1], "money", g[2], "day", g[3],
                    "imgurl", b.baseUrl() + "img/" + (mounts ? "mount" : "headwear") + g[0])));
        });
        b.user("buyMountsOrHeadwear", (r, u) -> {
            int type = num(r.get("type"));
            Object[] good = null;
            for (Object[] g : type == 1 ? MOUNTS : HEADWEAR) if ((int) g[0] == num(r.get("goodid"))) good = g;
            if (good == null || type != 1 && type != 2) return fail(1, "商品不存在");
            if (!pay(u, (int) good[2])) return fail(1002, "钻石余额不足，请先充值");
            Map<String, Long> mine = owned.computeIfAbsent(u.userid, k -> new LinkedHashMap<>());
            long from = Math.max(System.currentTimeMillis(), mine.getOrDefault(type + ":" + good[0], 0L));
            mine.put(type + ":" + good[0], from + (int) good[3] * 86400000L);
            if (type == 2) {
                u.profile.put("headWear", b.baseUrl() + "img/headwear" + good[0]);
                u.profile.put("toushi", b.baseUrl() + "img/headwear" + good[0]);
            } else {
                u.profile.put("defaultzuoqi", b.baseUrl() + "svga/mount" + good[0] + ".svga");
            }
            return new Backend.Reply(0, "购买成功，有效期至" + time(mine.get(type + ":" + good[0])), null);
        });
        b.user("guanzhulist", (r, u) -> ok(page(r, "pageno", b.users, o -> u.follows.contains(o.userid) && matches(o, r.get("select")), o -> friend(o, u))));
        b.user("fensilsit", (r, u) -> ok(page(r, "pageno", b.users, o -> o.follows.contains(u.userid) && matches(o, r.get("select")), o -> friend(o, u))));
        b.user("fangwenlist", (r, u) -> {
            List<Map.Entry<Integer, Long>> visits = newest(new ArrayList<>(u.visitors.entrySet()));
            visits.removeIf(e -> b.user(e.getKey()) == null);
            return ok(page(r, "pageno", visits, e -> true, e -> {
                Backend.User o = b.user(e.getKey());
                return map("id", e.getKey(), "fangwenrenid", o.userid, "fangwenrennicheng", str(o, "nick"), "fangwenrentouxiang", str(o, "pic"),
                        "fangwenrensex", num(str(o, "sex")), "fangwenrenqianming", str(o, "mysign"), "city", str(o, "address"),
                        "fangwenshijian", time(e.getValue()), "shifouguanzhu", u.follows.contains(o.userid) ? 1 : 2, "zhibo", Home.live(b, o) ? 0 : 1, "xunzhang", medals(o));
            }));
        });
        b.user("pinglun_list", (r, u) -> {
            List<Object[]> notices = new ArrayList<>();
            for (Backend.Post p : b.posts) if (p.userid == u.userid)
                for (Map<String, Object> c : p.comments) if ((int) c.get("userid") != u.userid) notices.add(new Object[]{p, c});
            notices.sort((x, y) -> Long.compare((long) ((Map<?, ?>) y[1]).get("time"), (long) ((Map<?, ?>) x[1]).get("time")));
            return ok(page(r, "pageno", notices, n -> b.user((int) ((Map<?, ?>) n[1]).get("userid")) != null, n -> {
                Backend.Post p = (Backend.Post) n[0];
                Map<?, ?> c = (Map<?, ?>) n[1];
                Backend.User o = b.user((int) c.get("userid"));
                return map("dongtaiid", p.id, "dongtaipic", p.pics.isEmpty() ? "" : p.pics.get(0), "pinglunid", o.userid, "pinglunnicheng", str(o, "nick"),
                        "pingluntouxiang", str(o, "pic"), "pinglunsex", num(str(o, "sex")), "pinglun", c.get("neirong"), "fangwenshijian", time((long) c.get("time")),
                        "beipinglunid", u.userid, "beipinglunnicheng", str(u, "nick"), "beipingluntouxiang", str(u, "pic"), "beipinglunsex", num(str(u, "sex")));
            }));
        });
        b.user("appdianzan_list", (r, u) -> {
            List<Object[]> notices = new ArrayList<>();
            for (Backend.Post p : b.posts) if (p.userid == u.userid)
                for (Map.Entry<Integer, Long> l : p.likes.entrySet()) if (l.getKey() != u.userid && b.user(l.getKey()) != null) notices.add(new Object[]{p, l});
            notices.sort((x, y) -> Long.compare(((Map.Entry<?, Long>) y[1]).getValue(), ((Map.Entry<?, Long>) x[1]).getValue()));
            return ok(page(r, "pageno", notices, n -> true, n -> {
                Backend.Post p = (Backend.Post) n[0];
                Map.Entry<?, Long> l = (Map.Entry<?, Long>) n[1];
                Backend.User o = b.user((int) l.getKey());
                return map("id", p.id, "dongtaiid", p.id, "dongtaipic", p.pics.isEmpty() ? "" : p.pics.get(0), "dianzanid", o.userid, "dianzannicheng", str(o, "nick"),
                        "dianzantouxiang", str(o, "pic"), "dianzansex", num(str(o, "sex")), "fangwenshijian", time(l.getValue()),
                        "beidianzanid", u.userid, "beidianzannicheng", str(u, "nick"), "beidianzantouxiang", str(u, "pic"), "beidianzansex", num(str(u, "sex")));
            }));
        });
        b.user("getTdongtai", (r, u) -> ok(page(r, "pageno", newest(b.posts), p -> p.userid == num(r.get("userid")), p -> Feeds.row(b, p, u))));
        b.user("updateDongtaiLike", (r, u) -> {
            Backend.Post p = b.post(num(r.get("dongtaiId")));
            if (p == null) return fail(1, "动态不存在");
            if ("1".equals(r.get("type"))) p.likes.putIfAbsent(u.userid, System.currentTimeMillis());
            else p.likes.remove(u.userid);
            return new Backend.Reply(0, "1".equals(r.get("type")) ? "点赞成功" : "已取消点赞", null);
        });
        b.user("delDongtai", (r, u) -> {
            Backend.Post p = b.post(num(r.get("id")));
            if (p == null || p.userid != u.userid) return fail(1, p == null ? "动态不存在" : "只能删除自己的动态");
            b.posts.remove(p);
            return new Backend.Reply(0, "删除成功", null);
        });
        b.user("getHongbaoRecordLingqu", (r, u) -> {
            List<Object[]> got = new ArrayList<>();
            int total = 0, best = 0;
            for (Rooms.RedPack p : Rooms.redPacks(b))
                for (Map<String, Object> c : p.claims) {
                    if ((int) c.get("userid") != u.userid) continue;
                    got.add(new Object[]{p, c});
                    total += (int) c.get("shuliang");
                    int max = 0;
                    for (Map<String, Object> x : p.claims) max = Math.max(max, (int) x.get("shuliang"));
                    if (p.claims.size() == p.count && (int) c.get("shuliang") == max) best++;
                }
            Collections.reverse(got);
            return ok(map("zongmoney", "" + total, "zuijianum", best, "allnum", got.size(), "list", page(r, "pageNo", got, g -> true, g -> {
                Backend.User from = b.user(((Rooms.RedPack) g[0]).from);
                Map<?, ?> c = (Map<?, ?>) g[1];
                return map("pic", from == null ? "" : str(from, "pic"), "nick", from == null ? "" : str(from, "nick"), "lingqumoney", "" + c.get("shuliang"), "createtime", c.get("lingqutime"));
            })));
        });
        b.user("getHongbaoRecordFasong", (r, u) -> {
            List<Rooms.RedPack> sent = new ArrayList<>();
            int total = 0;
            for (Rooms.RedPack p : Rooms.redPacks(b)) if (p.from == u.userid) {
                sent.add(0, p);
                total += p.total;
            }
            Backend.Room mine = b.roomOf(u.userid);
            return ok(map("zongmoney", "" + total, "zuijianum", 0, "hongbaoHum", sent.size(), "list", page(r, "pageNo", sent, p -> true,
                    p -> map("roompic", mine == null ? str(u, "pic") : mine.roomimg, "roomname", mine == null ? str(u, "nick") : mine.roomname, "jine", p.total, "createtime", p.time))));
        });
    }

    private Backend.Reply teenOff(Backend.User u) {
        guardianPasswords.remove(u);
        u.profile.put("qingshaonian", 0);
        return new Backend.Reply(0, "已关闭青少年模式", null);
    }

    /** Takes diamonds from u; false (nothing taken) when the balance is short. */
    private static boolean pay(Backend.User u, int diamonds) {
        int have = num(str(u, "diamonds"));
        if (have < diamonds) return false;
        u.profile.put("diamonds", have - diamonds);
        return true;
    }

    /** A tier's prices in diamonds: a month, a quarter (10% off), a year (20% off). */
    private static int[] vipPrices(int tier) {
        int month = VIP_MONTH[tier - 1];
        return new int[]{month, month * 27 / 10, month * 96 / 10};
    }

    /** The VIP tier held now (0 when none or expired). */
    private static int vipLevel(Backend.User u) {
        return parse(str(u, "guizutime")).getTime() > System.currentTimeMillis() ? num(str(u, "nobleid")) : 0;
    }

    private static boolean matches(Backend.User o, String select) {
        return select == null || select.isEmpty() || str(o, "nick").contains(select) || str(o, "usercode").equals(select);
    }

    /** A row of the following and fans lists: zhibo 1 live; guanzhu, whether the viewer follows o. */
    private Map<String, Object> friend(Backend.User o, Backend.User viewer) {
        return map("userid", o.userid, "usericon", str(o, "pic"), "usernick", str(o, "nick"), "qianming", str(o, "mysign"), "usersex", num(str(o, "sex")),
                "city", str(o, "address"), "zhibo", Home.live(b, o) ? 1 : 0, "toushi", str(o, "toushi"), "guanzhu", viewer.follows.contains(o.userid));
    }

    static List<String> medals(Backend.User o) {
        List<String> list = new ArrayList<>();
        for (String k : new String[]{"haomenpic", "mingmenpic", "jueweipic", "mingpaipic", "vippic"}) if (!str(o, k).isEmpty()) list.add(str(o, k));
        return list;
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    private static Date parse(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time);
        } catch (Exception e) {
            return new Date(0);
        }
    }
}
