// Stand-in for the app's servers (not reachable here): the AI server https://ai-scanner-app-prd.example/
// (recognition, PPT, documents, repair filters, translation, feedback, device id, download page, downloads),
// the data-version server https://app-api.example/user_ver and the sign-in and person endpoints (SignIn).
// Runs on 127.0.0.1; the app reaches it through -Dserver.base=http://127.0.0.1:PORT.
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Answers in the app's envelope {"code":0,"msg":"ok","result":...}. Data (feedback, device ids,
 * counters, sign-in state, made files) is kept under -Dserver.data (default: the system temp dir's
 * scanner-standin). With -Dvivoauth.key set, requests must carry a valid X-AI-GATEWAY signature
 * made with that key (the text the libvivoauth stand-in signs); without it signatures are not checked.
 */
public final class StandInServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final SecureRandom RANDOM = new SecureRandom();

    final HttpServer http;
    final File dataDir;
    final SignIn signIn;

    /** A part of a multipart body: text when filename is null. */
    static final class Part {
        String name, filename;
        byte[] bytes;
        String text() { return new String(bytes, StandardCharsets.UTF_8); }
    }

    /** One request: form, JSON and multipart text fields in params, file parts in files. */
    static final class Req {
        HttpExchange ex;
        String path;
        byte[] body;
        final Map<String, String> params = new LinkedHashMap<>();
        final List<Part> files = new ArrayList<>();
        JsonElement json;
        String param(String k) { String v = params.get(k); return v == null ? "" : v; }
        String base() { return "http://" + ex.getRequestHeaders().getFirst("Host"); }
    }

    interface Handler { Object handle(Req r) throws Exception; }

    final Map<String, Handler> routes = new LinkedHashMap<>();

    private StandInServer(int port, File dataDir) throws IOException {
        System.setProperty("java.awt.headless", "true");
        this.dataDir = dataDir;
        new File(dataDir, "files").mkdirs();
        signIn = new SignIn(this);
        routes.put("/up_img_recg", this::recognize);
        routes.put("/ppt_generation", this::pptGeneration);
        routes.put("/ppt_review_v2", this::pptReview);
        routes.put("/gen_doc", this::genDoc);
        routes.put("/demoire", r -> repair(r, "demoire"));
        routes.put("/deshadow", r -> repair(r, "deshadow"));
        routes.put("/translation", this::translation);
        routes.put("/feedback", this::feedback);
        routes.put("/get_device_id", this::deviceId);
        routes.put("/download_page", this::downloadPage);
        routes.put("/user_ver", this::userVer);
        signIn.register(routes);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.createContext("/", this::serve);
    }

    /** Starts on 127.0.0.1 (port 0: any free port) and returns the running server. */
    public static StandInServer start(int port) throws IOException {
        File data = new File(System.getProperty("server.data",
                new File(System.getProperty("java.io.tmpdir"), "scanner-standin").getPath()));
        StandInServer s = new StandInServer(port, data);
        s.http.start();
        log("listening on " + s.baseUrl() + ", data in " + data);
        return s;
    }

    /** The value for -Dserver.base, e.g. http://127.0.0.1:8080 */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public SignIn signIn() { return signIn; }

    public void stop() { http.stop(0); }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
    }

    static void log(String s) { System.out.println("[stand-in server] " + s); }

    // ---------------------------------------------------------------- plumbing

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if ("GET".equals(ex.getRequestMethod()) && path.startsWith("/files/")) {
                File f = new File(new File(dataDir, "files"), path.substring(7).replace("/", ""));
                if (f.isFile()) send(ex, 200, contentType(f.getName()), Files.readAllBytes(f.toPath()));
                else send(ex, 404, "text/plain", "not found".getBytes());
                return;
            }
            if ("GET".equals(ex.getRequestMethod()) && path.equals("/app/download")) {
                send(ex, 200, "text/html; charset=utf-8",
                        "<html><body><h1>App download page (stand-in)</h1></body></html>".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Handler h = routes.get(path);
            if (h == null) {
                send(ex, 404, "application/json", GSON.toJson(rsp(404, "no such endpoint: " + path, null)).getBytes());
                return;
            }
            Req r = read(ex);
            String sig = checkSignature(ex);
            Object out = sig == null ? h.handle(r) : rsp(401, sig, null);
            send(ex, sig == null ? 200 : 401, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
            log(ex.getRequestMethod() + " " + path + (sig == null ? "" : " refused: " + sig));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json", GSON.toJson(rsp(500, String.valueOf(e), null)).getBytes(StandardCharsets.UTF_8));
        }
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(body); }
    }

    static String contentType(String name) {
        if (name.endsWith(".jpg")) return "image/jpeg";
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".xlsx")) return "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
        return "application/octet-stream";
    }

    static Map<String, Object> rsp(int code, String msg, Object result) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("result", result);
        return m;
    }

    static Map<String, Object> ok(Object result) { return rsp(0, "ok", result); }

    static Req read(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.ex = ex;
        r.path = ex.getRequestURI().getPath();
        r.body = ex.getRequestBody().readAllBytes();
        parseForm(ex.getRequestURI().getRawQuery(), r.params);
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            if (m.find()) for (Part p : multipart(r.body, m.group(1))) {
                if (p.filename == null) r.params.put(p.name, p.text()); else r.files.add(p);
            }
        } else if (type.contains("x-www-form-urlencoded")) {
            parseForm(new String(r.body, StandardCharsets.UTF_8), r.params);
        } else if (r.body.length > 0) {
            String s = new String(r.body, StandardCharsets.UTF_8).trim();
            if (s.startsWith("{") || s.startsWith("[")) {
                r.json = JsonParser.parseString(s);
                if (r.json.isJsonObject()) for (Map.Entry<String, JsonElement> e : r.json.getAsJsonObject().entrySet())
                    if (e.getValue().isJsonPrimitive()) r.params.put(e.getKey(), e.getValue().getAsString());
            }
        }
        return r;
    }

    static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) into.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    static List<Part> multipart(byte[] body, String boundary) {
        List<Part> parts = new ArrayList<>();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(), start);
            int next = indexOf(body, delim, headEnd < 0 ? start : headEnd);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            Part p = new Part();
            Matcher n = Pattern.compile("(?i)[; ]name=\"([^\"]*)\"").matcher(head);
            Matcher f = Pattern.compile("(?i)filename=\"([^\"]*)\"").matcher(head);
            p.name = n.find() ? n.group(1) : "";
            p.filename = f.find() ? f.group(1) : null;
            int end = next - 2; // the CRLF before the delimiter
            p.bytes = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, end));
            parts.add(p);
            pos = next;
        }
        return parts;
    }

    static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** Null when the request may pass, else why not. */
    static String checkSignature(HttpExchange ex) {
        String key = System.getProperty("vivoauth.key");
        if (key == null || key.isEmpty()) return null;
        var h = ex.getRequestHeaders();
        String appId = h.getFirst("X-AI-GATEWAY-APP-ID"), ts = h.getFirst("X-AI-GATEWAY-TIMESTAMP"),
                nonce = h.getFirst("X-AI-GATEWAY-NONCE"), sig = h.getFirst("X-AI-GATEWAY-SIGNATURE");
        if (appId == null || ts == null || nonce == null || sig == null) return "unsigned request";
        String query = ex.getRequestURI().getRawQuery();
        String text = ex.getRequestMethod() + "\n" + ex.getRequestURI().getRawPath() + "\n" + (query == null ? "" : query) + "\n"
                + "x-ai-gateway-app-id:" + appId + "\n" + "x-ai-gateway-nonce:" + nonce + "\n" + "x-ai-gateway-timestamp:" + ts;
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            String want = Base64.getEncoder().encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
            return want.equals(sig) ? null : "bad signature";
        } catch (Exception e) {
            return String.valueOf(e);
        }
    }

    /** Keeps bytes under data/files and returns the URL that serves them. */
    String keep(Req r, String ext, byte[] bytes) throws IOException {
        String name = Long.toHexString(System.nanoTime()) + Integer.toHexString(RANDOM.nextInt()) + "." + ext;
        Files.write(new File(new File(dataDir, "files"), name).toPath(), bytes);
        return r.base() + "/files/" + name;
    }

    synchronized Properties props(String name) throws IOException {
        Properties p = new Properties();
        File f = new File(dataDir, name);
        if (f.isFile()) try (var in = Files.newInputStream(f.toPath())) { p.load(in); }
        return p;
    }

    synchronized void save(String name, Properties p) throws IOException {
        try (var out = Files.newOutputStream(new File(dataDir, name).toPath())) { p.store(out, "stand-in server"); }
    }

    // ---------------------------------------------------------------- AI server

    /** up_img_recg: recg_type text gives paragraphs per picture, table gives the cell structure. */
    private Object recognize(Req r) throws Exception {
        boolean table = "table".equals(r.param("recg_type"));
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < r.files.size(); i++) {
            byte[] img = r.files.get(i).bytes;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("index", i);
            if (table) {
                Ocr.Table t = Ocr.table(img);
                m.put("img_url", keep(r, "jpg", img));
                m.put("table_recg", t.json);
                m.put("excel_url", keep(r, "xlsx", OfficeFiles.xlsx(List.of(t.json))));
                m.put("err", "");
                m.put("angle", 0);
            } else {
                m.put("imgUrl", keep(r, "jpg", img));
                m.put("paragraphs", Ocr.paragraphs(img));
            }
            out.add(m);
        }
        return out.isEmpty() ? rsp(1, "no picture", null) : ok(out);
    }

    private Object pptGeneration(Req r) throws Exception {
        List<byte[]> images = new ArrayList<>();
        for (Part p : r.files) if (!"min_size_original_list".equals(p.name)) images.add(p.bytes);
        if (images.isEmpty()) return rsp(1, "no picture", null);
        return ok(Map.of("ppt_str", Base64.getEncoder().encodeToString(OfficeFiles.pptx(images))));
    }

    private Object pptReview(Req r) throws Exception {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < r.files.size(); i++) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("index", i);
            m.put("pic_id", r.files.get(i).filename);
            m.put("preview_image", Base64.getEncoder().encodeToString(OfficeFiles.slidePreview(r.files.get(i).bytes)));
            list.add(m);
        }
        return ok(Map.of("res_list", list));
    }

    /** gen_doc: label save_word / save_pdf with paragraphs_list [[p, ...], ...], save_excel with input_list [table, ...]. */
    private Object genDoc(Req r) throws Exception {
        String label = r.param("label");
        byte[] file;
        if ("save_excel".equals(label)) {
            List<JsonObject> tables = new ArrayList<>();
            for (JsonElement e : JsonParser.parseString(r.param("input_list")).getAsJsonArray()) tables.add(e.getAsJsonObject());
            file = OfficeFiles.xlsx(tables);
        } else {
            List<List<String>> pages = new ArrayList<>();
            for (JsonElement page : JsonParser.parseString(r.param("paragraphs_list")).getAsJsonArray()) {
                List<String> ps = new ArrayList<>();
                for (JsonElement p : page.getAsJsonArray()) ps.add(p.getAsString());
                pages.add(ps);
            }
            if ("save_word".equals(label)) file = OfficeFiles.docx(pages);
            else if ("save_pdf".equals(label)) file = OfficeFiles.pdf(pages);
            else return rsp(1, "unknown label: " + label, null);
        }
        return ok(Map.of("docx_b64", Base64.getEncoder().encodeToString(file)));
    }

    private Object repair(Req r, String kind) throws Exception {
        if (r.files.isEmpty()) return rsp(1, "no picture", null);
        byte[] out = "demoire".equals(kind) ? ImageFilters.demoire(r.files.get(0).bytes) : ImageFilters.deshadow(r.files.get(0).bytes);
        return ok(List.of(Map.of(kind + "_url", keep(r, "jpg", out))));
    }

    /** No served package translates: the text comes back unchanged and marked as such. */
    private Object translation(Req r) {
        List<Object> out = new ArrayList<>();
        JsonArray data = r.json != null && r.json.isJsonObject() && r.json.getAsJsonObject().has("data")
                ? r.json.getAsJsonObject().getAsJsonArray("data") : new JsonArray();
        for (int i = 0; i < data.size(); i++) {
            JsonObject d = data.get(i).getAsJsonObject();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("index", i);
            m.put("from", d.has("from") ? d.get("from").getAsString() : "");
            m.put("to", d.has("to") ? d.get("to").getAsString() : "");
            m.put("translation", "[not translated: stand-in server] " + (d.has("text") ? d.get("text").getAsString() : ""));
            m.put("err", "");
            out.add(m);
        }
        return ok(out);
    }

    private Object feedback(Req r) throws IOException {
        File dir = new File(dataDir, "feedback/" + System.currentTimeMillis() + "-" + Integer.toHexString(RANDOM.nextInt()));
        dir.mkdirs();
        StringBuilder sb = new StringBuilder();
        r.params.forEach((k, v) -> sb.append(k).append(": ").append(v).append('\n'));
        Files.write(new File(dir, "feedback.txt").toPath(), sb.toString().getBytes(StandardCharsets.UTF_8));
        int n = 0;
        for (Part p : r.files) Files.write(new File(dir, (n++) + "-" + new File(p.filename).getName()).toPath(), p.bytes);
        log("feedback kept in " + dir);
        return ok(null);
    }

    /** One id per phone (header X-phone-id), issued once and kept. */
    private synchronized Object deviceId(Req r) throws IOException {
        String phone = r.ex.getRequestHeaders().getFirst("X-phone-id");
        if (phone == null || phone.isEmpty()) return rsp(1, "no phone id", null);
        Properties p = props("devices.properties");
        String id = p.getProperty(phone);
        if (id == null) {
            id = "D" + Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE);
            p.setProperty(phone, id);
            save("devices.properties", p);
        }
        return ok(Map.of("device_id", id));
    }

    /** download_page: the share page's QR code (PNG, Base64) pointing at this server's download page. */
    private Object downloadPage(Req r) throws Exception {
        String url = r.base() + "/app/download?share_user_id=" + URLEncoder.encode(r.param("share_user_id"), StandardCharsets.UTF_8)
                + "&share_date=" + URLEncoder.encode(r.param("share_date"), StandardCharsets.UTF_8);
        BitMatrix qr = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, 360, 360);
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(qr.getWidth(), qr.getHeight(), java.awt.image.BufferedImage.TYPE_BYTE_GRAY);
        for (int y = 0; y < qr.getHeight(); y++)
            for (int x = 0; x < qr.getWidth(); x++) img.setRGB(x, y, qr.get(x, y) ? 0xff000000 : 0xffffffff);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", png);
        return ok(Map.of("qr_code", Base64.getEncoder().encodeToString(png.toByteArray()), "url", url));
    }

    /** user_ver: the data-version counter; keeps the highest ver_num sent and answers it. */
    private synchronized Object userVer(Req r) throws IOException {
        Properties p = props("user_ver.properties");
        long cur = Long.parseLong(p.getProperty("ver_num", "0"));
        try {
            cur = Math.max(cur, Long.parseLong(r.param("ver_num")));
        } catch (NumberFormatException ignored) {
        }
        p.setProperty("ver_num", Long.toString(cur));
        save("user_ver.properties", p);
        return ok(Map.of("ver_num", Long.toString(cur)));
    }
}
