package com.velsavex.facework.base;

import android.Manifest;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import butterknife.ButterKnife;

/**
 * Sets the layout of getLayoutId() and binds the screen's @BindView fields and @OnClick methods
 * through its _ViewBinding class.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private static final int REQUEST_PERMISSIONS = 1;

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
    }

    /**
     * Asks for the camera (QR scan, photos) and storage (photos, update download) permissions.
     */
    public void requestPermissions() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSIONS);
    }
}
