/*
 * Stand-in server: the game centre's game server. The game lists (from data/game-list.json), a plain game page
 * and icon per game, the play reports (first page, start, stop) and ad event reports, and the play-time gold
 * task's claims: it pays into the user API's balances (RewardApi), keeps the claims of the day and refuses past
 * the daily limit (code 145).
 */
package server;

import java.awt.Color;
import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.StubServer.Res;

public class GameApi {
    static final String PAGE = "http://games.example/game/";
    static List<Map<String, Object>> games = new ArrayList<>();
    static Map<String, Object> task;
    /** uid + date -> claims that day */
    static final Map<String, Integer> claims = new HashMap<>();

    @SuppressWarnings("unchecked")
    static void register() throws IOException {
        Map<String, Object> data = (Map<String, Object>) Json.parse(StubServer.data("game-list.json"));
        games = (List<Map<String, Object>>) data.get("games");
        task = (Map<String, Object>) data.get("task");
        StubServer.route("api.games.example/list", GameApi::list);
        StubServer.route("games.example/list", GameApi::list);
        for (String report : new String[]{"gamepage", "gstart", "gstop"}) {
            StubServer.route("api.game.example/gm/" + report, req -> req.get("vgid") == null
                    ? Res.answer(1, "no vgid", null) : Res.answer(0, "ok", null));
        }
        StubServer.route("api.game.example/gm/adevent", req -> req.get("vevent") == null
                ? Res.answer(1, "no vevent", null) : Res.answer(0, "ok", null));
        StubServer.route("api.game.example/user/taskreward", GameApi::taskReward);
        StubServer.route("games.example/game/*", req -> Res.text(page(req.path.substring("/game/".length())),
                "text/html; charset=utf-8"));
        StubServer.route("games.example/icon/*", req -> Res.png(48, 48, Color.HSBtoRGB((req.path.hashCode() & 0xff) / 255f, 0.6f, 0.9f)));
    }

    static Res list(StubServer.Req req) {
        String media = req.get("vmedia");
        if (media == null || media.isEmpty() || media.equals("null")) return Res.answer(1, "no vmedia", null);
        List<Object> top = new ArrayList<>();
        List<Object> others = new ArrayList<>();
        for (Map<String, Object> g : games) {
            Map<String, Object> item = new LinkedHashMap<>();
            String id = (String) g.get("id");
            item.put("id", id);
            item.put("name", g.get("name"));
            item.put("orientation", g.get("orientation"));
            item.put("icon", "http://games.example/icon/" + id + ".png");
            item.put("clk_url", PAGE + id);
            (Boolean.TRUE.equals(g.get("top")) ? top : others).add(item);
        }
        Map<String, Object> list = new LinkedHashMap<>();
        list.put("top", top);
        list.put("others", others);
        list.put("new", RewardApi.rewardLists);
        return Res.json(Map.of("code", 0, "list", list));
    }

    @SuppressWarnings("unchecked")
    static Res taskReward(StubServer.Req req) {
        String uid = req.get("uid");
        Map<String, Object> step = ((List<Map<String, Object>>) task.get("task_detail")).get(0);
        if (uid == null || !RewardApi.users.containsKey(uid)) return Res.answer(110, "no such user", null);
        if (!task.get("id").equals(req.get("task_id")) || !step.get("mark").equals(req.get("mark"))) {
            return Res.answer(144, "no such task", null);
        }
        int time;
        try {
            time = Integer.parseInt(req.get("time"));
        } catch (RuntimeException e) {
            time = -1;
        }
        if (time < ((Number) step.get("start")).intValue()) return Res.answer(146, "not played long enough", null);
        int coin = ((Number) task.get("coin")).intValue();
        synchronized (claims) {
            String day = uid + "@" + LocalDate.now();
            int count = claims.getOrDefault(day, 0);
            if (count >= ((Number) task.get("daily_limit")).intValue()) return Res.answer(145, "daily limit reached", null);
            claims.put(day, count + 1);
            int balance = RewardApi.addCoins(uid, coin);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("uid", uid);
            data.put("coin", coin);
            data.put("balance", balance);
            return Res.answer(0, "ok", data);
        }
    }

    static String page(String id) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + id + "</title></head><body>"
                + "<h1>" + id + "</h1><button onclick=\"EvvitraAndroid.evvitraGameStartGame()\">start</button>"
                + "<script>var EVVITRA_JSSDK_EVENT = new Proxy({}, {get: function (t, name) {"
                + " return function () { document.title = name; }; }});"
                + "var evvitra_Game_Sdk = {evvitraOutGame: function () {}, evvitraClosePlay: function () {},"
                + " evvitraAutoPlay: function () {}};</script></body></html>";
    }

}
