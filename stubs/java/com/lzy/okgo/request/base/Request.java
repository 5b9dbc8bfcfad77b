package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.RequestBody;

/**
 * Stand-in for OkGo 3's base request (no registry serves OkGo): collects headers and params, then
 * execute() enqueues the call on the shared OkHttpClient. Callbacks run on the main looper: a 2xx
 * answer reaches onSuccess, any other answer onError with its code, an I/O failure onError with
 * code -1; onFinish always follows.
 */
public abstract class Request<T, R extends Request> {

    private final String method;
    private final String url;
    private final Map<String, String> headers = new LinkedHashMap<>();
    protected final Map<String, String> params = new LinkedHashMap<>();
    protected final Map<String, File> fileParams = new LinkedHashMap<>();
    protected String json;

    protected Request(String method, String url) {
        this.method = method;
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, File file) {
        fileParams.put(key, file);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R upJson(String json) {
        this.json = json;
        return (R) this;
    }

    /** The request body; null for GET and DELETE, whose params go in the query string. */
    protected RequestBody body() {
        return null;
    }

    public void execute(Callback<T> callback) {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        RequestBody body = body();
        if (body == null) {
            HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                query.addQueryParameter(e.getKey(), e.getValue());
            }
            builder.url(query.build());
        } else {
            builder.url(url);
        }
        for (Map.Entry<String, String> e : headers.entrySet()) {
            builder.header(e.getKey(), e.getValue());
        }
        builder.method(method, body);
        callback.onStart(this);
        OkGo.getOkHttpClient().newCall(builder.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, new Response<T>(-1, null), false);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                try {
                    // Converted here, off the main thread (FileCallback writes its file now).
                    deliver(callback, new Response<>(raw.code(), callback.convertResponse(raw)), raw.isSuccessful());
                } catch (Exception e) {
                    deliver(callback, new Response<T>(-1, null), false);
                } finally {
                    raw.close();
                }
            }
        });
    }

    private void deliver(Callback<T> callback, Response<T> response, boolean success) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (success) {
                callback.onSuccess(response);
            } else {
                callback.onError(response);
            }
            callback.onFinish();
        });
    }
}
