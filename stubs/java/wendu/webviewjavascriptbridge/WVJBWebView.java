package wendu.webviewjavascriptbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for WebViewJavascriptBridge (wendu.webviewjavascriptbridge.WVJBWebView), not served by
 * any registry: a WebView with a small JS bridge. Data travels as text both ways (JSON text by
 * custom); a null travels as JS null.
 * <pre>
 * Page calls native:  WVJBInterface.call(handlerName, jsonText, callbackId)
 *                     runs the handler registered under handlerName on the main thread; its answer
 *                     comes back as window.WVJBCallbacks[callbackId](text) (no answer without an id).
 * Native calls page:  callHandler(name, data, callback) runs
 *                     window.WVJBHandlers[name](text, callbackId) if the page defines it; the page
 *                     answers with WVJBInterface.response(callbackId, text).
 * </pre>
 */
public class WVJBWebView extends WebView {

    public interface WVJBResponseCallback {
        void onResult(Object data);
    }

    public interface WVJBHandler {
        void handler(Object data, WVJBResponseCallback callback);
    }

    private Map<String, WVJBHandler> mHandlers = new HashMap<>();
    private Map<String, WVJBResponseCallback> mCallbacks = new HashMap<>();
    private int mNextId;
    private Handler mMainHandler = new Handler(Looper.getMainLooper());

    public WVJBWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new JsInterface(), "WVJBInterface");
    }

    public void registerHandler(String handlerName, WVJBHandler handler) {
        mHandlers.put(handlerName, handler);
    }

    public void callHandler(String handlerName, Object data, WVJBResponseCallback callback) {
        String id = "native_" + (++mNextId);
        if (callback != null) {
            mCallbacks.put(id, callback);
        }
        evaluateJavascript("window.WVJBHandlers && window.WVJBHandlers[" + JSONObject.quote(handlerName) + "]"
                + " && window.WVJBHandlers[" + JSONObject.quote(handlerName) + "](" + toJs(data) + ", " + JSONObject.quote(id) + ");", null);
    }

    private static String toJs(Object data) {
        return data == null ? "null" : JSONObject.quote(data.toString());
    }

    /** Called by the page on the WebView's own thread; the work is handed to the main thread. */
    private class JsInterface {

        @JavascriptInterface
        public void call(final String handlerName, final String jsonData, final String callbackId) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    WVJBHandler handler = mHandlers.get(handlerName);
                    if (handler == null) {
                        return;
                    }
                    handler.handler(jsonData, new WVJBResponseCallback() {
                        @Override
                        public void onResult(Object data) {
                            if (callbackId != null && callbackId.length() > 0) {
                                evaluateJavascript("window.WVJBCallbacks && window.WVJBCallbacks[" + JSONObject.quote(callbackId) + "]"
                                        + " && window.WVJBCallbacks[" + JSONObject.quote(callbackId) + "](" + toJs(data) + ");", null);
                            }
                        }
                    });
                }
            });
        }

        @JavascriptInterface
        public void response(final String callbackId, final String data) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    WVJBResponseCallback callback = mCallbacks.remove(callbackId);
                    if (callback != null) {
                        callback.onResult(data);
                    }
                }
            });
        }
    }
}
