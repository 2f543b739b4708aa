/*
 * Stand-in server: the game centre's user API (SMS codes, users found or made by phone, coin balances, Alipay
 * ids, withdrawals and their records; each user carries the game's gold task of data/game-list.json), the Alipay bind page and the custom reward page. Users, codes and records
 * are kept in memory, seeded from data/reward-users.json; the custom page comes from data/reward-custom.json and the
 * reward lists that the game list carries (GameApi) from data/reward-list.json.
 */
package server;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import server.StubServer.Res;

public class RewardApi {
    static final String USER_API = "api.game.example/user/";
    /** phone -> the last code sent to it and not yet used */
    static final Map<String, String> codes = new HashMap<>();
    /** uid -> {uid, phone, user_name, balance, ali_id, task} */
    static final Map<String, Map<String, Object>> users = new ConcurrentHashMap<>();
    static final Map<String, List<Map<String, Object>>> records = new ConcurrentHashMap<>();
    static final Random random = new Random();
    static int minCoin, newUserBalance, frozenFrom;
    /** The reward lists that games.example/list carries under "new" (GameApi serves that path). */
    static Object rewardLists;

    @SuppressWarnings("unchecked")
    static void register() throws IOException {
        Map<String, Object> seed = (Map<String, Object>) Json.parse(StubServer.data("reward-users.json"));
        minCoin = num(seed.get("min_coin_transfer"));
        newUserBalance = num(seed.get("new_user_balance"));
        frozenFrom = num(seed.get("frozen_from"));
        rewardLists = Json.parse(StubServer.data("reward-list.json"));
        for (Object u : (List<Object>) seed.get("users")) {
            Map<String, Object> user = new LinkedHashMap<>((Map<String, Object>) u);
            user.put("balance", num(user.get("balance")));
            user.put("task", GameApi.task);
            users.put((String) user.get("uid"), user);
        }
        StubServer.route(USER_API + "sms", req -> {
            String phone = req.get("phone");
            if (phone == null || !phone.matches("1\\d{10}")) return Res.answer(101, "bad phone", null);
            synchronized (codes) {
                codes.put(phone, String.format("%04d", random.nextInt(10000)));
            }
            return Res.answer(0, "sent", null);
        });
        // For tests: the code last sent to a phone (the message a user would read).
        StubServer.route(USER_API + "sms/last", req -> Res.answer(0, "ok", Map.of("code", String.valueOf(codes.get(req.get("phone"))))));
        StubServer.route(USER_API + "verify", req -> {
            String phone = req.get("phone");
            synchronized (codes) {
                String sent = codes.get(phone);
                if (sent == null) return Res.answer(202, "no code sent", null);
                if (!sent.equals(req.get("code"))) return Res.answer(201, "wrong code", null);
                codes.remove(phone);
            }
            return Res.answer(0, "ok", userByPhone(phone));
        });
        StubServer.route(USER_API + "get", req -> {
            Map<String, Object> user = users.get(req.get("uid"));
            return user == null ? Res.answer(110, "no such user", null) : Res.answer(0, "ok", user);
        });
        StubServer.route(USER_API + "config", req -> Res.answer(0, "ok", Map.of("min_coin_transfer", minCoin)));
        StubServer.route(USER_API + "transfer", req -> withdraw(req.get("uid"), req.get("coin")));
        StubServer.route(USER_API + "records", req -> {
            List<Map<String, Object>> list = records.get(req.get("uid"));
            return Res.answer(0, "ok", list == null ? new ArrayList<>() : list);
        });
        StubServer.route("pay.example/alipay/login.do", req -> {
            Map<String, Object> user = users.get(req.get("u"));
            if (user == null) return Res.status(404, "no such user");
            synchronized (user) {
                user.put("ali_id", "2088" + String.format("%012d", Math.abs((long) user.get("uid").hashCode())));
            }
            String next = "alipays://platformapi/startapp?appId=20000067&uid=" + user.get("uid");
            return Res.text("<html><body><a href=\"" + next + "\">打开支付宝</a><script>location.href='" + next
                    + "';</script></body></html>", "text/html; charset=utf-8");
        });
        StubServer.route("api.service.example/list", req -> {
            String media = req.get("vmedia");
            if (media == null || media.isEmpty() || media.equals("null")) return Res.answer(1, "no vmedia", null);
            return "1".equals(req.get("custom_page"))
                    ? Res.text(StubServer.data("reward-custom.json"), "application/json; charset=utf-8")
                    : Res.status(404, "only the custom page is served here");
        });
    }


    /** Adds coins to a known user's balance (a game's reward) and returns the new balance. */
    static int addCoins(String uid, int coin) {
        Map<String, Object> user = users.get(uid);
        synchronized (user) {
            int balance = (int) user.get("balance") + coin;
            user.put("balance", balance);
            return balance;
        }
    }

    static Res withdraw(String uid, String coinText) {
        Map<String, Object> user = users.get(uid);
        if (user == null) return Res.answer(110, "no such user", null);
        int coin = coinText == null || !coinText.matches("\\d{1,9}") ? 0 : Integer.parseInt(coinText);
        synchronized (user) {
            int balance = (int) user.get("balance");
            if (coin < minCoin) return Res.answer(301, "below the minimum", null);
            if (coin > balance) return Res.answer(302, "above the balance", null);
            String aliId = (String) user.get("ali_id");
            if (aliId == null || aliId.isEmpty()) return Res.answer(303, "no Alipay account", null);
            balance -= coin;
            user.put("balance", balance);
            boolean frozen = coin >= frozenFrom;
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("create_at", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            record.put("sum", coin);
            record.put("money", String.format("%.2f", coin / 10000.0));
            record.put("be_type", frozen ? 1 : 2);
            records.computeIfAbsent(uid, k -> new ArrayList<>()).add(0, record);
            Map<String, Object> data = new LinkedHashMap<>(user);
            data.put("frozen_status", frozen);
            return Res.answer(0, "ok", data);
        }
    }

    static synchronized Map<String, Object> userByPhone(String phone) {
        for (Map<String, Object> user : users.values()) {
            if (phone.equals(user.get("phone"))) return user;
        }
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("uid", "u" + (10000 + users.size()));
        user.put("phone", phone);
        user.put("user_name", "玩家" + phone.substring(7));
        user.put("balance", newUserBalance);
        user.put("ali_id", "");
        user.put("task", GameApi.task);
        users.put((String) user.get("uid"), user);
        return user;
    }

    static int num(Object o) {
        return o == null ? 0 : ((Number) o).intValue();
    }
}
