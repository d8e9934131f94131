/*
 * Registers the account endpoints on a Backend and keeps their state in its shared collections.
 * The image captcha and the SMS code are stored in Backend.codes and only printed to standard
 * output, never delivered. Each code is used up: GetCode removes the captcha even when the check
 * fails, so every image allows one try, and smsOk removes an SMS code only when it matches. add
 * creates the official account in IMCloud first, so newUser can later import each user's IM
 * account and send the welcome text from it. Profiles are rebuilt on every request: stored fields
 * over empty defaults, with fans, charm, age and star sign worked out from the current state.
 */
package standin;

import com.tencent.imsdk.v2.IMCloud;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

import static standin.Backend.fail;
import static standin.Backend.ok;

/**
 * Backend area: accounts and the start. Image captcha, SMS code, register, log in, reset password,
 * agreements; for a signed-in user the app config, the IM login (userSig, official groups) and the
 * own profile. The backend is also the IM service's admin: it creates the official notice group and
 * the public chat group, and its official account sends the welcome message.
 */
public class Accounts {
    /** The official notice account (config guangfangtongzhicode), its notice group and the public chat group. */
    public static final String SYSTEM = "10000", NOTICE_GROUP = "900001", CHAT_GROUP = "900002";
    private static final Random RANDOM = new Random();

    static void add(Backend b) {
        IMCloud.importAccount(SYSTEM, "系统消息", "");
        IMCloud.createGroup(SYSTEM, "AVChatRoom", NOTICE_GROUP, "官方通知");
        IMCloud.createGroup(SYSTEM, "ChatRoom", CHAT_GROUP, "公聊大厅");
        b.on("vercode", r -> {
            String code = digits(4);
            b.codes.put("captcha", code);
            System.out.println("[captcha] 图形验证码 " + code);
            return Backend.raw("image/png", captcha(code));
        });
        b.on("GetCode", r -> {
            String phone = r.get("loginname");
            String captcha = b.codes.remove("captcha");
            if (!isPhone(phone)) return fail(1, "请输入正确的手机号");
            if (captcha == null || !captcha.equalsIgnoreCase(r.get("vercode"))) return fail(1, "图形验证码错误");
            String sms = digits(6);
            b.codes.put("sms:" + phone, sms);
            System.out.println("[SMS to " + phone + "] 验证码 " + sms);
            return new Backend.Reply(0, "验证码已发送", null);
        });
        b.on("Register", r -> {
            String phone = r.get("phone"), password = r.get("password"), invite = r.get("invitationcode");
            if (!isPhone(phone)) return fail(1, "请输入正确的手机号");
            if (find(b, phone) != null) return fail(1, "该手机号已注册");
            if (!smsOk(b, phone, r.get("code"))) return fail(1, "验证码错误");
            if (password == null || password.isEmpty()) return fail(1, "请输入密码");
            Backend.User inviter = null;
            if (invite != null && !invite.isEmpty()) {
                for (Backend.User u : b.users) if (invite.equals(u.profile.get("invitationcode"))) inviter = u;
                if (inviter == null) return fail(1, "邀请码不存在");
            }
            newUser(b, phone, password, inviter);
            return new Backend.Reply(0, "注册成功", null);
        });
        b.on("login", r -> {
            Backend.User u = find(b, r.get("loginname"));
            if (u == null) return fail(1, "该手机号未注册");
            if (!u.password.equals(r.get("password"))) return fail(1, "密码错误");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("token", u.token);
            data.put("gfqun", Integer.parseInt(NOTICE_GROUP));
            data.put("user", profile(b, u, null));
            return ok(data);
        });
        b.on("zhaohui_pass", r -> {
            String phone = r.get("loginname"), password = r.get("password");
            Backend.User u = find(b, phone);
            if (u == null) return fail(1, "该手机号未注册");
            if (!smsOk(b, phone, r.get("code"))) return fail(1, "验证码错误");
            if (password == null || password.length() < 6) return fail(1, "请输入不少于6位的密码");
            u.password = password;
            return new Backend.Reply(0, "密码已重置，请重新登录", null);
        });
        b.on("yonghuxieyi", r -> ok(Home.map("yonghuxieyi", "<h3>夜聊用户协议</h3><p>欢迎使用夜聊。注册即表示您同意遵守本协议：文明聊天，不得发布违法违规内容，不得冒用他人身份。</p>")));
        b.on("yinsixieyi", r -> ok(Home.map("yinsixieyi", "<h3>夜聊隐私协议</h3><p>我们仅收集提供服务所需的信息（手机号、昵称、头像等），不会向第三方出售您的个人信息。</p>")));
        b.user("getPeiZhi", (r, u) -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("meilidengji", b.baseUrl() + "h5/meili");
            data.put("weiwangdengji", b.baseUrl() + "h5/weiwang");
            data.put("guangfangtongzhicode", SYSTEM);
            data.put("lunbutuurl", b.baseUrl() + "h5/banner?");
            return ok(data);
        });
        b.user("getUserSig", (r, u) -> {
            u.profile.putIfAbsent("usersig", "sig" + Long.toHexString(RANDOM.nextLong()));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("logincode", imId(u));
            data.put("userSig", u.profile.get("usersig"));
            data.put("gfqun", NOTICE_GROUP);
            data.put("gongliao", CHAT_GROUP);
            for (Backend.Room room : b.rooms) if (room.members.contains(u.userid)) data.put("lastroomtxcode", room.txcode);
            return ok(data);
        });
        b.user("getMessage", (r, u) -> ok(profile(b, u, null)));
        b.on("h5/meili", r -> page("魅力等级", "收到礼物的价值计入魅力值：1000 魅力值升 1 级。"));
        b.on("h5/weiwang", r -> page("威望等级", "送出礼物的价值计入威望值：1000 威望值升 1 级。"));
    }

    /** A new account for this phone (registered, or made at WeChat log-in) with its IM account, welcomed by the official account. */
    public static Backend.User newUser(Backend b, String phone, String password, Backend.User inviter) {
        Backend.User u = b.addUser(phone, password);
        u.profile.put("nick", "夜聊" + phone.substring(phone.length() - 4));
        u.profile.put("usercode", 10000 + u.userid);
        u.profile.put("tengxuncode", u.userid); // the IM id is the user's id: the chat opens homepages and sends gifts by it
        u.profile.put("invitationcode", Integer.toString(46656 + u.userid * 7919, 36).toUpperCase());
        u.profile.put("createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        if (inviter != null) u.profile.put("inviter", inviter.userid);
        IMCloud.importAccount(imId(u), Home.str(u, "nick"), Home.str(u, "pic"));
        IMCloud.sendC2CText(SYSTEM, imId(u), "欢迎来到夜聊！文明聊天，快乐交友。");
        return u;
    }

    /** The user's IM id (the same number as the user's id), which is also the IM group of the user's room. */
    public static String imId(Backend.User u) {
        return String.valueOf(u.profile.get("tengxuncode"));
    }

    static Backend.User byImId(Backend b, String imId) {
        for (Backend.User o : b.users) if (imId(o).equals(imId)) return o;
        return null;
    }

    /**
     * The user's profile as MinePersonalBean / GetOtherUserDataBean read it: stored fields over
     * defaults, counts from the backend's state; guanzhuState (1 followed, 2 not) for a viewer.
     */
    public static Map<String, Object> profile(Backend b, Backend.User u, Backend.User viewer) {
        Map<String, Object> p = new LinkedHashMap<>();
        for (String k : new String[]{"code", "createtime", "invitationcode", "address", "xingxiang", "birthday", "mysign",
                "nick", "pic", "biaoqianname", "medal", "guizutime", "headWear", "toushi", "minimgmoney", "xingzuo"}) p.put(k, "");
        p.put("states", 1);
        p.put("onlinestatus", 1);
        p.putAll(u.profile);
        p.remove("usersig");
        p.remove("inviter");
        p.put("id", u.userid);
        p.put("loginname", u.loginname);
        int fans = 0, charm = 0;
        for (Backend.User o : b.users) if (o.follows.contains(u.userid)) fans++;
        for (Backend.Gift g : b.gifts) if (g.to == u.userid) charm += g.price * g.num;
        p.put("guanzhu", u.follows.size());
        p.put("fansnum", fans);
        p.put("fansnumall", fans);
        p.put("charmvalue", charm);
        p.put("roomcollectnum", u.collections.size());
        Backend.Room own = b.roomOf(u.userid);
        p.put("roomid", own == null ? 0 : own.roomid);
        String birthday = String.valueOf(p.get("birthday"));
        if (birthday.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) {
            String[] ymd = birthday.split("-");
            Calendar now = Calendar.getInstance();
            int m = Integer.parseInt(ymd[1]), d = Integer.parseInt(ymd[2]);
            int age = now.get(Calendar.YEAR) - Integer.parseInt(ymd[0]);
            if (now.get(Calendar.MONTH) + 1 < m || now.get(Calendar.MONTH) + 1 == m && now.get(Calendar.DAY_OF_MONTH) < d) age--;
            p.put("age", age);
            p.put("xingzuo", zodiac(m, d));
        }
        if (viewer != null) p.put("guanzhuState", viewer.follows.contains(u.userid) ? 1 : 2);
        Map<String, Object> medals = new LinkedHashMap<>();
        for (String k : new String[]{"haomenpic", "mingmenpic", "jueweipic", "mingpaipic", "vippic"}) medals.put(k, u.profile.getOrDefault(k, ""));
        p.put("xunZhangListDto", medals);
        return p;
    }

    static String zodiac(int month, int day) {
        String[] names = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
        int[] starts = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        return names[day < starts[month - 1] ? month - 1 : month];
    }

    public static Backend.User find(Backend b, String loginname) {
        for (Backend.User u : b.users) if (u.loginname.equals(loginname)) return u;
        return null;
    }

    private static boolean isPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    private static boolean smsOk(Backend b, String phone, String code) {
        String sent = b.codes.get("sms:" + phone);
        if (sent == null || !sent.equals(code)) return false;
        b.codes.remove("sms:" + phone);
        return true;
    }

    private static String digits(int n) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < n; i++) s.append(RANDOM.nextInt(10));
        return s.toString();
    }

    static Backend.Reply page(String title, String body) {
        String html = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h2>" + title + "</h2><p>" + body + "</p></body></html>";
        return Backend.raw("text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** The code's digits drawn as seven-segment figures (no fonts needed), as a PNG. */
    static byte[] captcha(String code) throws IOException {
        int[] segments = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
        int[][] rects = {{2, 0, 12, 3}, {13, 2, 3, 12}, {13, 15, 3, 12}, {2, 26, 12, 3}, {0, 15, 3, 12}, {0, 2, 3, 12}, {2, 13, 12, 3}};
        BufferedImage img = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xEEEEEE));
        g.fillRect(0, 0, 100, 40);
        g.setColor(new Color(0x5A2FD6));
        for (int i = 0; i < code.length(); i++) {
            int s = segments[code.charAt(i) - '0'];
            for (int k = 0; k < 7; k++) {
                if ((s >> k & 1) != 0) g.fillRect(10 + i * 22 + rects[k][0], 5 + rects[k][1], rects[k][2], rects[k][3]);
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
