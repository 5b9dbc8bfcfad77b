package com.velsavex.facework.utils;

import android.content.Intent;

import com.velsavex.facework.App;
import com.velsavex.facework.Constant;
import com.velsavex.facework.bean.LogoutEvent;
import com.velsavex.facework.login.LoginActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Requests to the backend at Constant.BASE_URL + path, each with the stored token
 * ("Authorization: Bearer <token>") and the app version ("X-Version").
 */
public class EasyHttpUtils {

    /**
     * GET; params (may be null) go in the query string.
     */
    public static void getWithXVersion(String path, Map<String, String> params, StringCallback callback) {
        GetRequest<String> request = withHeaders(OkGo.<String>get(Constant.BASE_URL + path));
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                request.params(param.getKey(), param.getValue());
            }
        }
        request.execute(logoutOn401(callback));
    }

    /**
     * POST of map as a JSON object; values may be org.json values (JSONArray) too.
     */
    public static void post(String path, Map<String, Object> map, StringCallback callback) {
        withHeaders(OkGo.<String>post(Constant.BASE_URL + path))
                .upJson(new JSONObject(map).toString())
                .execute(logoutOn401(callback));
    }

    /**
     * Multipart POST of file in the field "file".
     */
    public static void postPic(String path, File file, StringCallback callback) {
        withHeaders(OkGo.<String>post(Constant.BASE_URL + path))
                .params("file", file)
                .execute(logoutOn401(callback));
    }

    public static void deletePic(String path, StringCallback callback) {
        withHeaders(OkGo.<String>delete(Constant.BASE_URL + path)).execute(logoutOn401(callback));
    }

    private static <R extends Request<String, R>> R withHeaders(R request) {
        return request.headers("Authorization", "Bearer " + SpUtil.getString(App.getInstance(), "token", ""))
                .headers("X-Version", PhoneManagerUtil.getVersionName(App.getInstance()));
    }

    /**
     * Hands every call on to callback. After a 401 (the backend no longer takes the token) the
     * stored token is cleared, else login would skip straight back; LogoutEvent closes
     * MainActivity and the login screen opens.
     */
    private static StringCallback logoutOn401(StringCallback callback) {
        return new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                callback.onStart(request);
            }

            @Override
            public void onSuccess(Response<String> response) {
                callback.onSuccess(response);
            }

            @Override
            public void onError(Response<String> response) {
                callback.onError(response);
                if (response.code() == 401) {
                    App app = App.getInstance();
                    SpUtil.putString(app, "token", "");
                    EventBus.getDefault().post(new LogoutEvent());
                    app.startActivity(new Intent(app, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }

            @Override
            public void onFinish() {
                callback.onFinish();
            }
        };
    }
}
