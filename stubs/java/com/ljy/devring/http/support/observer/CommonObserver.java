// Stand-in for the DevRing library (com.ljy.devring), not served by any registry: an RxJava
// Observer that hands the answer to onResult and any failure to onError(HttpThrowable).
package com.ljy.devring.http.support.observer;

import com.ljy.devring.http.support.throwable.HttpThrowable;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class CommonObserver<T> implements Observer<T> {

    public abstract void onResult(T result);

    public abstract void onError(HttpThrowable throwable);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onResult(t);
    }

    @Override
    public final void onError(Throwable e) {
        onError(new HttpThrowable(e));
    }

    @Override
    public void onComplete() {
    }
}
