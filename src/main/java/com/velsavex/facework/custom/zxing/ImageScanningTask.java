/*
 * AsyncTask that decodes the constructor's URI in the background, ignoring execute's arguments,
 * and passes the Result, which may be null, to the callback on the main thread.
 */
package com.velsavex.facework.custom.zxing;

import android.net.Uri;
import android.os.AsyncTask;

import com.google.zxing.Result;

public class ImageScanningTask extends AsyncTask<Uri, Void, Result> {

    private Uri uri;
    private ImageScanningCallback callback;
    public ImageScanningTask(Uri uri, ImageScanningCallback callback) {
        this.uri = uri;
        this.callback = callback;
    }

    @Override
    protected Result doInBackground(Uri... uris) {
        return HtscCodeScanningUtil.scanImage(uri);
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        callback.onFinishScanning(result);
    }

    public interface ImageScanningCallback {
        public void onFinishScanning(Result result);
    }

}
