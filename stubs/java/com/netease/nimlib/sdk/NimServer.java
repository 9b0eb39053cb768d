/*
 * Stand-in internals for the NetEase IM SDK (com.netease.nimlib.sdk), not served by any registry:
 * the link to the stub server's chat-room side (the IM protocol in README.md). It holds the base
 * URL and the logged-in account and token, posts JSON calls on a background thread and hands the
 * outcome to the main thread. The last login is kept in shared preferences so that a restarted
 * app with a cached session is still logged in to IM.
 */
package com.netease.nimlib.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class NimServer {

    /**
     * A non-S_OK answer; code is what RequestCallback.onFailed receives.
     */
    public static class Failure extends Exception {
        public final int code;

        public Failure(String serverCode) {
            super(serverCode);
            code = "FA_IM_AUTH".equals(serverCode) ? 401 : 500;
        }
    }

    private static final String PREFS = "nim_stub_login";
    private static final ExecutorService sExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "nim-call");
            thread.setDaemon(true);
            return thread;
        }
    });

    private static Context sContext;
    private static String sBaseUrl;
    private static volatile String sAccount;
    private static volatile String sToken;

    static void init(Context context, String baseUrl) {
        sContext = context.getApplicationContext();
        sBaseUrl = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
        SharedPreferences prefs = sContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        sAccount = prefs.getString("account", null);
        sToken = prefs.getString("token", null);
    }

    public static Context context() {
        return sContext;
    }

    public static String account() {
        return sAccount;
    }

    public static void setLogin(String account, String token) {
        sAccount = account;
        sToken = token;
        if (sContext != null) {
            sContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                    .putString("account", account).putString("token", token).apply();
        }
    }

    public static void runOnMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * Runs the call on the background thread; its outcome goes to the future's callback.
     */
    public static <T> InvocationFuture<T> submit(final Callable<T> call) {
        final InvocationFuture<T> future = new InvocationFuture<T>();
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    future.finish(call.call(), 0, null);
                } catch (Failure e) {
                    future.finish(null, e.code, null);
                } catch (Throwable e) {
                    future.finish(null, 0, e);
                }
            }
        });
        return future;
    }

    /**
     * Posts the body (with account and token added) to path and returns the envelope's var.
     */
    public static Object post(String path, JSONObject body) throws IOException, Failure {
        if (!body.containsKey("account")) {
            body.put("account", sAccount);
            body.put("token", sToken);
        }
        return answer(request(path, "application/json; charset=UTF-8",
                JSON.toJSONString(body).getBytes("UTF-8")));
    }

    /**
     * Uploads the file (im/upload.do) and returns the URL the server serves it at.
     */
    public static String upload(File file) throws IOException, Failure {
        byte[] bytes = readAll(new FileInputStream(file));
        Object var = answer(request("im/upload.do?name=" + URLEncoder.encode(file.getName(), "UTF-8"),
                "application/octet-stream", bytes));
        return ((JSONObject) var).getString("url");
    }

    private static Object answer(byte[] body) throws IOException, Failure {
        JSONObject envelope = JSON.parseObject(new String(body, "UTF-8"));
        if (envelope == null) {
            throw new IOException("empty answer");
        }
        if (!"S_OK".equalsIgnoreCase(envelope.getString("code"))) {
            throw new Failure(envelope.getString("code"));
        }
        return envelope.get("var");
    }

    private static byte[] request(String path, String contentType, byte[] body) throws IOException {
        if (sBaseUrl == null) {
            throw new IOException("NIMClient.init was not called");
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(sBaseUrl + path).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", contentType);
            connection.setFixedLengthStreamingMode(body.length);
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + path);
            }
            return readAll(connection.getInputStream());
        } finally {
            connection.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
