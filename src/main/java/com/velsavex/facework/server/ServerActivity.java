/*
 * Picks title and body string resources by the "type" extra and shows them; the back arrow closes
 * the screen.
 */
package com.velsavex.facework.server;

import android.os.Bundle;
import android.widget.TextView;

import com.velsavex.facework.R;
import com.velsavex.facework.base.BaseActivity;

/**
 * Shows one document: "type" 0 (default) the service terms, 1 the privacy policy.
 */
public class ServerActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_server;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        TextView tv_title = findViewById(R.id.tv_title);
        TextView tv_content = findViewById(R.id.tv_content);
        // Any value other than 1, a missing extra included, falls through to the service terms,
        // since the default passed to getIntExtra is 0.
        if (getIntent().getIntExtra("type", 0) == 1) {
            tv_title.setText(R.string.doc_privacy_title);
            tv_content.setText(R.string.doc_privacy_text);
        } else {
            tv_title.setText(R.string.doc_service_title);
            tv_content.setText(R.string.doc_service_text);
        }
    }
}
