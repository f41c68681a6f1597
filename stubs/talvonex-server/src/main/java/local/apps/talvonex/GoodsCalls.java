/*
 * The goods calls of the shopping app's stand-in server: search, goods details per platform,
 * related goods, the clipboard look-ups, footprints and coupon status, the base settings. Goods
 * are those of talvonex-data.json plus the Tmall, JD and Pinduoduo goods of talvonex-goods.json
 * (added to the server's goods, so favourites take them too); the file also holds the hot words
 * and the sort bar. A goods' platform: pdd "1" = Pinduoduo, jd "1" = JD, else Taobao (shop_type
 * 天猫 = Tmall). Footprints are kept in memory. Calls ([guest] = answers without a token too):
 *   CUSTOM_SEARCH_PAGE   api/custom_search_page [guest]  search page look: hint, colours, hot words (list[].name)
 *   SEARCHTEXT           api/searchtext [guest]  the sort bar: [{name, type (ascending key), type1 (descending key)}]
 *   NEWGOODS             api/newgoods {keyword, sort, p, start_price, end_price, is_tm, yhq, SkipUIIdentifier} [guest]
 *                        goods of the platform (buy_taobao / buy_jingdong / buy_pinduoduo) whose title holds
 *                        the keyword ("" = all); is_tm "1" = Tmall only, yhq "1" = with coupon only, prices
 *                        inclusive bounds ("" = none); sort zonghe | sales_asc | sales_desc | price_asc |
 *                        price_desc; 6 a page
 *   NEWGOODSDETAIL / JDGOODSDETAIL / PDDGOODSDETAIL  api/newgoodsdetail | jdgoodsdetail | pddgoodsdetail {fnuo_id} [guest]
 *                        one goods of that platform with its pictures, links, shop, buttons and is_mylike
 *                        (refused for a goods the server does not know on that platform)
 *   GOODS_DETAIL_PIC     api/goods_detail_pic {fnuo_id} [guest]  {detailArr: the detail pictures}
 *   JINGPINTUIJIAN       api/jingpintuijian {fnuo_id, SkipUIIdentifier, num} [guest]  up to num other goods of
 *                        the platform, those sharing the goods' shop type first
 *   GOODS_EVALUATION     api/goods_evaluation {fnuo_id} [guest]  {url: the goods' evaluation page}
 *   ADDLINGQUANSTATUS    api/addlingquanstatus {fnuo_id} [token]  records that the user went to buy the goods
 *   LINGQUANSTATUS       api/lingquanstatus {fnuo_id} [guest]  {str, head_img}: the last other user who went
 *                        to buy it ("" when nobody did)
 *   TAOKOULING           api/taokouling {content} [guest]  a Taobao goods named in the text (its item id or
 *                        title) -> {content: its title, fnuo_id, is_tlj, ...goods}; other text -> {content: ""}
 *   JD_GOODS_SEARCH / PDD_GOODS_SEARCH  api/jd_goods_search | pdd_goods_search {url} [guest]  {gid}: the JD /
 *                        Pinduoduo goods whose id is in the link ("" when none)
 *   PDD_URL              api/pdd_url {fnuo_id} [guest]  {url: the link for the Pinduoduo app, no_open_url: its web page}
 *   basesetting          api/basesetting [guest]  the app's settings: Taobao affiliate ids, tb_illegal,
 *                        all_fx_onoff ("1" for members: sharing earns), app_goods_fenxiang_type, goods_flstyle,
 *                        jd_open_app, pdd_open_app, is_show_need_login_dialog, user_agreement (the page of the
 *                        user agreement)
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
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class GoodsCalls {

    private static final Pattern DIGITS = Pattern.compile("\\d{6,}");

    private final TalvonexServer server;
    private final JsonArray hotWords;
    private final JsonArray sortBar;
    /** Who went to buy what (the user, the goods id), oldest first. */
    private final List<Map.Entry<TalvonexServer.User, String>> footprints = new ArrayList<>();

    GoodsCalls(TalvonexServer server) {
        this.server = server;
        JsonObject data;
        try (InputStream in = GoodsCalls.class.getResourceAsStream("/talvonex-goods.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (JsonElement g : data.getAsJsonArray("goods")) {
            server.goods.put(g.getAsJsonObject().get("id").getAsString(), g.getAsJsonObject());
        }
        hotWords = data.getAsJsonArray("hot_words");
        sortBar = data.getAsJsonArray("sort_bar");

        server.on("api/custom_search_page", false, (p, u) -> searchPage());
        server.on("api/searchtext", false, (p, u) -> sortBar.deepCopy());
        server.on("api/newgoods", false, (p, u) -> search(p));
        server.on("api/newgoodsdetail", false, (p, u) -> detail(p, u, "buy_taobao"));
        server.on("api/jdgoodsdetail", false, (p, u) -> detail(p, u, "buy_jingdong"));
        server.on("api/pddgoodsdetail", false, (p, u) -> detail(p, u, "buy_pinduoduo"));
        server.on("api/goods_detail_pic", false, (p, u) -> {
            JsonObject data2 = new JsonObject();
            data2.add("detailArr", pictures(known(p.get("fnuo_id")), 3));
            return data2;
        });
        server.on("api/jingpintuijian", false, this::related);
        server.on("api/goods_evaluation", false, (p, u) -> {
            JsonObject data2 = new JsonObject();
            data2.addProperty("url", pageUrl(known(p.get("fnuo_id"))) + "&evaluation=1");
            return data2;
        });
        server.on("api/addlingquanstatus", true, (p, u) -> {
            footprints.add(new AbstractMap.SimpleEntry<>(u, known(p.get("fnuo_id")).get("id").getAsString()));
            return server.message("已记录");
        });
        server.on("api/lingquanstatus", false, this::couponStatus);
        server.on("api/taokouling", false, (p, u) -> taoKouLing(p, u));
        server.on("api/jd_goods_search", false, (p, u) -> gid(p, "buy_jingdong"));
        server.on("api/pdd_goods_search", false, (p, u) -> gid(p, "buy_pinduoduo"));
        server.on("api/pdd_url", false, (p, u) -> {
            JsonObject g = known(p.get("fnuo_id"), "buy_pinduoduo");
            JsonObject data2 = new JsonObject();
            data2.addProperty("url", "pinduoduo://com.xunmeng.pinduoduo/goods.html?goods_id=" + g.get("id").getAsString());
            data2.addProperty("no_open_url", pageUrl(g));
            return data2;
        });
        server.on("api/basesetting", false, (p, u) -> settings(u));
    }

    private JsonElement searchPage() {
        JsonObject data = new JsonObject();
        data.addProperty("top_bj", "FD3D37");
        data.addProperty("select_icon", server.img("img/bdbdbd.png"));
        data.addProperty("str", "搜索商品名称，领券更优惠");
        data.addProperty("btn_bj", "FF8C00");
        data.addProperty("btn_str_color", "FFFFFF");
        data.addProperty("show_history", "1");
        data.addProperty("img", "");
        JsonArray list = new JsonArray();
        for (JsonElement word : hotWords) {
            JsonObject row = new JsonObject();
            row.add("name", word);
            list.add(row);
        }
        data.add("list", list);
        return data;
    }

    private JsonElement search(Map<String, String> p) throws TalvonexServer.Refusal {
        int page = TalvonexServer.page(p);
        String keyword = p.getOrDefault("keyword", "").trim().toLowerCase();
        BigDecimal min = price(p.get("start_price"));
        BigDecimal max = price(p.get("end_price"));
        String platform = p.getOrDefault("SkipUIIdentifier", "buy_taobao");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject g : server.goods.values()) {
            BigDecimal goodsPrice = new BigDecimal(g.get("goods_price").getAsString());
            if (platform.equals(platform(g))
                    && g.get("goods_title").getAsString().toLowerCase().contains(keyword)
                    && (!"1".equals(p.get("is_tm")) || "天猫".equals(g.get("shop_type").getAsString()))
                    && (!"1".equals(p.get("yhq")) || "1".equals(g.get("yhq").getAsString()))
                    && (min == null || goodsPrice.compareTo(min) >= 0)
                    && (max == null || goodsPrice.compareTo(max) <= 0)) {
                found.add(g);
            }
        }
        String sort = p.getOrDefault("sort", "zonghe");
        Comparator<JsonObject> order = null;
        if (sort.startsWith("sales_")) {
            order = Comparator.comparing(g -> Integer.parseInt(g.get("goods_sales").getAsString()));
        } else if (sort.startsWith("price_")) {
            order = Comparator.comparing(g -> new BigDecimal(g.get("goods_price").getAsString()));
        }
        if (order != null) {
            found.sort(sort.endsWith("_desc") ? order.reversed() : order);
        }
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * TalvonexServer.PAGE_SIZE; i < found.size() && i < page * TalvonexServer.PAGE_SIZE; i++) {
            rows.add(listRow(found.get(i)));
        }
        return rows;
    }

    private static BigDecimal price(String value) throws TalvonexServer.Refusal {
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        try {
            return new BigDecimal(value.trim());
        } catch (NumberFormatException e) {
            throw new TalvonexServer.Refusal("价格格式错误");
        }
    }

    private JsonElement detail(Map<String, String> p, TalvonexServer.User u, String platform) throws TalvonexServer.Refusal {
        JsonObject g = known(p.get("fnuo_id"), platform);
        String id = g.get("id").getAsString();
        boolean coupon = "1".equals(g.get("yhq").getAsString());
        boolean taobao = "buy_taobao".equals(platform);
        JsonObject data = server.goodsRow(id);
        data.addProperty("yhq_url", coupon ? "https://uland.taobao.com/coupon/edetail?itemId=" + id : "");
        data.addProperty("is_dq_yhqurl", coupon ? "1" : "0");
        data.addProperty("is_not_dqst", "0");
        data.addProperty("fnuo_url", pageUrl(g));
        data.addProperty("is_mylike", u != null && u.favourites.contains(id) ? "1" : "0");
        data.add("imgArr", pictures(g, 2));
        data.addProperty("video", g.get("video").getAsString().isEmpty() ? "" : server.img(g.get("video").getAsString()));
        data.addProperty("goods_ico_one", "");
        data.addProperty("str", coupon ? "领券立减" + g.get("yhq_price").getAsString() + "元" : "");
        data.addProperty("html_detail_img_url", "");
        data.addProperty("close_btn", server.img("img/bdbdbd.png"));
        // the shop row: Taobao shops (shop_id 1) and Tmall shops (shop_id 2) have their page
        data.addProperty("is_store", taobao ? "1" : "0");
        data.addProperty("shop_id", "天猫".equals(g.get("shop_type").getAsString()) ? "2" : "1");
        data.addProperty("store_jump_url", "");
        JsonObject shop = new JsonObject();
        shop.addProperty("name", g.get("shop_title").getAsString());
        shop.addProperty("logo", server.img("img/cccccc.png"));
        shop.addProperty("shop_type_img", server.img("img/ff5a5f.png"));
        shop.addProperty("shop_url", "天猫".equals(g.get("shop_type").getAsString())
                ? "https://store.tmall.com/shop.htm?item=" + id : "https://shop.taobao.com/shop.htm?item=" + id);
        shop.addProperty("btn_str", "进店逛逛");
        shop.addProperty("btn_fontcolor", "FD3D37");
        shop.addProperty("btn_img", server.img("img/ffe3e3.png"));
        data.add("dpArr", shop);
        data.add("btn_fxz", button(g.get("fxz").getAsString().replace("分享赚", ""), "分享赚", "img/ff8a65.png"));
        data.add("btn_zgz", button("￥" + g.get("goods_price").getAsString(), coupon ? "领券购买" : "立即购买", "img/fd3d37.png"));
        JsonObject mid = new JsonObject();
        mid.addProperty("str", g.get("fxz").getAsString());
        mid.addProperty("bili", g.get("fxz").getAsString().replace("分享赚", ""));
        mid.addProperty("is_show", "0");
        data.add("mid_zgz", mid);
        return data;
    }

    private JsonObject button(String bili, String str, String img) {
        JsonObject b = new JsonObject();
        b.addProperty("bili", bili);
        b.addProperty("fontcolor", "FFFFFF");
        b.addProperty("str", str);
        b.addProperty("img", server.img(img));
        return b;
    }

    private JsonElement related(Map<String, String> p, TalvonexServer.User u) throws TalvonexServer.Refusal {
        JsonObject g = known(p.get("fnuo_id"));
        int num;
        try {
            num = Integer.parseInt(p.getOrDefault("num", "20"));
        } catch (NumberFormatException e) {
            throw new TalvonexServer.Refusal("数量错误");
        }
        String platform = p.getOrDefault("SkipUIIdentifier", platform(g));
        List<JsonObject> others = new ArrayList<>();
        for (JsonObject other : server.goods.values()) {
            if (other != g && platform.equals(platform(other))) {
                others.add(other);
            }
        }
        others.sort(Comparator.comparing(o -> o.get("shop_type").equals(g.get("shop_type")) ? 0 : 1));
        JsonArray rows = new JsonArray();
        for (int i = 0; i < others.size() && i < num; i++) {
            rows.add(listRow(others.get(i)));
        }
        return rows;
    }

    private JsonElement couponStatus(Map<String, String> p, TalvonexServer.User u) throws TalvonexServer.Refusal {
        String id = known(p.get("fnuo_id")).get("id").getAsString();
        JsonObject data = new JsonObject();
        data.addProperty("str", "");
        data.addProperty("head_img", "");
        for (Map.Entry<TalvonexServer.User, String> step : footprints) {
            TalvonexServer.User buyer = step.getKey();
            if (step.getValue().equals(id) && buyer != u) {
                data.addProperty("str", buyer.nickname + " 刚刚领券购买了");
                data.addProperty("head_img", server.img(buyer.headImg));
            }
        }
        return data;
    }

    private JsonElement taoKouLing(Map<String, String> p, TalvonexServer.User u) throws TalvonexServer.Refusal {
        String content = p.getOrDefault("content", "");
        for (JsonObject g : server.goods.values()) {
            if ("buy_taobao".equals(platform(g)) && (content.contains(g.get("goods_title").getAsString())
                    || containsId(content, g.get("id").getAsString()))) {
                JsonObject data = server.goodsRow(g.get("id").getAsString());
                data.addProperty("content", g.get("goods_title").getAsString());
                return data;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("content", "");
        return data;
    }

    private JsonElement gid(Map<String, String> p, String platform) {
        String url = p.getOrDefault("url", "");
        JsonObject data = new JsonObject();
        data.addProperty("gid", "");
        for (JsonObject g : server.goods.values()) {
            if (platform.equals(platform(g)) && containsId(url, g.get("id").getAsString())) {
                data.addProperty("gid", g.get("id").getAsString());
            }
        }
        return data;
    }

    private static boolean containsId(String text, String id) {
        Matcher m = DIGITS.matcher(text);
        while (m.find()) {
            if (m.group().equals(id)) {
                return true;
            }
        }
        return false;
    }

    private JsonElement settings(TalvonexServer.User u) {
        JsonObject data = new JsonObject();
        data.addProperty("Android_TaoKePid", "mm_0_0_0");
        data.addProperty("Android_APP_adzoneId", "0");
        data.addProperty("Android_APP_alliance_appkey", "0");
        data.addProperty("tb_illegal", "0");
        data.addProperty("all_fx_onoff", u != null && server.isVip(u) ? "1" : "0");
        data.addProperty("app_goods_fenxiang_type", "1");
        data.addProperty("goods_flstyle", "2");
        data.addProperty("jd_open_app", "1");
        data.addProperty("pdd_open_app", "1");
        data.addProperty("is_show_need_login_dialog", "1");
        data.addProperty("user_agreement", server.img("page/agreement"));
        return data;
    }

    /** A goods row of a list: the goods with its images' full addresses, shown as a grid cell. */
    private JsonObject listRow(JsonObject g) {
        JsonObject row = server.goodsRow(g.get("id").getAsString());
        row.addProperty("itemType", 13);
        return row;
    }

    /** The goods' main picture, then count - 1 more. */
    private JsonArray pictures(JsonObject g, int count) {
        JsonArray pictures = new JsonArray();
        String[] more = {"img/fafafa.png", "img/eeeeee.png", "img/e0e0e0.png"};
        pictures.add(server.img(g.get("goods_img").getAsString()));
        for (int i = 0; i < count - 1; i++) {
            pictures.add(server.img(more[i]));
        }
        return pictures;
    }

    private static String platform(JsonObject g) {
        return g.get("getGoodsType").getAsString();
    }

    private static String pageUrl(JsonObject g) {
        String id = g.get("id").getAsString();
        switch (platform(g)) {
            case "buy_jingdong":
                return "https://item.jd.com/" + id + ".html";
            case "buy_pinduoduo":
                return "https://mobile.yangkeduo.com/goods.html?goods_id=" + id;
            default:
                return "https://item.taobao.com/item.htm?id=" + id;
        }
    }

    private JsonObject known(String id) throws TalvonexServer.Refusal {
        JsonObject g = id == null ? null : server.goods.get(id);
        if (g == null) {
            throw new TalvonexServer.Refusal("商品不存在");
        }
        return g;
    }

    private JsonObject known(String id, String platform) throws TalvonexServer.Refusal {
        JsonObject g = known(id);
        if (!platform.equals(platform(g))) {
            throw new TalvonexServer.Refusal("商品不存在");
        }
        return g;
    }
}
