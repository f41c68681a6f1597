/*
 * The stand-in server's calls for the sign-in area (one-tap phone sign-in and the payment password),
 * besides the SMS and WeChat sign-in calls TalvonexServer answers itself. It also plays the carrier's
 * exchange of a one-tap sign-in token for the phone number: the SecVerify stand-in hands the app the
 * operator token "secverify-<phone>". Payment passwords are kept as the app sends them (their MD5).
 * Calls (Urls constant -> path; [token] = needs a signed-in user):
 *   FLASH_LOGIN        api/flash_login       {mobtoken, opToken, operator}  the carrier's number for the
 *                                            operator token -> {phone}; the phone then counts as verified
 *   FLASH_PHONE_LOGIN  api/flash_phone_login {phone} [token]  binds a verified phone to the user (used up)
 *                                            -> {token, nickname, id, tid, phone}
 *   SET_PASS_WORD      api/set_pass_word     {phone, pwd} [token]  sets the payment password; the phone
 *                                            must be the user's bound phone, pwd an MD5 (32 hex digits)
 *   CHECK_PASS_WORD    api/check_pass_word   {pwd} [token]  refused unless pwd is the user's payment password
 * Tests: LoginCalls.carrierVerified(server, phone), LoginCalls.payPassword(server, phone).
 */
package local.apps.talvonex;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class LoginCalls {

    private static final Pattern OP_TOKEN = Pattern.compile("secverify-(\\d+)");
    private static final Pattern MD5 = Pattern.compile("[0-9a-fA-F]{32}");
    private static final Set<String> OPERATORS = Set.of("CMCC", "CUCC", "CTCC");
    private static final Map<TalvonexServer, LoginCalls> BY_SERVER = new WeakHashMap<>();

    private final TalvonexServer server;
    /** Phones the carrier confirmed through flash_login, not yet bound. */
    private final Set<String> carrierVerified = new HashSet<>();
    /** Payment passwords (MD5 as sent), by user id. */
    private final Map<String, String> payPasswords = new HashMap<>();

    LoginCalls(TalvonexServer server) {
        this.server = server;
        synchronized (BY_SERVER) {
            BY_SERVER.put(server, this);
        }
        server.on("api/flash_login", false, (p, u) -> flashLogin(p));
        server.on("api/flash_phone_login", true, this::flashPhoneLogin);
        server.on("api/set_pass_word", true, this::setPassword);
        server.on("api/check_pass_word", true, (p, u) -> {
            String pwd = payPasswords.get(u.id);
            if (pwd == null) {
                throw new TalvonexServer.Refusal("请先设置支付密码");
            }
            if (!pwd.equalsIgnoreCase(p.getOrDefault("pwd", ""))) {
                throw new TalvonexServer.Refusal("支付密码错误");
            }
            return server.message("验证成功");
        });
    }

    // ---- in-process API for tests ----

    public static boolean carrierVerified(TalvonexServer server, String phone) {
        synchronized (server) {
            return of(server).carrierVerified.contains(phone);
        }
    }

    /** The payment password kept for the phone's user (its MD5), or null. */
    public static String payPassword(TalvonexServer server, String phone) {
        synchronized (server) {
            TalvonexServer.User user = server.findByPhone(phone);
            return user == null ? null : of(server).payPasswords.get(user.id);
        }
    }

    private static LoginCalls of(TalvonexServer server) {
        synchronized (BY_SERVER) {
            return BY_SERVER.get(server);
        }
    }

    // ---- calls ----

    private JsonElement flashLogin(Map<String, String> p) throws TalvonexServer.Refusal {
        Matcher m = OP_TOKEN.matcher(p.getOrDefault("opToken", ""));
        // Unlike real one-tap sign-in, where the server sends the tokens to the sign-in service to
        // get the phone number, this stub takes the number from the digits after "secverify-" in
        // opToken. It checks mobtoken only for being non-empty and never verifies it anywhere.
        if (!m.matches() || !TalvonexServer.PHONE.matcher(m.group(1)).matches()
                || !OPERATORS.contains(p.getOrDefault("operator", "")) || p.getOrDefault("mobtoken", "").isEmpty()) {
            throw new TalvonexServer.Refusal("本机号码验证失败，请使用验证码登录");
        }
        carrierVerified.add(m.group(1));
        JsonObject data = new JsonObject();
        data.addProperty("phone", m.group(1));
        return data;
    }

    private JsonElement flashPhoneLogin(Map<String, String> p, TalvonexServer.User u) throws TalvonexServer.Refusal {
        String phone = p.getOrDefault("phone", "");
        if (!carrierVerified.contains(phone)) {
            throw new TalvonexServer.Refusal("该手机号未通过本机验证");
        }
        TalvonexServer.User owner = server.findByPhone(phone);
        if (owner != null && owner != u) {
            throw new TalvonexServer.Refusal("该手机号已绑定其他账号");
        }
        carrierVerified.remove(phone);
        u.phone = phone;
        JsonObject data = server.login(u, p.get("token"));
        data.addProperty("_msg", "登录成功");
        return data;
    }

    private JsonElement setPassword(Map<String, String> p, TalvonexServer.User u) throws TalvonexServer.Refusal {
        if (u.phone.isEmpty() || !u.phone.equals(p.getOrDefault("phone", ""))) {
            throw new TalvonexServer.Refusal("手机号与当前账号不符");
        }
        String pwd = p.getOrDefault("pwd", "");
        if (!MD5.matcher(pwd).matches()) {
            throw new TalvonexServer.Refusal("支付密码格式错误");
        }
        payPasswords.put(u.id, pwd.toLowerCase());
        return server.message("支付密码设置成功");
    }
}
