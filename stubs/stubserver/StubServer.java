// Stand-in for the servers the app calls and that can't be had here: the config/policy server
// behind ApiConfig.baseUrl (api/queryConfigByKey, api/getPolicy; replies from server-data.json),
// the signature service at www.jiqie.com/a/re22.php (renders the posted name into a PNG it serves)
// and the picture host gimg2.baidu.com that graffiti opens (answers with picture.png, a placeholder).
// It also acts as the app's HTTP and HTTPS proxy (http.proxyHost/Port, https.proxyHost/Port), so the
// fixed URLs reach it; for https it answers CONNECT and speaks TLS with the certificate in
// stubserver.p12 (made with keytool for gimg2.baidu.com), which it makes the JVM trust.
// Written for this project.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.text.AttributedString;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class StubServer {
    private static final String DIR = "stubs/stubserver/";
    private static final char[] KEYSTORE_PASSWORD = "stubserver".toCharArray();
    private static final String CJK_FONT = "/usr/share/fonts/truetype/droid/DroidSansFallbackFull.ttf";
    // For what the CJK font lacks: Latin letters, digits and the like.
    private static final String LATIN_FONT = "/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf";
    // Number of signature styles; 13 gives the app's keys style1..style12 distinct styles.
    private static final int STYLES = 13;

    private static int port = -1;
    private static final Map<String, Font> fonts = new HashMap<>();
    private static final Map<Integer, byte[]> images = new ConcurrentHashMap<>();
    private static final AtomicInteger imageCount = new AtomicInteger();

    /** Starts the server once on 127.0.0.1 and makes it the JVM's HTTP and HTTPS proxy; returns its port. */
    public static synchronized int start() {
        if (port > 0) {
            return port;
        }
        System.setProperty("java.awt.headless", "true");
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", StubServer::handle);
            server.start();
            port = server.getAddress().getPort();
            HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(tls()));
            https.createContext("/", StubServer::handle);
            https.start();
            ServerSocket proxy = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            daemon(() -> tunnel(proxy, https.getAddress().getPort()));
            System.setProperty("https.proxyHost", "127.0.0.1");
            System.setProperty("https.proxyPort", String.valueOf(proxy.getLocalPort()));
        } catch (Exception e) {
            throw new IllegalStateException("stub server did not start", e);
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        return port;
    }

    public static void main(String[] args) {
        System.out.println("StubServer on 127.0.0.1:" + start());
    }

    /** One TLS context for both ends: the server's key and certificate, and the JVM trusting it. */
    private static SSLContext tls() throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Paths.get(DIR + "stubserver.p12"))) {
            keys.load(in, KEYSTORE_PASSWORD);
        }
        KeyManagerFactory km = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        km.init(keys, KEYSTORE_PASSWORD);
        TrustManagerFactory tm = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tm.init(keys);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(km.getKeyManagers(), tm.getTrustManagers(), null);
        SSLContext.setDefault(tls);
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        return tls;
    }

    // The HTTPS proxy: each CONNECT is answered, then its bytes are relayed to the HTTPS server.
    private static void tunnel(ServerSocket proxy, int httpsPort) {
        while (true) {
            try {
                Socket client = proxy.accept();
                daemon(() -> relay(client, httpsPort));
            } catch (IOException e) {
                return;
            }
        }
    }

    private static void relay(Socket client, int httpsPort) {
        try (Socket c = client; Socket server = new Socket(InetAddress.getLoopbackAddress(), httpsPort)) {
            InputStream in = c.getInputStream();
            // The CONNECT request's head ends with an empty line.
            for (int breaks = 0, b; breaks < 4 && (b = in.read()) >= 0; ) {
                breaks = b == '\r' || b == '\n' ? breaks + 1 : 0;
            }
            c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            daemon(() -> {
                try {
                    in.transferTo(server.getOutputStream());
                    server.shutdownOutput();
                } catch (IOException ignored) {
                    // Closed from the other side.
                }
            });
            server.getInputStream().transferTo(c.getOutputStream());
        } catch (IOException ignored) {
            // The client or the server closed the connection.
        }
    }

    private static void daemon(Runnable task) {
        Thread thread = new Thread(task);
        thread.setDaemon(true);
        thread.start();
    }

    // Proxy requests carry an absolute URI; only its path counts.
    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.endsWith("/api/queryConfigByKey")) {
                String key = form(ex).get("key");
                JsonElement reply = data("config").get(String.valueOf(key));
                send(ex, 200, "application/json; charset=utf-8", reply != null ? reply.toString()
                        : "{\"code\":404,\"closeAd\":0,\"vacation\":0,\"msg\":\"unknown key\"}");
            } else if (path.endsWith("/api/getPolicy")) {
                JsonElement reply = data("policy").get(String.valueOf(form(ex).get("umengid")));
                send(ex, 200, "application/json; charset=utf-8", reply != null ? reply.toString()
                        : "{\"code\":404,\"msg\":\"unknown id\"}");
            } else if (path.endsWith("/re22.php")) {
                Map<String, String> f = form(ex);
                String name = f.get("id");
                if (name == null || name.trim().isEmpty()) {
                    send(ex, 200, "text/html; charset=utf-8", "");
                    return;
                }
                int n = imageCount.incrementAndGet();
                images.put(n, signature(name.trim(), String.valueOf(f.get("id2"))));
                send(ex, 200, "text/html; charset=utf-8", "<img src=\"http://127.0.0.1:" + port + "/sign/" + n + ".png\">");
            } else if (path.startsWith("/image_search/")) {
                send(ex, 200, "image/png", Files.readAllBytes(Paths.get(DIR + "picture.png")));
            } else if (path.startsWith("/sign/") && path.endsWith(".png")) {
                byte[] png = images.get(Integer.parseInt(path.substring(6, path.length() - 4)));
                if (png == null) {
                    send(ex, 404, "text/plain", "not found");
                } else {
                    send(ex, 200, "image/png", png);
                }
            } else {
                send(ex, 404, "text/plain", "not found");
            }
        } catch (Exception e) {
            send(ex, 500, "text/plain", String.valueOf(e));
        }
    }

    private static JsonObject data(String section) throws IOException {
        String file = System.getProperty("stubserver.data", DIR + "server-data.json");
        String text = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
        return JsonParser.parseString(text).getAsJsonObject().getAsJsonObject(section);
    }

    private static Map<String, String> form(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> map = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            String[] kv = pair.split("=", 2);
            map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return map;
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        send(ex, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** The name in black on a transparent PNG, in the style the key hashes to. */
    static byte[] signature(String name, String styleKey) throws Exception {
        // Style i: size, shear (negative leans right), horizontal scale and weight follow i.
        int i = Math.floorMod(styleKey.hashCode(), STYLES);
        // Each character in the first font that has it.
        AttributedString text = new AttributedString(name);
        for (int c = 0, next; c < name.length(); c = next) {
            next = name.offsetByCodePoints(c, 1);
            Font base = font(CJK_FONT).canDisplay(name.codePointAt(c)) ? font(CJK_FONT) : font(LATIN_FONT);
            text.addAttribute(TextAttribute.FONT, base.deriveFont(i % 2 == 0 ? Font.BOLD : Font.PLAIN, 52 + (i % 4) * 6)
                    .deriveFont(new AffineTransform(0.8 + (i % 3) * 0.25, 0, -0.45 + (i % 5) * 0.15, 1, 0, 0)), c, next);
        }
        FontRenderContext frc = new FontRenderContext(null, true, true);
        Shape outline = new TextLayout(text.getIterator(), frc).getOutline(null);
        Rectangle2D bounds = outline.getBounds2D();
        int pad = 16;
        BufferedImage img = new BufferedImage((int) Math.ceil(bounds.getWidth()) + 2 * pad,
                (int) Math.ceil(bounds.getHeight()) + 2 * pad, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(java.awt.Color.BLACK);
        g.translate(pad - bounds.getX(), pad - bounds.getY());
        g.fill(outline);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static synchronized Font font(String file) {
        return fonts.computeIfAbsent(file, f -> {
            try {
                return Font.createFont(Font.TRUETYPE_FONT, new File(f));
            } catch (Exception e) {
                return new Font(Font.SANS_SERIF, Font.PLAIN, 12);
            }
        });
    }
}
