/*
 * Robolectric tests of the install-order form, run against the backend. open waits until the
 * province request has finished, because the area picker is built from its answer. pickArea then
 * taps the district wheel, and the form looks up the area id through the province, city and
 * district lists. One test fills every field and checks the order and the new location the backend
 * stored. Another walks through the submit checks in the order the form applies them, and the last
 * checks that a failed photo upload dismisses the loading popup.
 */
package com.velsavex.facework.home;

import static com.velsavex.facework.TestSupport.addPhoto;
import static com.velsavex.facework.TestSupport.choose;
import static com.velsavex.facework.TestSupport.get;
import static com.velsavex.facework.TestSupport.submitSays;
import static com.velsavex.facework.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.bigkoo.pickerview.lib.WheelView;
import com.lzy.okgo.OkGo;
import com.velsavex.facework.App;
import com.velsavex.facework.R;
import com.velsavex.facework.TestSupport;
import com.velsavex.facework.utils.SpUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The install order form, its checks, and the location and order it creates in the backend. */
@RunWith(RobolectricTestRunner.class)
public class SubmitInstallOrderActivityTest {

    @Test
    public void installOrderCreatesALocationWithItsDevices() throws Exception {
        SubmitInstallOrderActivity form = open();
        // The serial typed into the form's own field; tv_add_new_device appends an empty row for a
        // second serial to rc_devices.
        text(form, R.id.et_device_id, "F202100001");
        tap(form.findViewById(R.id.tv_add_new_device));
        ((EditText) row(form, 0).findViewById(R.id.et_new_device_id)).setText("F202100002");
        pickArea(form);
        // The chosen area is shown with hyphens; the stored address_info below joins the same
        // names without them.
        assertEquals("广东省-广州市-越秀区", TestSupport.text(form, R.id.et_area));
        text(form, R.id.et_area_detail, "测试安装点甲");
        text(form, R.id.et_name, "王先生");
        text(form, R.id.et_mobile, "13800001111");
        tap(form.findViewById(R.id.et_install_way));
        // Option 1 of the chooser is 用户自行安装, and the order stores it as install_method "1".
        choose(1);
        assertEquals("用户自行安装", TestSupport.text(form, R.id.et_install_way));
        // Stored as "12.50", with two decimals.
        text(form, R.id.et_maintenance_fee, "12.5");
        pickDate(form);
        text(form, R.id.et_card_num, "20");
        text(form, R.id.et_machine_num, "2");
        addPhoto(form, "site.png");

        tap(form.findViewById(R.id.tv_submit));
        // The form finishes only after a successful submit, so finishing stands for success.
        TestSupport.waitFor("submit", form::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JSONObject order = null;
        JSONArray orders = new JSONObject(get("/device/api/v1/orders/app?order_type=install"))
                .getJSONArray("orders");
        for (int i = 0; i < orders.length(); i++) {
            // Keeps the last listed order whose group_name is the one typed here.
            order = "测试安装点甲".equals(orders.getJSONObject(i).getString("group_name")) ? orders.getJSONObject(i) : order;
        }
        assertEquals("广东省广州市越秀区测试安装点甲", order.getString("address_info"));
        assertEquals("1", order.getString("install_method"));
        assertEquals("12.50", order.getString("maintenance_fees"));
        // The stored date is the one the picker wrote into the field.
        assertEquals(TestSupport.text(form, R.id.et_maintenance_date), order.getString("maintenance_date"));
        assertEquals(20, order.getInt("cards"));
        assertEquals(2, order.getInt("machines"));
        assertEquals(1, order.getJSONArray("pics").length());
        String devices = order.getJSONArray("devices").toString();
        assertTrue(devices, devices.contains("F202100001") && devices.contains("F202100002"));
        // The new location is listed with both serials as its devices.
        String home = get("/device/api/v1/maintenance_locations/list?group_name=测试安装点甲");
        assertTrue(home, home.contains("\"device_count\":2"));
    }

    @Test
    public void submitChecksSerialsAreaFeeDateAndPhoto() throws Exception {
        SubmitInstallOrderActivity form = open();
        // An empty form fails first on the serial, and an empty added row fails the same way.
        submitSays(form, "请填写正确的设备序列号");
        text(form, R.id.et_device_id, "F202100003");
        tap(form.findViewById(R.id.tv_add_new_device));
        submitSays(form, "请填写正确的设备序列号");
        ((EditText) row(form, 0).findViewById(R.id.et_new_device_id)).setText("F202100003");
        // The added row repeats the form's serial.
        submitSays(form, "有重复的设备序列号");
        ((EditText) row(form, 0).findViewById(R.id.et_new_device_id)).setText("F202100004");
        text(form, R.id.et_area_detail, "测试安装点");
        // A detail address without a chosen area is not enough.
        submitSays(form, "请填写完整的安装地点");
        pickArea(form);
        // another pick counts once its own lookup has found it
        pickArea(form, 0);
        // Submitting before the new pick's lookup ends fails, even though the previous pick had
        // already set areaId to 10102.
        submitSays(form, "请填写完整的安装地点");
        TestSupport.waitFor("area id", () -> "10101".equals(form.areaId));
        text(form, R.id.et_name, "王先生");
        text(form, R.id.et_mobile, "13800001111");
        text(form, R.id.et_maintenance_fee, "10");
        // With the fee filled in, the missing date is checked next.
        submitSays(form, "请填写完整的缴费时间");
        pickDate(form);
        // A fee of 0 and an empty fee give different messages, and the photo is checked last.
        text(form, R.id.et_maintenance_fee, "0");
        submitSays(form, "维护费不可为0");
        text(form, R.id.et_maintenance_fee, "");
        submitSays(form, "请填写维护费");
        text(form, R.id.et_maintenance_fee, "10");
        submitSays(form, "请上传安装图片");
    }

    @Test
    public void failedPhotoUploadClosesTheLoadingPopup() throws Exception {
        SubmitInstallOrderActivity form = open();
        // The token is spoiled only after open, so the province request has already succeeded.
        SpUtil.putString(App.getInstance(), "token", "expired");
        TestSupport.pickPhoto(form, "site.png");
        // The popup is created when the upload starts, so it has to exist before isShow can be
        // read.
        TestSupport.waitFor("upload started", () -> form.mLoadingPopup != null);
        TestSupport.waitFor("popup closed", () -> !form.mLoadingPopup.isShow());
    }

    /** The form once its province list has arrived (the area picker is built from it). */
    private static SubmitInstallOrderActivity open() throws Exception {
        TestSupport.loggedIn();
        SubmitInstallOrderActivity form = Robolectric.buildActivity(SubmitInstallOrderActivity.class).setup().get();
        // No running OkGo calls means the province request has finished; idling the looper then
        // delivers its callback.
        TestSupport.waitFor("provinces", () -> OkGo.getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        return form;
    }

    /** Picks 广东省-广州市-越秀区 (third wheel, second entry), then waits for the provinces → cities → areas lookup. */
    private static void pickArea(SubmitInstallOrderActivity form) throws Exception {
        pickArea(form, 1);
        // 10102 is the id the lookup gives 越秀区.
        TestSupport.waitFor("area id", () -> "10102".equals(form.areaId));
    }

    /** Picks the district at that place of 广东省-广州市 (0 天河区, 1 越秀区); its id is looked up meanwhile. */
    private static void pickArea(SubmitInstallOrderActivity form, int district) {
        tap(form.findViewById(R.id.et_area));
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // The first child of the dialog's custom view holds the wheels, and child 2 is the
        // district wheel.
        ViewGroup wheels = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.custom)).getChildAt(0);
        ((WheelView) wheels.getChildAt(2)).setValue(district);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private static void pickDate(SubmitInstallOrderActivity form) {
        tap(form.findViewById(R.id.et_maintenance_date));
        // Accepts the date the picker starts on.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The field holds the date as yyyy-MM-dd.
        assertTrue(TestSupport.text(form, R.id.et_maintenance_date).matches("\\d{4}-\\d{2}-\\d{2}"));
    }

    /** Types into a field, which then has the focus (Robolectric's getCurrentFocus() reports it only when told). */
    private static void text(SubmitInstallOrderActivity form, int id, String text) {
        shadowOf(form).setCurrentFocus(form.findViewById(id));
        ((EditText) form.findViewById(id)).setText(text);
    }

    private static View row(SubmitInstallOrderActivity form, int position) {
        // A row of the added-serials list, found through TestSupport.row.
        return TestSupport.row(form.findViewById(R.id.rc_devices), position);
    }
}
