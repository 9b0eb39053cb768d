package com.renbetec.notary;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ljy.devring.DevRing;
import com.ljy.devring.cache.DiskCache;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: the app as Robolectric starts it (the Application from the manifest) against
 * the stub server, started once in this JVM on the port of the app's server_url setting.
 */
@RunWith(AppTest.Runner.class)
public abstract class AppTest {

    /**
     * Robolectric's runner, with the stub server kept out of its sandboxes: tests in another
     * sandbox (another graphics mode) share the one server of the JVM instead of a second copy
     * that cannot listen on the port.
     */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
            return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                    .doNotAcquirePackage("stubserver.").build();
        }
    }

    /** What the stub server prints (the SMS and image codes it "sends"), kept for the tests. */
    private static final ByteArrayOutputStream sLog = new ByteArrayOutputStream();

    // Once per class loader: test classes of another Robolectric configuration run in another
    // sandbox, with their own copy of these classes, in the same JVM.
    static {
        System.setOut(new Tee(System.out));
    }

    @Before
    public void startServer() {
        StubServer.start(Uri.parse(serverUrl()).getPort());
    }

    /** Runs the main looper, a little at a time, until the condition holds (10 s at most). */
    protected static void waitUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting");
                }
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Lets pending work on the main looper and the network settle for a while. */
    protected static void settle(final long millis) {
        final long end = System.currentTimeMillis() + millis;
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return System.currentTimeMillis() >= end;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Starts the activity that the given one started next, as Android would, and shows it.
     * Intents of the system's own screens (the permission request) are passed over.
     */
    @SuppressWarnings("unchecked")
    protected static <A extends Activity> A next(final Activity from) {
        final Intent[] found = new Intent[1];
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent intent = shadowOf(from).getNextStartedActivity();
                if (intent != null && intent.getComponent() != null) {
                    found[0] = intent;
                }
                return found[0] != null;
            }
        });
        return (A) start(found[0]);
    }

    protected static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The last code the stub server printed for the phone ("SMS" or "image"). */
    protected static String printedCode(String kind, String phone) {
        Matcher m = Pattern.compile("\\[stubserver\\] " + kind + " code for " + phone + ": (\\S+)").matcher(sLog.toString());
        String code = null;
        while (m.find()) {
            code = m.group(1);
        }
        assertNotNull(kind + " code for " + phone, code);
        return code;
    }

    /** Whether the app or the stub server has printed the text. */
    protected static boolean printed(String text) {
        synchronized (sLog) {
            return sLog.toString().contains(text);
        }
    }

    /** Posts {k1: v1, ...} as JSON to the stub server, as another client would; returns the envelope. */
    protected static JSONObject post(String path, Object... keyValues) {
        JSONObject body = new JSONObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            body.put((String) keyValues[i], keyValues[i + 1]);
        }
        return JSON.parseObject(new String(http(path, JSON.toJSONBytes(body)), StandardCharsets.UTF_8));
    }

    /** Logs the phone in on the server (image code, SMS code, login) and returns the login's var. */
    protected static JSONObject serverLogin(String phone) {
        http("vcode/getImageCode.do?filter=" + phone, null);
        post("vcode/getSmsCode.do", "filter", phone, "code", printedCode("image", phone));
        JSONObject answer = post("user/loginByPhoneSms.do", "filter", phone, "code", printedCode("SMS", phone));
        assertEquals("S_OK", answer.getString("code"));
        return answer.getJSONObject("var");
    }

    /** Posts as the user (uid and loginkey added); asserts S_OK and returns the var. */
    protected static JSONObject call(JSONObject user, String path, Object... keyValues) {
        Object[] kv = Arrays.copyOf(keyValues, keyValues.length + 4);
        kv[keyValues.length] = "uid";
        kv[keyValues.length + 1] = user.getString("uid");
        kv[keyValues.length + 2] = "loginkey";
        kv[keyValues.length + 3] = user.getString("loginkey");
        JSONObject answer = post(path, kv);
        assertEquals(path + ": " + answer.getString("msg"), "S_OK", answer.getString("code"));
        return answer.getJSONObject("var");
    }

    /** A new phone user, logged in at the stub server only. */
    protected static JSONObject newUser() {
        return serverLogin("13" + (100000000 + new Random().nextInt(900000000)));
    }

    /** serverLogin, then signIn. */
    protected static JSONObject appLogin(String phone) {
        return signIn(serverLogin(phone));
    }

    /** Makes the user the app's session, as the login presenters do (cache, then IM login), and returns it. */
    protected static JSONObject signIn(JSONObject user) {
        DiskCache cache = DevRing.cacheManager().diskCache("hbab");
        for (String key : new String[]{"uid", "loginkey", "type", "imtoken"}) {
            cache.put(key, user.getString(key));
        }
        final boolean[] done = new boolean[1];
        NimUIKit.login(new LoginInfo(user.getString("uid"), user.getString("imtoken")), new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                done[0] = true;
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return done[0];
            }
        });
        return user;
    }

    /**
     * Pull to refresh. Under Robolectric the spinner's animation, at whose end SwipeRefreshLayout calls
     * its listener, never ends, so the listener the screen registered is called as that end would.
     */
    protected static void pull(SwipeRefreshLayout layout) {
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            layout.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Scrolls the paged list down, load after load, until its footer says there is no more. */
    protected static void scrollToEnd(final RecyclerView rv) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rv.getAdapter() != null;
            }
        });
        settle(500);
        for (int i = 0; i < 20 && !"没有更多了".equals(footer(rv)); i++) {
            rv.scrollBy(0, 100000);
            waitUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return !"正在加载...".equals(footer(rv));
                }
            });
        }
        assertEquals("没有更多了", footer(rv));
    }

    /** The text of the list's footer row when it is on screen, else null. */
    protected static String footer(RecyclerView rv) {
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(rv.getAdapter().getItemCount() - 1);
        return holder == null ? null : ((TextView) holder.itemView).getText().toString();
    }

    protected static String serverUrl() {
        return RuntimeEnvironment.getApplication().getString(R.string.server_url);
    }

    /** GET (no body) or POST of JSON to the app's server; returns the answer's bytes. */
    private static byte[] http(String path, byte[] body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(serverUrl() + path).openConnection();
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body);
                }
            }
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                return bytes.toByteArray();
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Draws the activity's window into target/screens/NAME.png in native graphics mode
     * (-Drobolectric.graphicsMode=NATIVE; its library has no Linux Arm build, so the suite runs
     * in the default mode, where nothing is drawn).
     */
    protected static void screenshot(Activity activity, String name) {
        if (!"NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int w = decor.getWidth() > 0 ? decor.getWidth() : 480, h = decor.getHeight() > 0 ? decor.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static class Tee extends PrintStream {
        Tee(PrintStream out) {
            super(out, true);
        }

        @Override
        public void write(byte[] b, int off, int len) {
            super.write(b, off, len);
            synchronized (sLog) {
                sLog.write(b, off, len);
            }
        }
    }
}
