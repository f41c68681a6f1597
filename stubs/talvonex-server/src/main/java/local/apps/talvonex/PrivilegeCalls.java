/*
 * The stand-in server's calls for the membership-card page, push notices, the notice list, customer
 * service and the membership payment (part of the shopping app's stand-in server). The page's
 * sections, the privileges, the customer-service page and the notices every user sees come from
 * src/main/resources/talvonex-privilege.json; the membership levels from talvonex-data.json. Pushes,
 * their opened state and payment orders are kept in memory, by user id.
 *
 * Calls (Urls constant -> path; [token] = needs a signed-in user, [guest] = answers a guest too):
 *   PrivilegeHome      api/privilege_home [guest]  the sections by type: memcard_nav_01 (search
 *                      header, two icons), memcard_banner_01 (banner_speed, one slide per goods of the
 *                      data file: buy_taobao with its fnuo_id), memcard_list_01 (one tab per category,
 *                      its privileges in goods_list), memcard_ico_01 (the hot privileges),
 *                      memcard_img_01. A privilege opens its page (pub_wailian); a members-only one
 *                      needs sign-in (is_need_login "1") and carries a tag.
 *   PUSH_NOTICE        api/push_notice [guest]  a push was opened: marks the user's pushes read
 *   NOTICE_LIST        api/notice_list [token]  the user's pushes (newest first), then the notices of
 *                      the data file: [{title, content, time, is_read}]
 *   KEFU               api/kefu [guest]  {kefu_url}
 *   MEMBER_PAY_ORDER   api/member_pay_order {id, isRenewal} [token]  an order for membership level id
 *                      ("1" = renew an active membership, "0" = open one; refused when that does not
 *                      fit the user) -> {order_id, name, price, order_info}
 *   MEMBER_PAY_RESULT  api/member_pay_result {order_id} [token]  the cashier answered the order paid:
 *                      the user becomes a member of that level for its days (from today, or from the
 *                      end of the membership when renewing). There is no payment service here to ask,
 *                      so the app's word is taken; an order counts once.
 * Tests: PrivilegeCalls.of(server).push(phone, title, text, jump) sends a push (the body a push click
 * hands to the app, the jump fields as JSON), pushesRead(phone) tells which were opened.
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
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class PrivilegeCalls {

    private static final Map<TalvonexServer, PrivilegeCalls> BY_SERVER = new WeakHashMap<>();

    private final TalvonexServer server;
    private final JsonObject page = read("/talvonex-privilege.json");
    private final JsonArray levels = read("/talvonex-data.json").getAsJsonArray("levels");
    /** Pushes sent to each user (by user id), oldest first. */
    private final Map<String, List<JsonObject>> pushes = new HashMap<>();
    /** Payment orders by order id: level, isRenewal, user id, paid. */
    private final Map<String, JsonObject> orders = new HashMap<>();

    PrivilegeCalls(TalvonexServer server) {
        this.server = server;
        BY_SERVER.put(server, this);
        server.on("api/privilege_home", false, (p, u) -> home(u));
        server.on("api/push_notice", false, (p, u) -> {
            if (u != null) {
                for (JsonObject push : pushesOf(u)) {
                    push.addProperty("is_read", "1");
                }
            }
            return server.message("ok");
        });
        server.on("api/notice_list", true, (p, u) -> notices(u));
        server.on("api/kefu", false, (p, u) -> {
            JsonObject data = new JsonObject();
            data.addProperty("kefu_url", server.img(page.get("kefu_url").getAsString()));
            return data;
        });
        server.on("api/member_pay_order", true, this::payOrder);
        server.on("api/member_pay_result", true, this::payResult);
    }

    // ---- in-process API for tests ----

    public static PrivilegeCalls of(TalvonexServer server) {
        return BY_SERVER.get(server);
    }

    /** Sends a push to the phone's user; answers the body that a click on it hands to the app. */
    public String push(String phone, String title, String text, Map<String, String> jump) {
        synchronized (server) {
            JsonObject push = new JsonObject();
            push.addProperty("title", title);
            push.addProperty("content", text);
            push.addProperty("time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
            push.addProperty("is_read", "0");
            pushesOf(server.findByPhone(phone)).add(push);
            JsonObject body = new JsonObject();
            for (Map.Entry<String, String> field : jump.entrySet()) {
                body.addProperty(field.getKey(), field.getValue());
            }
            return body.toString();
        }
    }

    /** Whether each push sent to the phone's user was opened, oldest first. */
    public List<Boolean> pushesRead(String phone) {
        synchronized (server) {
            List<Boolean> read = new ArrayList<>();
            for (JsonObject push : pushesOf(server.findByPhone(phone))) {
                read.add("1".equals(push.get("is_read").getAsString()));
            }
            return read;
        }
    }

    // ---- calls ----

    private List<JsonObject> pushesOf(TalvonexServer.User u) {
        return pushes.computeIfAbsent(u.id, id -> new ArrayList<>());
    }

    private JsonElement home(TalvonexServer.User u) {
        JsonArray data = new JsonArray();

        JsonObject nav = page.getAsJsonObject("nav").deepCopy();
        for (String key : new String[]{"search_bjimg", "search_btn_img", "search_ico", "return_img"}) {
            nav.addProperty(key, server.img(nav.get(key).getAsString()));
        }
        for (JsonElement ico : nav.getAsJsonArray("ico_list")) {
            JsonObject i = ico.getAsJsonObject();
            i.addProperty("img", server.img(i.get("img").getAsString()));
            i.addProperty("url", server.img(i.get("url").getAsString()));
            i.addProperty("view_type", "0");
        }
        data.add(section("memcard_nav_01", list(nav)));

        JsonObject bannerPage = page.getAsJsonObject("banner");
        JsonArray slides = new JsonArray();
        JsonArray goodsIds = bannerPage.getAsJsonArray("goods");
        for (int i = 0; i < goodsIds.size(); i++) {
            JsonObject g = server.goods.get(goodsIds.get(i).getAsString());
            JsonObject slide = new JsonObject();
            slide.addProperty("img", server.img(g.get("goods_img").getAsString()));
            slide.addProperty("banner_bj_img", server.img(bannerPage.getAsJsonArray("banner_bj_img").get(i).getAsString()));
            slide.addProperty("view_type", "0");
            slide.addProperty("is_need_login", "0");
            slide.addProperty("SkipUIIdentifier", g.get("getGoodsType").getAsString());
            slide.addProperty("name", g.get("goods_title").getAsString());
            slide.addProperty("fnuo_id", g.get("fnuo_id").getAsString());
            slide.addProperty("shop_type", g.get("shop_type").getAsString());
            slide.addProperty("url", "");
            slides.add(slide);
        }
        JsonObject banner = section("memcard_banner_01", slides);
        banner.addProperty("banner_speed", bannerPage.get("banner_speed").getAsString());
        data.add(banner);

        JsonArray tabs = new JsonArray();
        for (JsonElement t : page.getAsJsonArray("tabs")) {
            JsonObject tab = t.getAsJsonObject().deepCopy();
            tab.addProperty("check_img", server.img(tab.get("check_img").getAsString()));
            tab.add("goods_list", privileges(tab.remove("privileges").getAsJsonArray(), u));
            tabs.add(tab);
        }
        data.add(section("memcard_list_01", tabs));

        JsonObject hotPage = page.getAsJsonObject("hot");
        JsonObject hot = section("memcard_ico_01", privileges(hotPage.getAsJsonArray("privileges"), u));
        hot.addProperty("name", hotPage.get("name").getAsString());
        hot.addProperty("name_color", hotPage.get("name_color").getAsString());
        hot.addProperty("ico", server.img(hotPage.get("ico").getAsString()));
        data.add(hot);
        data.add(section("memcard_img_01", new JsonArray()));
        return data;
    }

    private static JsonObject section(String type, JsonArray list) {
        JsonObject section = new JsonObject();
        section.addProperty("type", type);
        section.add("list", list);
        return section;
    }

    private static JsonArray list(JsonObject one) {
        JsonArray list = new JsonArray();
        list.add(one);
        return list;
    }

    /** The privileges by key: a members-only one needs sign-in and shows the members' tag. */
    private JsonArray privileges(JsonArray keys, TalvonexServer.User u) {
        JsonArray rows = new JsonArray();
        for (JsonElement key : keys) {
            JsonObject privilege = page.getAsJsonObject("privileges").getAsJsonObject(key.getAsString());
            boolean memberOnly = privilege.get("member_only").getAsBoolean();
            JsonObject row = new JsonObject();
            row.addProperty("name", privilege.get("name").getAsString());
            row.addProperty("font_color", "333333");
            row.addProperty("subtitle", privilege.get("subtitle").getAsString());
            row.addProperty("subtitle_color", memberOnly && u != null && server.isVip(u) ? "FD3D37" : "999999");
            row.addProperty("img", server.img(privilege.get("img").getAsString()));
            if (memberOnly) {
                row.addProperty("label_img", server.img("img/ffd166.png"));
            }
            row.addProperty("view_type", "0");
            row.addProperty("is_need_login", memberOnly ? "1" : "0");
            row.addProperty("SkipUIIdentifier", "pub_wailian");
            row.addProperty("url", server.img("page/privilege/" + key.getAsString()));
            rows.add(row);
        }
        return rows;
    }

    private JsonElement notices(TalvonexServer.User u) {
        JsonArray list = new JsonArray();
        List<JsonObject> sent = pushesOf(u);
        for (int i = sent.size() - 1; i >= 0; i--) {
            list.add(sent.get(i).deepCopy());
        }
        for (JsonElement notice : page.getAsJsonArray("notices")) {
            JsonObject n = notice.getAsJsonObject().deepCopy();
            n.addProperty("is_read", "1");
            list.add(n);
        }
        return list;
    }

    private JsonObject level(String id) throws TalvonexServer.Refusal {
        for (JsonElement l : levels) {
            if (l.getAsJsonObject().get("id").getAsString().equals(id)) {
                return l.getAsJsonObject();
            }
        }
        throw new TalvonexServer.Refusal("会员等级不存在");
    }

    private JsonElement payOrder(Map<String, String> p, TalvonexServer.User u) throws TalvonexServer.Refusal {
        JsonObject level = level(p.getOrDefault("id", ""));
        boolean renewal = "1".equals(p.get("isRenewal"));
        if (!renewal && server.isVip(u)) {
            throw new TalvonexServer.Refusal("您已经是会员了");
        }
        if (renewal && !server.isVip(u)) {
            throw new TalvonexServer.Refusal("您还不是会员，请先开通");
        }
        String orderId = String.format("M%d%04d", System.currentTimeMillis(), server.random.nextInt(10000));
        JsonObject order = new JsonObject();
        order.addProperty("level", level.get("id").getAsString());
        order.addProperty("renewal", renewal);
        order.addProperty("user", u.id);
        order.addProperty("paid", false);
        orders.put(orderId, order);
        JsonObject data = new JsonObject();
        data.addProperty("order_id", orderId);
        data.addProperty("name", (renewal ? "续费" : "开通") + level.get("name").getAsString());
        data.addProperty("price", level.get("price").getAsString());
        data.addProperty("order_info", "out_trade_no=" + orderId + "&total_amount=" + level.get("price").getAsString());
        return data;
    }

    private JsonElement payResult(Map<String, String> p, TalvonexServer.User u) throws TalvonexServer.Refusal {
        JsonObject order = orders.get(p.getOrDefault("order_id", ""));
        if (order == null || !order.get("user").getAsString().equals(u.id)) {
            throw new TalvonexServer.Refusal("订单不存在");
        }
        if (order.get("paid").getAsBoolean()) {
            throw new TalvonexServer.Refusal("订单已支付");
        }
        JsonObject level = level(order.get("level").getAsString());
        LocalDate from = order.get("renewal").getAsBoolean() && server.isVip(u) ? u.vipUntil : LocalDate.now();
        order.addProperty("paid", true);
        u.vipLevel = level.get("id").getAsString();
        u.vipUntil = from.plusDays(level.get("days").getAsInt());
        return server.message("开通成功");
    }

    private static JsonObject read(String resource) {
        try (InputStream in = PrivilegeCalls.class.getResourceAsStream(resource)) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
