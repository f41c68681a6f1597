/*
 * The coupon video feed's calls (the app's video tab), served from the data file
 * talvonex-feed.json: which goods have a video, the video's own lines and other users' lines under
 * it, and the advertisement the tab pops up. Watched videos are counted per user in memory.
 *   SHAKE_COUPON_GOODS  api/shake_coupon_goods {p} [guest]  the feed, PAGE_SIZE videos a page: each a
 *                       goods item (id = the goods id that add_like/delete_like take) with its video,
 *                       price, coupon, shop, the buttons beside it (buy, like, share) and other_info;
 *                       is_mylike "1" where the goods is among the signed-in user's favourites
 *   HOME_ADVERTISEMENT  api/home_advertisement [guest]  the advertisement popup: an array with the
 *                       current advertisement (image, where it leads)
 *   LOOK_VIDEO_FINISH   api/look_video_finish [guest]  a video watched to its end: counted for a
 *                       signed-in user -> {count} (a guest's is not kept)
 */
package local.apps.talvonex;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

final class FeedCalls {

    private final TalvonexServer server;
    private final JsonArray feed;
    private final JsonArray advertisement;
    /** Videos watched to their end, by user id. */
    private final Map<String, Integer> looked = new HashMap<>();

    FeedCalls(TalvonexServer server) {
        this.server = server;
        JsonObject data;
        try (InputStream in = FeedCalls.class.getResourceAsStream("/talvonex-feed.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        feed = data.getAsJsonArray("feed");
        advertisement = data.getAsJsonArray("advertisement");
        server.on("api/shake_coupon_goods", false, this::feed);
        server.on("api/home_advertisement", false, (p, u) -> advertisement());
        server.on("api/look_video_finish", false, (p, u) -> {
            JsonObject count = new JsonObject();
            if (u != null) {
                looked.merge(u.id, 1, Integer::sum);
                count.addProperty("count", looked.get(u.id));
            }
            return count;
        });
    }

    private JsonElement feed(Map<String, String> p, TalvonexServer.User u) throws TalvonexServer.Refusal {
        int page = TalvonexServer.page(p);
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * TalvonexServer.PAGE_SIZE; i < feed.size() && i < page * TalvonexServer.PAGE_SIZE; i++) {
            list.add(video(feed.get(i).getAsJsonObject(), u));
        }
        return list;
    }

    private JsonObject video(JsonObject entry, TalvonexServer.User u) {
        String id = entry.get("id").getAsString();
        JsonObject item = server.goodsRow(id);
        item.addProperty("video", server.img(entry.get("video").getAsString()));
        item.addProperty("short_title", entry.get("short_title").getAsString());
        item.addProperty("info", entry.get("info").getAsString());
        item.addProperty("is_show_goodsmsg", entry.get("is_show_goodsmsg").getAsString());
        item.addProperty("is_mylike", u != null && u.favourites.contains(id) ? "1" : "0");
        item.addProperty("is_jump_store", "1");
        item.addProperty("yhq_span", item.get("yhq_price").getAsString() + "元券");
        item.addProperty("goods_price_bjimg", server.img("img/fff3b0.png"));
        item.addProperty("fxz_bjimg", "FFF3E0");
        item.addProperty("store_img", item.get("goods_store_img").getAsString());
        item.addProperty("shop_img", server.img("img/ff5000.png"));
        item.addProperty("cart_icos", server.img("img/ffffff.png"));
        item.addProperty("cart_bgimg", server.img("img/fd3d37.png"));
        item.addProperty("tip_skip", "pub_pop_goodsmsg");
        item.addProperty("tip_url", "");
        item.addProperty("tip_id", "");
        item.add("img_sjz", badge("升级赚", item.get("fxz").getAsString()));
        item.add("img_fxz", badge("分享赚", item.get("fxz").getAsString()));
        JsonArray buttons = new JsonArray();
        buttons.add(button("buy", "去购买", "img/ff5000.png", "img/ff5000.png"));
        buttons.add(button("like", "喜欢", "img/e0e0e0.png", "img/ff3b5c.png"));
        buttons.add(button("share", "分享", "img/4caf50.png", "img/4caf50.png"));
        item.add("btn_list", buttons);
        JsonArray others = entry.getAsJsonArray("other_info").deepCopy();
        for (JsonElement other : others) {
            JsonObject o = other.getAsJsonObject();
            o.addProperty("head_img", server.img(o.get("head_img").getAsString()));
        }
        item.add("other_info", others);
        return item;
    }

    private JsonObject badge(String str, String bili) {
        JsonObject badge = new JsonObject();
        badge.addProperty("is_show", "1");
        badge.addProperty("img", server.img("img/ffd166.png"));
        badge.addProperty("str", str);
        badge.addProperty("bili", bili);
        return badge;
    }

    private JsonObject button(String type, String str, String ico, String checkIco) {
        JsonObject button = new JsonObject();
        button.addProperty("type", type);
        button.addProperty("str", str);
        button.addProperty("ico", server.img(ico));
        button.addProperty("check_ico", server.img(checkIco));
        return button;
    }

    private JsonElement advertisement() {
        JsonArray list = advertisement.deepCopy();
        for (JsonElement ad : list) {
            JsonObject a = ad.getAsJsonObject();
            a.addProperty("img", server.img(a.get("img").getAsString()));
            a.addProperty("url", server.img(a.get("url").getAsString()));
        }
        return list;
    }
}
