/*
 * Stand-in for the web-shell app's (ixreno, com.ixreno.www) API server, the host behind
 * com.library.http.HttpUrls.BASE_URL that com.ixreno.www.http.ApiService calls. It also plays the parts the real
 * server gets from others: the SMS gateway (codes are printed on stdout), the carrier's exchange of a
 * U-Verify token ("umverify-<phone>") for a phone number, and WeChat's exchange of an auth code for
 * an openid. State is kept in memory; it binds to localhost only.
 *
 * Start (from /work/main):
 *   mvn -B -q -pl stubs/ixreno-api-server -am install -DskipTests
 *   mvn -q -pl stubs/ixreno-api-server exec:java [-Dexec.args=18080]
 * or: java -cp stubs/ixreno-api-server/target/ixreno-api-server-1.0.jar:$HOME/.m2/repository/com/google/code/gson/gson/2.8.9/gson-2.8.9.jar local.apps.ixreno.ApiServer [port]
 * The port defaults to 18080 (the app's setting api_base_url = http://localhost:18080/).
 * Tests: ApiServer.start(port), lastSmsCode(phone), user(phone), collects(phone), stop().
 *
 * Calls (relative to the base URL; every answer is the envelope {success, status, msg, data},
 * status "200" = ok; calls marked [token] need the header "Authori-zation: Bearer <token>"):
 *   GET  api/sms/key      -> {key, expire_time}                     single-use SMS key, 5 min
 *   POST api/sms/send     {phone, type, key}                        sends a 6-digit code, 5 min
 *   POST api/login/sms    {phone, captcha, openid}   -> TokenInfo
 *   POST api/login/umeng  {token, openid}            -> TokenInfo
 *   POST api/login/wx     {code, phone}              -> TokenInfo
 *   GET  api/user/info    [token]                    -> UserInfo
 *   POST api/user/edit    [token] {sex, recommend_id}
 *   POST api/collect/add  [token] {id, category}
 * TokenInfo is {token, phone, openid, status, info}; status and info are "1" when this sign-in
 * created the user, "2" when the user existed (EnumType.USER_NEW / USER_OLD).
 */
package local.apps.ixreno;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;

public final class ApiServer {

    private static final long VALID_MILLIS = 5 * 60 * 1000L;
    private static final String HEADER_TOKEN = "Authori-zation";
    private static final String HEADER_BEARER = "Bearer ";
    private static final String UMVERIFY_PREFIX = "umverify-";

    public static final class User {
        public String uid;
        public String phone;
        public String openid;
        public String nickname;
        public String sex;
        public String recommend_id;
        public final List<Collect> collects = new ArrayList<>();

        User copy() {
            User u = new User();
            u.uid = uid;
            u.phone = phone;
            u.openid = openid;
            u.nickname = nickname;
            u.sex = sex;
            u.recommend_id = recommend_id;
            u.collects.addAll(collects);
            return u;
        }
    }

    public record Collect(String id, String category) {
    }

    private record Code(String code, long expires) {
    }

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer server;

    private final Map<String, Long> smsKeys = new HashMap<>();
    private final Map<String, Code> smsCodes = new HashMap<>();
    private final List<User> users = new ArrayList<>();
    private final Map<String, User> tokens = new HashMap<>();
    private int nextUid = 100001;

    private ApiServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public static ApiServer start(int port) throws IOException {
        ApiServer s = new ApiServer(port);
        s.server.start();
        return s;
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The code last sent by SMS to this phone and not yet used, or null. */
    public synchronized String lastSmsCode(String phone) {
        Code c = smsCodes.get(phone);
        return c == null ? null : c.code();
    }

    /** A copy of the user with this phone, or null. */
    public synchronized User user(String phone) {
        User u = byPhone(phone);
        return u == null ? null : u.copy();
    }

    /** The collects of the user with this phone (empty when there is no such user). */
    public synchronized List<Collect> collects(String phone) {
        User u = byPhone(phone);
        return u == null ? List.of() : List.copyOf(u.collects);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        ApiServer s = start(port);
        System.out.println("ixreno API server on http://localhost:" + s.port() + "/");
    }

    // ---------------------------------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
            String method = ex.getRequestMethod();
            JsonObject body = "POST".equals(method) ? readBody(ex.getRequestBody()) : new JsonObject();
            Object answer;
            synchronized (this) {
                answer = switch (method + " " + path) {
                    case "GET api/sms/key" -> smsKey();
                    case "POST api/sms/send" -> sendSms(body);
                    case "POST api/login/sms" -> loginSms(body);
                    case "POST api/login/umeng" -> loginUmeng(body);
                    case "POST api/login/wx" -> loginWx(body);
                    case "GET api/user/info" -> userInfo(ex);
                    case "POST api/user/edit" -> editUser(ex, body);
                    case "POST api/collect/add" -> addCollect(ex, body);
                    default -> null;
                };
            }
            if (answer == null) {
                send(ex, 404, envelope("404", "no such call: " + method + " /" + path, null));
            } else {
                send(ex, 200, (JsonObject) answer);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, envelope("500", String.valueOf(e), null));
        } finally {
            ex.close();
        }
    }

    private JsonObject smsKey() {
        String key = randomHex(16);
        long expires = System.currentTimeMillis() + VALID_MILLIS;
        smsKeys.put(key, expires);
        JsonObject data = new JsonObject();
        data.addProperty("key", key);
        data.addProperty("expire_time", String.valueOf(expires / 1000));
        return ok(data);
    }

    private JsonObject sendSms(JsonObject body) {
        String phone = str(body, "phone");
        String key = str(body, "key");
        Long keyExpires = key == null ? null : smsKeys.remove(key);
        if (keyExpires == null || keyExpires < System.currentTimeMillis()) {
            return envelope("400", "短信密钥无效，请重新获取", null);
        }
        if (!isMobile(phone)) {
            return envelope("400", "手机号格式不正确", null);
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(phone, new Code(code, System.currentTimeMillis() + VALID_MILLIS));
        System.out.println("SMS to " + phone + " (" + str(body, "type") + "): 您的验证码是 " + code + "，5分钟内有效");
        return ok(null);
    }

    private JsonObject loginSms(JsonObject body) {
        String phone = str(body, "phone");
        String captcha = str(body, "captcha");
        Code c = phone == null ? null : smsCodes.get(phone);
        if (c == null || captcha == null || !c.code().equals(captcha)) {
            return envelope("400", "验证码错误", null);
        }
        if (c.expires() < System.currentTimeMillis()) {
            smsCodes.remove(phone);
            return envelope("400", "验证码已过期，请重新获取", null);
        }
        smsCodes.remove(phone);
        return signIn(phone, str(body, "openid"));
    }

    private JsonObject loginUmeng(JsonObject body) {
        // The carrier's part: the U-Verify token names the phone number it was issued for.
        String token = str(body, "token");
        String phone = token != null && token.startsWith(UMVERIFY_PREFIX) ? token.substring(UMVERIFY_PREFIX.length()) : null;
        if (!isMobile(phone)) {
            return envelope("400", "一键登录token无效", null);
        }
        return signIn(phone, str(body, "openid"));
    }

    private JsonObject loginWx(JsonObject body) {
        String code = str(body, "code");
        if (code == null) {
            return envelope("400", "微信授权码为空", null);
        }
        // WeChat's part: the auth code stands for one WeChat user, named by a stable openid.
        String openid = "o" + sha256Hex("wx:" + code).substring(0, 27);
        // A phone is only bound when an existing user already signed in with it.
        String phone = str(body, "phone");
        if (phone != null && byPhone(phone) == null) {
            phone = null;
        }
        return signIn(phone, openid);
    }

    private JsonObject userInfo(HttpExchange ex) {
        String token = bearer(ex);
        User u = token == null ? null : tokens.get(token);
        if (u == null) {
            return unauthorized();
        }
        JsonObject data = new JsonObject();
        data.addProperty("uid", u.uid);
        data.addProperty("nickname", u.nickname);
        data.addProperty("phone", u.phone);
        data.addProperty("sex", u.sex);
        data.addProperty("recommend_id", u.recommend_id);
        data.addProperty("token", token);
        data.addProperty("vip", false);
        data.addProperty("collectCount", u.collects.size());
        return ok(data);
    }

    private JsonObject editUser(HttpExchange ex, JsonObject body) {
        String token = bearer(ex);
        User u = token == null ? null : tokens.get(token);
        if (u == null) {
            return unauthorized();
        }
        String sex = str(body, "sex");
        String recommendId = str(body, "recommend_id");
        if (sex != null) {
            u.sex = sex;
        }
        if (recommendId != null) {
            u.recommend_id = recommendId;
        }
        return ok(null);
    }

    private JsonObject addCollect(HttpExchange ex, JsonObject body) {
        String token = bearer(ex);
        User u = token == null ? null : tokens.get(token);
        if (u == null) {
            return unauthorized();
        }
        String id = str(body, "id");
        if (id == null) {
            return envelope("400", "收藏内容为空", null);
        }
        Collect c = new Collect(id, str(body, "category"));
        if (!u.collects.contains(c)) {
            u.collects.add(c);
        }
        return ok(null);
    }

    /**
     * Signs in the user of this phone and/or openid, creating it on first sign-in and binding the
     * other one where the user lacks it, and issues a token.
     */
    private JsonObject signIn(String phone, String openid) {
        User user = phone == null ? null : byPhone(phone);
        User wx = openid == null ? null : byOpenid(openid);
        if (user == null && wx != null && (phone == null || wx.phone == null)) {
            user = wx;
        }
        boolean created = user == null;
        if (created) {
            user = new User();
            user.uid = String.valueOf(nextUid++);
            user.nickname = phone != null ? "用户" + phone.substring(phone.length() - 4) : "微信用户";
            users.add(user);
        }
        if (user.phone == null) {
            user.phone = phone;
        }
        if (user.openid == null && wx == null) {
            user.openid = openid;
        }
        String token = randomHex(20);
        tokens.put(token, user);
        String status = created ? "1" : "2";
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        data.addProperty("phone", user.phone);
        data.addProperty("openid", user.openid);
        data.addProperty("status", status);
        data.addProperty("info", status);
        return ok(data);
    }

    // ---------------------------------------------------------------------------------------------

    private User byPhone(String phone) {
        for (User u : users) {
            if (phone != null && phone.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    private User byOpenid(String openid) {
        for (User u : users) {
            if (openid.equals(u.openid)) {
                return u;
            }
        }
        return null;
    }

    private static boolean isMobile(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private static String bearer(HttpExchange ex) {
        String value = ex.getRequestHeaders().getFirst(HEADER_TOKEN);
        if (value == null || !value.startsWith(HEADER_BEARER)) {
            return null;
        }
        return value.substring(HEADER_BEARER.length()).trim();
    }

    private static JsonObject unauthorized() {
        return envelope("401", "请先登录", null);
    }

    private static JsonObject ok(JsonElement data) {
        return envelope("200", "成功", data);
    }

    private static JsonObject envelope(String status, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("success", "200".equals(status));
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        if (data != null) {
            o.add("data", data);
        }
        return o;
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) {
            return null;
        }
        String s = e.getAsString();
        return s.isEmpty() ? null : s;
    }

    private static JsonObject readBody(InputStream in) throws IOException {
        String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        try {
            JsonElement e = JsonParser.parseString(text);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private void send(HttpExchange ex, int code, JsonObject answer) throws IOException {
        byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + answer.get("status").getAsString());
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    private static String sha256Hex(String s) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
