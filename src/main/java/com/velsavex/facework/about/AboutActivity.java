/*
 * Opens with the installed version under the label 版本 and closes on the back arrow.
 */
package com.velsavex.facework.about;

import android.os.Bundle;
import android.widget.TextView;

import com.velsavex.facework.R;
import com.velsavex.facework.base.BaseActivity;
import com.velsavex.facework.utils.PhoneManagerUtil;

/**
 * About screen: the app's version.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        TextView tv_version = findViewById(R.id.tv_version);
        // getVersionName returns "" when the package lookup fails, so the text then reads only the
        // label and a space.
        tv_version.setText("版本 " + PhoneManagerUtil.getVersionName(this));
    }
}
