/*
 * Chooses at launch between skipping to MainActivity and showing the login form, then checks the
 * form, posts it and stores the result. The reply is read as JSON: message "ok" with a token
 * counts as success, and any other message is shown as a toast.
 */
package com.velsavex.facework.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.hjq.toast.ToastUtils;
import com.velsavex.facework.App;
import com.velsavex.facework.Constant;
import com.velsavex.facework.MainActivity;
import com.velsavex.facework.R;
import com.velsavex.facework.base.BaseActivity;
import com.velsavex.facework.utils.EasyHttpUtils;
import com.velsavex.facework.utils.SpUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Launcher. A stored token goes straight to MainActivity; otherwise the engineer logs in with
 * account and password, and the token, account and password are stored (exit clears them).
 */
public class LoginActivity extends BaseActivity {

    private EditText et_account;
    private EditText et_password;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This check runs before any view lookup, so an early return leaves the fields unset and
        // the login button without a listener. An empty stored string counts as no token, which is
        // what a 401 leaves behind.
        if (!TextUtils.isEmpty(SpUtil.getString(this, "token", ""))) {
            startActivity(new Intent(this, MainActivity.class));
            // finish() takes the launcher off the back stack, so back from MainActivity does not
            // return to this form.
            finish();
            return;
        }
        et_account = findViewById(R.id.et_account);
        et_password = findViewById(R.id.et_password);
        findViewById(R.id.tv_login).setOnClickListener(v -> login());
    }

    private void login() {
        String account = et_account.getText().toString();
        String password = et_password.getText().toString();
        // Account is checked first, so with both fields empty only the account prompt shows.
        if (TextUtils.isEmpty(account)) {
            ToastUtils.show("请输入账号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.show("请输入密码");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("account", account);
        map.put("password", password);
        // EasyHttpUtils still adds the Authorization header; the stored token is empty at this
        // point because a non-empty one skips the form.
        EasyHttpUtils.post(Constant.LOGIN, map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    String message = jsonObject.optString("message");
                    if ("ok".equals(message)) {
                        // Stored before MainActivity starts, so requests made from there already
                        // send it. optString gives "" when the reply has no token field, and the
                        // next launch would then show the form again.
                        SpUtil.putString(App.getInstance(), "token", jsonObject.optString("token"));
                        SpUtil.putString(App.getInstance(), "account", account);
                        SpUtil.putString(App.getInstance(), "password", password);
                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        finish();
                    } else {
                        ToastUtils.show(message);
                    }
                } catch (Exception e) {

                }
            }
        });
    }
}
