/*
 * Stand-in for the app's backend server (the real one is not available here): a small HTTP server
 * on the JDK's com.sun.net.httpserver, reached by the app as an HTTP proxy
 * (http.proxyHost/http.proxyPort), so requests arrive in absolute form. It ignores the host and
 * routes on the `m` query parameter, else on the path's last part (login, oauth2Login); paths
 * containing /files/ serve stored files (APK, HTML zip, uploaded pictures). State is in memory,
 * seeded from stubs/backend/seed.json (working directory), or the file named by the system
 * property backend.seed, or backend/seed.json on the class path.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer server;
    private final ExecutorService executor;
    private volatile Backend backend;

    private BackendServer(HttpServer server, ExecutorService executor, Backend backend) {
        this.server = server;
        this.executor = executor;
        this.backend = backend;
    }

    /** Starts the server on the loopback address; port 0 picks a free port. */
    public static BackendServer start(int port) throws IOException {
        Backend backend = new Backend(loadSeed());
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ExecutorService executor = Executors.newCachedThreadPool();
        BackendServer b = new BackendServer(server, executor, backend);
        server.createContext("/", b::handle);
        server.setExecutor(executor);
        server.start();
        return b;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Puts the state back to the seed; tests that change it call this when done. */
    public void reset() throws IOException {
        backend = new Backend(loadSeed());
    }

    /** The last SMS code issued for a phone number, or null. */
    public String lastSmsCode(String phone) {
        return backend.lastSmsCode(phone);
    }

    public static void main(String[] args) throws IOException {
        BackendServer b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8088);
        System.out.println("[backend] listening on port " + b.port());
    }

    private static Seed loadSeed() throws IOException {
        String path = System.getProperty("backend.seed", "stubs/backend/seed.json");
        File f = new File(path);
        InputStream in = f.exists() ? Files.newInputStream(f.toPath()) : BackendServer.class.getResourceAsStream("seed.json");
        if (in == null) throw new IOException("seed not found: " + f.getAbsolutePath());
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return GSON.fromJson(r, Seed.class);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            int files = path.indexOf("/files/");
            if (files >= 0) {
                serveFile(ex, path.substring(files + 7));
                return;
            }
            Backend.Req r = new Backend.Req();
            String query = ex.getRequestURI().getRawQuery();
            if (query != null) parseForm(query, r);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type, r);
            } else if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.UTF_8), r);
            }
            String m = r.opt("m");
            String route = m != null ? m : path.substring(path.lastIndexOf('/') + 1);
            Backend.decodeTwice(route, r);
            Backend.Handler h = backend.handlers.get(route);
            if (h == null && m == null) {
                send(ex, 404, "text/plain", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, Object> env = new LinkedHashMap<>();
            try {
                if (h == null) throw new Backend.Fail("未知的请求：" + m);
                Object data;
                synchronized (backend) {
                    data = h.handle(r);
                }
                env.put("success", "true");
                env.put("message", "");
                env.put("data", data);
            } catch (Backend.Fail f) {
                env.put("success", "false");
                env.put("message", f.getMessage());
                env.put("data", new Object[0]);
            }
            send(ex, 200, "application/json;charset=UTF-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        Backend.Upload f = backend.file(name);
        if (f == null) send(ex, 404, "text/plain", ("no such file: " + name).getBytes(StandardCharsets.UTF_8));
        else send(ex, 200, f.contentType, f.data);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bos.write(buf, 0, n);
        return bos.toByteArray();
    }

    private static void parseForm(String s, Backend.Req r) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = Backend.urlDecode(eq < 0 ? pair : pair.substring(0, eq));
            r.p.put(k, eq < 0 ? "" : Backend.urlDecode(pair.substring(eq + 1)));
        }
    }

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    private static void parseMultipart(byte[] body, String type, Backend.Req r) {
        Matcher bm = BOUNDARY.matcher(type);
        if (!bm.find()) return;
        byte[] delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the boundary
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataEnd = Math.max(headEnd + 4, next - 2); // drop the CRLF before the next boundary
            byte[] data = new byte[dataEnd - headEnd - 4];
            System.arraycopy(body, headEnd + 4, data, 0, data.length);
            Matcher nm = NAME.matcher(head), fm = FILENAME.matcher(head);
            if (nm.find()) {
                if (fm.find()) {
                    Backend.Upload u = new Backend.Upload();
                    u.filename = fm.group(1);
                    Matcher ct = Pattern.compile("(?i)Content-Type:\\s*(\\S+)").matcher(head);
                    u.contentType = ct.find() ? ct.group(1) : null;
                    u.data = data;
                    r.files.put(nm.group(1), u);
                } else {
                    r.p.put(nm.group(1), new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
