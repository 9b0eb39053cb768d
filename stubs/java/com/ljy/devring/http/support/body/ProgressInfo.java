// Stand-in for the DevRing library (com.ljy.devring), not served by any registry: how much of a
// download is written so far (contentLength is -1 when the server sends none).
package com.ljy.devring.http.support.body;

public class ProgressInfo {

    private final long mCurrentBytes;
    private final long mContentLength;

    public ProgressInfo(long currentBytes, long contentLength) {
        mCurrentBytes = currentBytes;
        mContentLength = contentLength;
    }

    public long getCurrentBytes() {
        return mCurrentBytes;
    }

    public long getContentLength() {
        return mContentLength;
    }
}
