// The backend replacement (a stand-in for the app's server, written from the app's calls): a small
// HTTP server on this machine's loopback that keeps its data in memory, seeded from
// stubs/server/seed.json, and answers every Constant.HOME_* path as the app parses it.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Start with {@link #start(int)} (0 picks a free port); files it stores are served back under
 * {@code http://127.0.0.1:<port>/files/<name>}, and over https on a second port (the next one, or
 * a free one), where uploaded covers are handed out; its certificate for 127.0.0.1 is
 * {@link #KEYSTORE}, which the JVM running the app takes as its trust store. SMS codes are printed
 * to stdout and kept for {@link #lastCode(String)}.
 */
public class DouPaiServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final String NO_TOKEN = "Unauthenticated. Check the \"access token\" parameter";
    static final String KEYSTORE = "stubs/server/localhost.p12";
    private static final char[] KEYSTORE_PASSWORD = "doupai-test".toCharArray();

    private final HttpServer http;
    private final HttpsServer https;
    private final ExecutorService pool;
    final Db db;
    final Api api;
    final String base;
    final String httpsBase;
    private final SecureRandom random = new SecureRandom();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, Long> codeExpiry = new HashMap<>();
    private int fileCount;

    private DouPaiServer(int port, int httpsPort, String seed) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), httpsPort), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls()));
        httpsBase = "https://127.0.0.1:" + https.getAddress().getPort() + "/";
        db = new Db(seed, base);
        api = new Api(this);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "doupai-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
        https.setExecutor(pool);
        https.createContext("/files/", this::handle);
        https.start();
    }

    private static SSLContext tls() throws IOException {
        try (InputStream in = new FileInputStream(KEYSTORE)) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, KEYSTORE_PASSWORD);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, KEYSTORE_PASSWORD);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
            return tls;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** Port 0 picks free ports; else https takes the next port. */
    public static DouPaiServer start(int port) throws IOException {
        return new DouPaiServer(port, port == 0 ? 0 : port + 1, "stubs/server/seed.json");
    }

    public static void main(String[] args) throws Exception {
        DouPaiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8866);
        System.out.println("[DouPaiServer] listening on " + s.base + " and " + s.httpsBase);
        Thread.currentThread().join();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String getBaseUrl() {
        return base;
    }

    public void stop() {
        http.stop(0);
        https.stop(0);
        pool.shutdownNow();
    }

    /** The SMS code last sent to the mobile number, or null. */
    public synchronized String lastCode(String mobile) {
        return codes.get(mobile);
    }

    /**
     * The moderator's verdict on a story (no app screen gives it): its status (3: rejected) and
     * remark (the rejected videos' ids, comma-separated).
     */
    public synchronized void review(long storyId, long status, String remark) {
        Map<String, Object> story = db.get("stories", storyId);
        story.put("status", status);
        story.put("remark", remark);
    }

    String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    int digits() {
        return 100000 + random.nextInt(900000);
    }

    /** Stores the bytes as a new file and returns its URL. */
    String saveFile(byte[] bytes, String ext) {
        String name = "f" + (++fileCount) + "_" + hex(4) + ext;
        db.files.put(name, bytes);
        return base + "files/" + name;
    }

    /** An answer other than 2xx: the body {"message","code"}. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request: path without the leading "/", query and form values merged in q. */
    static class Req {
        String method;
        String path;
        String[] seg;
        Map<String, String> q = new LinkedHashMap<>();
        byte[] body;
        String token = "";
        Map<String, String> headers = new HashMap<>();
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        Req r = new Req();
        try {
            r.method = ex.getRequestMethod();
            r.path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            r.seg = r.path.split("/");
            parse(ex.getRequestURI().getRawQuery(), r.q);
            r.body = readAll(ex.getRequestBody());
            for (String h : new String[]{"Authorization", "X-Access-Key-Id", "X-Security-Token"}) {
                r.headers.put(h, ex.getRequestHeaders().getFirst(h) == null ? "" : ex.getRequestHeaders().getFirst(h));
            }
            r.token = r.headers.get("Authorization").replaceFirst("^Bearer ?", "").trim();
            if (!r.seg[0].equals("vod") && r.body.length > 0) {
                String text = new String(r.body, StandardCharsets.UTF_8);
                if (text.startsWith("{")) {
                    for (Object o : GSON.fromJson(text, Map.class).entrySet()) {
                        Map.Entry<?, ?> e = (Map.Entry<?, ?>) o;
                        r.q.put(String.valueOf(e.getKey()), Db.str(e.getValue()));
                    }
                } else {
                    parse(text, r.q);
                }
            }
            Object res;
            synchronized (this) {
                res = api.route(r);
            }
            if (res instanceof byte[]) {
                out = (byte[]) res;
                type = r.path.endsWith(".png") ? "image/png" : r.path.endsWith(".jpg") ? "image/jpeg"
                        : r.path.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
            } else {
                out = GSON.toJson(res).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Fail f) {
            status = f.code;
            out = error(f.code, f.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            out = error(500, "服务器错误: " + e);
        }
        System.out.println("[DouPaiServer] " + r.method + " /" + r.path + " -> " + status);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] error(int code, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("message", message);
        m.put("code", code);
        return GSON.toJson(m).getBytes(StandardCharsets.UTF_8);
    }

    private static void parse(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            try {
                into.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"),
                        i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }

    static Map<String, Object> data(Object d) {
        return Collections.singletonMap("data", d);
    }

    static byte[] decodeBase64(String b64) {
        try {
            return Base64.getMimeDecoder().decode(b64);
        } catch (IllegalArgumentException e) {
            throw new Fail(422, "图片数据无效");
        }
    }
}
