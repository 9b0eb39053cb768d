// Stand-in for the DevRing library (com.ljy.devring), not served by any registry: the error that
// request observers receive; callers read its public message.
package com.ljy.devring.http.support.throwable;

public class HttpThrowable extends Exception {

    public final String message;

    public HttpThrowable(Throwable cause) {
        super(cause.getMessage() == null ? cause.toString() : cause.getMessage(), cause);
        message = getMessage();
    }
}
