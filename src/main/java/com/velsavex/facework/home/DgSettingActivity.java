/*
 * Asks the backend for a code for the stored location id once, in onCreate, and shows it both as
 * text and as a QR picture; the back arrow closes the screen. The request goes through
 * EasyHttpUtils, so it carries the token and version headers, and a 401 sends the user back to
 * login.
 */
package com.velsavex.facework.home;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.hjq.toast.ToastUtils;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.velsavex.facework.Constant;
import com.velsavex.facework.R;
import com.velsavex.facework.base.BaseActivity;
import com.velsavex.facework.statics.UserInfo;
import com.velsavex.facework.utils.EasyHttpUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Dynamic QR code of the location last opened (UserInfo.groupId): the code from the server is
 * drawn as a QR image, with its text beneath.
 */
public class DgSettingActivity extends BaseActivity {

    private ImageView iv_qr_code;
    private TextView tv_dg_code;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dg_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        iv_qr_code = findViewById(R.id.iv_qr_code);
        tv_dg_code = findViewById(R.id.tv_dg_code);
        // Called only here, so the code shown is the one fetched when the screen opened; it is not
        // refreshed while the screen stays open.
        getDg();
    }

    private void getDg() {
        Map<String, String> map = new HashMap<>();
        // UserInfo.groupId is a static filled by the location screen; this request sends whatever
        // it holds at this moment.
        map.put("groupid", UserInfo.groupId);
        EasyHttpUtils.getWithXVersion(Constant.GENERATE_DG, map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    String message = jsonObject.optString("message");
                    // The backend marks success with the message "ok"; any other message text is
                    // shown to the user as a toast.
                    if ("ok".equals(message)) {
                        String code = jsonObject.optString("data");
                        tv_dg_code.setText(code);
                        // Drawn as a 400 × 400 pixel bitmap. encodeBitmap can throw, and the catch
                        // below takes that along with JSON parse errors, leaving both views as
                        // they were.
                        iv_qr_code.setImageBitmap(new BarcodeEncoder().encodeBitmap(code, BarcodeFormat.QR_CODE, 400, 400));
                    } else {
                        ToastUtils.show(message);
                    }
                } catch (Exception e) {

                }
            }
        });
    }
}
