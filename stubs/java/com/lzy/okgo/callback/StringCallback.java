package com.lzy.okgo.callback;

/**
 * Stand-in for OkGo 3's StringCallback (no registry serves OkGo): the body as a String, also for a
 * non-2xx answer.
 */
public abstract class StringCallback extends Callback<String> {

    @Override
    public String convertResponse(okhttp3.Response response) throws Exception {
        return response.body().string();
    }
}
