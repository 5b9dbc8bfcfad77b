/*
 * Robolectric tests of the maintenance-order form for location 30, run against the backend. open
 * starts the form with a PositionBean that carries only that id. One test files a swap of two
 * device pairs, one of them filled by a faked scan, and checks the location's devices and orders
 * on the server. Another walks through the submit checks in order, and a third binds an adapter
 * row to two pairs in turn. The last uploads a photo, opens it big and deletes it, checking its
 * file on the server with code().
 */
package com.velsavex.facework.home;

import static com.velsavex.facework.TestSupport.addPhoto;
import static com.velsavex.facework.TestSupport.choose;
import static com.velsavex.facework.TestSupport.get;
import static com.velsavex.facework.TestSupport.row;
import static com.velsavex.facework.TestSupport.submitSays;
import static com.velsavex.facework.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.zxing.client.android.Intents;
import com.velsavex.facework.App;
import com.velsavex.facework.Constant;
import com.velsavex.facework.R;
import com.velsavex.facework.TestSupport;
import com.velsavex.facework.adapter.NewMaintenanceAdapter;
import com.velsavex.facework.bean.MaintenanceBean;
import com.velsavex.facework.bean.PositionBean;
import com.velsavex.facework.custom.zxing.CustomCaptureActivity;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Arrays;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The maintenance order, and its photos: pick, upload, grid, big picture, delete. */
@RunWith(RobolectricTestRunner.class)
public class SubmitMaintenanceOrderActivityTest {

    /** 阳光小区30栋 in the seed, devices F202000089 and F202000090; the swaps bring in F202100006-7. */
    private static final int LOCATION = 30;

    @Test
    public void swapOrderMovesTheNewDevicesToTheLocation() throws Exception {
        SubmitMaintenanceOrderActivity form = open();
        // Type 1 is the device swap, which shows the old-device and new-device fields.
        chooseType(form, 1);
        assertEquals("更换设备", TestSupport.text(form, R.id.et_maintenance_way));
        ((EditText) form.findViewById(R.id.et_abandon_id)).setText("F202000089");
        ((EditText) form.findViewById(R.id.et_change_device_id)).setText("F202100006");
        // a scanned link without "=" holds no id and is dropped
        tap(form.findViewById(R.id.iv_change_scan));
        scanned(form, "http://device.example/d");
        // The field kept the serial that was typed before the scan.
        assertEquals("F202100006", TestSupport.text(form, R.id.et_change_device_id));
        // Adds a second pair as a row of rc_maintenance.
        tap(form.findViewById(R.id.tv_add_new_maintanance));
        View row = row(form.findViewById(R.id.rc_maintenance), 0);
        ((EditText) row.findViewById(R.id.et_abandon_id)).setText("F202000090");
        // the row's new device comes from a scan: the capture screen answers as zxing does
        tap(row.findViewById(R.id.iv_change_scan));
        scanned(form, "F202100007");
        assertEquals("F202100007", ((EditText) row(form.findViewById(R.id.rc_maintenance), 0)
                .findViewById(R.id.et_change_device_id)).getText().toString());
        ((EditText) form.findViewById(R.id.et_remark)).setText("更换两台闸机");
        addPhoto(form, "door.png");

        tap(form.findViewById(R.id.tv_submit));
        TestSupport.waitFor("submit", form::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // A page size of 50 brings every device of the location in one response.
        String devices = get("/device/api/v1/maintenance_locations/devices?m_id=" + LOCATION + "&pagesize=50");
        // The swap puts both new serials in and takes both old ones out.
        assertTrue(devices, devices.contains("F202100006") && devices.contains("F202100007")
                && !devices.contains("F202000089") && !devices.contains("F202000090"));
        String orders = get("/device/api/v1/orders/app?order_type=maintain");
        assertTrue(orders, orders.contains("更换两台闸机"));
    }

    @Test
    public void submitChecksTypeThenPhotoThenBothIdsOfEveryPair() throws Exception {
        SubmitMaintenanceOrderActivity form = open();
        // Checked in this order: type, then photo, then the ids of each pair.
        submitSays(form, "请选择维护类型");
        chooseType(form, 1);
        // Choosing a swap shows the fields for the first pair.
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_change_device).getVisibility());
        submitSays(form, "请上传维护图片");
        addPhoto(form, "gate.png");
        submitSays(form, "请填写完整的更换设备信息");
        ((EditText) form.findViewById(R.id.et_abandon_id)).setText("F202000089");
        ((EditText) form.findViewById(R.id.et_change_device_id)).setText("F202100008");
        ((EditText) form.findViewById(R.id.et_abandon_id)).setText("");
        // A new id alone does not make a pair complete.
        submitSays(form, "请填写完整的更换设备信息");
        ((EditText) form.findViewById(R.id.et_abandon_id)).setText("F202000089");
        tap(form.findViewById(R.id.tv_add_new_maintanance));
        ((EditText) row(form.findViewById(R.id.rc_maintenance), 0).findViewById(R.id.et_abandon_id)).setText("F202000090");
        // The form's own pair is complete, but the added row lacks its new id, so the check covers
        // every pair.
        submitSays(form, "请填写完整的更换设备信息");
    }

    @Test
    public void aRowBoundAgainForAnotherPairWritesOnlyIntoThatPair() {
        MaintenanceBean first = new MaintenanceBean();
        first.abandonDeviceId = "F202000001";
        MaintenanceBean second = new MaintenanceBean();
        second.abandonDeviceId = "F202000002";
        NewMaintenanceAdapter adapter = new NewMaintenanceAdapter(R.layout.item_maintenance_list, Arrays.asList(first, second));
        // The FrameLayout serves only as the parent to inflate into; view type 0.
        BaseViewHolder row = adapter.onCreateViewHolder(new FrameLayout(App.getInstance()), 0);
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1); // scrolled: the row now shows the second pair
        ((EditText) row.getView(R.id.et_abandon_id)).setText("F202000003");
        // The first pair is left as it was: after the second bind, text typed into the row changes
        // only the second pair.
        assertEquals("F202000001", first.abandonDeviceId);
        assertEquals("F202000003", second.abandonDeviceId);
    }

    @Test
    public void photoUploadsUnderALegalNameOpensBigAndDeletes() throws Exception {
        SubmitMaintenanceOrderActivity form = open();
        // A name that is not ASCII; the uploaded file is renamed to eight letters or digits plus
        // .png, as checked below.
        addPhoto(form, "维修照片.png");
        RecyclerView grid = form.findViewById(R.id.rv_repair_pic);
        // The grid has one item besides the photos, which is why the photo sits at position 1 and
        // one item is left after it is deleted.
        row(grid, 1).findViewById(R.id.iv_update_reason).performClick();
        Intent big = TestSupport.started(form, CheckBigimgActivity.class);
        assertTrue(big.getStringExtra("pic"), big.getStringExtra("pic").matches(".*/velsavex/[A-Za-z0-9]{8}\\.png"));
        // The server path of the uploaded file, built from the id held in picArray.
        String photo = "/files/photo/" + form.picArray.get(0).getPicID();
        assertEquals(200, code(photo));

        row(grid, 1).findViewById(R.id.iv_update_delete).performClick();
        assertEquals(1, grid.getAdapter().getItemCount());
        // The server deletes the file asynchronously, so the test waits for 404 instead of
        // checking once.
        TestSupport.waitFor("photo deleted", () -> code(photo) == 404);
    }

    private static SubmitMaintenanceOrderActivity open() throws Exception {
        TestSupport.loggedIn();
        PositionBean position = new PositionBean();
        position.id = LOCATION;
        Intent intent = new Intent(App.getInstance(), SubmitMaintenanceOrderActivity.class).putExtra("position", position);
        return Robolectric.buildActivity(SubmitMaintenanceOrderActivity.class, intent).setup().get();
    }

    private static void chooseType(SubmitMaintenanceOrderActivity form, int type) {
        tap(form.findViewById(R.id.et_maintenance_way));
        choose(type);
    }

    /** The capture screen the form started answers as zxing does after a camera scan. */
    private static void scanned(SubmitMaintenanceOrderActivity form, String code) {
        // The form must have started CustomCaptureActivity for a result.
        ShadowActivity.IntentForResult scan = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(CustomCaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        // -1 is Activity.RESULT_OK, and the code is returned under zxing's Intents.Scan.RESULT
        // key.
        shadowOf(form).receiveResult(scan.intent, -1, new Intent().putExtra(Intents.Scan.RESULT, code));
    }

    /** The HTTP status of a photo file (served without a token). */
    private static int code(String path) {
        try {
            // A plain OkHttpClient, separate from the app's OkGo client, makes a synchronous
            // request that returns its status.
            return new OkHttpClient().newCall(new Request.Builder().url(Constant.BASE_URL + path).build()).execute().code();
        } catch (IOException e) {
            // Wrapped as unchecked so code() can be called inside waitFor lambdas.
            throw new UncheckedIOException(e);
        }
    }
}
