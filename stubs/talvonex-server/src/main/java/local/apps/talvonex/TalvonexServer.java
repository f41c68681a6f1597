/*
 * Stand-in for the shopping app's (talvonex, com.talvonex.hry) server, the host behind the string
 * resource server_url that com.talvonex.hry.network.Urls builds every address from. It also plays
 * the SMS gateway (codes are printed on stdout). Goods, membership levels and the "me" menu come
 * from the data file it ships (src/main/resources/talvonex-data.json); users, tokens, favourites,
 * sign-in days, balance, membership and referrers are kept in memory. It binds to localhost only.
 *
 * Start (from /work/main):
 *   mvn -B -q -pl stubs/talvonex-server install -DskipTests
 *   mvn -q -pl stubs/talvonex-server exec:java [-Dexec.args=18090]
 * or: java -cp stubs/talvonex-server/target/talvonex-server-1.0.jar:$HOME/.m2/repository/com/google/code/gson/gson/2.8.9/gson-2.8.9.jar local.apps.talvonex.TalvonexServer [port]
 * The port defaults to 18090 (the app's setting server_url = http://localhost:18090/).
 * Tests: TalvonexServer.start(port), signIn(phone) (a fresh token, as the SMS sign-in gives),
 * lastSmsCode(phone), user(phone), favourites(phone), addFavourite(phone, goodsId),
 * setBalance(phone, amount), signDay(phone, date), goodsIds(), stop().
 *
 * Wire protocol: HTTP POST of form params (application/x-www-form-urlencoded); the signed-in user's
 * token is the form param "token". Reply {"success":"1","msg":"...","data":...}; a refusal is
 * {"success":"0","msg":"<reason>"}. Images named in replies are plain colour squares served by
 * GET img/<rrggbb>.png. Calls (Urls constant -> path under the base URL; [token] = needs a
 * signed-in user, [guest] = answers a guest too when no token is sent):
 *   PHONE_LOGIN_GET_CODE          api/phone_login_get_code           {username, type}   sends a 6-digit code
 *   PHONE_LOGIN_VERIFICATION_CODE api/phone_login_verification_code  {captch, phone[, token]}
 *                                 with a token: binds the phone to that user; without: signs in by phone
 *                                 -> {token, nickname, id, tid, phone}
 *   three_login                   api/three_login     {weixinid, weixin_screen_name, weixin_avatar_hd, unionid}
 *                                 -> {token, nickname, id, tid, phone, head_img} (phone "" until bound)
 *   get_code / check_code         api/get_code {username} / api/check_code {captch, username} [token]
 *   updateuser                    api/updateuser {phone} [token]  (the phone must have passed check_code)
 *   info                          api/info [token]    the user's profile
 *   CUSTOM_ME_HEAD                api/custom_me_head [guest]
 *   CUSTOM_COLLECT                api/custom_collect {p} [guest]  favourites, 6 a page, newest first
 *   CUSTOM_CANCEL_COLLECT         api/custom_cancel_collect {goodsid} [token]
 *   CUSTOM_CLEAR_COLLECT          api/custom_clear_collect [token]
 *   add_like / delete_like        api/add_like {goodsid} / api/delete_like {goodsid} [token]
 *   CUSTOM_MAKE_MONEY_HEAD        api/custom_make_money_head [guest]
 *   CUSTOM_MAKE_MONEY_OTHER       api/custom_make_money_other [guest]  the membership offer (object)
 *                                 for guests and non-members, the "me" menu (array) for members
 *   BUYAGENT                      api/buyagent {id, is_checks} [token]  opens membership level id,
 *                                 paid from the balance (refused when the balance is short). The
 *                                 balance starts at 0.00 and nothing over HTTP tops it up (no payment
 *                                 is served): only a test's setBalance does, so the offer's is_jump_pay
 *                                 is "1" (pay first) unless the balance covers the price.
 *   BIND_REFERRER                 api/bind_referrer {tgid} [token]  binds another user's tgid, once
 *   RED_ENVELOPE_CENTER           api/red_envelope_center [guest]  red-packet balance, the seven-day
 *                                 sign-in round and the tasks (status complete / receive / done)
 *   RED_ENVELOPE_SIGN             api/red_envelope_sign [token]  signs today in; day n of the round
 *                                 gives n x 0.10 yuan of red packet
 *   RED_ENVELOPE_GET_REWARDER     api/red_envelope_get_rewarder {type} [token]  takes a finished task's
 *                                 reward once; the member task answers type "upgrade" to non-members
 *   RED_ENVELOPE_RECOMMEND        api/red_envelope_recommend {p} [guest]  the red-packet mall's goods
 */
package local.apps.talvonex;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

public final class TalvonexServer {

    static final int PAGE_SIZE = 6;
    static final Pattern PHONE = Pattern.compile("1[1-9]\\d{9}");
    private static final Pattern COLOUR = Pattern.compile("[0-9a-fA-F]{6}");

    /** A user as the server keeps it; user(phone) hands out a copy. */
    public static final class User {
        public String id;
        public String tgid;
        public String phone = "";
        public String unionid = "";
        public String nickname;
        public String headImg = "img/ff8a65.png";
        public String referrer = "";
        public String vipLevel = "0";
        public LocalDate vipUntil;
        public BigDecimal balance = new BigDecimal("0.00");
        /** Favourite goods ids, in the order they were added. */
        public final List<String> favourites = new ArrayList<>();
        public final Set<LocalDate> signDays = new LinkedHashSet<>();
        /** Red-packet balance (sign-in and task rewards), and the tasks whose reward was taken. */
        public BigDecimal redBalance = new BigDecimal("0.00");
        public final Set<String> rewardedTasks = new LinkedHashSet<>();

        User copy() {
            User u = new User();
            u.id = id;
            u.tgid = tgid;
            u.phone = phone;
            u.unionid = unionid;
            u.nickname = nickname;
            u.headImg = headImg;
            u.referrer = referrer;
            u.vipLevel = vipLevel;
            u.vipUntil = vipUntil;
            u.balance = balance;
            u.favourites.addAll(favourites);
            u.signDays.addAll(signDays);
            u.redBalance = redBalance;
            u.rewardedTasks.addAll(rewardedTasks);
            return u;
        }
    }

    /** A refusal: the call is answered {"success":"0","msg":reason}. */
    static final class Refusal extends Exception {
        Refusal(String reason) {
            super(reason);
        }
    }

    interface Call {
        JsonElement answer(Map<String, String> params, User user) throws Refusal;
    }

    private final HttpServer http;
    final SecureRandom random = new SecureRandom();
    final Map<String, JsonObject> goods = new LinkedHashMap<>();
    private final Map<String, JsonObject> levels = new LinkedHashMap<>();
    private final JsonArray meMenu;
    private final JsonArray redMall;
    private final Map<String, JsonObject> tasks = new LinkedHashMap<>();
    final List<User> users = new ArrayList<>();
    final Map<String, User> tokens = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    /** Phones that passed check_code, by the id of the user who checked them. */
    private final Map<String, String> checkedPhones = new HashMap<>();
    private final Map<String, Call> calls = new HashMap<>();
    private final Map<String, Boolean> needsToken = new HashMap<>();
    private String imgBase;

    private TalvonexServer(int port) throws IOException {
        JsonObject data;
        try (InputStream in = TalvonexServer.class.getResourceAsStream("/talvonex-data.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        for (JsonElement g : data.getAsJsonArray("goods")) {
            goods.put(g.getAsJsonObject().get("id").getAsString(), g.getAsJsonObject());
        }
        for (JsonElement l : data.getAsJsonArray("levels")) {
            levels.put(l.getAsJsonObject().get("id").getAsString(), l.getAsJsonObject());
        }
        meMenu = data.getAsJsonArray("me_menu");
        redMall = data.getAsJsonArray("red_mall");
        for (JsonElement t : data.getAsJsonArray("tasks")) {
            tasks.put(t.getAsJsonObject().get("type").getAsString(), t.getAsJsonObject());
        }

        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        registerCalls();
    }

    public static TalvonexServer start(int port) throws IOException {
        TalvonexServer server = new TalvonexServer(port);
        server.imgBase = "http://localhost:" + server.port() + "/";
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    // ---- in-process API for tests ----

    /** Signs the phone in as the SMS sign-in does (creating the user on first use); a fresh token. */
    public synchronized String signIn(String phone) {
        User user = findByPhone(phone);
        if (user == null) {
            user = newUser();
            user.phone = phone;
        }
        return newToken(user);
    }

    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    public synchronized User user(String phone) {
        User user = findByPhone(phone);
        return user == null ? null : user.copy();
    }

    public synchronized List<String> favourites(String phone) {
        User user = findByPhone(phone);
        return user == null ? new ArrayList<>() : new ArrayList<>(user.favourites);
    }

    public synchronized void addFavourite(String phone, String goodsId) {
        User user = findByPhone(phone);
        if (goods.containsKey(goodsId) && !user.favourites.contains(goodsId)) {
            user.favourites.add(goodsId);
        }
    }

    public synchronized void setBalance(String phone, String amount) {
        findByPhone(phone).balance = new BigDecimal(amount);
    }

    /** Marks the phone's user as signed in on that day (to set up a sign-in round). */
    public synchronized void signDay(String phone, LocalDate day) {
        findByPhone(phone).signDays.add(day);
    }

    public synchronized List<String> goodsIds() {
        return new ArrayList<>(goods.keySet());
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            if ("GET".equals(exchange.getRequestMethod()) && path.startsWith("img/")) {
                serveImage(exchange, path);
                return;
            }
            JsonObject reply;
            Call call = calls.get(path);
            if (call == null) {
                reply = refusal("未知接口：" + path);
            } else if (!"POST".equals(exchange.getRequestMethod())) {
                reply = refusal("请使用POST请求");
            } else {
                Map<String, String> params = parseForm(exchange);
                synchronized (this) {
                    reply = answer(path, call, params);
                }
            }
            send(exchange, 200, "application/json; charset=utf-8", new GsonBuilder().disableHtmlEscaping().create().toJson(reply).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private JsonObject answer(String path, Call call, Map<String, String> params) {
        try {
            String token = params.getOrDefault("token", "");
            User user = null;
            if (!token.isEmpty()) {
                user = tokens.get(token);
                if (user == null) {
                    throw new Refusal("登录已失效，请重新登录");
                }
            } else if (needsToken.get(path)) {
                throw new Refusal("请先登录");
            }
            JsonElement data = call.answer(params, user);
            JsonObject reply = new JsonObject();
            reply.addProperty("success", "1");
            reply.addProperty("msg", data != null && data.isJsonObject() && data.getAsJsonObject().has("_msg")
                    ? data.getAsJsonObject().remove("_msg").getAsString() : "成功");
            if (data != null) {
                reply.add("data", data);
            }
            return reply;
        } catch (Refusal r) {
            return refusal(r.getMessage());
        }
    }

    private static JsonObject refusal(String reason) {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", "0");
        reply.addProperty("msg", reason);
        return reply;
    }

    private static Map<String, String> parseForm(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String part : ((query == null ? "" : query) + "&" + body).split("&")) {
            if (part.isEmpty()) {
                continue;
            }
            int eq = part.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? part : part.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8);
            params.put(key, value);
        }
        return params;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** img/<rrggbb>.png: a 48x48 square of that colour. */
    private static void serveImage(HttpExchange exchange, String path) throws IOException {
        String name = path.substring("img/".length()).replace(".png", "");
        if (!COLOUR.matcher(name).matches()) {
            send(exchange, 404, "text/plain", "no such image".getBytes(StandardCharsets.UTF_8));
            return;
        }
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        int rgb = Integer.parseInt(name, 16);
        for (int x = 0; x < 48; x++) {
            for (int y = 0; y < 48; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(exchange, 200, "image/png", png.toByteArray());
    }

    // ---- calls ----

    void on(String path, boolean token, Call call) {
        calls.put(path, call);
        needsToken.put(path, token);
    }

    /** The call registered for path, so that an area can add to another's call. */
    Call call(String path) {
        return calls.get(path);
    }

    private void registerCalls() {
        // sign-in
        on("api/phone_login_get_code", false, (p, u) -> sendCode(p.get("username")));
        on("api/get_code", true, (p, u) -> sendCode(p.get("username")));
        on("api/phone_login_verification_code", false, this::phoneLogin);
        on("api/three_login", false, this::threeLogin);
        on("api/check_code", true, (p, u) -> {
            takeCode(p.get("username"), p.get("captch"));
            checkedPhones.put(u.id, p.get("username"));
            return message("验证成功");
        });
        on("api/updateuser", true, (p, u) -> {
            String phone = p.getOrDefault("phone", "");
            if (!phone.equals(checkedPhones.get(u.id))) {
                throw new Refusal("请先验证该手机号");
            }
            User other = findByPhone(phone);
            if (other != null && other != u) {
                throw new Refusal("该手机号已绑定其他账号");
            }
            checkedPhones.remove(u.id);
            u.phone = phone;
            return message("修改成功");
        });
        on("api/info", true, (p, u) -> info(u));

        // "me" tab: header and favourites
        on("api/custom_me_head", false, (p, u) -> meHead(u));
        on("api/custom_collect", false, this::collect);
        on("api/custom_cancel_collect", true, (p, u) -> {
            if (!u.favourites.remove(p.getOrDefault("goodsid", ""))) {
                throw new Refusal("该商品不在收藏中");
            }
            return message("取消成功");
        });
        on("api/custom_clear_collect", true, (p, u) -> {
            if (u.favourites.isEmpty()) {
                throw new Refusal("没有可清空的收藏");
            }
            u.favourites.clear();
            return message("清空成功");
        });
        on("api/add_like", true, (p, u) -> {
            String id = p.getOrDefault("goodsid", "");
            if (!goods.containsKey(id)) {
                throw new Refusal("商品不存在");
            }
            if (u.favourites.contains(id)) {
                throw new Refusal("已经收藏过了");
            }
            u.favourites.add(id);
            return message("收藏成功");
        });
        on("api/delete_like", true, (p, u) -> {
            if (!u.favourites.remove(p.getOrDefault("goodsid", ""))) {
                throw new Refusal("该商品不在收藏中");
            }
            return message("取消成功");
        });

        // "make money" tab: membership and referrer
        on("api/custom_make_money_head", false, (p, u) -> makeMoneyHead(u));
        on("api/custom_make_money_other", false, (p, u) -> makeMoneyOther(u));
        on("api/buyagent", true, this::buyAgent);
        on("api/bind_referrer", true, this::bindReferrer);

        // red packets: daily sign-in, tasks and their rewards, the mall's goods
        on("api/red_envelope_center", false, (p, u) -> redCenter(u));
        on("api/red_envelope_sign", true, (p, u) -> sign(u));
        on("api/red_envelope_get_rewarder", true, this::reward);
        on("api/red_envelope_recommend", false, this::redRecommend);

        // each further area registers its calls from its own class in this package
        new LoginCalls(this);
        new GoodsCalls(this);
        new PrivilegeCalls(this);
        new RedCalls(this);
        new OrderCalls(this);
        new FeedCalls(this);
    }

    JsonObject message(String msg) {
        JsonObject data = new JsonObject();
        data.addProperty("_msg", msg);
        return data;
    }

    JsonObject sendCode(String phone) throws Refusal {
        if (phone == null || !PHONE.matcher(phone).matches()) {
            throw new Refusal("请输入正确的手机号");
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(phone, code);
        System.out.println("SMS to " + phone + ": 验证码 " + code);
        return message("验证码已发送");
    }

    /** Checks and uses up the code sent to the phone. */
    void takeCode(String phone, String code) throws Refusal {
        if (phone == null || code == null || code.isEmpty() || !code.equals(smsCodes.get(phone))) {
            throw new Refusal("验证码错误");
        }
        smsCodes.remove(phone);
    }

    private JsonElement phoneLogin(Map<String, String> p, User u) throws Refusal {
        String phone = p.getOrDefault("phone", "");
        takeCode(phone, p.get("captch"));
        User owner = findByPhone(phone);
        if (u == null) {
            u = owner != null ? owner : newUser();
            u.phone = phone;
        } else {
            if (owner != null && owner != u) {
                throw new Refusal("该手机号已绑定其他账号");
            }
            u.phone = phone;
        }
        JsonObject data = login(u, newToken(u));
        data.addProperty("_msg", "登录成功");
        return data;
    }

    private JsonElement threeLogin(Map<String, String> p, User u) throws Refusal {
        String unionid = p.getOrDefault("unionid", "");
        if (unionid.isEmpty()) {
            throw new Refusal("微信授权信息缺失");
        }
        User user = null;
        for (User each : users) {
            if (each.unionid.equals(unionid)) {
                user = each;
            }
        }
        if (user == null) {
            user = newUser();
            user.unionid = unionid;
            String name = p.getOrDefault("weixin_screen_name", "");
            if (!name.isEmpty()) {
                user.nickname = name;
            }
        }
        JsonObject data = login(user, newToken(user));
        data.addProperty("head_img", img(user.headImg));
        return data;
    }

    JsonObject login(User user, String token) {
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        data.addProperty("nickname", user.nickname);
        data.addProperty("id", user.id);
        data.addProperty("tid", user.tgid);
        data.addProperty("phone", user.phone);
        return data;
    }

    private JsonElement info(User u) {
        boolean vip = isVip(u);
        JsonObject data = new JsonObject();
        data.addProperty("phone", u.phone);
        data.addProperty("zfb_au", "");
        data.addProperty("is_hhr", vip ? "1" : "0");
        data.addProperty("hhr_checks", vip ? "1" : "0");
        data.addProperty("extend_id", u.referrer);
        data.addProperty("is_sqdl", "0");
        data.addProperty("vip_extend_onoff", "1");
        data.addProperty("zztx", "0");
        data.addProperty("lhbtx", "0");
        data.addProperty("hbtx", "0");
        data.addProperty("dl_checks", "0");
        data.addProperty("tg_pid", "");
        data.addProperty("tid", u.tgid);
        data.addProperty("head_img", img(u.headImg));
        data.addProperty("nickname", u.nickname);
        return data;
    }

    private JsonElement meHead(User u) {
        JsonObject data = new JsonObject();
        data.addProperty("color", "FFFFFF");
        data.addProperty("user_lv", u == null || !isVip(u) ? "0" : u.vipLevel);
        data.addProperty("nickname", u == null ? "未登录" : u.nickname);
        data.addProperty("tgid", u == null ? "" : u.tgid);
        data.addProperty("phone", u == null ? "" : u.phone);
        data.addProperty("user_top_img_bili", "0.45");
        data.addProperty("head_img", img(u == null ? "img/bdbdbd.png" : u.headImg));
        data.addProperty("bj_img", img("img/fd3d37.png"));
        return data;
    }

    private JsonElement collect(Map<String, String> p, User u) throws Refusal {
        int page = page(p);
        List<String> ids = new ArrayList<>();
        if (u != null) {
            ids.addAll(u.favourites);
        }
        JsonObject data = new JsonObject();
        data.addProperty("my_like_tips", "长按商品可取消收藏");
        if (ids.isEmpty() && page == 1) {
            data.addProperty("not_like", "1");
            JsonObject empty = new JsonObject();
            empty.addProperty("mypage_no_collet", "您还没有收藏商品");
            empty.addProperty("mypage_no_collet1", "去首页看看喜欢的商品吧");
            empty.addProperty("mypage_jump_btn", img("img/fd3d37.png"));
            empty.addProperty("view_type", "0");
            empty.addProperty("is_need_login", "0");
            empty.addProperty("SkipUIIdentifier", "pub_home");
            empty.addProperty("name", "去逛逛");
            data.add("list", empty);
            return data;
        }
        data.addProperty("not_like", "0");
        JsonArray list = new JsonArray();
        // newest first
        for (int i = ids.size() - 1 - (page - 1) * PAGE_SIZE, n = 0; i >= 0 && n < PAGE_SIZE; i--, n++) {
            JsonObject item = goodsRow(ids.get(i));
            item.addProperty("itemType", 13);
            list.add(item);
        }
        data.add("list", list);
        return data;
    }

    private JsonElement makeMoneyHead(User u) {
        JsonObject data = new JsonObject();
        boolean vip = u != null && isVip(u);
        JsonObject level = vip ? levels.get(u.vipLevel) : null;
        data.addProperty("is_vip", vip ? "1" : "0");
        data.addProperty("color", "FFFFFF");
        data.addProperty("user_top_img_bili", "0.45");
        data.addProperty("bj_img", img("img/fd3d37.png"));
        data.addProperty("user_top_img", img("img/fd3d37.png"));
        data.addProperty("zq_title_img", img("img/ffd166.png"));
        if (u != null) {
            data.addProperty("head_img", img(u.headImg));
            data.addProperty("nickname", u.nickname);
            data.addProperty("tgid", u.tgid);
            data.addProperty("vip_logo", img(vip ? level.get("logo").getAsString() : "img/bdbdbd.png"));
            data.addProperty("vip_name", vip ? level.get("name").getAsString() : "普通用户");
            data.addProperty("vip_color", vip ? level.get("color").getAsString() : "666666");
            data.addProperty("hhr_gq_time", vip ? "有效期至" + u.vipUntil : "未开通会员");
        }
        return data;
    }

    private JsonElement makeMoneyOther(User u) {
        if (u != null && isVip(u)) {
            JsonArray rows = meMenu.deepCopy();
            for (JsonElement row : rows) {
                JsonObject r = row.getAsJsonObject();
                r.addProperty("img", img(r.get("img").getAsString()));
                for (JsonElement item : r.getAsJsonArray("list")) {
                    JsonObject i = item.getAsJsonObject();
                    i.addProperty("img", img(i.get("img").getAsString()));
                    if (i.has("url")) {
                        i.addProperty("url", img(i.get("url").getAsString()));
                    }
                    if ("bind_referrer".equals(i.get("SkipUIIdentifier").getAsString())) {
                        i.addProperty("is_bind", u.referrer.isEmpty() ? "0" : "1");
                        i.addProperty("str", u.referrer.isEmpty() ? "未绑定" : "已绑定 " + u.referrer);
                    }
                }
            }
            return rows;
        }
        // the offer: the first level above the user's
        JsonObject level = levels.values().iterator().next();
        BigDecimal price = new BigDecimal(level.get("price").getAsString());
        boolean fromBalance = u != null && u.balance.compareTo(price) >= 0;
        JsonObject data = new JsonObject();
        data.addProperty("is_jump_pay", fromBalance ? "0" : "1");
        data.addProperty("lv", level.get("id").getAsString());
        data.addProperty("zq_kt_font", "开通" + level.get("name").getAsString());
        data.addProperty("zq_kt_desc", "自购省钱，分享赚钱，有效期" + level.get("days").getAsInt() + "天");
        data.addProperty("zq_vip_font", "会员专享权益");
        data.addProperty("zq_kefu_font", "联系客服");
        data.addProperty("zq_kt_btn", img("img/fd3d37.png"));
        data.addProperty("zq_vip_img", img("img/ffd166.png"));
        data.addProperty("zq_kt_price", "仅需" + price.toPlainString() + "元/年");
        data.addProperty("fxdl_money2", price.toPlainString());
        JsonObject skip = new JsonObject();
        skip.addProperty("view_type", "0");
        skip.addProperty("is_need_login", "1");
        skip.addProperty("SkipUIIdentifier", "pub_huiyuanzhongxin");
        skip.addProperty("name", "会员中心");
        data.add("skip", skip);
        return data;
    }

    private JsonElement buyAgent(Map<String, String> p, User u) throws Refusal {
        JsonObject level = levels.get(p.getOrDefault("id", ""));
        if (level == null) {
            throw new Refusal("会员等级不存在");
        }
        if (isVip(u)) {
            throw new Refusal("您已经是会员了");
        }
        BigDecimal price = new BigDecimal(level.get("price").getAsString());
        if (u.balance.compareTo(price) < 0) {
            throw new Refusal("余额不足，请选择支付方式开通");
        }
        u.balance = u.balance.subtract(price);
        u.vipLevel = level.get("id").getAsString();
        u.vipUntil = LocalDate.now().plusDays(level.get("days").getAsInt());
        return message("开通成功");
    }

    private JsonElement bindReferrer(Map<String, String> p, User u) throws Refusal {
        String tgid = p.getOrDefault("tgid", "").trim();
        if (tgid.isEmpty()) {
            throw new Refusal("请输入邀请码");
        }
        if (!u.referrer.isEmpty()) {
            throw new Refusal("已绑定邀请人，不能更改");
        }
        if (tgid.equals(u.tgid)) {
            throw new Refusal("不能绑定自己的邀请码");
        }
        User referrer = null;
        for (User each : users) {
            if (each.tgid.equals(tgid)) {
                referrer = each;
            }
        }
        if (referrer == null) {
            throw new Refusal("邀请码不存在");
        }
        u.referrer = tgid;
        return message("绑定成功");
    }

    /** Days signed in a row, up to today (or up to yesterday when today is not signed yet). */
    private static int streak(User u) {
        LocalDate day = LocalDate.now();
        if (!u.signDays.contains(day)) {
            day = day.minusDays(1);
        }
        int streak = 0;
        while (u.signDays.contains(day)) {
            streak++;
            day = day.minusDays(1);
        }
        return streak;
    }

    /** Place in the current seven-day round: 0 before the first day, 7 when the round is full. */
    private static int progress(User u) {
        int streak = streak(u);
        if (streak == 0) {
            return 0;
        }
        int inRound = streak % 7;
        return inRound == 0 ? 7 : inRound;
    }

    private JsonElement redCenter(User u) {
        int progress = u == null ? 0 : progress(u);
        boolean signedToday = u != null && u.signDays.contains(LocalDate.now());
        JsonObject data = new JsonObject();
        JsonObject box = new JsonObject();
        box.addProperty("bj", img("img/fd3d37.png"));
        box.addProperty("open_bj", img("img/ff8a65.png"));
        box.addProperty("title", "签到成功");
        box.addProperty("title_color", "FFFFFF");
        box.addProperty("tips", "红包已存入余额");
        box.addProperty("tips_color", "FFF3B0");
        data.add("red_packet_box", box);
        data.addProperty("has_sign_in", signedToday ? "1" : "0");
        data.addProperty("head_img", img(u == null ? "img/bdbdbd.png" : u.headImg));
        data.addProperty("shop_btn", img("img/e9c46a.png"));
        data.addProperty("sign_in_btn", img(signedToday ? "img/bdbdbd.png" : "img/fd3d37.png"));
        data.addProperty("top_bj", "FD3D37");
        data.addProperty("title", "红包福利");
        data.addProperty("top_color", "FFFFFF");
        data.addProperty("top_right_btn", "明细");
        data.addProperty("balance_str", "红包余额(元)");
        data.addProperty("balance_str_color", "FFE3E3");
        data.addProperty("balance", u == null ? "0.00" : u.redBalance.toPlainString());
        data.addProperty("balance_color", "FFFFFF");
        data.addProperty("progress_str", "签到进度");
        data.addProperty("sign_in_str", "已连续签到" + progress + "天");
        data.addProperty("sign_tips", "每天签到领红包，连签越久红包越大");
        data.addProperty("sign_in_count_color", "FD3D37");
        data.addProperty("progress_count", progress);
        data.addProperty("progress_total_count", "7");
        data.addProperty("progress_bj", "FFE3E3");
        data.addProperty("progress_color", "FD3D37");
        data.addProperty("has_sign_in_icon", img("img/fd3d37.png"));
        data.addProperty("no_sign_in_icon", img("img/dddddd.png"));
        JsonArray list = new JsonArray();
        for (JsonObject task : tasks.values()) {
            list.add(taskRow(task, u));
        }
        data.add("task_list", list);
        return data;
    }

    /** How far the user is with the task (0..target). */
    private int taskDone(JsonObject task, User u) {
        if (u == null) {
            return 0;
        }
        int target = task.get("target").getAsInt();
        switch (task.get("type").getAsString()) {
            case "sign7":
                return Math.min(progress(u), target);
            case "collect":
                return Math.min(u.favourites.size(), target);
            case "vip":
                return isVip(u) ? 1 : 0;
            default:
                return 0;
        }
    }

    private JsonObject taskRow(JsonObject task, User u) {
        String type = task.get("type").getAsString();
        int target = task.get("target").getAsInt();
        int done = taskDone(task, u);
        String status = u != null && u.rewardedTasks.contains(type) ? "done" : done >= target ? "receive" : "complete";
        JsonObject row = new JsonObject();
        row.addProperty("type", type);
        row.addProperty("icon", img(task.get("icon").getAsString()));
        row.addProperty("title", task.get("title").getAsString());
        row.addProperty("title_color", "333333");
        row.addProperty("reward_str", "+" + task.get("reward").getAsString() + "元");
        row.addProperty("reward_color", "FD3D37");
        row.addProperty("desc", task.get("desc").getAsString());
        row.addProperty("desc_color", "999999");
        row.addProperty("now_progress", String.valueOf(done));
        row.addProperty("progress", String.valueOf(target));
        row.addProperty("status", status);
        row.addProperty("btn_str", "done".equals(status) ? "已领取" : "receive".equals(status) ? "领取" : "去完成");
        row.addProperty("btn_color", "FFFFFF");
        row.addProperty("btn_bj", "done".equals(status) ? "BDBDBD" : "FD3D37");
        JsonObject skip = new JsonObject();
        skip.addProperty("view_type", "0");
        skip.addProperty("is_need_login", "1");
        // where the task is done: the membership tab, the sign-in rules, or a goods to favourite
        skip.addProperty("SkipUIIdentifier", "vip".equals(type) ? "pub_huiyuanzhongxin" : "sign7".equals(type) ? "pub_wailian" : "buy_taobao");
        skip.addProperty("url", "sign7".equals(type) ? img("page/sign_rule") : "");
        skip.addProperty("fnuo_id", "collect".equals(type) ? goods.keySet().iterator().next() : "");
        skip.addProperty("name", task.get("title").getAsString());
        row.add("skip", skip);
        return row;
    }

    private JsonElement sign(User u) throws Refusal {
        LocalDate today = LocalDate.now();
        if (u.signDays.contains(today)) {
            throw new Refusal("今日已经签到了哦~");
        }
        u.signDays.add(today);
        // day n of the round gives n * 0.10 yuan
        BigDecimal reward = new BigDecimal("0.10").multiply(BigDecimal.valueOf(progress(u)));
        u.redBalance = u.redBalance.add(reward);
        JsonObject data = new JsonObject();
        data.addProperty("type", "sign");
        data.addProperty("reward_counts", reward.toPlainString());
        data.addProperty("_msg", "签到成功");
        return data;
    }

    private JsonElement reward(Map<String, String> p, User u) throws Refusal {
        JsonObject task = tasks.get(p.getOrDefault("type", ""));
        if (task == null) {
            throw new Refusal("任务不存在");
        }
        String type = task.get("type").getAsString();
        if (u.rewardedTasks.contains(type)) {
            throw new Refusal("奖励已经领取过了");
        }
        JsonObject data = new JsonObject();
        if ("vip".equals(type) && !isVip(u)) {
            data.addProperty("type", "upgrade");
            data.addProperty("str", "开通会员后才能领取该红包");
            data.addProperty("cancel", "再想想");
            data.addProperty("confirm", "去开通");
            return data;
        }
        if (taskDone(task, u) < task.get("target").getAsInt()) {
            throw new Refusal("任务还没有完成");
        }
        BigDecimal reward = new BigDecimal(task.get("reward").getAsString());
        u.redBalance = u.redBalance.add(reward);
        u.rewardedTasks.add(type);
        data.addProperty("type", "receive");
        data.addProperty("reward", reward.toPlainString());
        data.addProperty("_msg", "领取成功，获得" + reward.toPlainString() + "元红包");
        return data;
    }

    private JsonElement redRecommend(Map<String, String> p, User u) throws Refusal {
        int page = page(p);
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < redMall.size() && i < page * PAGE_SIZE; i++) {
            JsonObject mall = redMall.get(i).getAsJsonObject();
            JsonObject g = goods.get(mall.get("id").getAsString());
            BigDecimal price = new BigDecimal(g.get("goods_price").getAsString());
            BigDecimal redPacket = new BigDecimal(mall.get("red_packet").getAsString());
            JsonObject row = new JsonObject();
            row.addProperty("id", g.get("id").getAsString());
            row.addProperty("goods_img", img(g.get("goods_img").getAsString()));
            row.addProperty("title", g.get("goods_title").getAsString());
            row.addProperty("nowIntegral", redPacket.toPlainString());
            row.addProperty("sales", g.get("goods_sales").getAsString());
            row.addProperty("oldIntegral", price.toPlainString());
            row.addProperty("tp_price_str", "市场价");
            row.addProperty("red_packet_str", "红包抵扣后");
            row.addProperty("red_packet_price", "\u00a5" + price.subtract(redPacket).toPlainString());
            row.addProperty("btn_title", "去兑换");
            row.addProperty("btn_color", "FFFFFF");
            row.addProperty("btn_bgcolor", "FD3D37");
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("str", "红包可以抵扣商城商品的价格");
        data.addProperty("str1", "去红包商城逛逛 >");
        data.add("goods", list);
        return data;
    }

    // ---- helpers ----

    static int page(Map<String, String> p) throws Refusal {
        try {
            int page = Integer.parseInt(p.getOrDefault("p", "1"));
            if (page < 1) {
                throw new Refusal("页码错误");
            }
            return page;
        } catch (NumberFormatException e) {
            throw new Refusal("页码错误");
        }
    }

    JsonObject goodsRow(String id) {
        JsonObject item = goods.get(id).deepCopy();
        for (String key : new String[]{"goods_img", "goods_store_img", "goods_quanfont_bjimg", "goods_quanbj_bjimg"}) {
            item.addProperty(key, img(item.get(key).getAsString()));
        }
        return item;
    }

    String img(String relative) {
        return relative.isEmpty() ? "" : imgBase + relative;
    }

    boolean isVip(User u) {
        return !"0".equals(u.vipLevel) && u.vipUntil != null && !u.vipUntil.isBefore(LocalDate.now());
    }

    User newUser() {
        User user = new User();
        user.id = String.valueOf(users.size() + 1);
        user.tgid = String.valueOf(100000 + users.size() + 1);
        user.nickname = "用户" + user.tgid;
        users.add(user);
        return user;
    }

    String newToken(User user) {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        tokens.put(token.toString(), user);
        return token.toString();
    }

    User findByPhone(String phone) {
        if (phone == null || phone.isEmpty()) {
            return null;
        }
        for (User user : users) {
            if (user.phone.equals(phone)) {
                return user;
            }
        }
        return null;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18090;
        TalvonexServer server = start(port);
        System.out.println("talvonex stand-in server on http://localhost:" + server.port() + "/");
    }
}
