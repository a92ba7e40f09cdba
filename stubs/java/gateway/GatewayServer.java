// Replacement for the app's gateway server (which can't be had): a small HTTP server on 127.0.0.1
// that answers the gateway calls (gateway/{method}/{version}[/{timestamp}/{sign}]) from an
// in-memory Store, takes the objects the OSS client PUTs, and serves the seed images, web pages,
// protocol pages and avatars the app shows. No SMS is sent: issued auth codes are printed.
package gateway;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.normetix.sichuanfarm.api.ApiConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class GatewayServer {
    private static final String JSON = "application/json;charset=UTF-8";
    private static final String HTML = "text/html;charset=UTF-8";

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer http;
    private final ExecutorService pool;
    private final String baseUrl;
    private final Store store;

    private GatewayServer(HttpServer http, ExecutorService pool) {
        this.http = http;
        this.pool = pool;
        String host = "http://127.0.0.1:" + http.getAddress().getPort();
        this.baseUrl = host + "/";
        this.store = new Store(host);
    }

    /** Starts a server on 127.0.0.1:port (0 = any free port). */
    public static GatewayServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "gateway-server");
                t.setDaemon(true);
                return t;
            });
            GatewayServer server = new GatewayServer(http, pool);
            http.createContext("/", server::handle);
            http.setExecutor(pool);
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** "http://127.0.0.1:PORT/". */
    public String getBaseUrl() { return baseUrl; }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last auth code issued for the phone, or null (for tests: no SMS is sent). */
    public String lastAuthCode(String phone) { return store.lastAuthCode(phone); }

    private void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if (path.startsWith("/gateway/")) {
                gateway(ex, path.substring("/gateway/".length()));
            } else if (path.startsWith("/" + Store.UPLOAD_DIR + "/")) {
                bucketObject(ex, path.substring(1));
            } else if (path.equals("/gallery/callback")) {
                send(ex, 200, JSON, utf8("{\"Status\":\"OK\"}"));
            } else if (method.equals("GET") || method.equals("HEAD")) {
                staticFile(ex, path);
            } else {
                send(ex, 404, HTML, utf8("not found"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            try { send(ex, 500, HTML, utf8("server error")); } catch (IOException ignored) { }
        } finally {
            ex.close();
        }
    }

    // ---- gateway -------------------------------------------------------------------------------

    private void gateway(HttpExchange ex, String rest) throws IOException {
        String[] seg = rest.split("/");
        Function<JsonObject, Store.Reply> method = seg.length == 2 || seg.length == 4 ? store.method(seg[0]) : null;
        if (method == null) {
            send(ex, 404, JSON, utf8("{\"code\":0,\"message\":\"unknown gateway method\"}"));
            return;
        }
        JsonObject body = readBody(ex);
        boolean signed = seg.length == 4;
        Store.Reply reply;
        if (signed ? !seg[3].equalsIgnoreCase(ApiConfig.sign(ex.getRequestMethod(), seg[0], seg[1], seg[2]))
                : Store.SIGNED.contains(seg[0])) {
            reply = new Store.Reply(0, "签名错误", null);
        } else {
            reply = method.apply(body);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("code", reply.code());
        out.put("message", reply.message());
        out.put("content", reply.content());
        out.putAll(reply.topLevel());
        send(ex, 200, JSON, utf8(gson.toJson(out).replace("{base}", baseUrl)));
    }

    /** The JSON body, or the form fields as strings; an empty object when there is neither. */
    private static JsonObject readBody(HttpExchange ex) throws IOException {
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        JsonObject body = new JsonObject();
        if (type.startsWith("application/x-www-form-urlencoded")) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) body.addProperty(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        } else if (!text.isEmpty()) {
            try {
                JsonElement e = new JsonParser().parse(text);
                if (e.isJsonObject()) body = e.getAsJsonObject();
            } catch (RuntimeException ignored) {
                // not JSON: answered as if no parameters were sent
            }
        }
        return body;
    }

    // ---- OSS objects: the bucket is bound to this server's own name (localhost), so the client
    // puts /{key} ------------------------------------------------------------------------------------

    private void bucketObject(HttpExchange ex, String key) throws IOException {
        ex.getResponseHeaders().set("x-oss-request-id", Long.toHexString(System.nanoTime()).toUpperCase());
        switch (ex.getRequestMethod()) {
            case "PUT" -> {
                String auth = String.valueOf(ex.getRequestHeaders().getFirst("Authorization"));
                String keyId = auth.startsWith("OSS ") && auth.contains(":") ? auth.substring(4, auth.lastIndexOf(':')) : "";
                if (!store.validUploadKey(keyId)) {
                    ossError(ex, 403, "InvalidAccessKeyId", "The OSS Access Key Id you provided does not exist in our records.");
                    return;
                }
                byte[] bytes = ex.getRequestBody().readAllBytes();
                String md5 = ex.getRequestHeaders().getFirst("Content-MD5");
                if (md5 != null && !md5.equals(Base64.getEncoder().encodeToString(Store.md5(bytes)))) {
                    ossError(ex, 400, "InvalidDigest", "The Content-MD5 you specified was invalid.");
                    return;
                }
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                Store.StoredObject o = store.putObject(key, bytes, type == null || type.isEmpty() ? guessType(key) : type);
                ex.getResponseHeaders().set("ETag", "\"" + o.etag() + "\"");
                boolean callback = ex.getRequestHeaders().containsKey("x-oss-callback");
                send(ex, 200, callback ? JSON : null, utf8(callback ? "{\"Status\":\"OK\"}" : ""));
            }
            case "GET", "HEAD" -> {
                Store.StoredObject o = store.object(key);
                if (o == null) {
                    ossError(ex, 404, "NoSuchKey", "The specified key does not exist.");
                    return;
                }
                ex.getResponseHeaders().set("ETag", "\"" + o.etag() + "\"");
                send(ex, 200, o.contentType(), o.bytes());
            }
            default -> ossError(ex, 405, "MethodNotAllowed", "The specified method is not allowed against this resource.");
        }
    }

    private void ossError(HttpExchange ex, int status, String code, String message) throws IOException {
        send(ex, status, "application/xml", utf8("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code
                + "</Code><Message>" + message + "</Message><RequestId>"
                + ex.getResponseHeaders().getFirst("x-oss-request-id") + "</RequestId><HostId>127.0.0.1</HostId></Error>"));
    }

    private static String guessType(String key) {
        String k = key.toLowerCase();
        if (k.endsWith(".png")) return "image/png";
        if (k.endsWith(".jpg") || k.endsWith(".jpeg")) return "image/jpeg";
        if (k.endsWith(".mp4")) return "video/mp4";
        return "application/octet-stream";
    }

    // ---- static content ------------------------------------------------------------------------

    private void staticFile(HttpExchange ex, String path) throws IOException {
        String query = ex.getRequestURI().getQuery();
        if (path.matches("/files/seed/[\\w.-]+\\.png")) {
            send(ex, 200, "image/png", png(path.hashCode()));
        } else if (path.matches("/avatar/\\d+")) {
            send(ex, 200, "image/png", png(Integer.parseInt(path.substring(8)) * 7919));
        } else if (path.equals("/protocol/user.html")) {
            send(ex, 200, HTML, page("用户协议", "使用本应用即表示您同意本用户协议。"));
        } else if (path.equals("/protocol/privacy.html")) {
            send(ex, 200, HTML, page("隐私政策", "我们仅在提供服务所需的范围内使用您的信息。"));
        } else if (path.matches("/pages/[\\w.-]+\\.html")) {
            String name = path.substring("/pages/".length(), path.length() - ".html".length());
            StringBuilder text = new StringBuilder("页面 " + name);
            Map<String, String> params = new LinkedHashMap<>();
            if (query != null) {
                for (String pair : query.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) params.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
            String owner = params.containsKey("ticket") ? store.ticketOwner(params.get("ticket")) : null;
            if (owner != null) text.append("；当前用户：").append(owner);
            if (params.containsKey("userId")) text.append("；userId=").append(params.get("userId"));
            send(ex, 200, HTML, page(name, text.toString()));
        } else {
            send(ex, 404, HTML, utf8("not found"));
        }
    }

    private static byte[] page(String title, String text) {
        return utf8("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head>"
                + "<body><h1>" + escape(title) + "</h1><p>" + escape(text) + "</p></body></html>");
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A 32x32 PNG of one colour picked from seed. */
    private static byte[] png(int seed) throws IOException {
        int size = 32, rgb = 0x406040 + (seed & 0x3F7F3F);
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < size; y++) {
                z.write(0); // filter: none
                for (int x = 0; x < size; x++) z.write(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(out);
        d.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(ihdr);
        h.writeInt(size);
        h.writeInt(size);
        h.write(new byte[]{8, 2, 0, 0, 0}); // 8-bit RGB, no interlace
        chunk(d, "IHDR", ihdr.toByteArray());
        chunk(d, "IDAT", raw.toByteArray());
        chunk(d, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(DataOutputStream d, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }

    // ---- HTTP ----------------------------------------------------------------------------------

    private static byte[] utf8(String s) { return s.getBytes(StandardCharsets.UTF_8); }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        if (ex.getRequestMethod().equals("HEAD") || body.length == 0) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            ex.sendResponseHeaders(status, -1);
        } else {
            ex.sendResponseHeaders(status, body.length);
            ex.getResponseBody().write(body);
        }
    }
}
