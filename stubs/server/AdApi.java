/*
 * Stand-in server: the ad server of the SDK's mediation. api.ad.example/mul/ad answers the channel list of a
 * tag id from data/ad-channels.json (status 0 with the channels, 1 for a tag id with no list, 2 for an
 * empty tag id or app id), each channel given its request, response, click and impression tracking URLs (on
 * track.ad.example, naming the tag and slot) and, when it carries a creative, an image URL on
 * img.ad.example. track.ad.example answers every tracking call (StubServer records each one);
 * img.ad.example answers a solid-colour PNG.
 */
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;


import server.StubServer.Res;

public class AdApi {

    static void register() {
        StubServer.route("api.ad.example/mul/ad", req -> {
            String tag = req.get("tagid") == null ? "" : req.get("tagid");
            Map<String, Object> out = new LinkedHashMap<>();
            if (tag.isEmpty() || req.get("appid") == null || req.get("appid").isEmpty()) {
                out.put("status", 2);
                return Res.json(out);
            }
            Object channels = ((Map<?, ?>) Json.parse(StubServer.data("ad-channels.json"))).get(tag);
            if (channels == null) {
                out.put("status", 1);
                return Res.json(out);
            }
            List<Object> data = new ArrayList<>();
            for (Object c : (List<?>) channels) {
                Map<String, Object> channel = new LinkedHashMap<>();
                ((Map<?, ?>) c).forEach((k, v) -> channel.put(String.valueOf(k), v));
                String ids = "tag=" + tag + "&slot=" + channel.get("slotid");
                channel.put("req_tracking", List.of("https://track.ad.example/req?" + ids));
                channel.put("resp_tracking", List.of("https://track.ad.example/resp?" + ids));
                channel.put("clk_tracking", List.of("https://track.ad.example/clk?" + ids
                        + "&dx=__DOWN_X__&dy=__DOWN_Y__&ux=__UP_X__&uy=__UP_Y__"));
                channel.put("imp_tracking", List.of("https://track.ad.example/imp?" + ids));
                if (channel.containsKey("title")) {
                    channel.put("imgurl", "https://img.ad.example/" + channel.get("slotid") + ".png");
                }
                data.add(channel);
            }
            out.put("status", 0);
            out.put("data", data);
            return Res.json(out);
        });
        StubServer.route("track.ad.example/*", req -> Res.text("ok", "text/plain; charset=utf-8"));
        StubServer.route("img.ad.example/*", req -> Res.png(320, 180, 0xFFB300));
    }
}
