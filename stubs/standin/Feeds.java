/*
 * Keeps its own state in the instance that add creates: user locations in places, plus counters
 * for post ids and uploaded picture paths; posts, comments and gifts live in the Backend. Each
 * uploaded picture is served by registering a new endpoint for its path that returns the uploaded
 * bytes. A new comment's id is the largest comment id over all posts plus one, so ids are unique
 * across posts, and gift comments go through the same add with a gift flag. Rankings sum price
 * times number per sender or receiver within one day, or within a calendar week that starts on the
 * default locale's first day of the week, largest sum first.
 */
package standin;

import com.tencent.imsdk.v2.IMCloud;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static standin.Backend.fail;
import static standin.Backend.ok;
import static standin.Home.map;
import static standin.Home.newest;
import static standin.Home.num;
import static standin.Home.str;

/**
 * Backend area of the screens around the ring: posts (publish with pictures, newest / hot / followed
 * feeds, details with views, comments, replies and comment likes), people nearby (from the location
 * each user uploads), the site-wide rich and charm rankings by period, WeChat log-in with phone
 * binding, and changing the login password.
 */
final class Feeds {
    private final Backend b;
    private final Map<Integer, double[]> places = new HashMap<>(); // user id to {lon, lat}
    private int lastPost, uploads;

    static void add(Backend b) {
        new Feeds(b);
    }

    private Feeds(Backend b) {
        this.b = b;
        b.user("addDongtai", (r, u) -> {
            String message = r.get("message");
            if (message == null || message.isEmpty()) return fail(1, "请填写发布内容");
            Backend.Post p = new Backend.Post();
            p.id = ++lastPost;
            p.userid = u.userid;
            p.message = message;
            p.city = r.get("city");
            List<byte[]> files = r.files.get("image");
            if (files != null) for (byte[] f : files) {
                if (f.length == 0) continue;
                String path = "dongtai/" + ++uploads + ".jpg";
                b.on(path, x -> Backend.raw("image/jpeg", f));
                p.pics.add(b.baseUrl() + path);
            }
            b.posts.add(p);
            return new Backend.Reply(0, "发布成功", null);
        });
        b.user("rezanlistdynamic_list", (r, u) -> {
            List<Backend.Post> all = newest(b.posts);
            if ("1".equals(r.get("leixing"))) all.sort(Comparator.comparingInt((Backend.Post p) -> p.likes.size() + p.comments.size()).reversed());
            return ok(Home.page(r, all, p -> true, p -> row(b, p, u)));
        });
        b.user("guanzhulist_list", (r, u) -> ok(Home.page(r, newest(b.posts), p -> u.follows.contains(p.userid), p -> row(b, p, u))));
        b.user("getDongtaiDetail", (r, u) -> {
            Backend.Post p = b.post(num(r.get("dongtaiId")));
            if (p == null) return fail(1, "动态不存在");
            p.views++;
            Backend.User o = b.user(p.userid);
            return ok(map("id", p.id, "userid", p.userid, "pic", str(o, "pic"), "nick", str(o, "nick"), "sex", num(str(o, "sex")),
                    "createtime", MineRest.time(p.time), "message", p.message, "city", p.city == null ? "" : p.city, "shifouzhibo", Home.live(b, o) ? 0 : 1,
                    "toushi", str(o, "toushi"), "liulannum", p.views, "commentnum", p.comments.size(), "imageList", p.pics, "imageLists", p.pics));
        });
        b.user("getDpinglunList", (r, u) -> {
            Backend.Post p = b.post(num(r.get("dongtaiId")));
            if (p == null) return fail(1, "动态不存在");
            List<Object> list = new ArrayList<>();
            List<Map<String, Object>> all = newest(p.comments);
            for (int i = (Math.max(1, num(r.get("pageNo"))) - 1) * Home.PAGE; i < all.size() && list.size() < Home.PAGE; i++) {
                Map<String, Object> c = all.get(i);
                Backend.User w = b.user((int) c.get("userid"));
                Set<?> likes = (Set<?>) c.get("likes");
                list.add(map("id", c.get("id"), "userId", c.get("userid"), "touxiang", w == null ? "" : str(w, "pic"), "nicheng", w == null ? "" : str(w, "nick"),
                        "neirong", (c.containsKey("gift") ? "打赏了" : "") + c.get("neirong"), "shijian", MineRest.time((long) c.get("time")), "dzstate", likes.contains(u.userid) ? 1 : 2, "num", likes.size()));
            }
            return ok(list);
        });
        b.user("dynamicallyComment", (r, u) -> {
            Backend.Post p = b.post(num(r.get("dongtaiId")));
            if (p == null) return fail(1, "动态不存在");
            return comment(p, u, r.get("message"));
        });
        b.user("replyToComments", (r, u) -> {
            for (Backend.Post p : b.posts)
                for (Map<String, Object> c : p.comments)
                    if (c.get("id").equals(num(r.get("commentid")))) {
                        Backend.User w = b.user((int) c.get("userid"));
                        String message = r.get("message");
                        return comment(p, u, message == null || message.isEmpty() ? null : "回复" + (w == null ? "" : str(w, "nick")) + "：" + message);
                    }
            return fail(1, "评论不存在");
        });
        b.user("updatePinglunLike", (r, u) -> {
            for (Backend.Post p : b.posts)
                for (Map<String, Object> c : p.comments)
                    if (c.get("id").equals(num(r.get("commentid")))) {
                        @SuppressWarnings("unchecked") Set<Integer> likes = (Set<Integer>) c.get("likes");
                        boolean like = "1".equals(r.get("type"));
                        if (like) likes.add(u.userid);
                        else likes.remove(u.userid);
                        return new Backend.Reply(0, like ? "点赞成功" : "已取消点赞", null);
                    }
            return fail(1, "评论不存在");
        });
        b.user("updateWeiZhi", (r, u) -> {
            try {
                places.put(u.userid, new double[]{Double.parseDouble(r.get("lon")), Double.parseDouble(r.get("lat"))});
            } catch (Exception e) {
                return fail(1, "位置无效");
            }
            u.profile.put("address", r.get("shi") == null ? "" : r.get("shi"));
            return new Backend.Reply(0, "成功", null);
        });
        b.user("appfujinren_list", (r, u) -> {
            double[] me = places.get(u.userid);
            List<Backend.User> near = new ArrayList<>();
            for (Backend.User o : b.users) if (o != u && places.containsKey(o.userid) && !u.blacklist.contains(o.userid)) near.add(o);
            if (me != null) near.sort(Comparator.comparingDouble(o -> Math.hypot(places.get(o.userid)[0] - me[0], places.get(o.userid)[1] - me[1])));
            return ok(Home.page(r, near, o -> true, o -> map("userid", o.userid, "texcode", Accounts.imId(o), "usericon", str(o, "pic"), "usernick", str(o, "nick"),
                    "usersex", num(str(o, "sex")), "city", str(o, "address"), "onlinestatus", Home.live(b, o) ? 0 : 1, "toushi", str(o, "toushi"),
                    "qianming", str(o, "mysign"), "xunzhang", MineRest.medals(o))));
        });
        b.user("gethaomenlistBangdan", (r, u) -> ranking(num(r.get("state")), true));
        b.user("gethmingmenlistBangdan", (r, u) -> ranking(num(r.get("state")), false));
        b.on("login_wxlogin", r -> {
            if (r.get("openid") == null || r.get("openid").isEmpty()) return fail(1, "微信授权失败");
            Backend.User u = wechat(r.get("openid"));
            return u == null ? ok(map("leixing", 2)) : signedIn(u);
        });
        b.on("login_jyphone", r -> {
            String phone = r.get("phone"), openid = r.get("openid"), password = r.get("password");
            if (openid == null || openid.isEmpty()) return fail(1, "微信授权失败");
            if (r.get("code") == null || !r.get("code").equals(b.codes.get("sms:" + phone))) return fail(1, "验证码错误");
            Backend.User u = Accounts.find(b, phone);
            if (u == null && (password == null || password.isEmpty())) return ok(map("leixing", 2)); // a new account: set a password next
            if (u == null) {
                String invite = r.get("invitationcode");
                Backend.User inviter = null;
                if (invite != null && !invite.isEmpty()) {
                    for (Backend.User o : b.users) if (invite.equals(o.profile.get("invitationcode"))) inviter = o;
                    if (inviter == null) return fail(1, "邀请码不存在");
                }
                u = Accounts.newUser(b, phone, password, inviter);
                if (r.get("nick") != null && !r.get("nick").isEmpty()) u.profile.put("nick", r.get("nick"));
                if (r.get("pic") != null) u.profile.put("pic", r.get("pic"));
                IMCloud.importAccount(Accounts.imId(u), str(u, "nick"), str(u, "pic"));
            }
            b.codes.remove("sms:" + phone);
            u.profile.put("openid", openid);
            return signedIn(u);
        });
        b.user("user_xiugaipass", (r, u) -> {
            String password = r.get("newpassword");
            if (!u.password.equals(r.get("password"))) return fail(1, "旧密码错误");
            if (password == null || password.length() < 6) return fail(1, "请输入不少于6位的新密码");
            if (!password.equals(r.get("surepassword"))) return fail(1, "两次输入的新密码不一致");
            u.password = password;
            return new Backend.Reply(0, "修改成功", null);
        });
    }

    /** A post as DynamicHotDataBean reads it, for the viewer (dzstate 1 when liked); its first comments. */
    static Map<String, Object> row(Backend b, Backend.Post p, Backend.User viewer) {
        Backend.User o = b.user(p.userid);
        List<Object> comments = new ArrayList<>();
        for (Map<String, Object> c : p.comments) {
            Backend.User w = b.user((int) c.get("userid"));
            if (comments.size() < 3) comments.add(map("touxiang", w == null ? "" : str(w, "pic"), "wenbeileixing", c.containsKey("gift") ? 2 : 1, "neirong", c.get("neirong")));
        }
        int worth = 0;
        for (Backend.Gift g : b.gifts) if (g.dongtaiid == p.id) worth += g.price * g.num;
        return map("id", p.id, "userid", p.userid, "tengxuncode", Accounts.imId(o), "nick", str(o, "nick"), "pic", str(o, "pic"), "sex", num(str(o, "sex")),
                "liwujiazhi", worth, "fabuTime", MineRest.time(p.time), "message", p.message, "givenum", p.likes.size(), "commentnum", p.comments.size(),
                "medal", str(o, "medal"), "dzstate", p.likes.containsKey(viewer.userid) ? 1 : 2, "city", p.city == null ? "" : p.city, "toushi", str(o, "toushi"),
                "shifouzhibo", Home.live(b, o) ? 0 : 1, "liulannum", p.views, "xunzhang", MineRest.medals(o), "imageList", p.pics, "pinglun", comments);
    }

    private Backend.Reply comment(Backend.Post p, Backend.User u, String text) {
        if (text == null || text.isEmpty()) return fail(1, "请输入评论内容");
        add(b, p, u.userid, text);
        return new Backend.Reply(0, "评论成功", null);
    }

    /** Server API for the gift areas: a gift sent to a post (dongtaiid) counts to it and shows among its comments. */
    static void gift(Backend b, String dongtaiid, Backend.Gift g) {
        for (Backend.Post p : b.posts)
            if (String.valueOf(p.id).equals(dongtaiid)) {
                g.dongtaiid = p.id;
                add(b, p, g.from, g.name + "×" + g.num).put("gift", true);
            }
    }

    private static Map<String, Object> add(Backend b, Backend.Post p, int userid, String text) {
        int id = 0;
        for (Backend.Post x : b.posts) for (Map<String, Object> c : x.comments) id = Math.max(id, (int) c.get("id"));
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("id", id + 1);
        c.put("userid", userid);
        c.put("neirong", text);
        c.put("time", System.currentTimeMillis());
        c.put("likes", new LinkedHashSet<Integer>());
        p.comments.add(c);
        return c;
    }

    /** Top senders (rich) or receivers (charm) of all gifts: state 1 today, 2 yesterday, 3 this week, 4 last week. */
    private Backend.Reply ranking(int state, boolean senders) {
        Calendar from = Calendar.getInstance();
        for (int f : new int[]{Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND, Calendar.MILLISECOND}) from.set(f, 0);
        if (state > 2) from.set(Calendar.DAY_OF_WEEK, from.getFirstDayOfWeek());
        Calendar to = (Calendar) from.clone();
        to.add(state > 2 ? Calendar.WEEK_OF_YEAR : Calendar.DAY_OF_MONTH, 1);
        if (state == 2 || state == 4) {
            from.add(state == 2 ? Calendar.DAY_OF_MONTH : Calendar.WEEK_OF_YEAR, -1);
            to.add(state == 2 ? Calendar.DAY_OF_MONTH : Calendar.WEEK_OF_YEAR, -1);
        }
        Map<Integer, Integer> sums = new LinkedHashMap<>();
        for (Backend.Gift g : b.gifts)
            if (g.time >= from.getTimeInMillis() && g.time < to.getTimeInMillis()) sums.merge(senders ? g.from : g.to, g.price * g.num, Integer::sum);
        List<Map.Entry<Integer, Integer>> order = new ArrayList<>(sums.entrySet());
        order.sort((x, y) -> y.getValue() - x.getValue());
        List<Object> list = new ArrayList<>();
        for (Map.Entry<Integer, Integer> e : order) {
            Backend.User o = b.user(e.getKey());
            if (o != null) list.add(map("userid", o.userid, "pic", str(o, "pic"), "nick", str(o, "nick"), "sex", num(str(o, "sex")),
                    "shuzhi", e.getValue(), "list", MineRest.medals(o)));
        }
        return ok(map("list", list));
    }

    private Backend.User wechat(String openid) {
        for (Backend.User u : b.users) if (openid != null && openid.equals(u.profile.get("openid"))) return u;
        return null;
    }

    /** leixing 1: the account is bound to a phone; its token and profile as WechatLoginDataBean reads them. */
    private Backend.Reply signedIn(Backend.User u) {
        return ok(map("leixing", 1, "token", u.token, "user", Accounts.profile(b, u, null)));
    }
}
