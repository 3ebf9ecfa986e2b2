// Stand-in for the app's sign-in and person servers (not reachable here): SMS codes, login by code, default
// and refreshed tokens, binding a phone, user info, unbinding. Paths under /login/ and /person/ (README).
// Grants only what a sign-in server answers: a login needs the 6-digit code this server issued for that phone.
package standin.server;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import static standin.server.StandInServer.ok;
import static standin.server.StandInServer.rsp;

/**
 * The SMS a code would go out in is written to the server log (and kept for lastCode). With
 * -Dsms.code=NNNNNN every code issued is that one. A code is good for 5 minutes and one use.
 * Error codes: 10001 bad phone number, 10002 wrong or expired code, 10003 unknown token,
 * 10004 no WeChat identity.
 */
public final class SignIn {
    static final String TOKENS = "signin.properties";
    final StandInServer server;
    final Map<String, String[]> codes = new ConcurrentHashMap<>();
    final Map<String, String> sent = new ConcurrentHashMap<>();

    SignIn(StandInServer server) {
        this.server = server;
    }

    void register(Map<String, StandInServer.Handler> routes) {
        routes.put("/login/get_code", r -> sendCode(r, "login"));
        routes.put("/login/phone_login", r -> login(r, "login"));
        routes.put("/login/bind_get_code", r -> sendCode(r, "bind"));
        routes.put("/login/bind_phone", r -> login(r, "bind"));
        routes.put("/login/default_token", this::defaultToken);
        routes.put("/login/refresh_token", this::refreshToken);
        routes.put("/login/wx_info", r -> rsp(10004, "no WeChat identity", null));
        routes.put("/person/user_info", this::userInfo);
        routes.put("/person/unbind_phone", this::unbindPhone);
    }

    /** The last code sent to this phone, as its SMS would read. */
    public String lastCode(String phone) {
        return sent.get(phone);
    }

    static boolean phoneOk(String p) {
        return p.matches("1\\d{10}");
    }

    private Object sendCode(StandInServer.Req r, String purpose) throws IOException {
        String phone = r.param("phone");
        if (!phoneOk(phone)) return rsp(10001, "bad phone number", null);
        if ("bind".equals(purpose) && tokens().getProperty(r.param("token")) == null) return rsp(10003, "unknown token", null);
        String code = System.getProperty("sms.code", String.format("%06d", StandInServer.RANDOM.nextInt(1000000)));
        codes.put(purpose + ":" + phone, new String[]{code, Long.toString(System.currentTimeMillis() + 300_000)});
        sent.put(phone, code);
        StandInServer.log("SMS to " + phone + ": verification code " + code);
        return ok(null);
    }

    /** Login (purpose login) or bind (purpose bind): the code issued for this phone gives a user token. */
    private synchronized Object login(StandInServer.Req r, String purpose) throws IOException {
        String phone = r.param("phone"), token = r.param("token");
        if (!phoneOk(phone)) return rsp(10001, "bad phone number", null);
        Properties t = tokens();
        if (token.isEmpty() || ("bind".equals(purpose) && t.getProperty(token) == null)) return rsp(10003, "unknown token", null);
        String[] issued = codes.get(purpose + ":" + phone);
        if (issued == null || !issued[0].equals(r.param("msm_code")) || System.currentTimeMillis() > Long.parseLong(issued[1]))
            return rsp(10002, "wrong or expired verification code", null);
        codes.remove(purpose + ":" + phone);
        String user = newToken("u");
        t.setProperty(user, "user:" + phone);
        if ("bind".equals(purpose)) t.remove(token);
        server.save(TOKENS, t);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("token", user);
        m.put("tel_ret", 1);
        return ok(m);
    }

    private synchronized Object defaultToken(StandInServer.Req r) throws IOException {
        Properties t = tokens();
        String token = newToken("a");
        t.setProperty(token, "anon:" + String.join(",", r.params.values()));
        server.save(TOKENS, t);
        return ok(Map.of("token", token));
    }

    /** A known token is swapped for a new one of the same kind. */
    private synchronized Object refreshToken(StandInServer.Req r) throws IOException {
        String old = r.params.containsKey("refresh_token") ? r.param("refresh_token") : r.param("token");
        Properties t = tokens();
        String who = t.getProperty(old);
        if (who == null) return rsp(10003, "unknown token", null);
        String token = newToken(who.startsWith("user:") ? "u" : "a");
        t.remove(old);
        t.setProperty(token, who);
        server.save(TOKENS, t);
        return ok(Map.of("token", token));
    }

    private Object userInfo(StandInServer.Req r) throws IOException {
        String who = tokens().getProperty(r.param("token"));
        if (who == null || !who.startsWith("user:")) return rsp(10003, "unknown token", null);
        String phone = who.substring(5);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("user_info", Map.of("avatar", "", "user_name", phone.substring(0, 3) + "****" + phone.substring(7)));
        m.put("phone", phone);
        m.put("ver_num", server.props("user_ver.properties").getProperty("ver_num", "0"));
        for (String k : new String[]{"text_ocr_total", "app_update", "to_word_total", "doc_load_total", "table_recg_total", "bindwx_tag"}) m.put(k, 0);
        m.put("current_device", r.param("current_device"));
        return ok(m);
    }

    private synchronized Object unbindPhone(StandInServer.Req r) throws IOException {
        Properties t = tokens();
        boolean found = t.values().removeIf(v -> v.equals("user:" + r.param("phone")));
        if (!found) return rsp(10001, "phone not bound", null);
        server.save(TOKENS, t);
        return ok(null);
    }

    private Properties tokens() throws IOException {
        return server.props(TOKENS);
    }

    static String newToken(String kind) {
        return kind + Long.toHexString(StandInServer.RANDOM.nextLong() & Long.MAX_VALUE) + Long.toHexString(System.nanoTime());
    }
}
