// Stand-in for the DevRing library (com.ljy.devring), not served by any registry: the callbacks of
// HttpManager.downloadRequest, all on the main thread.
package com.ljy.devring.http.support.observer;

import com.ljy.devring.http.support.body.ProgressInfo;
import com.ljy.devring.http.support.throwable.HttpThrowable;

public abstract class DownloadObserver {

    /** done is true once the whole body is in the file at filePath. */
    public abstract void onResult(boolean done, String filePath);

    public abstract void onError(long downloadId, HttpThrowable throwable);

    public abstract void onProgress(ProgressInfo progressInfo);
}
