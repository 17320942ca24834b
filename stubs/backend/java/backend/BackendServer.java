// Stand-in for the app's HTTP backend: http on 127.0.0.1:80 and https on 127.0.0.1:443, one handler for both.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The backend stand-in. Paths /api/X and /app/api/X are endpoint X (see Api), whatever the host;
 * GET /files/NAME serves stubs/backend/files/NAME. State lives in memory and is reset by each start().
 * System properties: backend.seed (seed JSON, default stubs/backend/seed.json) and backend.keystore
 * (PKCS12, password "changeit", default target/stub-backend.p12).
 */
public final class BackendServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final char[] PASSWORD = "changeit".toCharArray();

    private static HttpServer http;
    private static HttpsServer https;
    private static ExecutorService pool;
    private static Api api;
    private static Path files;

    private BackendServer() {
    }

    /** Starts both servers with fresh state from the seed (restarting them if already running). */
    public static synchronized void start() {
        stop();
        try {
            Path seed = Paths.get(System.getProperty("backend.seed", "stubs/backend/seed.json")).toAbsolutePath();
            api = new Api(JsonParser.parseString(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8)).getAsJsonObject());
            files = seed.getParent().resolve("files");
            pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-backend");
                t.setDaemon(true);
                return t;
            });
            InetAddress local = InetAddress.getByName("127.0.0.1");
            http = HttpServer.create(new InetSocketAddress(local, 80), 50);
            http.createContext("/", BackendServer::handle);
            http.setExecutor(pool);
            https = HttpsServer.create(new InetSocketAddress(local, 443), 50);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            https.createContext("/", BackendServer::handle);
            https.setExecutor(pool);
            http.start();
            https.start();
            System.out.println("[backend] listening on http://127.0.0.1:80 and https://127.0.0.1:443, seed " + seed);
        } catch (Exception e) {
            stop();
            throw new IllegalStateException("backend stand-in could not start: " + e, e);
        }
    }

    /** Stops both servers at once, so that the ports can be bound again. */
    public static synchronized void stop() {
        if (http != null) http.stop(0);
        if (https != null) https.stop(0);
        if (pool != null) pool.shutdownNow();
        http = null;
        https = null;
        pool = null;
        api = null;
    }

    /** Runs the stand-in until the process is killed; makes the keystore with keytool if it is missing. */
    public static void main(String[] args) throws Exception {
        File ks = new File(System.getProperty("backend.keystore", "target/stub-backend.p12"));
        if (!ks.exists()) {
            if (ks.getAbsoluteFile().getParentFile() != null) ks.getAbsoluteFile().getParentFile().mkdirs();
            String keytool = Paths.get(System.getProperty("java.home"), "bin", "keytool").toString();
            int rc = new ProcessBuilder(keytool, "-genkeypair", "-keystore", ks.getPath(), "-storetype", "PKCS12",
                    "-storepass", "changeit", "-alias", "backend", "-keyalg", "RSA", "-validity", "3650",
                    "-dname", "CN=backend.example", "-ext", "SAN=dns:backend.example,ip:127.0.0.1")
                    .inheritIO().start().waitFor();
            if (rc != 0) throw new IllegalStateException("keytool failed making " + ks);
        }
        start();
        Runtime.getRuntime().addShutdownHook(new Thread(BackendServer::stop));
        Thread.currentThread().join();
    }

    private static SSLContext sslContext() throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("backend.keystore", "target/stub-backend.p12"))) {
            ks.load(in, PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASSWORD);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            String endpoint = path.startsWith("/app/api/") ? path.substring(9)
                    : path.startsWith("/api/") ? path.substring(5) : null;
            if (endpoint != null && !(ex instanceof HttpsExchange)) {
                // user data goes over https only; http serves the files
                send(ex, 403, "application/json", error("The API is served over https only"));
            } else if (endpoint != null) {
                while (endpoint.endsWith("/")) endpoint = endpoint.substring(0, endpoint.length() - 1);
                api(ex, endpoint, new String(body, StandardCharsets.UTF_8));
            } else if (path.startsWith("/files/")) {
                file(ex, path.substring(7));
            } else {
                send(ex, 404, "application/json", error("Not found: " + path));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json", error("Server error: " + e));
        } finally {
            ex.close();
        }
    }

    private static void api(HttpExchange ex, String endpoint, String body) throws IOException {
        JsonObject in;
        try {
            JsonElement parsed = body.trim().isEmpty() ? null : JsonParser.parseString(body);
            in = parsed != null && parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        } catch (JsonParseException e) {
            send(ex, 200, "application/json", error("The request body is not JSON"));
            return;
        }
        Map<String, Object> reply;
        Api current;
        synchronized (BackendServer.class) {
            current = api;
        }
        if (current == null) {
            send(ex, 503, "application/json", error("Stopped"));
            return;
        }
        synchronized (current) {
            reply = current.handle(endpoint, in);
        }
        if (reply == null) {
            send(ex, 404, "application/json", error("Unknown endpoint " + endpoint));
            return;
        }
        // These two endpoints give their status as a number.
        if (endpoint.equals("Googleads") || endpoint.equals("Playlist/delete_playlist_song"))
            reply.put("status", Integer.parseInt((String) reply.get("status")));
        send(ex, 200, "application/json; charset=utf-8", json(reply));
    }

    private static void file(HttpExchange ex, String name) throws IOException {
        Path dir = files;
        Path f = dir == null ? null : dir.resolve(name);
        if (f == null || !name.matches("[A-Za-z0-9._-]+") || name.startsWith(".") || !Files.isRegularFile(f)) {
            send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".mp3") ? "audio/mpeg"
                : name.endsWith(".html") ? "text/html" : "application/octet-stream";
        send(ex, 200, type, Files.readAllBytes(f));
    }

    private static byte[] error(String msg) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("status", "0");
        r.put("msg", msg);
        return json(r);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static byte[] json(Object o) {
        return GSON.toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(code, head ? -1 : bytes.length);
        if (!head) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }
}
