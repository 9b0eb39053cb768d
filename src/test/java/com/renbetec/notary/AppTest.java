package com.renbetec.notary;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ljy.devring.DevRing;
import com.ljy.devring.cache.DiskCache;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import stubserver.StubServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: the app as Robolectric starts it (the Application from the manifest) against
 * the stub server, started once in this JVM on the port of the app's server_url setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /** What the stub server prints (the SMS and image codes it "sends"), kept for the tests. */
    private static final ByteArrayOutputStream sLog = new ByteArrayOutputStream();

    @Before
    public void startServer() {
        synchronized (sLog) {
            if (!(System.out instanceof Tee)) {
                System.setOut(new Tee(System.out));
            }
        }
        // Robolectric loads these classes, the server's too, once per sandbox (e.g. per graphics
        // mode), while one server serves the port for the whole JVM.
        String port = String.valueOf(Uri.parse(serverUrl()).getPort());
        if (System.getProperties().putIfAbsent("stubserver.port", port) == null) {
            StubServer.start(Integer.parseInt(port));
        }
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

    /** Posts a JSON body (keys and values in turn) to the stub server, as another client would; returns the envelope. */
    protected static JSONObject post(String path, Object... keysAndValues) {
        JSONObject body = new JSONObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            body.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return JSON.parseObject(call(new Request.Builder().url(serverUrl() + path)
                .post(RequestBody.create(MediaType.parse("application/json"), body.toJSONString())).build()));
    }

    /**
     * Logs the phone user in on the stub server as LoginActivity does (image code, SMS code,
     * user/loginByPhoneSms.do) and returns the login's var (uid, loginkey, type, imtoken, ...);
     * with cache, keeps the session in "hbab" as LoginPresenter does. A new login makes the last
     * loginkey of that user stale.
     */
    protected static JSONObject loginByPhone(String phone, boolean cache) {
        call(new Request.Builder().url(serverUrl() + "vcode/getImageCode.do?filter=" + phone).build());
        post("vcode/getSmsCode.do", "filter", phone, "code", printedCode("image", phone));
        JSONObject var = post("user/loginByPhoneSms.do", "filter", phone, "code", printedCode("SMS", phone)).getJSONObject("var");
        if (cache) {
            DiskCache hbab = DevRing.cacheManager().diskCache("hbab");
            for (String key : new String[]{"uid", "loginkey", "type", "imtoken"}) {
                hbab.put(key, var.getString(key));
            }
        }
        return var;
    }

    protected static String serverUrl() {
        return RuntimeEnvironment.getApplication().getString(R.string.server_url);
    }

    private static String call(Request request) {
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Draws the activity's window into target/screens/NAME.png. */
    protected static void screenshot(Activity activity, String name) {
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
