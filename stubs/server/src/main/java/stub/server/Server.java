/*
 * Runs a local HTTPS server whose single synchronized handler takes requests one at a time. A PUT
 * stores its body by key. Other paths serve placeholder PNGs, the strategy and agreement pages or
 * the update file, or go to Api, falling back to a stored object when Api returns null. Every
 * `{server}` in JSON and strategy pages becomes the caller's Host. The TLS context loads KEYSTORE,
 * creating it with keytool on first use.
 */
package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/*
 * Stand-in for the app's backend, which can't be had: its HTTP API (form POSTs answered with {code, msg, data}),
 * the OSS bucket the app uploads to (path-style PutObject), the strategy and agreement pages and the update file.
 * State lives in memory, seeded from seed.json. An SMS code is "sent" by printing it on the console.
 * Where an operator would decide (a channel application, a master application) it approves at once.
 * It speaks HTTPS only, with a key and a self-signed certificate for localhost that the JDK's keytool makes once into
 * KEYSTORE; a client trusts the stand-in by taking that file as its trust store (the tests do).
 */
public class Server {
    private static final String AGREEMENT = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
            + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>用户协议</title></head>"
            + "<body style=\"font-family:sans-serif;margin:12px\"><h2>用户协议</h2>"
            + "<p>1. 用户发布的攻略须为原创或已获授权，不得含有违法内容。</p>"
            + "<p>2. 频道主负责审核本频道的攻略，维护频道栏目与称号。</p>"
            + "<p>3. 申请频道或频道主，即表示同意遵守本协议与社区规范。</p></body></html>";

    public static final File KEYSTORE = new File("target", "stand-in.p12");
    public static final String PASSWORD = "stand-in";

    private final HttpsServer http;
    private final Api api = new Api();
    private final Map<String, byte[]> objects = new HashMap<>();
    private final Map<String, String> types = new HashMap<>();

    private Server(int port) throws IOException {
        http = HttpsServer.create(new InetSocketAddress(port), 0);
        http.setHttpsConfigurator(new HttpsConfigurator(tls()));
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    public static void main(String[] args) throws IOException {
        Server server = start(Integer.parseInt(args[0]));
        System.out.println("Backend stand-in on https://localhost:" + server.port() + ", its certificate in " + KEYSTORE.getAbsolutePath());
    }

    public static Server start(int port) throws IOException {
        return new Server(port);
    }

    private static synchronized SSLContext tls() throws IOException {
        try {
            if (!KEYSTORE.exists()) {
                KEYSTORE.getAbsoluteFile().getParentFile().mkdirs();
                Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(), "-genkeypair",
                        "-alias", "stand-in", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname", "CN=localhost",
                        "-ext", "san=dns:localhost,ip:127.0.0.1", "-storetype", "PKCS12", "-keystore", KEYSTORE.getPath(), "-storepass", PASSWORD)
                        .inheritIO().start();
                if (keytool.waitFor() != 0) {
                    throw new IOException("keytool could not make " + KEYSTORE);
                }
            }
            KeyStore store = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(KEYSTORE)) {
                store.load(in, PASSWORD.toCharArray());
            }
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(store, PASSWORD.toCharArray());
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(keys.getKeyManagers(), null, null);
            return tls;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    /** The last SMS code "sent" to this phone, or null. */
    public synchronized String lastCode(String phone) {
        return api.codes.get(phone);
    }

    public synchronized void setAndroidVersion(int versionCode) {
        api.setAndroidVersion(versionCode);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String host = "https://" + ex.getRequestHeaders().getFirst("Host");
            byte[] body = read(ex.getRequestBody());
            if ("PUT".equals(ex.getRequestMethod())) {
                // OSS PutObject, path style: /<bucket>/<object key>
                String key = key(path);
                objects.put(key, body);
                types.put(key, ex.getRequestHeaders().getFirst("Content-Type"));
                ex.getResponseHeaders().add("ETag", "\"" + md5(body) + "\"");
                ex.getResponseHeaders().add("x-oss-request-id", UUID.randomUUID().toString());
                send(ex, 200, null, new byte[0]);
                return;
            }
            Map<String, String> params = form(ex.getRequestURI().getRawQuery());
            params.putAll(form(new String(body, StandardCharsets.UTF_8)));
            if (path.startsWith("/public/img/")) {
                send(ex, 200, "image/png", image(path, params));
            } else if (path.equals("/public/strategy.html")) {
                String html = api.strategyPage(params.get("id"), params.get("platform"));
                send(ex, html == null ? 404 : 200, "text/html; charset=utf-8", text(html == null ? "攻略不存在" : html, host));
            } else if (path.equals("/public/protocol/userAgreement.html")) {
                send(ex, 200, "text/html; charset=utf-8", AGREEMENT.getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/public/app/update.apk")) {
                send(ex, 200, "application/vnd.android.package-archive", ("update package, versionCode " + api.androidVersion()).getBytes(StandardCharsets.UTF_8));
            } else {
                String json = api.call(path, params, ex.getRequestHeaders().getFirst("Authorization"), cookie(ex));
                if (json != null) {
                    if (api.session != null) {
                        ex.getResponseHeaders().add("Set-Cookie", "SESSION=" + api.session + "; Path=/");
                    }
                    send(ex, 200, "application/json; charset=utf-8", text(json, host));
                } else {
                    String key = key(path);
                    // Unlike OSS, which enforces the object's ACL or a signed URL on reads, this
                    // stub returns any stored object to any GET.
                    byte[] object = objects.get(key);
                    send(ex, object == null ? 404 : 200, types.get(key), object == null ? new byte[0] : object);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, null, new byte[0]);
        }
    }

    // An uploaded object's key, from /<bucket>/<key> or /<key>
    private static String key(String path) {
        return path.startsWith("/demo-bucket/") ? path.substring(13) : path.substring(1);
    }

    private static String cookie(HttpExchange ex) {
        String header = ex.getRequestHeaders().getFirst("Cookie");
        if (header != null) {
            for (String part : header.split(";")) {
                if (part.trim().startsWith("SESSION=")) {
                    return part.trim().substring(8);
                }
            }
        }
        return null;
    }

    // Seeded icons and backgrounds: a plain placeholder, one solid colour picked from the name, w x h (default 200 x 200).
    private static byte[] image(String path, Map<String, String> params) throws IOException {
        int w = params.containsKey("w") ? Integer.parseInt(params.get("w")) : 200;
        int h = params.containsKey("h") ? Integer.parseInt(params.get("h")) : 200;
        int c = path.hashCode();
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(c & 0xffffff));
        g.fillRect(0, 0, w, h);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // Seeded addresses say {server}: the address the client used to reach this server.
    private static byte[] text(String s, String host) {
        return s.replace("{server}", host).getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        if (type != null) {
            ex.getResponseHeaders().add("Content-Type", type);
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> form(String s) throws UnsupportedEncodingException {
        Map<String, String> map = new HashMap<>();
        if (s != null && !s.isEmpty()) {
            for (String pair : s.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return map;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
