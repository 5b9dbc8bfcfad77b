package com.lzy.okgo.model;

/**
 * Stand-in for OkGo 3's Response (no registry serves OkGo): the HTTP code (-1 for an I/O failure)
 * and the converted body.
 */
public class Response<T> {

    private final int code;
    private final T body;

    public Response(int code, T body) {
        this.code = code;
        this.body = body;
    }

    public T body() {
        return body;
    }

    public int code() {
        return code;
    }
}
