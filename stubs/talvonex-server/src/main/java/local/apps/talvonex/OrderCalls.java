/*
 * The stand-in server's calls for orders, finding an order, withdrawal, the Alipay account, invited
 * friends, the invite poster and chat. The known orders, the order status tabs, the withdrawal
 * minimum and fee and the invite tabs come from src/main/resources/talvonex-orders.json. Which user
 * found which order, each user's Alipay account and the chat rooms' messages are kept here, in
 * memory; the balance withdrawn from is the user's balance that TalvonexServer keeps. The chat
 * service is a host this machine lacks: these calls keep the rooms in its place. A room is shared by
 * two users one of whom invited the other (directly or through one invitee between them).
 * Calls ([token] = needs a signed-in user, [guest] = answers without one too):
 *   ORDER_DETAILS_ONE        api/order_details_one [guest]    the order status tabs [{name, status}]
 *   ORDER_DETAILS_           api/order_details {status, p} [token]  the user's found orders, newest
 *                            first, 6 a page; status "0" = all -> {list: [order rows]}
 *   CUSTOM_FIND_ORDER_PAGE   api/custom_find_order_page [guest]  the find-order screen's texts
 *   FINDORDER                api/findorder {oid} [token]  attaches a known order to the user; refuses
 *                            an empty, unknown or already found order number
 *   CUSTOM_WITHDRAW_PAGE     api/custom_withdraw_page [token]  balance (money), minimum (txXiaxian),
 *                            fee rate in percent (bili), the Alipay account (zfb) and texts
 *   WITHDRAW_OPERATE         api/withdraw_operate {money} [token]  takes money off the balance;
 *                            refused without an Alipay account, under the minimum or over the balance
 *   ALIPAY_ACCOUNT           api/alipay_account [token]  -> {name, account} ("" while none is kept)
 *   ALIPAY_SAVE              api/alipay_save {name, account} [token]  keeps the account
 *   INVITE_FRIENDS_CLASS     api/invite_friends_class [token]  the screen's texts and tabs select_bar
 *   INVITE_FRIENDS_LIST      api/invite_friends_list {p, type} [token]  the users the user invited
 *                            (type 1) or who were invited by those (type 2), newest first, 6 a page,
 *                            each with its chat target (the friend's id) and room
 *   INVITE_POSTER            api/invite_poster [token]  -> {title, invite_str, invite_code, poster_img}
 *   CHAT_CONVERSATIONS       api/chat_conversations [token]  the user's rooms that hold messages, the
 *                            latest first -> [{room, target, nickName, head_img, last_msg, time}]
 *   CHAT_MESSAGES            api/chat_messages {room} [token]  -> [{from_me, nickname, content, time}]
 *   CHAT_SEND                api/chat_send {room, target, content} [token]  adds a message to the room
 * Tests: OrderCalls.of(server), then orderNumbers(), orders(phone), alipay(phone),
 * setAlipay(phone, name, account), messages(room).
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
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class OrderCalls {

    private static final Map<TalvonexServer, OrderCalls> BY_SERVER = new WeakHashMap<>();

    private final TalvonexServer server;
    private final JsonArray orderTabs;
    private final JsonObject orderStatus;
    private final JsonObject shopTypeColor;
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();
    private final BigDecimal withdrawMin;
    private final int feePercent;
    private final JsonArray inviteTabs;
    /** Found orders: order number -> id of the user who found it. */
    private final Map<String, String> owners = new LinkedHashMap<>();
    /** Alipay accounts by user id: {name, account}. */
    private final Map<String, String[]> alipay = new HashMap<>();
    /** Chat rooms, the one with the latest message last: room -> messages {from, content, time}. */
    private final Map<String, List<JsonObject>> rooms = new LinkedHashMap<>();

    OrderCalls(TalvonexServer server) {
        this.server = server;
        JsonObject data;
        try (InputStream in = OrderCalls.class.getResourceAsStream("/talvonex-orders.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        orderTabs = data.getAsJsonArray("order_tabs");
        orderStatus = data.getAsJsonObject("order_status");
        shopTypeColor = data.getAsJsonObject("shop_type_color");
        for (JsonElement o : data.getAsJsonArray("orders")) {
            orders.put(o.getAsJsonObject().get("oid").getAsString(), o.getAsJsonObject());
        }
        withdrawMin = new BigDecimal(data.getAsJsonObject("withdraw").get("min").getAsString());
        feePercent = data.getAsJsonObject("withdraw").get("bili").getAsInt();
        inviteTabs = data.getAsJsonArray("invite_tabs");

        server.on("api/order_details_one", false, (p, u) -> orderTabs.deepCopy());
        server.on("api/order_details", true, this::orderList);
        server.on("api/custom_find_order_page", false, (p, u) -> findOrderPage());
        server.on("api/findorder", true, this::findOrder);
        server.on("api/custom_withdraw_page", true, (p, u) -> withdrawPage(u));
        server.on("api/withdraw_operate", true, this::withdraw);
        server.on("api/alipay_account", true, (p, u) -> {
            String[] account = alipay.getOrDefault(u.id, new String[]{"", ""});
            JsonObject kept = new JsonObject();
            kept.addProperty("name", account[0]);
            kept.addProperty("account", account[1]);
            return kept;
        });
        server.on("api/alipay_save", true, (p, u) -> {
            String name = p.getOrDefault("name", "").trim();
            String account = p.getOrDefault("account", "").trim();
            if (name.isEmpty()) {
                throw new TalvonexServer.Refusal("请输入支付宝实名姓名");
            }
            if (account.isEmpty()) {
                throw new TalvonexServer.Refusal("请输入支付宝账号");
            }
            alipay.put(u.id, new String[]{name, account});
            return server.message("保存成功");
        });
        server.on("api/invite_friends_class", true, (p, u) -> inviteClass());
        server.on("api/invite_friends_list", true, this::inviteList);
        server.on("api/invite_poster", true, (p, u) -> {
            JsonObject poster = new JsonObject();
            poster.addProperty("title", "邀请海报");
            poster.addProperty("invite_str", "我的邀请码");
            poster.addProperty("invite_code", u.tgid);
            poster.addProperty("poster_img", server.img("img/e85a6e.png"));
            return poster;
        });
        server.on("api/chat_conversations", true, (p, u) -> conversations(u));
        server.on("api/chat_messages", true, (p, u) -> messages(p, u));
        server.on("api/chat_send", true, this::send);
        synchronized (BY_SERVER) {
            BY_SERVER.put(server, this);
        }
    }

    // ---- in-process API for tests ----

    public static OrderCalls of(TalvonexServer server) {
        synchronized (BY_SERVER) {
            return BY_SERVER.get(server);
        }
    }

    /** The order numbers of the data file, in its order. */
    public List<String> orderNumbers() {
        return new ArrayList<>(orders.keySet());
    }

    /** The order numbers the phone's user has found. */
    public List<String> orders(String phone) {
        synchronized (server) {
            String id = server.findByPhone(phone).id;
            List<String> found = new ArrayList<>();
            for (Map.Entry<String, String> owner : owners.entrySet()) {
                if (owner.getValue().equals(id)) {
                    found.add(owner.getKey());
                }
            }
            return found;
        }
    }

    /** The phone's user's Alipay account {name, account}, or null. */
    public String[] alipay(String phone) {
        synchronized (server) {
            return alipay.get(server.findByPhone(phone).id);
        }
    }

    public void setAlipay(String phone, String name, String account) {
        synchronized (server) {
            alipay.put(server.findByPhone(phone).id, new String[]{name, account});
        }
    }

    /** The contents of the room's messages, oldest first. */
    public List<String> messages(String room) {
        synchronized (server) {
            List<String> contents = new ArrayList<>();
            for (JsonObject message : rooms.getOrDefault(room, new ArrayList<>())) {
                contents.add(message.get("content").getAsString());
            }
            return contents;
        }
    }

    // ---- orders ----

    private JsonElement orderList(Map<String, String> p, TalvonexServer.User u) throws TalvonexServer.Refusal {
        int page = TalvonexServer.page(p);
        String status = p.getOrDefault("status", "0");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject order : orders.values()) {
            String oid = order.get("oid").getAsString();
            if (u.id.equals(owners.get(oid)) && ("0".equals(status) || order.get("status").getAsString().equals(status))) {
                mine.add(order);
            }
        }
        mine.sort((a, b) -> b.get("time").getAsString().compareTo(a.get("time").getAsString()));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * TalvonexServer.PAGE_SIZE; i < mine.size() && i < page * TalvonexServer.PAGE_SIZE; i++) {
            list.add(orderRow(mine.get(i)));
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    private JsonObject orderRow(JsonObject order) {
        JsonObject goods = server.goods.get(order.get("goods").getAsString());
        JsonObject status = orderStatus.getAsJsonObject(order.get("status").getAsString());
        String shopType = order.get("shop_type").getAsString();
        JsonObject row = new JsonObject();
        row.addProperty("goods_img", server.img(goods.get("goods_img").getAsString()));
        row.addProperty("goodsInfo", goods.get("goods_title").getAsString());
        row.addProperty("payment", order.get("payment").getAsString());
        row.addProperty("time_str", "下单时间：" + order.get("time").getAsString());
        row.addProperty("order_str", "订单号：" + order.get("oid").getAsString());
        row.addProperty("fan_all_str", "3".equals(order.get("status").getAsString()) ? "已失效 " : "预估返 ¥");
        row.addProperty("fcommission", order.get("commission").getAsString());
        row.addProperty("label_str", order.get("label").getAsString());
        row.addProperty("shop_type", shopType);
        row.addProperty("shop_type_color", shopTypeColor.get(shopType).getAsString());
        row.addProperty("status", status.get("name").getAsString());
        row.addProperty("status_color", status.get("color").getAsString());
        row.addProperty("status_fontcolor", status.get("fontcolor").getAsString());
        return row;
    }

    private JsonElement findOrderPage() {
        JsonObject data = new JsonObject();
        data.addProperty("order_selectText", "查询");
        data.addProperty("order_selectTextBj", "FD3D37");
        data.addProperty("order_selectTips", "请粘贴淘宝或天猫的订单号");
        data.addProperty("order_selectTextColor", "F2F2F2");
        data.addProperty("order_selectTipsColor", "999999");
        data.addProperty("order_jiaocheng", server.img("img/ffd166.png"));
        return data;
    }

    private JsonElement findOrder(Map<String, String> p, TalvonexServer.User u) throws TalvonexServer.Refusal {
        String oid = p.getOrDefault("oid", "").trim();
        if (oid.isEmpty()) {
            throw new TalvonexServer.Refusal("请输入正确的订单号！");
        }
        if (!orders.containsKey(oid)) {
            throw new TalvonexServer.Refusal("订单不存在");
        }
        String owner = owners.get(oid);
        if (u.id.equals(owner)) {
            throw new TalvonexServer.Refusal("该订单已在您的订单中");
        }
        if (owner != null) {
            throw new TalvonexServer.Refusal("该订单已被其他用户找回");
        }
        owners.put(oid, u.id);
        return server.message("找回订单成功");
    }

    // ---- withdrawal ----

    private JsonElement withdrawPage(TalvonexServer.User u) {
        String[] account = alipay.get(u.id);
        JsonObject data = new JsonObject();
        data.addProperty("tx_btn", server.img("img/fd3d37.png"));
        data.addProperty("topStr1", "提现");
        data.addProperty("topStr2", "提现记录");
        data.addProperty("topStr3", "提现金额");
        data.addProperty("topStr4", account == null ? "去绑定" : "修改");
        data.addProperty("zfbStr", "支付宝账号");
        data.addProperty("zfb", account == null ? "未绑定" : account[1]);
        data.addProperty("moneyStr", "可提现余额：" + u.balance.toPlainString() + "元");
        data.addProperty("money", u.balance.toPlainString());
        data.addProperty("txXiaxian", withdrawMin.toPlainString());
        data.addProperty("sxfStr", "手续费：");
        data.addProperty("bili", String.valueOf(feePercent));
        data.addProperty("wxStr", "提现说明");
        data.addProperty("txStr", "单笔最少提现" + withdrawMin.toPlainString() + "元，收取" + feePercent + "%手续费，1-3个工作日到账");
        return data;
    }

    private JsonElement withdraw(Map<String, String> p, TalvonexServer.User u) throws TalvonexServer.Refusal {
        if (!alipay.containsKey(u.id)) {
            throw new TalvonexServer.Refusal("请先绑定支付宝账号");
        }
        BigDecimal money;
        try {
            money = new BigDecimal(p.getOrDefault("money", "").trim());
        } catch (NumberFormatException e) {
            throw new TalvonexServer.Refusal("请输入正确的提现金额");
        }
        if (money.compareTo(withdrawMin) < 0) {
            throw new TalvonexServer.Refusal("最少提现" + withdrawMin.toPlainString() + "元");
        }
        if (money.compareTo(u.balance) > 0) {
            throw new TalvonexServer.Refusal("余额不足");
        }
        u.balance = u.balance.subtract(money);
        return server.message("提现申请已提交");
    }

    // ---- invited friends and chat ----

    private JsonElement inviteClass() {
        JsonObject data = new JsonObject();
        data.addProperty("title", "我的好友");
        data.addProperty("right_btn", "消息");
        data.addProperty("bottom_btn", "邀请好友");
        data.addProperty("bottom_btn_color", "FFFFFF");
        data.addProperty("bottom_btn_bj", "FD3D37");
        data.add("select_bar", inviteTabs.deepCopy());
        return data;
    }

    /** 1 when a invited b, 2 when a invited the one who invited b, else 0. */
    private int inviteLevel(TalvonexServer.User a, TalvonexServer.User b) {
        if (b.referrer.equals(a.tgid)) {
            return 1;
        }
        TalvonexServer.User referrer = byTgid(b.referrer);
        return referrer != null && referrer.referrer.equals(a.tgid) ? 2 : 0;
    }

    private TalvonexServer.User byTgid(String tgid) {
        for (TalvonexServer.User user : server.users) {
            if (user.tgid.equals(tgid)) {
                return user;
            }
        }
        return null;
    }

    private static String roomOf(TalvonexServer.User a, TalvonexServer.User b) {
        int x = Integer.parseInt(a.id);
        int y = Integer.parseInt(b.id);
        return "room_" + Math.min(x, y) + "_" + Math.max(x, y);
    }

    private JsonElement inviteList(Map<String, String> p, TalvonexServer.User u) throws TalvonexServer.Refusal {
        int page = TalvonexServer.page(p);
        int level = "2".equals(p.get("type")) ? 2 : 1;
        List<TalvonexServer.User> friends = new ArrayList<>();
        for (int i = server.users.size() - 1; i >= 0; i--) {
            if (inviteLevel(u, server.users.get(i)) == level) {
                friends.add(server.users.get(i));
            }
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * TalvonexServer.PAGE_SIZE; i < friends.size() && i < page * TalvonexServer.PAGE_SIZE; i++) {
            TalvonexServer.User f = friends.get(i);
            int invited = 0;
            for (TalvonexServer.User each : server.users) {
                if (inviteLevel(f, each) == 1) {
                    invited++;
                }
            }
            int orderCount = 0;
            BigDecimal commission = new BigDecimal("0.00");
            for (Map.Entry<String, String> owner : owners.entrySet()) {
                JsonObject order = orders.get(owner.getKey());
                if (owner.getValue().equals(f.id)) {
                    orderCount++;
                    if (!"3".equals(order.get("status").getAsString())) {
                        commission = commission.add(new BigDecimal(order.get("commission").getAsString()));
                    }
                }
            }
            boolean vip = server.isVip(f);
            JsonObject row = new JsonObject();
            row.addProperty("head_img", server.img(f.headImg));
            row.addProperty("name", f.nickname);
            row.addProperty("lv", vip ? "会员" : "普通用户");
            row.addProperty("lv_color", vip ? "FD3D37" : "999999");
            row.addProperty("commission_str", "贡献佣金");
            row.addProperty("commission", commission.toPlainString());
            row.addProperty("lower_str", "邀请人数");
            row.addProperty("lower", String.valueOf(invited));
            row.addProperty("order_str", "订单数");
            row.addProperty("order", String.valueOf(orderCount));
            row.addProperty("phone", f.phone.length() == 11 ? f.phone.substring(0, 3) + "****" + f.phone.substring(7) : f.phone);
            row.addProperty("target", f.id);
            row.addProperty("room", roomOf(u, f));
            list.add(row);
        }
        return list;
    }

    /** The other member of the user's room, or a refusal when the room is not one of the user's. */
    private TalvonexServer.User other(String room, TalvonexServer.User u) throws TalvonexServer.Refusal {
        for (TalvonexServer.User each : server.users) {
            if (roomOf(u, each).equals(room) && (inviteLevel(u, each) > 0 || inviteLevel(each, u) > 0)) {
                return each;
            }
        }
        throw new TalvonexServer.Refusal("聊天室不存在");
    }

    private JsonElement conversations(TalvonexServer.User u) {
        List<String> names = new ArrayList<>(rooms.keySet());
        JsonArray list = new JsonArray();
        for (int i = names.size() - 1; i >= 0; i--) {
            for (TalvonexServer.User other : server.users) {
                if (other != u && roomOf(u, other).equals(names.get(i))) {
                    List<JsonObject> messages = rooms.get(names.get(i));
                    JsonObject last = messages.get(messages.size() - 1);
                    JsonObject row = new JsonObject();
                    row.addProperty("room", names.get(i));
                    row.addProperty("target", other.id);
                    row.addProperty("nickName", other.nickname);
                    row.addProperty("head_img", server.img(other.headImg));
                    row.addProperty("last_msg", last.get("content").getAsString());
                    row.addProperty("time", last.get("time").getAsString());
                    list.add(row);
                }
            }
        }
        return list;
    }

    private JsonElement messages(Map<String, String> p, TalvonexServer.User u) throws TalvonexServer.Refusal {
        String room = p.getOrDefault("room", "");
        TalvonexServer.User other = other(room, u);
        JsonArray list = new JsonArray();
        for (JsonObject message : rooms.getOrDefault(room, new ArrayList<>())) {
            boolean mine = message.get("from").getAsString().equals(u.id);
            JsonObject row = new JsonObject();
            row.addProperty("from_me", mine ? "1" : "0");
            row.addProperty("nickname", mine ? u.nickname : other.nickname);
            row.addProperty("content", message.get("content").getAsString());
            row.addProperty("time", message.get("time").getAsString());
            list.add(row);
        }
        return list;
    }

    private JsonElement send(Map<String, String> p, TalvonexServer.User u) throws TalvonexServer.Refusal {
        String room = p.getOrDefault("room", "");
        if (!other(room, u).id.equals(p.getOrDefault("target", ""))) {
            throw new TalvonexServer.Refusal("聊天对象不存在");
        }
        String content = p.getOrDefault("content", "").trim();
        if (content.isEmpty()) {
            throw new TalvonexServer.Refusal("请输入消息内容");
        }
        JsonObject message = new JsonObject();
        message.addProperty("from", u.id);
        message.addProperty("content", content);
        message.addProperty("time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("MM-dd HH:mm")));
        List<JsonObject> messages = rooms.getOrDefault(room, new ArrayList<>());
        rooms.remove(room);
        messages.add(message);
        rooms.put(room, messages);
        return server.message("发送成功");
    }
}
