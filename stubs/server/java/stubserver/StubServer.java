/*
 * Stand-in for the app's backend server and the NetEase IM chat-room cloud (neither can be had):
 * a small HTTP server on the JDK's com.sun.net.httpserver that dispatches each path to State (the
 * app's endpoints) or Im (the im/ calls), keeps everything in memory and prints the SMS and image
 * codes it would send. It also serves generated PNG pictures (img/<key>?w=&h=), the image captcha,
 * uploaded chat files and small h5 pages. Start (port 18080 by default):
 * java -cp <classes>:stubs/server/resources:<fastjson jar> stubserver.StubServer [port]
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.imageio.ImageIO;

/**
 * Serves each request on a daemon thread from a cached pool; any exception other than State.Fail
 * becomes a 500 with the exception text, and the exchange is closed either way. serve builds a Req
 * from the path (leading slashes removed), a base URL from the Host header, the decoded query and
 * the raw body. GET goes to serveGet; any other method parses a JSON body (except for
 * im/upload.do) and dispatches it. The result is wrapped as {code, msg, var}: S_OK with the value,
 * or a Fail's code and message with a null var, and NO_SUCH_API answers 404. Access to State is
 * synchronized on the State instance, which Im shares. Binds to the loopback address only; start
 * keeps one server per JVM, and stop clears it so a later start creates a new one.
 */
public class StubServer {

    private static StubServer sRunning;

    private final HttpServer mServer;
    private final ExecutorService mExecutor;
    private final State mState = new State();
    private final Im mIm = new Im(mState);

    /** One call as the endpoints see it. */
    static class Req {
        String mPath, mBase;
        com.sun.net.httpserver.Headers mHeaders;
        /** The JSON body with the entries of a nested "body" object lifted to the top. */
        JSONObject mParams = new JSONObject();
        Map<String, String> mQuery = new HashMap<>();
        byte[] mBytes;

        String header(String name) {
            return mHeaders.getFirst(name);
        }
    }

    private StubServer(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mExecutor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "stubserver");
                t.setDaemon(true);
                return t;
            }
        });
        mServer.setExecutor(mExecutor);
        mServer.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                try {
                    serve(ex);
                } catch (Exception e) {
                    e.printStackTrace();
                    send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
                } finally {
                    ex.close();
                }
            }
        });
        mServer.start();
    }

    /** Starts the server once per JVM; later calls return the running one. */
    public static synchronized StubServer start(int port) {
        if (sRunning == null) {
            try {
                sRunning = new StubServer(port);
            } catch (IOException e) {
                throw new IllegalStateException("stub server cannot listen on port " + port, e);
            }
        }
        return sRunning;
    }

    public void stop() {
        synchronized (StubServer.class) {
            mServer.stop(0);
            mExecutor.shutdownNow();
            if (sRunning == this) {
                sRunning = null;
            }
        }
    }

    public int getPort() {
        return mServer.getAddress().getPort();
    }

    public static void main(String[] args) {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("[stubserver] listening on http://127.0.0.1:" + server.getPort() + "/");
    }

    private void serve(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.mPath = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        String host = ex.getRequestHeaders().getFirst("Host");
        r.mBase = "http://" + (host == null ? "127.0.0.1:" + getPort() : host) + "/";
        r.mHeaders = ex.getRequestHeaders();
        String query = ex.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                r.mQuery.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        r.mBytes = readAll(ex.getRequestBody());

        if ("GET".equals(ex.getRequestMethod())) {
            serveGet(ex, r);
            return;
        }
        Object var;
        String code = "S_OK", msg = "成功";
        try {
            if (!r.mPath.equals("im/upload.do") && r.mBytes.length > 0) {
                Object body = JSON.parse(new String(r.mBytes, StandardCharsets.UTF_8));
                if (body instanceof JSONObject) {
                    r.mParams.putAll((JSONObject) body);
                    if (r.mParams.get("body") instanceof JSONObject) {
                        r.mParams.putAll(r.mParams.getJSONObject("body"));
                    }
                }
            }
            var = r.mPath.startsWith("im/") ? mIm.call(r) : mState.call(r);
        } catch (State.Fail f) {
            var = null;
            code = f.mCode;
            msg = f.getMessage();
        }
        JSONObject envelope = State.obj("code", code, "msg", msg, "var", var);
        send(ex, State.NO_SUCH_API.equals(code) ? 404 : 200, "application/json;charset=UTF-8",
                JSON.toJSONString(envelope).getBytes(StandardCharsets.UTF_8));
    }

    private void serveGet(HttpExchange ex, Req r) throws IOException {
        if (r.mPath.equals("vcode/getImageCode.do")) {
            String phone = r.mQuery.get("filter");
            if (State.empty(phone)) {
                send(ex, 400, "text/plain", "filter (phone) missing".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String code;
            synchronized (mState) {
                code = mState.code(4, "23456789ABCDEFGHJKLMNPQRSTUVWXYZ");
                mState.mImgCodes.put(phone, code);
            }
            System.out.println("[stubserver] image code for " + phone + ": " + code);
            send(ex, 200, "image/png", captcha(code));
        } else if (r.mPath.startsWith("img/")) {
            send(ex, 200, "image/png", picture(r.mPath.substring(4), size(r.mQuery.get("w"), 200), size(r.mQuery.get("h"), 200)));
        } else if (r.mPath.startsWith("im/file/")) {
            String id = r.mPath.substring(8);
            byte[] bytes;
            synchronized (mState) {
                bytes = mState.mFiles.get(id);
            }
            String type = URLConnection.guessContentTypeFromName(id);
            send(ex, bytes == null ? 404 : 200, type == null ? "application/octet-stream" : type, bytes == null ? new byte[0] : bytes);
        } else {
            String html = r.mPath.startsWith("h5/") ? mState.page(r.mPath) : null;
            send(ex, html == null ? 404 : 200, "text/html;charset=UTF-8",
                    (html == null ? "not found" : html).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static int size(String s, int def) {
        try {
            return s == null ? def : Math.max(16, Math.min(2000, Integer.parseInt(s)));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(body);
            out.close();
        }
    }

    private static byte[] png(BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** A picture for a key: a colour taken from the key, a lighter disc and the key's text. */
    private static byte[] picture(String key, int w, int h) throws IOException {
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        Color color = Color.getHSBColor((key.hashCode() & 0xffff) / 65535f, 0.45f, 0.85f);
        g.setColor(color);
        g.fillRect(0, 0, w, h);
        g.setColor(color.brighter());
        int d = Math.min(w, h) * 2 / 3;
        g.fillOval((w - d) / 2, (h - d) / 2, d, d);
        g.setColor(Color.WHITE);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, Math.max(10, Math.min(w, h) / 6)));
        g.drawString(key, (w - g.getFontMetrics().stringWidth(key)) / 2, h / 2 + g.getFontMetrics().getAscent() / 3);
        g.dispose();
        return png(image);
    }

    private static byte[] captcha(String code) throws IOException {
        BufferedImage image = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(0xF2F2F2));
        g.fillRect(0, 0, 100, 40);
        java.util.Random random = new java.util.Random();
        g.setStroke(new BasicStroke(1.5f));
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(random.nextInt(200), random.nextInt(200), random.nextInt(200)));
            g.drawLine(random.nextInt(100), random.nextInt(40), random.nextInt(100), random.nextInt(40));
        }
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 26));
        for (int i = 0; i < code.length(); i++) {
            g.setColor(new Color(random.nextInt(120), random.nextInt(120), random.nextInt(120)));
            g.drawString(String.valueOf(code.charAt(i)), 8 + i * 22, 29 + random.nextInt(6) - 3);
        }
        g.dispose();
        return png(image);
    }
}
