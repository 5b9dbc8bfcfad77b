package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

/**
 * Stand-in for OkGo 3's callback base (no registry serves OkGo). convertResponse runs off the main
 * thread; the on* methods run on the main looper (onStart on the caller's thread).
 */
public abstract class Callback<T> {

    /** Turns the raw answer into the body handed to onSuccess / onError. */
    public abstract T convertResponse(okhttp3.Response response) throws Exception;

    public void onStart(Request<T, ? extends Request> request) {
    }

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {
    }

    public void onFinish() {
    }

    public void downloadProgress(Progress progress) {
    }
}
