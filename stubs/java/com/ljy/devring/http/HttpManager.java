// Stand-in for the DevRing library (com.ljy.devring), not served by any registry: its network
// manager, handing on to Retrofit 2 over OkHttp with the RxJava 2 call adapter and fastjson's
// Retrofit converter.
package com.ljy.devring.http;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.ljy.devring.http.support.body.ProgressInfo;
import com.ljy.devring.http.support.observer.CommonObserver;
import com.ljy.devring.http.support.observer.DownloadObserver;
import com.ljy.devring.http.support.throwable.HttpThrowable;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class HttpManager {

    private Retrofit mRetrofit;
    private long mDownloadId;

    public HttpManager(String baseUrl) {
        mRetrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(new OkHttpClient())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(Retrofit2ConverterFactory.create())
                .build();
    }

    public <T> T getService(Class<T> service) {
        return mRetrofit.create(service);
    }

    /**
     * Runs the request on the io scheduler and delivers the result on the main thread until the
     * bound screen is destroyed. A request made goes out even if the screen is destroyed at once
     * (ChatRoomFragment leaves the room from onDestroy); only its result is dropped then.
     */
    public <T> void commonRequest(Observable<T> observable, CommonObserver<T> observer,
                                  LifecycleTransformer<T> transformer) {
        observable.subscribeOn(Schedulers.io()).publish().autoConnect()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(transformer)
                .subscribe(observer);
    }

    /**
     * Writes the response body into file off the main thread, reporting progress, then the
     * outcome with the file's path, on the main thread.
     */
    public void downloadRequest(final File file, Observable<ResponseBody> observable,
                                final DownloadObserver observer, LifecycleTransformer<Boolean> transformer) {
        final long id = ++mDownloadId;
        observable.subscribeOn(Schedulers.io())
                .map(new Function<ResponseBody, Boolean>() {
                    @Override
                    public Boolean apply(ResponseBody body) throws Exception {
                        return writeFile(body, file, observer);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(transformer)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean done) {
                        observer.onResult(done, file.getAbsolutePath());
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(id, new HttpThrowable(e));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private static boolean writeFile(ResponseBody body, File file, final DownloadObserver observer)
            throws Exception {
        InputStream in = body.byteStream();
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        observer.onProgress(new ProgressInfo());
                    }
                });
            }
            return true;
        } finally {
            out.close();
            body.close();
        }
    }
}
