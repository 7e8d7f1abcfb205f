// Stand-in for OkGo 3's Response (com.lzy.okgo.model.Response): the converted body on success, the
// exception on failure.
package com.lzy.okgo.model;

/**
 * OkGo's Response also holds the raw OkHttp call and response; this one keeps only the body and
 * the exception.
 */
public final class Response<T> {
    private final T body;
    private final Throwable exception;

    public Response(T body, Throwable exception) {
        this.body = body;
        this.exception = exception;
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return exception;
    }
}
