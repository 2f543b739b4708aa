/*
 * Stand-in server: the news API (api.news.example/bd/news/...) and the news partner site (news.partner.example: the
 * H5 home and article pages, article images and the tracking URLs that the API hands out). Answers from
 * data/news-articles.json: categories of articles, the ad tag ids of each slot and the media that get the H5 home.
 */
package server;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.StubServer.Req;
import server.StubServer.Res;

public class NewsApi {
    static final int PAGE_SIZE = 4;
    static final String API = "api.news.example/bd/news/";

    static void register() {
        StubServer.route(API + "rt/", NewsApi::rt);
        StubServer.route(API + "cat_list", req -> media(req) == null ? bad() : Res.json(catList()));
        StubServer.route(API + "app_home", NewsApi::appHome);
        StubServer.route(API + "list", NewsApi::list);
        StubServer.route(API + "relate", NewsApi::relate);
        StubServer.route(API + "app_detail", NewsApi::detail);
        StubServer.route("news.partner.example/bd/news/home", NewsApi::homePage);
        StubServer.route("news.partner.example/bd/news/a/*", NewsApi::articlePage);
        StubServer.route("news.partner.example/track/*", req -> Res.status(200, "ok"));
        StubServer.route("news.partner.example/img/*", req -> {
            Res r = new Res();
            r.type = "image/png";
            r.body = Files.readAllBytes(Path.of(System.getProperty("stub.data", "stubs/server/data"), "news-image.png"));
            return r;
        });
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> data() throws Exception {
        return (Map<String, Object>) Json.parse(StubServer.data("news-articles.json"));
    }

    /** The "media=...&submedia=..." that every news request carries; null when media is missing. */
    static String media(Req req) {
        String media = req.get("media");
        if (media == null || media.isEmpty()) return null;
        return "media=" + media + "&submedia=" + (req.get("submedia") == null ? "" : req.get("submedia"));
    }

    static Res bad() {
        Res r = Res.json(Map.of("error", "media is required"));
        r.status = 400;
        return r;
    }

    /** Which home the media gets: H5 (on the partner host, shown in X5 unless the media asks for the web view). */
    @SuppressWarnings("unchecked")
    static Res rt(Req req) throws Exception {
        if (media(req) == null) return bad();
        Map<String, Object> d = data();
        boolean h5 = ((List<Object>) d.get("h5_media")).contains(req.get("media"));
        Map<String, Object> mode = new LinkedHashMap<>();
        mode.put("home", h5 ? "h5" : "native");
        mode.put("detail", h5 ? ("webview".equals(req.get("media")) ? "web" : "x5") : "native");
        mode.put("host", d.get("host"));
        return Res.json(Map.of("data", mode));
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> categories() throws Exception {
        return (List<Map<String, Object>>) data().get("categories");
    }

    static List<Object> catList() throws Exception {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : categories()) out.add(Map.of("title", c.get("title")));
        return out;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> slot(String name) throws Exception {
        String tagid = (String) ((Map<String, Object>) data().get("ads")).get(name);
        Map<String, Object> map = Map.of("tagid", tagid == null ? "" : tagid);
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("map", map);
        s.put("ad", Map.of("map", map));
        s.put("imp_tracking", List.of("http://news.partner.example/track/imp?slot=" + name));
        s.put("clk_tracking", "http://news.partner.example/track/clk?slot=" + name);
        return s;
    }

    static Res appHome(Req req) throws Exception {
        if (media(req) == null) return bad();
        return Res.json(Map.of("home_ads", Map.of("list_pop_up_js", slot("list_pop_up_js"))));
    }

    /** The rows of one category, articles and ad rows, as the feed sends them. */
    @SuppressWarnings("unchecked")
    static List<Object> rows(String category, Req req, boolean withAds) throws Exception {
        List<Map<String, Object>> cats = categories();
        List<Object> out = new ArrayList<>();
        for (int ci = 0; ci < cats.size(); ci++) {
            if (!cats.get(ci).get("title").equals(category)) continue;
            for (Map<String, Object> a : (List<Map<String, Object>>) cats.get(ci).get("articles")) {
                if (a.containsKey("ad")) {
                    if (!withAds) continue;
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", "ad-" + a.get("ad"));
                    row.put("is_ad", true);
                    row.put("ad", slot((String) a.get("ad")).get("ad"));
                    row.put("imp_tracking", List.of("http://news.partner.example/track/imp?ad=" + a.get("ad")));
                    row.put("clk_url", "http://news.partner.example/track/clk?ad=" + a.get("ad"));
                    out.add(row);
                } else {
                    out.add(article(a, "s" + ci, req));
                }
            }
        }
        return out;
    }

    static Map<String, Object> article(Map<String, Object> a, String sid, Req req) {
        Map<String, Object> row = new LinkedHashMap<>();
        String id = (String) a.get("id");
        row.put("id", id);
        row.put("source_id", sid);
        row.put("title", a.get("title"));
        row.put("source", a.get("source"));
        row.put("update_time", a.get("update_time"));
        row.put("images", images(a));
        row.put("clk_url", "http://news.partner.example/bd/news/a/" + id + ".html?" + media(req));
        row.put("imp_tracking", List.of("http://news.partner.example/track/imp?id=" + id));
        row.put("is_ad", false);
        return row;
    }

    static List<Object> images(Map<String, Object> a) {
        List<Object> out = new ArrayList<>();
        int n = ((Number) a.get("images")).intValue();
        for (int i = 1; i <= n; i++) out.add(Map.of("url", "http://news.partner.example/img/" + a.get("id") + "-" + i + ".png"));
        return out;
    }

    static int page(Req req) {
        try {
            return Integer.parseInt(req.get("page"));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * The feed of a category in pages of PAGE_SIZE: load-more page p is slice p (empty past the end); refresh page
     * -k brings slice 0 first, then the older slices from the end backwards (k = 2 is the last slice, and so on).
     */
    static Res list(Req req) throws Exception {
        if (media(req) == null) return bad();
        List<Object> rows = rows(req.get("category"), req, true);
        int pages = (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        int p = page(req);
        int slice = p >= 0 ? p : (pages == 0 ? 0 : Math.floorMod(-(-p - 1), pages));
        return Res.json(slice(rows, slice));
    }

    static List<Object> slice(List<Object> rows, int slice) {
        int from = slice * PAGE_SIZE;
        if (from >= rows.size()) return List.of();
        return rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE));
    }

    /** Related news: the other articles of the category, page 1 first. */
    static Res relate(Req req) throws Exception {
        if (media(req) == null) return bad();
        List<Object> rows = rows(req.get("category"), req, false);
        rows.removeIf(r -> ((Map<?, ?>) r).get("id").equals(req.get("newsid")));
        return Res.json(slice(rows, Math.max(page(req), 1) - 1));
    }

    /** The article and its category, found by newsid (and sid, the category's source id). */
    @SuppressWarnings("unchecked")
    static Object[] find(String sid, String newsid) throws Exception {
        List<Map<String, Object>> cats = categories();
        for (int ci = 0; ci < cats.size(); ci++) {
            if (sid != null && !sid.equals("s" + ci)) continue;
            for (Map<String, Object> a : (List<Map<String, Object>>) cats.get(ci).get("articles")) {
                if (a.get("id") != null && a.get("id").equals(newsid)) return new Object[]{cats.get(ci), a};
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static Res detail(Req req) throws Exception {
        if (media(req) == null) return bad();
        Object[] found = find(req.get("sid"), req.get("newsid"));
        if (found == null) return Res.status(404, "no such article");
        Map<String, Object> a = (Map<String, Object>) found[1];
        List<Object> content = new ArrayList<>();
        List<Object> images = images(a);
        for (Object text : (List<Object>) a.get("text")) {
            content.add(Map.of("type", "text", "value", text));
            if (!images.isEmpty()) content.add(Map.of("type", "img", "value", ((Map<?, ?>) images.remove(0)).get("url")));
        }
        Map<String, Object> news = new LinkedHashMap<>();
        news.put("title", a.get("title"));
        news.put("update_time", a.get("update_time"));
        news.put("source", a.get("source"));
        news.put("category", ((Map<String, Object>) found[0]).get("title"));
        news.put("content", content);
        Map<String, Object> ads = new LinkedHashMap<>();
        for (String s : new String[]{"info_pop_up_js", "top_js", "title_bottom_js", "banner_js", "like_1_js", "like_2_js",
                "page_up_js", "page_down_js", "in_content_js"}) {
            ads.put(s, slot(s));
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("news_detail", news);
        out.put("detail_setting", Map.of("fixed_hotnews", "true", "fixed_hotnews_num", "10"));
        out.put("detail_ads", ads);
        return Res.json(out);
    }

    static String esc(Object s) {
        return String.valueOf(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static Res html(String title, String body) {
        return Res.text("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body>"
                + body + "</body></html>", "text/html; charset=utf-8");
    }

    /** The H5 home: every category with links to its article pages. */
    @SuppressWarnings("unchecked")
    static Res homePage(Req req) throws Exception {
        if (media(req) == null) return Res.status(400, "media is required");
        StringBuilder sb = new StringBuilder();
        for (Map<String, Object> c : categories()) {
            sb.append("<h2>").append(esc(c.get("title"))).append("</h2><ul>");
            for (Map<String, Object> a : (List<Map<String, Object>>) c.get("articles")) {
                if (a.containsKey("ad")) continue;
                sb.append("<li><a href=\"/bd/news/a/").append(a.get("id")).append(".html?").append(esc(media(req)))
                        .append("\">").append(esc(a.get("title"))).append("</a></li>");
            }
            sb.append("</ul>");
        }
        return html("资讯", sb.toString());
    }

    @SuppressWarnings("unchecked")
    static Res articlePage(Req req) throws Exception {
        String id = req.path.substring(req.path.lastIndexOf('/') + 1).replace(".html", "");
        Object[] found = find(null, id);
        if (found == null) return Res.status(404, "no such article");
        Map<String, Object> a = (Map<String, Object>) found[1];
        StringBuilder sb = new StringBuilder("<h1>" + esc(a.get("title")) + "</h1><p>" + esc(a.get("source")) + " "
                + esc(a.get("update_time")) + "</p>");
        for (Object text : (List<Object>) a.get("text")) sb.append("<p>").append(esc(text)).append("</p>");
        sb.append("<a href=\"/bd/news/home?").append(esc(media(req) == null ? "" : media(req))).append("\">返回首页</a>");
        return html(String.valueOf(a.get("title")), sb.toString());
    }
}
