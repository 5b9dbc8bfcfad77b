/*
 * Decodes a QR code from an image URI. The image is loaded through the app's content resolver and
 * shrunk when large. Its ARGB pixels become a luminance source, HybridBinarizer turns them into
 * black and white, and QRCodeReader decodes the result. Read or decode failures print a stack
 * trace and return null instead of throwing.
 */
package com.velsavex.facework.custom.zxing;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.velsavex.facework.App;

import java.io.IOException;

/**
 * @function: 从图片中识别二维码的utils
 */
public class HtscCodeScanningUtil {

    /**
     * Package-private; ImageScanningTask calls it on a background thread. It returns null when the
     * image cannot be read or holds no readable QR code.
     */
    static Result scanImage(Uri uri) {
        Result result = null;
        try {
            Bitmap sourceBitmap = MediaStore.Images.Media.getBitmap(App.getInstance().getContentResolver(), uri);
            Bitmap bitmap = getSmallerBitmap(sourceBitmap);
            if (bitmap != null) {
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                // One int per pixel, which is why the bitmap is shrunk first.
                int[] pixels = new int[width * height];
                bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
                RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
                BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
                Reader reader = new QRCodeReader();
                try {
                    result = reader.decode(binaryBitmap);
                } catch (NotFoundException | ChecksumException | FormatException e) {
                    e.printStackTrace();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    // 像素数超过 160000 时按比例缩小图片
    private static Bitmap getSmallerBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            // Integer quotient: 1000x800 gives 800000/160000 = 5, while 600x400 gives
            // 240000/160000 = 1 and is returned unscaled. Images below 320000 pixels therefore
            // keep their size.
            int size = bitmap.getWidth() * bitmap.getHeight() / 160000;
            if (size <= 1) {
                return bitmap;
            }
            Matrix matrix = new Matrix();
            // Scaling both sides by 1/sqrt(size) divides the pixel count by size: for 1000x800
            // with size 5, each side scales by about 0.447, to about 447x358, close to 160000
            // pixels.
            matrix.postScale((float) (1/Math.sqrt(size)), (float) (1/Math.sqrt(size)));
            // Filtering is on so the downscale is smoothed; this creates a new bitmap rather than
            // changing the source.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return bitmap;
    }
}
