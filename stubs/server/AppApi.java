/*
 * Stand-in server: the app API (https://api.appservice.example/<method>, the host app's MethodApi) and the
 * order pay page of the web trade site (https://webtrade.appservice.example/pay). Every call answers
 * {"code":0,"msg":"...","data":...} (a code other than 0 with the reason), computed from the data file
 * data/app-data.json and the state it keeps in memory per user (uid): fund account, bills, proof record,
 * addresses, orders, account number and pay password. A login (mobile number and the random SMS code last sent
 * to it, used up by the login) finds or makes the user of that number; a test reads the code at sms/last and
 * reviews a proof at review.
 */
package server;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;


public class AppApi {

    static final String HOST = "api.appservice.example";
    static final String TRADE = "webtrade.appservice.example";

    static Map<String, Object> data;
    static final Map<String, User> USERS = new HashMap<>();
    static int nextOrderId = 1;
    static final Map<String, String> CODES = new HashMap<>();
    static final Map<String, String> UIDS = new HashMap<>();
    static final Random RANDOM = new Random();

    /** One user's state. */
    static class User {
        Map<String, Object> account;
        double contribution;
        Map<String, List<Map<String, Object>>> bills = new HashMap<>();
        Map<String, Object> record;
        List<Object> addresses;
        List<Map<String, Object>> orders = new ArrayList<>();
        String accountNo = "";
        String payPwd;
    }

    interface OpenHandler {
        Object handle(StubServer.Req req) throws Exception;
    }

    interface UserHandler {
        Object handle(StubServer.Req req, User user) throws Exception;
    }

    /** Thrown by a handler to answer with a code other than 0. */
    static class Fault extends RuntimeException {
        Fault(String msg) {
            super(msg);
        }
    }

    @SuppressWarnings("unchecked")
    static void register() throws Exception {
        data = (Map<String, Object>) Json.parse(StubServer.data("app-data.json"));

        api("getCpaBanner", (req, u) -> {
            Map<String, Object> reply = map("bannerList", data.get("cpaBanners"));
            if (u.record != null) reply.put("cpaGameRecord", u.record); // no proof yet: no record
            return reply;
        });
        StubServer.route(HOST + "/submitMission", req -> {
            Map<String, byte[]> files = readMultipart(req);
            return withUser(req, (r, u) -> submitMission(r, u, files));
        });
        // For tests: the review of the user's proof (isDone 1 passed, 2 refused), as the app's staff would do it.
        api("review", (req, u) -> {
            if (u.record == null) throw new Fault("没有待审核的凭证");
            boolean passed = "1".equals(req.get("isDone"));
            u.record.put("isDone", passed ? 1 : 2);
            u.record.put("showMsg", passed ? "任务凭证审核通过" : "任务凭证审核未通过，请重新提交");
            return map();
        });
        api("walletInfo", (req, u) -> {
            u.account.put("updateTime", System.currentTimeMillis());
            return u.account;
        });
        for (String bill : new String[]{"contributionRecord", "laborRecord", "sellableBeansRecord", "incentiveRecord", "beansRecord"}) {
            api(bill, (req, u) -> map("list", page(u.bills.get(bill), req)));
        }
        api("submitContribExchange", (req, u) -> {
            double n = number(req.get("beansNum"), "兑换数量有误");
            if (n <= 0) throw new Fault("兑换数量有误");
            if (n > u.contribution) throw new Fault("贡献值不足");
            u.contribution -= n;
            addBeans(u, n);
            bill(u, "contributionRecord", "兑换金豆", "exchange", -n);
            bill(u, "beansRecord", "贡献值兑换", "exchange", n);
            return map();
        });
        Map<String, Object> rewards = (Map<String, Object>) data.get("rewards");
        for (String name : rewards.keySet()) {
            api(name, (req, u) -> {
                Map<String, Object> reward = (Map<String, Object>) rewards.get(name);
                double n = ((Number) reward.get("count")).doubleValue();
                String desc = (String) reward.get("desc");
                if (req.get("viewType") != null) desc += "(" + req.get("viewType") + ")";
                addBeans(u, n);
                bill(u, (String) reward.get("bill"), desc, name, n);
                return map();
            });
        }
        api("payPwd", (req, u) -> {
            String pwd = req.get("payPwd");
            if (pwd == null || !pwd.matches("\\d{6}")) throw new Fault("支付密码须为6位数字");
            u.payPwd = pwd;
            return map();
        });
        api("getUserAccount", (req, u) -> map("accountNo", u.accountNo));
        api("updateAccountNo", (req, u) -> {
            String no = req.get("accountNo");
            if (no == null || no.trim().isEmpty()) throw new Fault("账号不能为空");
            u.accountNo = no.trim();
            return map();
        });
        open("sendSmsCode", req -> {
            String mobile = req.get("mobile");
            if (mobile == null || !mobile.matches("1\\d{10}")) throw new Fault("手机号有误");
            CODES.put(mobile, String.format("%06d", RANDOM.nextInt(1_000_000)));
            return map();
        });
        // For tests: the code last sent to a mobile number (the message a user would read).
        open("sms/last", req -> map("code", CODES.get(req.get("mobile"))));
        open("login", req -> {
            String mobile = req.get("mobile");
            String sent = CODES.get(mobile);
            if (sent == null) throw new Fault("请先获取验证码");
            if (!sent.equals(req.get("code"))) throw new Fault("验证码错误");
            CODES.remove(mobile);
            String uid = UIDS.computeIfAbsent(mobile, m -> String.valueOf(100001 + UIDS.size()));
            USERS.computeIfAbsent(uid, AppApi::newUser);
            String invite = "RS" + uid;
            return map("token", UUID.randomUUID().toString(), "userId", uid, "userState", "1", "inviteCode", invite,
                    "shareUrl", "https://" + TRADE + "/share?invite=" + invite, "serviceUrl", "https://" + TRADE + "/service?uid=" + uid);
        });
        open("getBanner", req -> data.get("banners"));
        open("getAdConfig", req -> data.get("adConfig"));
        open("getGoodsClass", req -> data.get("goodsClasses"));
        open("getHotGoods", req -> {
            List<Map<String, Object>> hot = new ArrayList<>();
            for (Map<String, Object> g : goods()) {
                if (Boolean.TRUE.equals(g.get("hot"))) hot.add(g);
            }
            return page(hot, req);
        });
        open("getGoodsList", req -> {
            String category = req.get("categoryId");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> g : goods()) {
                if (category == null || category.isEmpty() || category.equals(g.get("categoryId"))) list.add(g);
            }
            return map("list", page(list, req));
        });
        open("getGoodsDetails", req -> goods(req.get("goodsId")));
        api("addressList", (req, u) -> u.addresses);
        api("createOrder", (req, u) -> createOrder(req, u));
        api("getOrderList", (req, u) -> map("list", page(u.orders, req)));
        api("getRmbPayUrl", (req, u) -> {
            Map<String, Object> order = order(u, req.get("orderId"));
            if (!Integer.valueOf(1).equals(order.get("type"))) throw new Fault("该订单无需支付");
            return "https://" + TRADE + "/pay?uid=" + req.get("uid") + "&orderId=" + order.get("id");
        });
        StubServer.route(HOST + "/img/*", req -> StubServer.Res.png(64, 64, req.path.hashCode() & 0xFFFFFF));
        StubServer.route(TRADE + "/pay", req -> payPage(req));
    }

    /** A path that needs the user: answers "请先登录" without a uid. */
    static void api(String name, UserHandler handler) {
        StubServer.route(HOST + "/" + name, req -> withUser(req, handler));
    }

    static StubServer.Res withUser(StubServer.Req req, UserHandler handler) throws Exception {
        String uid = req.get("uid");
        if (uid == null || uid.isEmpty()) return reply(1, "请先登录", null);
        return answer(req, r -> handler.handle(r, USERS.computeIfAbsent(uid, AppApi::newUser)));
    }

    /** A path that any caller may ask. */
    static void open(String name, OpenHandler handler) {
        StubServer.route(HOST + "/" + name, req -> answer(req, handler));
    }

    /** Runs one handler at a time: its result as data, or its Fault as the reason. */
    static StubServer.Res answer(StubServer.Req req, OpenHandler handler) throws Exception {
        synchronized (AppApi.class) {
            try {
                return reply(0, "success", handler.handle(req));
            } catch (Fault f) {
                return reply(1, f.getMessage(), null);
            }
        }
    }

    static StubServer.Res reply(int code, String msg, Object data) {
        return StubServer.Res.json(map("code", code, "msg", msg, "data", data));
    }

    @SuppressWarnings("unchecked")
    static User newUser(String uid) {
        Map<String, Object> seed = (Map<String, Object>) Json.parse(Json.write(data.get("newUser")));
        User u = new User();
        u.account = (Map<String, Object>) seed.get("account");
        u.account.put("id", (long) (USERS.size() + 1));
        u.account.put("createTime", System.currentTimeMillis());
        u.contribution = ((Number) seed.get("contribution")).doubleValue();
        Map<String, Object> bills = (Map<String, Object>) seed.get("bills");
        for (String name : bills.keySet()) {
            u.bills.put(name, new ArrayList<>());
            for (Object b : (List<Object>) bills.get(name)) {
                Map<String, Object> m = (Map<String, Object>) b;
                bill(u, name, (String) m.get("sourceDesc"), (String) m.get("source"), ((Number) m.get("count")).doubleValue());
            }
        }
        u.addresses = (List<Object>) seed.get("addresses");
        return u;
    }

    static void addBeans(User u, double n) {
        u.account.put("beanTotal", ((Number) u.account.get("beanTotal")).doubleValue() + n);
        u.account.put("beanAvaliable", ((Number) u.account.get("beanAvaliable")).doubleValue() + n);
    }

    /** Adds a record, newest first, to one of the user's bills. */
    static void bill(User u, String name, String desc, String source, double count) {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        u.bills.computeIfAbsent(name, k -> new ArrayList<>()).add(0, map("sourceDesc", desc, "time", time, "source", source, "count", count));
    }

    static Object submitMission(StubServer.Req req, User u, Map<String, byte[]> files) {
        String gameUid = req.get("gameUid");
        if (gameUid == null || gameUid.trim().isEmpty()) throw new Fault("请填写游戏的UID");
        byte[] file = files.get("file");
        if (file == null || file.length == 0) throw new Fault("请上传游戏截图");
        u.record = map("isDone", 0, "showMsg", "游戏UID " + gameUid + " 的任务凭证已提交，审核中");
        return map();
    }

    @SuppressWarnings("unchecked")
    static Object createOrder(StubServer.Req req, User u) {
        Map<String, Object> g = goods(req.get("goodsId"));
        boolean addressOk = false;
        for (Object a : u.addresses) {
            addressOk |= ((Map<String, Object>) a).get("id").equals(req.get("addressId"));
        }
        if (!addressOk) throw new Fault("请选择收货地址");
        int num = (int) number(req.get("num"), "购买数量有误");
        if (num <= 0) throw new Fault("购买数量有误");
        int stock = ((Number) g.get("num")).intValue();
        if (num > stock) throw new Fault("库存不足");
        double vouchers = req.get("vouchersNum") == null ? 0 : number(req.get("vouchersNum"), "抵用券数量有误");
        double vouchersMax = ((Number) g.get("vouchersMax")).doubleValue() * num;
        double vouchersLeft = ((Number) u.account.get("vouchersAvaliable")).doubleValue();
        if (vouchers < 0 || vouchers > vouchersMax || vouchers > vouchersLeft) throw new Fault("抵用券数量有误");
        int channel = ((Number) g.get("payChannel")).intValue();
        double sum = ((Number) g.get(channel == 2 ? "rmbPrice" : "price")).doubleValue() * num;
        double total = Math.max(0, sum - vouchers);
        int type;
        if (channel == 2) {
            type = 1; // awaiting payment on the pay page
        } else {
            double beans = ((Number) u.account.get("beanAvaliable")).doubleValue();
            if (beans < total) throw new Fault("金豆不足");
            addBeans(u, -total);
            bill(u, "beansRecord", "兑换" + g.get("name"), "order", -total);
            type = 2; // paid in beans, awaiting shipment
        }
        u.account.put("vouchersAvaliable", vouchersLeft - vouchers);
        u.account.put("vouchersTotal", ((Number) u.account.get("vouchersTotal")).doubleValue() - vouchers);
        g.put("num", stock - num);
        Map<String, Object> order = map("id", String.valueOf(nextOrderId++), "imgUrl", g.get("imgUrl"), "name", g.get("name"),
                "num", num, "price", g.get("price"), "rmbPrice", g.get("rmbPrice"), "sum", sum,
                "totalSum", channel == 2 ? 0 : total, "totalRmbSum", channel == 2 ? total : 0, "vouchersNum", vouchers,
                "type", type, "payType", channel, "payChannel", channel);
        u.orders.add(0, order);
        return map();
    }

    static Map<String, Object> order(User u, String id) {
        for (Map<String, Object> o : u.orders) {
            if (o.get("id").equals(id)) return o;
        }
        throw new Fault("订单不存在");
    }

    /** The pay page of an order: GET shows the amount, POST pays it (the order then awaits shipment). */
    static StubServer.Res payPage(StubServer.Req req) {
        synchronized (AppApi.class) {
            User u = USERS.get(req.get("uid"));
            Map<String, Object> o;
            try {
                o = order(u == null ? new User() : u, req.get("orderId"));
            } catch (Fault f) {
                return StubServer.Res.status(404, f.getMessage());
            }
            String state;
            if ("POST".equals(req.method) && Integer.valueOf(1).equals(o.get("type"))) {
                o.put("type", 2);
                state = "<p>支付成功</p>";
            } else {
                state = Integer.valueOf(1).equals(o.get("type")) ? "<form method=\"post\"><button>确认支付</button></form>" : "<p>" + "已支付" + "</p>";
            }
            return StubServer.Res.text("<html><body><h3>" + o.get("name") + " x" + o.get("num") + "</h3><p>应付 ¥"
                    + o.get("totalRmbSum") + "</p>" + state + "</body></html>", "text/html; charset=utf-8");
        }
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> goods() {
        return (List<Map<String, Object>>) (List<?>) data.get("goods");
    }

    static Map<String, Object> goods(String id) {
        for (Map<String, Object> g : goods()) {
            if (g.get("goodsId").equals(id)) return g;
        }
        throw new Fault("商品不存在");
    }

    /** One page (page from 1, size 10 unless given) of a list. */
    static <T> List<T> page(List<T> list, StubServer.Req req) {
        int page = (int) number(req.get("page") == null ? "1" : req.get("page"), "页码有误");
        int size = (int) number(req.get("size") == null ? "10" : req.get("size"), "页码有误");
        if (page < 1 || size < 1) throw new Fault("页码有误");
        int from = Math.min(list.size(), (page - 1) * size);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    static double number(String text, String error) {
        try {
            return Double.parseDouble(text);
        } catch (RuntimeException e) {
            throw new Fault(error);
        }
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** Reads a multipart/form-data body: text fields into params; returns the files' bytes by field. */
    static Map<String, byte[]> readMultipart(StubServer.Req req) {
        Map<String, byte[]> files = new HashMap<>();
        if (req.contentType == null || !req.contentType.startsWith("multipart/form-data")) return files;
        String boundary = "--" + req.contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String body = new String(req.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String value = part.substring(split + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            String name = head.replaceAll("(?s).*[; ]name=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=\"")) {
                files.put(name, value.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                req.params.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return files;
    }
}
