/*
 * Answers every request itself instead of forwarding it. A CONNECT tunnel is not relayed to the
 * named host the way a real proxy relays it. Instead, TLS ends here with the server's own key, and
 * each plain or tunnelled request gets one answer before the connection closes. Paths under
 * ApiNewDelhi2015/ go to StubApi, /uploads/ paths go to its stored files, image paths get
 * generated PNGs, and anything else gets 404.
 */
package stubserver;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.BufferedInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Local stand-in for the app's server. A plain HTTP/1.1 proxy on 127.0.0.1: absolute-form requests
 * for http, CONNECT + TLS (a self-made key) for https, origin-form too. Every host the app names
 * ends up here once the client JVM uses it as its proxy (see useAsProxy). The calls themselves are
 * answered by StubApi from in-memory state seeded from stubs/seed.json.
 */
public final class StubServer {

    /** Every https host the app's code names, plus localhost; the key is made for these names. */
    static final List<String> HTTPS_HOSTS = Arrays.asList("library-host.example", "cdn.library-host.example",
            "blog-api.example", "graph.facebook.com", "img.youtube.com", "www.youtube.com", "youtube.com",
            "youtu.be", "play.google.com", "www.openstreetmap.org", "api.example", "app-server.example",
            "backend.example", "reports.example", "localhost");
    static final String KEYSTORE = System.getProperty("stubserver.keystore", "target/stub-keystore.p12");
    static final String SEED = System.getProperty("stubserver.seed", "stubs/seed.json");
    static final String PASSWORD = "changeit";

    private final ServerSocket serverSocket;
    private final ExecutorService pool;
    private final StubApi api;
    private SSLSocketFactory sslFactory;
    private final Map<String, String> broken = new ConcurrentHashMap<>();

    private StubServer(int port) throws IOException {
        api = new StubApi(new File(SEED));
        serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        pool.execute(() -> {
            while (!serverSocket.isClosed()) {
                try {
                    Socket s = serverSocket.accept();
                    pool.execute(() -> serve(s));
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        });
    }

    /** Starts the server on 127.0.0.1; port 0 takes any free port. */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public int port() {
        return serverSocket.getLocalPort();
    }

    /** Sets the nine menu flags ("0"/"1") that ValuesToAppsGoodBooks answers, as the site's admin would. */
    public void setMenuFlags(String... flags) {
        api.setMenuFlags(Arrays.asList(flags));
    }

    /** A copy of the stored account with this e-mail (its keys as in seed.json), or null: what the site's admin would see. */
    public Map<String, String> account(String email) {
        return api.accountCopy(email);
    }

    /** How many times the app has made this call (by its name under ApiNewDelhi2015/) since the start. */
    public int calls(String name) {
        return api.count(name);
    }

    /** Makes a call answer as a broken server would until mendCalls: this body in place of its JSON, or a 500 status when null. */
    public void breakCall(String name, String answer) {
        broken.put(name, answer == null ? "" : answer);
    }

    public void mendCalls() {
        broken.clear();
    }

    public void stop() {
        try {
            serverSocket.close();
        } catch (IOException ignored) {
        }
        pool.shutdownNow();
    }

    /** Points this JVM's http and https traffic at the server on the given port and trusts its key. */
    public static void useAsProxy(int port) {
        File key = keystore();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(port));
        // This replaces the JVM's default trust store, so while it is set only this self-made key
        // is trusted for https, and not the public authorities that real hosts' certificates come
        // from.
        System.setProperty("javax.net.ssl.trustStore", key.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    public static void main(String[] args) throws Exception {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8099);
        System.out.println("Stub server on 127.0.0.1:" + server.port());
        System.out.println(server.port());
        Thread.currentThread().join();
    }

    // ---- key ----

    /** The PKCS12 key, made with the JDK's keytool when missing or when it lacks a listed host. */
    static synchronized File keystore() {
        File file = new File(KEYSTORE);
        if (file.exists() && coversAllHosts(file)) {
            return file;
        }
        file.delete();
        if (file.getAbsoluteFile().getParentFile() != null) {
            file.getAbsoluteFile().getParentFile().mkdirs();
        }
        StringBuilder san = new StringBuilder("SAN=ip:127.0.0.1");
        for (String host : HTTPS_HOSTS) {
            san.append(",dns:").append(host);
        }
        String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        try {
            Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "stub", "-keyalg", "RSA",
                    "-keysize", "2048", "-validity", "3650", "-dname", "CN=stub-server", "-ext", san.toString(),
                    "-storetype", "PKCS12", "-keystore", file.getAbsolutePath(), "-storepass", PASSWORD,
                    "-keypass", PASSWORD).redirectErrorStream(true).start();
            byte[] log = readAll(p.getInputStream());
            if (p.waitFor() != 0) {
                throw new IllegalStateException("keytool failed: " + new String(log, StandardCharsets.UTF_8));
            }
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("keytool failed", e);
        }
        return file;
    }

    private static boolean coversAllHosts(File file) {
        try (InputStream in = new FileInputStream(file)) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(in, PASSWORD.toCharArray());
            X509Certificate cert = (X509Certificate) ks.getCertificate("stub");
            List<String> names = new ArrayList<>();
            Collection<List<?>> sans = cert == null ? null : cert.getSubjectAlternativeNames();
            if (sans != null) {
                for (List<?> entry : sans) {
                    names.add(String.valueOf(entry.get(1)));
                }
            }
            return names.containsAll(HTTPS_HOSTS);
        } catch (Exception e) {
            return false;
        }
    }

    private synchronized SSLSocketFactory sslFactory() throws Exception {
        if (sslFactory == null) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keystore())) {
                ks.load(in, PASSWORD.toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, PASSWORD.toCharArray());
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            sslFactory = ctx.getSocketFactory();
        }
        return sslFactory;
    }

    // ---- HTTP ----

    private void serve(Socket socket) {
        try (Socket s = socket) {
            s.setSoTimeout(30000);
            InputStream in = new BufferedInputStream(s.getInputStream());
            String line = readLine(in);
            if (line == null || line.isEmpty()) {
                return;
            }
            String[] first = line.split(" ");
            if (first[0].equalsIgnoreCase("CONNECT")) {
                String host = first[1].split(":")[0];
                readHeaders(in);
                OutputStream out = s.getOutputStream();
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                out.flush();
                // A real proxy would pass the tunnel on to host; here the TLS ends locally
                // instead. The client still checks the certificate against host, so a host missing
                // from HTTPS_HOSTS fails the handshake.
                SSLSocket ssl = (SSLSocket) sslFactory().createSocket(s, host, 443, true);
                ssl.setUseClientMode(false);
                try (SSLSocket t = ssl) {
                    InputStream sin = new BufferedInputStream(t.getInputStream());
                    String inner = readLine(sin);
                    // Only this first request in the tunnel is answered, and the tunnel closes
                    // right after it, so a client that reuses the connection gets nothing more.
                    if (inner != null && !inner.isEmpty()) {
                        handle(inner.split(" "), sin, t.getOutputStream(), "https", host);
                    }
                }
            } else {
                handle(first, in, s.getOutputStream(), "http", null);
            }
        } catch (Exception e) {
            // a broken connection ends this exchange only
        }
    }

    private void handle(String[] first, InputStream in, OutputStream out, String scheme, String tunnelHost)
            throws IOException {
        String method = first[0].toUpperCase(Locale.ROOT);
        String target = first.length > 1 ? first[1] : "/";
        Map<String, String> headers = readHeaders(in);
        byte[] body = readBody(in, headers);

        String host = tunnelHost != null ? tunnelHost : headers.getOrDefault("host", "localhost").split(":")[0];
        String path = target;
        if (target.startsWith("http://") || target.startsWith("https://")) {
            URI uri = URI.create(target.replace(" ", "%20"));
            host = uri.getHost();
            path = uri.getRawPath() + (uri.getRawQuery() != null ? "?" + uri.getRawQuery() : "");
        }
        String query = "";
        int q = path.indexOf('?');
        if (q >= 0) {
            query = path.substring(q + 1);
            path = path.substring(0, q);
        }
        path = URLDecoder.decode(path, "UTF-8");

        Map<String, String> params = new LinkedHashMap<>();
        parseForm(query, params);
        String contentType = headers.getOrDefault("content-type", "");
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (contentType.contains("json") || text.startsWith("{")) {
            if (!text.isEmpty()) {
                JsonObject obj = JsonParser.parseString(text).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : obj.entrySet()) {
                    params.put(e.getKey(), e.getValue().isJsonNull() ? null
                            : e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                }
            }
        } else {
            parseForm(text, params);
        }

        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] answer;
        int api = path.indexOf("/ApiNewDelhi2015/");
        byte[] upload = path.startsWith("/uploads/") ? this.api.upload(path) : null;
        if (api >= 0) {
            String name = path.substring(api + "/ApiNewDelhi2015/".length()).replaceAll("/+$", "");
            String json = this.api.call(name, params);
            if (broken.containsKey(name)) {
                json = broken.get(name);
                // A call set by breakCall answers with the given body and status 200, or with
                // status 500 and an empty body when no body was given. A real server's answer
                // plays no part in either case.
                status = json.isEmpty() ? 500 : 200;
            }
            if (json == null) {
                status = 404;
                type = "text/plain; charset=utf-8";
                json = "Unknown call: " + name;
            }
            answer = json.getBytes(StandardCharsets.UTF_8);
        } else if (upload != null) {
            answer = upload;
            type = upload.length > 1 && upload[0] == (byte) 0x89 ? "image/png" : "image/jpeg";
        } else if (isImage(host, path)) {
            answer = png(host + path);
            type = "image/png";
        } else {
            status = 404;
            type = "text/plain; charset=utf-8";
            answer = ("Not found: " + scheme + "://" + host + path).getBytes(StandardCharsets.UTF_8);
        }
        // Only the statuses 200, 404 and 500 are ever sent. Every answer says Connection: close,
        // unlike a keep-alive HTTP/1.1 server, and the socket is closed once serve returns.
        String head = "HTTP/1.1 " + status + (status == 200 ? " OK" : status == 500 ? " Internal Server Error" : " Not Found") + "\r\n"
                + "Content-Type: " + type + "\r\n"
                + "Content-Length: " + answer.length + "\r\n"
                + "Connection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.US_ASCII));
        if (!method.equals("HEAD")) {
            out.write(answer);
        }
        out.flush();
    }

    private static boolean isImage(String host, String path) {
        String p = path.toLowerCase(Locale.ROOT);
        return p.endsWith(".png") || p.endsWith(".jpg") || p.endsWith(".jpeg") || p.endsWith(".gif")
                || p.endsWith(".webp") || p.endsWith("/picture") || "img.youtube.com".equals(host);
    }

    private final Map<Integer, byte[]> pngs = new HashMap<>();

    /** A small solid PNG; its colour follows the address, so different images look different. */
    private synchronized byte[] png(String address) throws IOException {
        // Each image address gets a plain 160 by 120 PNG rather than a real picture. Its hue comes
        // from the low 16 bits of the address's hash, so equal addresses always get the same
        // colour.
        int rgb = Color.HSBtoRGB((address.hashCode() & 0xffff) / 65536f, 0.45f, 0.85f);
        byte[] bytes = pngs.get(rgb);
        if (bytes == null) {
            BufferedImage img = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < img.getHeight(); y++) {
                for (int x = 0; x < img.getWidth(); x++) {
                    img.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            ImageIO.write(img, "png", buf);
            bytes = buf.toByteArray();
            pngs.put(rgb, bytes);
        }
        return bytes;
    }

    private static void parseForm(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(key, value);
        }
    }

    private static Map<String, String> readHeaders(InputStream in) throws IOException {
        Map<String, String> headers = new HashMap<>();
        String line;
        while ((line = readLine(in)) != null && !line.isEmpty()) {
            int colon = line.indexOf(':');
            if (colon > 0) {
                headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
            }
        }
        return headers;
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            int size;
            while ((size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0) {
                buf.write(readFully(in, size));
                readLine(in);
            }
            readHeaders(in);
            return buf.toByteArray();
        }
        String length = headers.get("content-length");
        return length == null ? new byte[0] : readFully(in, Integer.parseInt(length.trim()));
    }

    private static byte[] readFully(InputStream in, int n) throws IOException {
        byte[] b = new byte[n];
        for (int off = 0, r; off < n; off += r) {
            if ((r = in.read(b, off, n - off)) < 0) {
                throw new IOException("short body");
            }
        }
        return b;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int r; (r = in.read(b)) > 0; ) {
            buf.write(b, 0, r);
        }
        return buf.toByteArray();
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') {
                buf.write(c);
            }
        }
        if (c == -1 && buf.size() == 0) {
            return null;
        }
        return buf.toString("UTF-8");
    }
}
