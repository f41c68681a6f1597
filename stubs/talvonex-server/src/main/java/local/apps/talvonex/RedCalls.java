/*
 * The red-packet area of the shopping app's stand-in server (see TalvonexServer): the red-packet
 * records, the red-packet mall (goods by category, a cart, orders paid from the red-packet balance,
 * their logistics) and the free-order channel. Mall goods and their red-packet price are the data
 * file's red_mall; the mall's categories and the free channel's goods (each with the red-packet
 * amount that buys it whole) come from talvonex-red.json. Carts, orders and records are kept in
 * memory by user id. An order is shipped as soon as it is paid, with a waybill number of its own.
 *
 * Calls ([token] = needs a signed-in user, [guest] = answers a guest too; lists are 6 a page, p from 1):
 *   RED_ENVELOPES_DETAILS_LIST api/red_envelopes_details_list {p} [token]  red-packet income and
 *                              spending, newest first: {title, list[{type, interal, time, *_color}]}
 *   RED_ENVELOPE_SHOP_MAIN     api/red_envelope_shop_main {p[, cid]} [guest]  the mall's header
 *                              (balance, cart button, the two bottom tabs in foot[]), cates[] and a page
 *                              of goodsList[] (of category cid when given)
 *   INTEGRAL_GOODS_DETAIL      api/integral_goods_detail {id} [guest]  one mall or free-channel goods
 *   INTEGRAL_GOODS_CAR_LIST    api/integral_goods_car_list {p} [token]  the cart: list[{id, img, title,
 *                              attribute, price_str, price, count}], str = its red-packet total, str_color
 *   INTEGRAL_GOODS_ADD_CAR     api/integral_goods_add_car {id, num} [token]  num more of goods id
 *   INTEGRAL_GOODS_DELETE_CAR  api/integral_goods_delete_car {id, num} [token]  num fewer (gone at 0)
 *   INTEGRAL_ORDER_MSG         api/integral_order_msg {ids, is_car} [token]  what an order of the
 *                              comma-separated goods ids would take: list[], total, balance; with
 *                              is_car "1" the counts are the cart's, else one of each
 *   INTEGRAL_ORDER_PAY         api/integral_order_pay {ids, is_car} [token]  places that order: refused
 *                              with no ids or when the red-packet balance is short, else the balance is
 *                              lowered, one order a goods is made and the cart loses those goods
 *   RED_ENVELOPE_SHOP_ORDER    api/red_envelope_shop_order {p} [token]  the user's mall orders, newest first
 *   FREE_SINGLE_CHANNEL        api/free_single_channel {p} [guest]  the free channel's header and goodsList[]
 *   FREE_SINGLE_CHANNEL_ORDER  api/free_single_channel_order {p} [token]  the user's orders of those goods
 *   LOGISTICS                  api/logistics {id} [token]  an order's waybill and its trace, newest first
 *   CREATESHARE                api/createshare {getGoodsType "buy_integral", fnuo_id} [guest]  the goods
 *                              image to share, goods_img[]; other goods types go to the call registered
 *                              before this one, if any
 * The sign-in and reward calls (api/red_envelope_sign, api/red_envelope_get_rewarder) are wrapped so
 * that what they add to the red-packet balance is recorded.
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
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class RedCalls {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private static final class Record {
        final String title;
        final BigDecimal amount;
        final LocalDateTime time = LocalDateTime.now();

        Record(String title, BigDecimal amount) {
            this.title = title;
            this.amount = amount;
        }
    }

    private static final class Order {
        String id;
        String goodsId;
        int count;
        BigDecimal paid;
        LocalDateTime time;
    }

    private final TalvonexServer server;
    /** Red-packet price of each goods the mall or the free channel sells. */
    private final Map<String, BigDecimal> prices = new LinkedHashMap<>();
    private final List<String> mall = new ArrayList<>();
    private final Set<String> free = new LinkedHashSet<>();
    private final Map<String, JsonObject> cates = new LinkedHashMap<>();
    private final Map<String, List<Record>> records = new HashMap<>();
    /** By user id: goods id to count, in the order first added. */
    private final Map<String, Map<String, Integer>> carts = new HashMap<>();
    private final Map<String, List<Order>> orders = new HashMap<>();
    private int lastOrder;

    RedCalls(TalvonexServer server) {
        this.server = server;
        for (JsonElement m : load("/talvonex-data.json").getAsJsonArray("red_mall")) {
            String id = m.getAsJsonObject().get("id").getAsString();
            mall.add(id);
            prices.put(id, new BigDecimal(m.getAsJsonObject().get("red_packet").getAsString()));
        }
        JsonObject red = load("/talvonex-red.json");
        for (JsonElement c : red.getAsJsonArray("cates")) {
            cates.put(c.getAsJsonObject().get("id").getAsString(), c.getAsJsonObject());
        }
        for (JsonElement f : red.getAsJsonArray("free")) {
            String id = f.getAsJsonObject().get("id").getAsString();
            free.add(id);
            prices.put(id, new BigDecimal(f.getAsJsonObject().get("red_packet").getAsString()));
        }

        recordChange("api/red_envelope_sign", "签到红包");
        recordChange("api/red_envelope_get_rewarder", "任务奖励");
        server.on("api/red_envelopes_details_list", true, this::details);
        server.on("api/red_envelope_shop_main", false, this::shopMain);
        server.on("api/integral_goods_detail", false, (p, u) -> goodsRow(goodsId(p.get("id"))));
        server.on("api/integral_goods_car_list", true, this::cart);
        server.on("api/integral_goods_add_car", true, (p, u) -> changeCart(p, u, 1));
        server.on("api/integral_goods_delete_car", true, (p, u) -> changeCart(p, u, -1));
        server.on("api/integral_order_msg", true, this::orderMsg);
        server.on("api/integral_order_pay", true, this::pay);
        server.on("api/red_envelope_shop_order", true, (p, u) -> orderList(p, u, false));
        server.on("api/free_single_channel", false, this::freeChannel);
        server.on("api/free_single_channel_order", true, (p, u) -> orderList(p, u, true));
        server.on("api/logistics", true, this::logistics);
        TalvonexServer.Call otherShare = server.call("api/createshare");
        server.on("api/createshare", false, (p, u) -> {
            if (!"buy_integral".equals(p.get("getGoodsType"))) {
                if (otherShare == null) {
                    throw new TalvonexServer.Refusal("暂不支持该商品的分享");
                }
                return otherShare.answer(p, u);
            }
            JsonArray images = new JsonArray();
            images.add(server.img(server.goods.get(goodsId(p.get("fnuo_id"))).get("goods_img").getAsString()));
            JsonObject data = new JsonObject();
            data.add("goods_img", images);
            return data;
        });
    }

    private static JsonObject load(String resource) {
        try (InputStream in = RedCalls.class.getResourceAsStream(resource)) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Wraps the call at path so that what it adds to the user's red-packet balance is recorded. */
    private void recordChange(String path, String title) {
        TalvonexServer.Call call = server.call(path);
        server.on(path, true, (p, u) -> {
            BigDecimal before = u.redBalance;
            JsonElement data = call.answer(p, u);
            if (u.redBalance.compareTo(before) != 0) {
                records.computeIfAbsent(u.id, k -> new ArrayList<>()).add(new Record(title, u.redBalance.subtract(before)));
            }
            return data;
        });
    }

    /** The rows of page p of all, newest first when reversed. */
    private static <T> List<T> page(Map<String, String> p, List<T> all, boolean newestFirst) throws TalvonexServer.Refusal {
        List<T> list = new ArrayList<>(all);
        if (newestFirst) {
            Collections.reverse(list);
        }
        int from = (TalvonexServer.page(p) - 1) * TalvonexServer.PAGE_SIZE;
        return from >= list.size() ? new ArrayList<>() : list.subList(from, Math.min(list.size(), from + TalvonexServer.PAGE_SIZE));
    }

    private String goodsId(String id) throws TalvonexServer.Refusal {
        if (id == null || !prices.containsKey(id)) {
            throw new TalvonexServer.Refusal("商品不存在");
        }
        return id;
    }

    /** o with each (name, value) pair added. */
    private static JsonObject put(JsonObject o, String... pairs) {
        for (int i = 0; i < pairs.length; i += 2) {
            o.addProperty(pairs[i], pairs[i + 1]);
        }
        return o;
    }

    private static String yuan(BigDecimal amount) {
        return amount.setScale(2).toPlainString();
    }

    /** How many of the goods have been ordered, by everyone. */
    private int ordered(String goodsId) {
        int n = 0;
        for (List<Order> list : orders.values()) {
            for (Order o : list) {
                n += o.goodsId.equals(goodsId) ? o.count : 0;
            }
        }
        return n;
    }

    private JsonObject goodsRow(String id) {
        JsonObject g = server.goods.get(id);
        String price = yuan(prices.get(id));
        JsonObject row = put(new JsonObject(),
                "id", id,
                "goods_img", server.img(g.get("goods_img").getAsString()),
                "title", g.get("goods_title").getAsString(),
                "nowIntegral", price,
                "oldIntegral", g.get("goods_price").getAsString(),
                "sales_str", "已兑换" + ordered(id) + "件",
                "tp_price_str", "市场价",
                "btn_color", "FFFFFF",
                "btn_bgcolor", "FD3D37");
        if (free.contains(id)) {
            put(row,
                    "red_packet_str", price + "元红包兑换，到手价",
                    "price", "0.00",
                    "free_str", "已有" + ordered(id) + "人免单",
                    "free_str_color", "FD3D37",
                    "btn_title", "免费领");
        } else {
            put(row,
                    "red_packet_str", "红包兑换",
                    "red_packet_price", price + "元红包",
                    "btn_title", "去兑换");
        }
        return row;
    }

    private JsonElement details(Map<String, String> p, TalvonexServer.User u) throws TalvonexServer.Refusal {
        JsonArray list = new JsonArray();
        for (Record r : page(p, records.getOrDefault(u.id, new ArrayList<>()), true)) {
            boolean income = r.amount.signum() > 0;
            JsonObject row = put(new JsonObject(),
                    "type", r.title,
                    "type_color", "333333",
                    "interal", (income ? "+" : "") + yuan(r.amount),
                    "interal_color", income ? "FD3D37" : "2A9D8F",
                    "time", r.time.format(TIME),
                    "time_color", "999999");
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("title", "红包明细");
        data.add("list", list);
        return data;
    }

    private static JsonObject foot(String str, String icon, String icon1) {
        return put(new JsonObject(), "str", str, "icon", icon, "icon1", icon1, "color", "999999", "color1", "FD3D37");
    }

    private JsonElement shopMain(Map<String, String> p, TalvonexServer.User u) throws TalvonexServer.Refusal {
        String cid = p.getOrDefault("cid", "");
        List<String> ids = mall;
        if (!cid.isEmpty()) {
            if (!cates.containsKey(cid)) {
                throw new TalvonexServer.Refusal("分类不存在");
            }
            ids = new ArrayList<>();
            for (JsonElement id : cates.get(cid).getAsJsonArray("goods")) {
                ids.add(id.getAsString());
            }
        }
        JsonArray goodsList = new JsonArray();
        for (String id : page(p, ids, false)) {
            goodsList.add(goodsRow(id));
        }
        JsonArray cateList = new JsonArray();
        for (JsonObject c : cates.values()) {
            JsonObject row = put(new JsonObject(),
                    "id", c.get("id").getAsString(),
                    "name", c.get("name").getAsString(),
                    "imgPic", server.img(c.get("img").getAsString()),
                    "color", "666666",
                    "select_color", "FD3D37");
            cateList.add(row);
        }
        JsonArray foot = new JsonArray();
        foot.add(foot("红包商城", server.img("img/bdbdbd.png"), server.img("img/fd3d37.png")));
        foot.add(foot("我的订单", server.img("img/bdbdbd.png"), server.img("img/fd3d37.png")));
        JsonObject data = put(new JsonObject(),
                "top_bj", "FD3D37",
                "return_btn", server.img("img/ffffff.png"),
                "head_img", server.img(u == null ? "img/bdbdbd.png" : u.headImg),
                "title", "红包商城",
                "title_color", "FFFFFF",
                "balance_str", u == null ? "登录后查看红包余额" : "红包余额：" + yuan(u.redBalance) + "元",
                "balance_str_color", "FFF3B0",
                "record_btn", "购物车",
                "record_btn_color", "FFFFFF");
        data.add("foot", foot);
        data.add("goodsList", goodsList);
        data.add("cates", cateList);
        return data;
    }

    private Map<String, Integer> cartOf(TalvonexServer.User u) {
        return carts.computeIfAbsent(u.id, k -> new LinkedHashMap<>());
    }

    private JsonElement cart(Map<String, String> p, TalvonexServer.User u) throws TalvonexServer.Refusal {
        Map<String, Integer> cart = cartOf(u);
        JsonArray list = new JsonArray();
        for (String id : page(p, new ArrayList<>(cart.keySet()), false)) {
            JsonObject g = server.goods.get(id);
            JsonObject row = put(new JsonObject(),
                    "id", id,
                    "img", server.img(g.get("goods_img").getAsString()),
                    "title", g.get("goods_title").getAsString(),
                    "attribute", "市场价¥" + g.get("goods_price").getAsString(),
                    "price_str", "红包",
                    "price", yuan(prices.get(id)) + "元",
                    "count", String.valueOf(cart.get(id)));
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("str", yuan(total(cart)) + "元红包");
        data.addProperty("str_color", "FD3D37");
        return data;
    }

    private JsonElement changeCart(Map<String, String> p, TalvonexServer.User u, int sign) throws TalvonexServer.Refusal {
        String id = goodsId(p.get("id"));
        int num;
        try {
            num = Integer.parseInt(p.getOrDefault("num", "1"));
        } catch (NumberFormatException e) {
            num = 0;
        }
        if (num < 1) {
            throw new TalvonexServer.Refusal("数量错误");
        }
        Map<String, Integer> cart = cartOf(u);
        if (sign < 0 && !cart.containsKey(id)) {
            throw new TalvonexServer.Refusal("购物车里没有该商品");
        }
        int count = cart.getOrDefault(id, 0) + sign * num;
        if (count > 0) {
            cart.put(id, count);
        } else {
            cart.remove(id);
        }
        return server.message(sign > 0 ? "已加入购物车" : "已从购物车减少");
    }

    /** The goods and counts an order of p's ids would take. */
    private Map<String, Integer> orderLines(Map<String, String> p, TalvonexServer.User u) throws TalvonexServer.Refusal {
        Map<String, Integer> lines = new LinkedHashMap<>();
        boolean fromCart = "1".equals(p.get("is_car"));
        for (String id : p.getOrDefault("ids", "").split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            id = goodsId(id.trim());
            if (fromCart && !cartOf(u).containsKey(id)) {
                throw new TalvonexServer.Refusal("购物车里没有该商品");
            }
            lines.put(id, fromCart ? cartOf(u).get(id) : 1);
        }
        if (lines.isEmpty()) {
            throw new TalvonexServer.Refusal("请选择要兑换的商品");
        }
        return lines;
    }

    private BigDecimal total(Map<String, Integer> lines) {
        BigDecimal total = BigDecimal.ZERO;
        for (Map.Entry<String, Integer> e : lines.entrySet()) {
            total = total.add(prices.get(e.getKey()).multiply(BigDecimal.valueOf(e.getValue())));
        }
        return total;
    }

    private JsonElement orderMsg(Map<String, String> p, TalvonexServer.User u) throws TalvonexServer.Refusal {
        Map<String, Integer> lines = orderLines(p, u);
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Integer> e : lines.entrySet()) {
            JsonObject g = server.goods.get(e.getKey());
            JsonObject row = put(new JsonObject(),
                    "id", e.getKey(),
                    "img", server.img(g.get("goods_img").getAsString()),
                    "title", g.get("goods_title").getAsString(),
                    "price", yuan(prices.get(e.getKey())) + "元红包",
                    "count", "x" + e.getValue());
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("total", yuan(total(lines)) + "元红包");
        data.addProperty("balance", "红包余额：" + yuan(u.redBalance) + "元");
        return data;
    }

    private JsonElement pay(Map<String, String> p, TalvonexServer.User u) throws TalvonexServer.Refusal {
        Map<String, Integer> lines = orderLines(p, u);
        BigDecimal total = total(lines);
        if (u.redBalance.compareTo(total) < 0) {
            throw new TalvonexServer.Refusal("红包余额不足");
        }
        u.redBalance = u.redBalance.subtract(total);
        records.computeIfAbsent(u.id, k -> new ArrayList<>()).add(new Record("兑换商品", total.negate()));
        for (Map.Entry<String, Integer> e : lines.entrySet()) {
            Order o = new Order();
            o.id = String.valueOf(++lastOrder);
            o.goodsId = e.getKey();
            o.count = e.getValue();
            o.paid = prices.get(e.getKey()).multiply(BigDecimal.valueOf(e.getValue()));
            o.time = LocalDateTime.now();
            orders.computeIfAbsent(u.id, k -> new ArrayList<>()).add(o);
            if ("1".equals(p.get("is_car"))) {
                cartOf(u).remove(e.getKey());
            }
        }
        return server.message("兑换成功");
    }

    private JsonElement orderList(Map<String, String> p, TalvonexServer.User u, boolean freeOrders) throws TalvonexServer.Refusal {
        List<Order> mine = new ArrayList<>();
        for (Order o : orders.getOrDefault(u.id, new ArrayList<>())) {
            if (free.contains(o.goodsId) == freeOrders) {
                mine.add(o);
            }
        }
        JsonArray list = new JsonArray();
        for (Order o : page(p, mine, true)) {
            JsonObject g = server.goods.get(o.goodsId);
            JsonObject row = put(new JsonObject(),
                    "order_id", o.id,
                    "id", o.goodsId,
                    "img", server.img(g.get("goods_img").getAsString()),
                    "title", g.get("goods_title").getAsString() + " x" + o.count,
                    "wms_status", "1");
            if (freeOrders) {
                put(row,
                        "old_price", "¥" + g.get("goods_price").getAsString(),
                        "old_price_color", "999999",
                        "price", yuan(o.paid) + "元红包",
                        "price_color", "FD3D37",
                        "status", "已发货",
                        "status_color", "FD3D37",
                        "reason", "",
                        "see_wl", "查看物流",
                        "see_wl_color", "FFFFFF",
                        "see_wl_bj", "FD3D37",
                        "share", "晒单分享",
                        "share_color", "FFFFFF",
                        "share_bj", "FF8C00");
            } else {
                put(row,
                        "oldIntegral", "市场价¥" + g.get("goods_price").getAsString(),
                        "nowIntegral", "实付" + yuan(o.paid) + "元红包",
                        "wms_status_title", "已发货",
                        "wms_status_color", "FD3D37",
                        "btn_title", "查看物流",
                        "btn_color", "FFFFFF",
                        "btn_bgcolor", "FD3D37");
            }
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("orderList", list);
        put(data,
                "return_btn", server.img("img/333333.png"),
                "title", "我的免单",
                "title_color", "333333",
                "top_bj", "FFFFFF");
        return data;
    }

    private JsonElement freeChannel(Map<String, String> p, TalvonexServer.User u) throws TalvonexServer.Refusal {
        JsonArray goodsList = new JsonArray();
        for (String id : page(p, new ArrayList<>(free), false)) {
            goodsList.add(goodsRow(id));
        }
        JsonObject data = new JsonObject();
        data.add("goodsList", goodsList);
        put(data,
                "head_img", server.img(u == null ? "img/bdbdbd.png" : u.headImg),
                "top_bj", "FD3D37",
                "rule_url", server.img("page/free_rule"),
                "kefu_url", server.img("page/free_service"),
                "get_url", server.img("page/free_red_packet"),
                "title", "红包免单",
                "title_color", "FFFFFF",
                "rule_str", "活动规则",
                "kefu_str", "客服",
                "free_str", u == null ? "登录后查看红包余额" : "我的红包：" + yuan(u.redBalance) + "元",
                "get_str", "去领红包",
                "get_str_color", "FD3D37",
                "my_order", "我的免单",
                "my_order_color", "FFFFFF");
        return data;
    }

    private JsonElement logistics(Map<String, String> p, TalvonexServer.User u) throws TalvonexServer.Refusal {
        Order order = null;
        for (Order o : orders.getOrDefault(u.id, new ArrayList<>())) {
            if (o.id.equals(p.get("id"))) {
                order = o;
            }
        }
        if (order == null) {
            throw new TalvonexServer.Refusal("订单不存在");
        }
        String number = String.format("HB%010d", Integer.parseInt(order.id));
        JsonArray trace = new JsonArray();
        String[] steps = {"商家已发货，运单号" + number, "订单已支付，等待商家发货"};
        for (String step : steps) {
            trace.add(put(new JsonObject(), "time", order.time.format(TIME), "context", step));
        }
        JsonObject data = put(new JsonObject(),
                "title", server.goods.get(order.goodsId).get("goods_title").getAsString(),
                "img", server.img(server.goods.get(order.goodsId).get("goods_img").getAsString()),
                "company", "红包商城物流",
                "number", number,
                "status", "已发货");
        data.add("list", trace);
        return data;
    }
}
