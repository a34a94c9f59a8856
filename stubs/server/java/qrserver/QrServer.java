// Stand-in for the app's remote server: server time, the signed rest/rpc/invoker calls on live codes
// (kept in memory) and the live-code page, served on loopback at BuildConfig.SERVER_URL.
package qrserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zalretec.qrcodepocket.BuildConfig;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class QrServer {

    static final String APP_ID = "YOUR_APP_ID";
    static final String APP_SECRET = "YOUR_APP_SECRET";
    static final String H5_URL = BuildConfig.SERVER_URL + "h5/qrcode";
    static final String DELETED = "删除成功";

    /** Method suffix -> server type (1 phone, 2 SMS, 3 text, 4 URL, 5 card, 6 Wi-Fi, 7 picture). */
    private static final String[] SUFFIXES = {"Phone", "Sms", "Text", "Url", "Card", "Wifi", "Img"};
    /** Content fields of each server type, in the order the requests carry them. */
    private static final String[][] FIELDS = {
            {"phone"}, {"phone", "msg"}, {"text"}, {"url"},
            {"name", "telephone", "address", "company", "position", "remark"},
            {"wifiName", "wifiPassword"}, {"imgUrl"}};
    private static final String[] TYPE_NAMES = {"电话", "短信", "文本", "网址", "名片", "WiFi", "图片"};
    private static final String[][] LABELS = {
            {"电话"}, {"电话", "内容"}, {"内容"}, {"网址"},
            {"姓名", "电话", "地址", "公司", "职位", "备注"},
            {"名称", "密码"}, {"图片"}};

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** One live code; replaced as a whole on every change. */
    private static final class Code {
        final int type;
        final Map<String, String> content;
        final long timeOut;
        final String platformId;

        Code(int type, Map<String, String> content, long timeOut, String platformId) {
            this.type = type;
            this.content = content;
            this.timeOut = timeOut;
            this.platformId = platformId;
        }

        boolean expired() {
            return timeOut != 0 && timeOut < System.currentTimeMillis();
        }
    }

    /** A refused call: its code and message go into the reply. */
    private static final class Refused extends Exception {
        final int code;

        Refused(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private final Map<String, Code> codes = new ConcurrentHashMap<>();
    private final HttpServer server;
    private final ExecutorService executor;

    private QrServer(HttpServer server, ExecutorService executor) {
        this.server = server;
        this.executor = executor;
    }

    public static QrServer start() throws IOException {
        int port = URI.create(BuildConfig.SERVER_URL).getPort();
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        ExecutorService executor = Executors.newFixedThreadPool(4);
        QrServer qrServer = new QrServer(http, executor);
        http.createContext("/rest/comm/v1/timestamp", qrServer::timestamp);
        http.createContext("/rest/rpc/invoker", qrServer::invoker);
        http.createContext("/h5/qrcode", qrServer::page);
        http.setExecutor(executor);
        http.start();
        return qrServer;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("QrServer listening on " + BuildConfig.SERVER_URL);
    }

    private void timestamp(HttpExchange exchange) throws IOException {
        reply(exchange, 0, "ok", System.currentTimeMillis());
    }

    private void invoker(HttpExchange exchange) throws IOException {
        Map<String, String> params = query(exchange);
        try {
            checkSign(params);
            reply(exchange, 0, "ok", call(params));
        } catch (Refused refused) {
            reply(exchange, refused.code, refused.getMessage(), null);
        }
    }

    private static void checkSign(Map<String, String> params) throws Refused {
        String sign = params.get("sign");
        Map<String, String> sorted = new TreeMap<>(params);
        sorted.remove("sign");
        sorted.put("appSecret", APP_SECRET);
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(entry.getKey()).append('=').append(entry.getValue());
        }
        if (sign == null || !sign.equals(md5(text.toString()))) {
            throw new Refused(1001, "签名错误");
        }
        if (!APP_ID.equals(params.get("appId"))) {
            throw new Refused(1002, "appId错误");
        }
    }

    private Object call(Map<String, String> params) throws Refused {
        String method = params.get("method") == null ? "" : params.get("method");
        String id = params.get("qrcodeId");
        if (method.equals("queryQrcode")) {
            Code code = existing(id);
            if (code.expired()) {
                throw new Refused(1005, "二维码已过期");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("type", code.type);
            data.putAll(code.content);
            return data;
        }
        if (method.equals("deleteQrcode")) {
            // A static code was never kept here (its qrcodeId is empty): nothing to remove, so it is deleted.
            return id == null || id.isEmpty() || codes.remove(id) != null ? DELETED : "二维码不存在";
        }
        if (method.equals("deleteQrcodeType")) {
            Code code = codes.get(String.valueOf(id));
            if (code == null) {
                return "二维码不存在";
            }
            if (!String.valueOf(code.type).equals(params.get("qrcodeType"))) {
                return "二维码类型不符";
            }
            return codes.remove(id, code) ? DELETED : "二维码不存在";
        }
        if (method.startsWith("qrcodeUpdate")) {
            int type = type(method.substring("qrcodeUpdate".length()));
            Code old = existing(id);
            if (old.type != type) {
                throw new Refused(1006, "二维码类型不符");
            }
            return store(id, new Code(type, content(type, params), timeOut(params), old.platformId), old);
        }
        if (method.startsWith("qrcodeType")) {
            int type = type(method.substring("qrcodeType".length()));
            Code old = existing(id);
            return store(id, new Code(type, content(type, params), timeOut(params), old.platformId), old);
        }
        if (method.startsWith("qrcode")) {
            int type = type(method.substring("qrcode".length()));
            String platformId = params.get("platformId") == null ? APP_ID : params.get("platformId");
            Code code = new Code(type, content(type, params), timeOut(params), platformId);
            return store(UUID.randomUUID().toString().replace("-", ""), code, null);
        }
        throw new Refused(1003, "未知方法");
    }

    private Code existing(String id) throws Refused {
        Code code = id == null ? null : codes.get(id);
        if (code == null) {
            throw new Refused(1004, "二维码不存在");
        }
        return code;
    }

    /** Puts the code (replacing old, unless it changed meanwhile) and answers {url, qrcodeId}. */
    private Map<String, Object> store(String id, Code code, Code old) throws Refused {
        boolean stored = old == null ? codes.putIfAbsent(id, code) == null : codes.replace(id, old, code);
        if (!stored) {
            throw new Refused(1004, "二维码不存在");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("url", H5_URL + "?qrcodeId=" + id + "&type=" + code.type + "&platformId="
                + URLEncoder.encode(code.platformId, StandardCharsets.UTF_8));
        data.put("qrcodeId", id);
        return data;
    }

    private static int type(String suffix) throws Refused {
        for (int i = 0; i < SUFFIXES.length; i++) {
            if (SUFFIXES[i].equals(suffix)) {
                return i + 1;
            }
        }
        throw new Refused(1003, "未知方法");
    }

    /** The type's fields from the request; the URL travels Base64-encoded and is kept decoded. */
    private static Map<String, String> content(int type, Map<String, String> params) throws Refused {
        Map<String, String> content = new LinkedHashMap<>();
        for (String field : FIELDS[type - 1]) {
            String value = params.get(field);
            if (value == null) {
                throw new Refused(1002, "缺少参数" + field);
            }
            content.put(field, value);
        }
        if (type == 4) {
            try {
                content.put("url", new String(Base64.getDecoder().decode(content.get("url")), StandardCharsets.UTF_8));
            } catch (IllegalArgumentException e) {
                throw new Refused(1002, "url错误");
            }
        }
        return content;
    }

    private static long timeOut(Map<String, String> params) throws Refused {
        try {
            return Long.parseLong(params.get("timeOut"));
        } catch (NumberFormatException e) {
            throw new Refused(1002, "timeOut错误");
        }
    }

    private void page(HttpExchange exchange) throws IOException {
        Code code = codes.get(String.valueOf(query(exchange).get("qrcodeId")));
        StringBuilder body = new StringBuilder();
        if (code == null || code.expired()) {
            body.append("<p>").append(code == null ? "二维码不存在" : "二维码已过期").append("</p>");
        } else {
            body.append("<h3>").append(TYPE_NAMES[code.type - 1]).append("</h3>");
            String[] fields = FIELDS[code.type - 1];
            for (int i = 0; i < fields.length; i++) {
                String raw = code.content.get(fields[i]);
                String value = escape(raw);
                boolean link = raw.startsWith("http://") || raw.startsWith("https://");
                body.append("<p>").append(LABELS[code.type - 1][i]).append("：");
                if (link && code.type == 7) {
                    body.append("<img src=\"").append(value).append("\" alt=\"\" style=\"max-width:100%\">");
                } else if (link) {
                    body.append("<a href=\"").append(value).append("\">").append(value).append("</a>");
                } else {
                    body.append(value);
                }
                body.append("</p>");
            }
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>二维码</title></head><body>"
                + body + "</body></html>";
        send(exchange, code == null ? 404 : 200, "text/html; charset=utf-8", html);
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> params = new LinkedHashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null) {
            return params;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            params.putIfAbsent(key, value);
        }
        return params;
    }

    private static void reply(HttpExchange exchange, int code, String msg, Object data) throws IOException {
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("code", code);
        envelope.put("errorCode", code);
        envelope.put("msg", msg);
        envelope.put("data", data);
        send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(envelope));
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&#39;");
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
