/*
 * Opens DgSettingActivity for the group stored in UserInfo.groupId and checks what the backend
 * answers. For a known group, the code text starts with DG:, the group id and a colon, and the QR
 * image decodes back to that same text. For an unknown group, the server's message is toasted.
 */
package com.velsavex.facework.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.velsavex.facework.R;
import com.velsavex.facework.TestSupport;
import com.velsavex.facework.statics.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The dynamic code of the last opened location's group, as text and as a QR image. */
@RunWith(RobolectricTestRunner.class)
public class DgSettingActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.loggedIn();
    }

    @Test
    public void showsTheGroupsCodeAsTextAndQrImage() throws Exception {
        // The activity reads the static group id, so it must be set before the activity is built.
        UserInfo.groupId = "10045";
        DgSettingActivity dg = Robolectric.buildActivity(DgSettingActivity.class).setup().get();
        TextView code = dg.findViewById(R.id.tv_dg_code);
        // The code arrives over HTTP, so the wait idles the looper until the text view is
        // non-empty.
        TestSupport.waitFor("code", () -> code.length() > 0);
        assertTrue(code.getText().toString(), code.getText().toString().startsWith("DG:10045:"));

        Bitmap qr = ((BitmapDrawable) ((ImageView) dg.findViewById(R.id.iv_qr_code)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        // The bitmap's ARGB pixels feed zxing's RGBLuminanceSource and QRCodeReader, so the image
        // is checked by decoding it rather than by comparing pixels.
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        assertEquals(code.getText().toString(), new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText());
    }

    @Test
    public void unknownGroupToastsTheServersMessage() throws Exception {
        UserInfo.groupId = "19999";
        Robolectric.buildActivity(DgSettingActivity.class).setup();
        TestSupport.waitFor("toast", () -> "无此地点".equals(ShadowToast.getTextOfLatestToast()));
    }
}
