/*
 * Checks that a code read by CustomCaptureActivity ends up in SubmitInstallOrderActivity's serial
 * fields. Each test taps a scan button on the form; scan then builds the scanner from the intent
 * the form started for a result, taps its photo button, answers the pick with a generated QR PNG
 * and passes the scanner's result back to the form. A plain value is copied as is, a link gives
 * the value of its sn parameter, and a link without one leaves the field empty. The DecodingMedia
 * shadow makes the picked image decode to its real pixels.
 */
package com.velsavex.facework.custom.zxing;

import static com.velsavex.facework.TestSupport.row;
import static com.velsavex.facework.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.client.android.Intents;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.velsavex.facework.R;
import com.velsavex.facework.TestSupport;
import com.velsavex.facework.home.SubmitInstallOrderActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/** The scanner's "photo" button decodes a QR code from a picked image and hands it to the install form. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CustomCaptureActivityTest.DecodingMedia.class)
public class CustomCaptureActivityTest {

    /** Robolectric answers MediaStore.Images.Media.getBitmap with a blank picture; this one reads the file as a device does. */
    @Implements(MediaStore.Images.Media.class)
    public static class DecodingMedia {
        /**
         * Opens the URI through the resolver and decodes the stream; try-with-resources closes the
         * stream once the bitmap is made.
         */
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    @Test
    public void pickedQrImageFillsTheSerialField() throws Exception {
        TestSupport.loggedIn();
        SubmitInstallOrderActivity form = Robolectric.buildActivity(SubmitInstallOrderActivity.class).setup().get();
        // tap idles the looper first so ButterKnife accepts this click.
        tap(form.findViewById(R.id.iv_scan_device));
        scan(form, "F202100004");
        assertEquals("F202100004", ((EditText) form.findViewById(R.id.et_device_id)).getText().toString());
    }

    @Test
    public void pickedLinkCodeFillsTheScannedRowWithItsValue() throws Exception {
        TestSupport.loggedIn();
        SubmitInstallOrderActivity form = Robolectric.buildActivity(SubmitInstallOrderActivity.class).setup().get();
        tap(form.findViewById(R.id.tv_add_new_device));
        // Adding a device makes row 0 of the device list, whose own scan button targets that row's
        // field.
        row(form.findViewById(R.id.rc_devices), 0).findViewById(R.id.iv_scan).performClick();
        scan(form, "http://device.example/d?sn=F202100005");
        assertEquals("F202100005", ((EditText) row(form.findViewById(R.id.rc_devices), 0)
                .findViewById(R.id.et_new_device_id)).getText().toString());
    }

    @Test
    public void pickedLinkWithoutValueIsDroppedAndACameraLinkFillsTheField() throws Exception {
        TestSupport.loggedIn();
        SubmitInstallOrderActivity form = Robolectric.buildActivity(SubmitInstallOrderActivity.class).setup().get();
        tap(form.findViewById(R.id.iv_scan_device));
        scan(form, "http://device.example/d");
        // The link has no sn parameter, so nothing is written to the field.
        assertEquals("", ((EditText) form.findViewById(R.id.et_device_id)).getText().toString());
        // then the camera reads a link, answered as zxing answers
        tap(form.findViewById(R.id.iv_scan_device));
        // The camera path returns the text in zxing's Intents.Scan.RESULT extra straight to the
        // form, with no CustomCaptureActivity built.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra(Intents.Scan.RESULT, "http://device.example/d?sn=F202100006"));
        assertEquals("F202100006", ((EditText) form.findViewById(R.id.et_device_id)).getText().toString());
    }

    /** Runs the scanner the form started: "photo", a picked PNG holding the code, and its result back to the form. */
    private static void scan(Activity form, String code) throws Exception {
        // The scanner is built from the exact intent the form started, so its result can later be
        // delivered against that same intent.
        ShadowActivity.IntentForResult started = shadowOf(form).getNextStartedActivityForResult();
        CustomCaptureActivity capture = Robolectric.buildActivity(CustomCaptureActivity.class, started.intent).setup().get();
        tap(capture.findViewById(R.id.iv_photo));
        Intent pick = shadowOf(capture).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File png = new File(Files.createTempDirectory("qr").toFile(), "qr.png");
        // A 300 x 300 matrix is painted pixel by pixel, set modules black (0) and others white
        // (0xFFFFFF), and ImageIO then writes it as PNG.
        BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        ImageIO.write(image, "png", png);
        // The pick answers with a file URI, which DecodingMedia reads through the resolver.
        shadowOf(capture).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // Decoding ends with the scanner finishing, so its result code and intent are set before
        // they are forwarded.
        TestSupport.waitFor("decode", capture::isFinishing);
        shadowOf(form).receiveResult(started.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
    }
}
