/*
 * Builds HomePresenter and MinePresenter over dynamic proxies instead of real views and models, so
 * one table can feed both presenters the same kinds of reply. Every Observable-returning model
 * method answers with the mReply field, which is set before each load; every other proxy call is
 * logged in mCalls by method name, with "(null)" when its first argument is null. assertCalls
 * waits for the expected number of calls, compares the joined log and clears it, so the loads run
 * one after another with an assertion in between.
 */
package com.renbetec.notary;

import com.alibaba.fastjson.JSONObject;
import com.renbetec.notary.mvp.model.entity.res.HttpResult;
import com.renbetec.notary.mvp.model.entity.res.UserInfoVar;
import com.renbetec.notary.mvp.model.imodel.IHomeModel;
import com.renbetec.notary.mvp.model.imodel.IMineModel;
import com.renbetec.notary.mvp.presenter.HomePresenter;
import com.renbetec.notary.mvp.presenter.MinePresenter;
import com.renbetec.notary.mvp.view.iview.IHomeView;
import com.renbetec.notary.mvp.view.iview.IMineView;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.RxLifecycle;

import org.junit.Test;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import static org.junit.Assert.assertEquals;

/**
 * Which view callback the home feed's and the mine page's loads end in, for each kind of
 * reply: S_OK with and without data, another code, an expired loginkey, no code, no answer. The
 * models answer with the given reply; the views write down their callbacks.
 */
public class HomeMinePresentersTest extends AppTest {

    /**
     * Calls on the fake views, and on any model method that returns no Observable, in the order
     * they were made.
     */
    private final List<String> mCalls = new ArrayList<>();
    /**
     * Set before each load; every Observable-returning model method hands it back.
     */
    private Observable<?> mReply;

    @Test
    public void eachReplyEndsInItsCallback() {
        HomePresenter home = new HomePresenter(fake(IHomeView.class), fake(IHomeModel.class));
        MinePresenter mine = new MinePresenter(fake(IMineView.class), fake(IMineModel.class));
        // Columns: reply code, whether var is set, expected home callbacks, expected mine
        // callbacks; a successful home load ends in two callbacks, a failed one in one.
        Object[][] cases = {
                {"S_OK", true, "getCommodityListSuccess getNewMsgNumSuccess", "getUserInfoSuccess"},
                {"S_OK", false, "getCommodityListSuccess(null) getNewMsgNumSuccess(null)", "getUserInfoSuccess(null)"},
                {"FA_PARAM_ERROR", true, "getCommodityListFail", "getUserInfoFail"},
                {"FA_USER_LOGINKEY_AUTH_FAILED", false, "loginOverdue", "loginOverdue"},
                {null, true, "getCommodityListFail", "getUserInfoFail"},
                {"no answer", false, "getCommodityListFail", "getUserInfoFail"},
        };
        for (Object[] c : cases) {
            boolean data = (Boolean) c[1];
            // var takes the type each presenter reads: a JSONObject for home, a UserInfoVar for
            // mine.
            mReply = reply((String) c[0], data ? new JSONObject() : null);
            home.getHomePageData(new HashMap<String, Object>());
            assertCalls(c[0] + ": ", (String) c[2]);
            mReply = reply((String) c[0], data ? new UserInfoVar() : null);
            mine.getUserInfo(new HashMap<String, Object>());
            assertCalls(c[0] + ": ", (String) c[3]);
        }
    }

    private static Observable<?> reply(String code, Object var) {
        // Stands for a refused connection: the stream errors instead of emitting a result.
        if ("no answer".equals(code)) {
            return Observable.error(new ConnectException("refused"));
        }
        HttpResult<Object> result = new HttpResult<>();
        result.setCode(code);
        result.setVar(var);
        return Observable.just(result);
    }

    private void assertCalls(String what, String expected) {
        // For example "getCommodityListSuccess getNewMsgNumSuccess" gives 2, so the wait lasts
        // until both callbacks are in.
        final int count = expected.split(" ").length;
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return mCalls.size() >= count;
            }
        });
        StringBuilder calls = new StringBuilder();
        for (String call : mCalls) {
            calls.append(calls.length() == 0 ? "" : " ").append(call);
        }
        assertEquals(what, expected, calls.toString());
        mCalls.clear();
    }

    /** A model answering every call with mReply, or a view (bound to no lifecycle) writing down its calls. */
    @SuppressWarnings("unchecked")
    private <T> T fake(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type, LifecycleProvider.class}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                if (method.getName().equals("bindUntilEvent")) {
                    // A subject that never emits never ends the bound stream, so the reply always
                    // reaches the presenter.
                    return RxLifecycle.bindUntilEvent(BehaviorSubject.create(), args[0]);
                }
                if (method.getReturnType() == Observable.class) {
                    return mReply;
                }
                // args is null for a method without parameters; only a null first argument adds
                // "(null)".
                mCalls.add(method.getName() + (args != null && args[0] == null ? "(null)" : ""));
                return null;
            }
        });
    }
}
