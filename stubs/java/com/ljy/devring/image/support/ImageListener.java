// Stand-in for the DevRing library (com.ljy.devring), not served by any registry: the outcome of
// an image load.
package com.ljy.devring.image.support;

public interface ImageListener<T> {

    void onSuccess(T data);

    void onFail(Throwable throwable);
}
