package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torteren.nightchat.base.BaseAppLication;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static standin.Backend.fail;
import static standin.Backend.ok;
import static standin.Home.str;

/**
 * Backend area of the mine screens: profile edits, real-name verification, blacklist, feedback, pay
 * password, wallet (coins withdrawn or exchanged) and diamond recharge orders. Diamonds come only
 * from a paid order: Alipay's notice to the order's notify_url (alipay_notify) credits it once.
 */
final class Mine {
    static final int RATIO = 10; // diamonds per yuan, and per coin exchanged

    private final Backend b;
    private final Map<String, byte[]> uploads = new LinkedHashMap<>();
    private final Map<Backend.User, String> payPasswords = new HashMap<>();
    final List<Map<String, String>> feedbacks = new ArrayList<>();
    final List<Map<String, String>> realNames = new ArrayList<>();
    final List<Map<String, String>> withdrawals = new ArrayList<>();
    final Map<String, Order> orders = new LinkedHashMap<>();

    static void add(Backend b) {
        new Mine(b);
    }

    private Mine(Backend b) {
        this.b = b;
        b.user("upnick", (r, u) -> set(u, "nick", r.get("nick")));
        b.user("upmysign", (r, u) -> set(u, "mysign", r.get("mysign")));
        b.user("upbiaoqian", (r, u) -> set(u, "biaoqianname", r.get("biaoqianname")));
        b.user("upsex", (r, u) -> "1".equals(r.get("sex")) || "2".equals(r.get("sex"))
                ? set(u, "sex", Integer.parseInt(r.get("sex"))) : fail(1, "请选择性别"));
        b.user("upbirthday", (r, u) -> r.get("birthday") != null && r.get("birthday").matches("\\d{4}-\\d{2}-\\d{2}")
                ? set(u, "birthday", r.get("birthday")) : fail(1, "请选择生日"));
        b.user("uppic", (r, u) -> {
            List<String> urls = store(r.files.get("image"));
            return urls.isEmpty() ? fail(1, "请选择头像") : set(u, "pic", urls.get(0));
        });
        b.user("upxingxiang", (r, u) -> {
            List<String> pics = xingxiang(u);
            List<String> urls = store(r.files.get("image"));
            if (urls.isEmpty()) return fail(1, "请选择图片");
            if (pics.size() + urls.size() > 6) return fail(1, "最多上传6张形象照片");
            for (String url : urls) pics.add(0, url); // the screen puts each returned path in front
            u.profile.put("xingxiang", String.join(",", pics));
            return new Backend.Reply(0, "上传成功", String.join(",", urls));
        });
        b.user("delxxpic", (r, u) -> {
            List<String> pics = xingxiang(u);
            if (!pics.remove(r.get("pic"))) return fail(1, "图片不存在");
            return set(u, "xingxiang", String.join(",", pics));
        });
        b.user("sslist", (r, u) -> ok(cities()));
        b.user("saveaddress", (r, u) -> {
            for (JsonElement p : cities().getAsJsonArray("list"))
                for (JsonElement c : p.getAsJsonObject().getAsJsonArray("citiesList")) {
                    JsonObject city = c.getAsJsonObject();
                    if (city.get("provinceid").getAsString().equals(r.get("provinceid")) && city.get("cityid").getAsString().equals(r.get("cityid")))
                        return set(u, "address", city.get("city").getAsString());
                }
            return fail(1, "请选择城市");
        });
        b.user("renzheng_getShiming", (r, u) -> ok(Map.of("shimingrenzheng",
                "<p>实名认证需填写本人姓名、身份证号，并上传身份证正反面照片，提交后等待审核。</p>")));
        b.user("renzheng_save", (r, u) -> {
            int status = num(u, "status");
            if (status != 0) return fail(1, status == 1 ? "已提交认证，不可重复提交！" : "已认证！");
            String name = r.get("xingming"), idcard = r.get("idcard");
            if (name == null || name.isEmpty() || idcard == null || idcard.trim().length() < 18) return fail(1, "请填写正确的姓名和身份证号");
            if (store(r.files.get("zhengimg")).isEmpty() || store(r.files.get("fanimg")).isEmpty()) return fail(1, "请上传身份证正反面");
            realNames.add(Map.of("userid", "" + u.userid, "xingming", name, "idcard", idcard));
            u.profile.put("status", 1);
            return new Backend.Reply(0, "提交成功，请等待审核", null);
        });
        b.user("applaheit_userlahei", (r, u) -> {
            Backend.User other = b.user(parse(r.get("lhuserid")));
            if (other == null || other == u) return fail(1, other == null ? "用户不存在" : "不能拉黑自己");
            u.blacklist.add(other.userid);
            return new Backend.Reply(0, "已加入黑名单", null);
        });
        b.user("applaheit_userlist", (r, u) -> {
            List<Map<String, Object>> page = new ArrayList<>();
            List<Integer> ids = new ArrayList<>(u.blacklist);
            int from = (Math.max(parse(r.get("pageon")), 1) - 1) * 20;
            for (int i = from; i < Math.min(from + 20, ids.size()); i++) {
                Backend.User o = b.user(ids.get(i));
                page.add(Map.of("userid", o.userid, "pic", str(o, "pic"), "nick", str(o, "nick"),
                        "qianming", str(o, "mysign"), "sex", num(o, "sex")));
            }
            return ok(page);
        });
        b.user("qxuserlahei", (r, u) -> u.blacklist.remove(parse(r.get("lhuserid")))
                ? new Backend.Reply(0, "已移除黑名单", null) : fail(1, "该用户不在黑名单中"));
        // no release newer than the one asking: the client's own version is the latest
        b.user("appversion", (r, u) -> b.release.isEmpty() || (int) b.release.get("verint") <= parse(r.get("verint"))
                ? ok(Map.of("updatestate", 0, "verint", parse(r.get("verint")), "vername", "", "content", "", "url", "")) : ok(b.release));
        b.user("addFeedback", (r, u) -> {
            if (r.get("message") == null || r.get("message").isEmpty()) return fail(1, "请输入内容");
            Map<String, String> f = new LinkedHashMap<>(r.params);
            f.put("userid", "" + u.userid);
            f.put("img", String.join(",", store(r.files.get("img"))));
            feedbacks.add(f);
            return new Backend.Reply(0, "提交成功", null);
        });
        b.user("shezhizhifumima", (r, u) -> {
            String pass = r.get("paypassword");
            if (pass == null || !pass.matches("\\d{6}")) return fail(1, "请输入6位数字支付密码");
            if (payPasswords.containsKey(u) && !payPasswords.get(u).equals(r.get("oldpaypassword"))) return fail(1, "原支付密码错误");
            payPasswords.put(u, pass);
            u.profile.put("shezhizhifumima", 1);
            return new Backend.Reply(0, "支付密码设置成功", null);
        });
        b.user("cashMoney", (r, u) -> ok(Map.of("ktxmoney", "" + num(u, "jinbi"),
                "list", List.of(Map.of("money", 10), Map.of("money", 50), Map.of("money", 100)))));
        b.user("addCash", (r, u) -> {
            Backend.Reply refused = spend(r, u);
            if (refused != null) return refused;
            MineRest.wallet(u, 2, "提现到支付宝", r.get("money"), 2);
            withdrawals.add(Map.of("userid", "" + u.userid, "money", r.get("money"), "alipay", "" + r.get("alipay"), "realname", "" + r.get("realname")));
            return new Backend.Reply(0, "提现申请已提交", null);
        });
        b.user("duihuanDiamond", (r, u) -> {
            Backend.Reply refused = spend(r, u);
            if (refused != null) return refused;
            u.profile.put("diamonds", num(u, "diamonds") + parse(r.get("money")) * RATIO);
            MineRest.wallet(u, 3, "金币兑换钻石 +" + parse(r.get("money")) * RATIO, r.get("money"), 2);
            return new Backend.Reply(0, "兑换成功", null);
        });
        b.user("getRechargeAmountList", (r, u) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (int money : new int[]{6, 30, 98, 298, 648}) list.add(Map.of("money", money, "name", money + "元"));
            return ok(Map.of("rechargeRatio", RATIO, "yue", "" + num(u, "diamonds"), "list", list));
        });
        b.user("diamondRecharge", (r, u) -> {
            Order o = order(r, u);
            if (o == null) return fail(1, "请输入正确的充值金额");
            String nonce = UUID.randomUUID().toString().replace("-", "");
            String time = "" + System.currentTimeMillis() / 1000;
            // The sign here is only a string hash of the order id, nonce and time. WeChat Pay app
            // payment expects a signature computed over the sorted parameters with the merchant
            // key, so this reply is not one the WeChat SDK would accept as a real prepay.
            return ok(Map.of("partnerid", "standin", "prepayid", o.id, "package", "Sign=WXPay", "noncestr", nonce,
                    "timestamp", time, "sign", Integer.toHexString((o.id + nonce + time).hashCode())));
        });
        b.user("alipay_diamondRecharge", (r, u) -> {
            Order o = order(r, u);
            if (o == null) return fail(1, "请输入正确的充值金额");
            // This order string carries no sign or sign_type parameter. Alipay's app payment
            // requires an order string signed with the merchant's private key, so the Alipay SDK
            // would reject it rather than open a real payment.
            return new Backend.Reply(0, "app_id=standin&method=alipay.trade.app.pay&notify_url=" + b.baseUrl() + "alipay_notify"
                    + "&biz_content={\"out_trade_no\":\"" + o.id + "\",\"total_amount\":\"" + o.money.toPlainString() + "\",\"subject\":\"钻石充值\"}", null);
        });
        b.on("alipay_notify", r -> {
            Order o = orders.get(r.get("out_trade_no"));
            if (o == null || !"TRADE_SUCCESS".equals(r.get("trade_status"))) return fail(1, "fail");
            if (!o.paid) {
                o.paid = true;
                o.user.profile.put("diamonds", num(o.user, "diamonds") + o.money.multiply(BigDecimal.valueOf(RATIO)).intValue());
                MineRest.wallet(o.user, 1, "支付宝充值 ¥" + o.money.toPlainString(), o.money.multiply(BigDecimal.valueOf(RATIO)).intValue(), 1);
            }
            return ok("success");
        });
    }

    private Backend.Reply set(Backend.User u, String key, Object value) {
        if (value == null || value.toString().isEmpty()) return fail(1, "内容不能为空");
        u.profile.put(key, value);
        return new Backend.Reply(0, "修改成功", null);
    }

    /** Checks money (whole coins, at most the balance) and the pay password, then takes the coins. */
    private Backend.Reply spend(Backend.Req r, Backend.User u) {
        if (!payPasswords.containsKey(u)) return fail(1, "请先设置支付密码");
        if (!payPasswords.get(u).equals(r.get("paypassword"))) return fail(1, "支付密码错误");
        BigDecimal money = decimal(r.get("money"));
        if (money == null || money.signum() <= 0 || money.stripTrailingZeros().scale() > 0) return fail(1, "请输入整数金额");
        if (money.compareTo(BigDecimal.valueOf(num(u, "jinbi"))) > 0) return fail(1, "余额不足");
        u.profile.put("jinbi", num(u, "jinbi") - money.intValue());
        return null;
    }

    private Order order(Backend.Req r, Backend.User u) {
        BigDecimal money = decimal(r.get("money"));
        if (money == null || money.signum() <= 0) return null;
        Order o = new Order();
        o.id = "NC" + System.currentTimeMillis() + orders.size();
        o.user = u;
        o.money = money;
        orders.put(o.id, o);
        return o;
    }

    private List<String> store(List<byte[]> files) {
        List<String> urls = new ArrayList<>();
        if (files != null) for (byte[] f : files) {
            if (f.length == 0) continue;
            String path = "upload/" + (uploads.size() + 1) + ".jpg";
            uploads.put(path, f);
            b.on(path, r -> Backend.raw("image/jpeg", f));
            urls.add(b.baseUrl() + path);
        }
        return urls;
    }

    private static List<String> xingxiang(Backend.User u) {
        List<String> pics = new ArrayList<>();
        for (String s : str(u, "xingxiang").split(",")) if (!s.isEmpty()) pics.add(s);
        return pics;
    }

    private static int num(Backend.User u, String key) {
        Object v = u.profile.get(key);
        return v instanceof Number ? ((Number) v).intValue() : 0;
    }

    /** The provinces and their cities the app ships (assets/city.json), as CityJsonBean reads them. */
    private static JsonObject cities() throws java.io.IOException {
        try (java.io.Reader in = new java.io.InputStreamReader(BaseAppLication.getAppContext().getAssets().open("city.json"), java.nio.charset.StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return 0;
        }
    }

    private static BigDecimal decimal(String s) {
        try {
            return new BigDecimal(s);
        } catch (Exception e) {
            return null;
        }
    }

    static class Order {
        String id;
        Backend.User user;
        BigDecimal money;
        boolean paid;
    }
}
