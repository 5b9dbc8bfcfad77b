/*
 * Barcode scanning screen built on zxing-embedded: a CaptureManager drives the
 * DecoratedBarcodeView, and the activity passes its lifecycle, permission and state callbacks on
 * to it. A second path lets the user pick a gallery image. ImageScanningTask decodes that image
 * off the main thread, and on success the text goes to UserInfo.serialnum and the activity
 * finishes with RESULT_OK and the install_scan extra. Because mCaptureManager is created in
 * onCreate, every forwarding method relies on onCreate having run first.
 */
package com.velsavex.facework.custom.zxing;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.zxing.Result;
import com.google.zxing.integration.android.IntentIntegrator;
import com.hjq.toast.ToastUtils;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.velsavex.facework.R;
import com.velsavex.facework.statics.UserInfo;

/**
* @function: 扫描二维码的界面
*/
public class CustomCaptureActivity extends AppCompatActivity{

    private Toolbar mToolbar;
    private CaptureManager mCaptureManager;
    private DecoratedBarcodeView mBarcodeView;
    private ImageView iv_photo;
    /**
     * Int extra from the launching intent, -2 when absent, returned unchanged in the image-path
     * result.
     */
    private int install_scan;
    /**
     * Key of the result extra; both the default and the branch below set "install_scan", so it
     * never differs.
     */
    private String type="install_scan";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取透明栏的效果
        initWindow();
        setContentView(R.layout.activity_zxing_layout);
        initToolbar();
        iv_photo = findViewById(R.id.iv_photo);

        mBarcodeView = findViewById(R.id.zxing_barcode_scanner);
        mCaptureManager = new CaptureManager(this,mBarcodeView );
        // Must run before decode: it reads the scan settings from the launching intent and any
        // saved state.
        mCaptureManager.initializeFromIntent(getIntent(),savedInstanceState);
        // Starts camera decoding; what happens with a camera result is left to CaptureManager.
        mCaptureManager.decode();

        /*
        获取启动二维码扫描界面的来源
         */
        install_scan=getIntent().getIntExtra("install_scan",-2);

        if (install_scan!=-2){
            type="install_scan";
        }


        //获取相册的图片
        iv_photo.setOnClickListener(view -> {
            // onActivityResult does not check the request code, so any OK result that carries data
            // is treated as a picked image.
            startActivityForResult(new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                    IntentIntegrator.REQUEST_CODE);
        });

    }

    /**
     * 状态栏透明
     */
    private void initWindow() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams localLayoutParams = getWindow()
                    .getAttributes();
            // ORs the translucent-status flag into the existing flags so other window flags are
            // kept; below KITKAT nothing changes.
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }
    }

    private void initToolbar() {
        mToolbar =  findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        this.getSupportActionBar().setTitle("二维码扫描");
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The up arrow finishes without setting a result.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    protected void onResume() {
        super.onResume();
        // Passes the resume on so CaptureManager can start the camera along with the activity;
        // pause and destroy below do the same for stopping and cleanup.
        mCaptureManager.onResume();
    }

    protected void onPause() {
        super.onPause();
        mCaptureManager.onPause();
    }

    protected void onDestroy() {
        super.onDestroy();
        mCaptureManager.onDestroy();
    }

    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets CaptureManager store its own state so initializeFromIntent can restore it on
        // re-creation.
        mCaptureManager.onSaveInstanceState(outState);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarded to CaptureManager without calling super.
        mCaptureManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The barcode view gets the key first; if it consumes the key, the default handling is
        // skipped.
        return mBarcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    /**
     * 接收用户选择图片后的结果
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or null data leaves the scanner open.
        if (RESULT_OK == resultCode && null != data) {
            //返回的数据
            Uri uri = data.getData();
            // Decoding runs in the task's background thread; the callback below runs on the main
            // thread after it ends.
            ImageScanningTask task = new ImageScanningTask(uri, new ImageScanningTask.ImageScanningCallback() {
                @Override
                public void onFinishScanning(Result result) {
                    if (result != null) {
                        // The decoded text goes to the static UserInfo.serialnum for the calling
                        // screen to read, and the install_scan row it was started for comes back
                        // in the result. The activity closes whether or not a code was found.
                        UserInfo.serialnum = result.getText();
                        setResult(RESULT_OK, new Intent().putExtra(type, install_scan));
                        finish();
                    } else {
                        ToastUtils.show("没有扫描到二维码");
                        finish();
                    }
                }
            });
            task.execute();
        }
    }
}
