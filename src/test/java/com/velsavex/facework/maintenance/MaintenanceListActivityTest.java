/*
 * Drives the maintenance list and detail screens under Robolectric against the backend that
 * TestSupport.call posts to. One test files a real device swap, refreshes the list and follows the
 * new order into its detail screen. A second test checks the empty hint for an engineer with no
 * orders, and a third checks paging when the user comes back to the list. The swap test changes
 * shared backend data, so its finally block swaps the devices back whatever the assertions do.
 */
package com.velsavex.facework.maintenance;

import static com.velsavex.facework.TestSupport.call;
import static com.velsavex.facework.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.velsavex.facework.R;
import com.velsavex.facework.TestSupport;
import com.velsavex.facework.home.CheckBigimgActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The engineer's maintenance orders and one order's detail. */
@RunWith(RobolectricTestRunner.class)
public class MaintenanceListActivityTest {

    @Test
    public void refreshShowsNewSwapOrderWhoseDetailShowsPairsPhotosAndCopiesNumber() throws Exception {
        TestSupport.loggedIn();
        MaintenanceListActivity list = Robolectric.buildActivity(MaintenanceListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rc_maintenance_list);
        // The list loads asynchronously, so the test waits for one seed order before it checks for
        // the other.
        TestSupport.waitFor("seed orders", () -> TestSupport.screenText(rows).contains("维护类型:其他"));
        assertTrue(TestSupport.screenText(rows).contains("维护类型:设备维修"));

        // a swap at location 1 filed meanwhile (F202100011 in for F202000003), undone at the end
        JSONObject photo = new JSONObject(call("/device/api/v1/photo", new MultipartBody.Builder()
                .setType(MultipartBody.FORM).addFormDataPart("file", "p.png",
                        RequestBody.create(MediaType.parse("image/png"), new byte[]{1, 2, 3})).build()));
        // The extra fields are spliced in after change_devices, so they start with a comma. The
        // returned number identifies the order on the list, in the detail and on the clipboard.
        String number = new JSONObject(swap("F202000003", "F202100011",
                ",\"remark\":\"更换南门闸机\",\"photo_ids\":[" + photo.getLong("id") + "]")).getString("number");
        try {
            ((SmartRefreshLayout) list.findViewById(R.id.srl_maintenance)).autoRefresh();
            // The new order must lead the list, so the first row's text begins with its number.
            TestSupport.waitFor("new order on top", () -> TestSupport.screenText(rows).startsWith(number));
            rows.findViewHolderForAdapterPosition(0).itemView.performClick();
            // TestSupport.next picks up the detail activity that the row click started.
            MaintenanceDetailActivity detail = TestSupport.next(list, MaintenanceDetailActivity.class);

            String screen = TestSupport.screenText(detail.getWindow().getDecorView());
            // The message argument prints the whole screen if any text is missing. The trailing
            // newline makes 更换设备 match a whole line, not just a prefix.
            assertTrue(screen, screen.contains("更换设备\n") && screen.contains("更换南门闸机") && screen.contains("更换设备 (1)"));
            assertEquals("F202000003", text(detail, R.id.tv_abandon_serial));
            assertEquals("F202100011", text(detail, R.id.tv_change_serial));
            // The type is not in the request, so this value comes from the backend's record for
            // F202100011.
            assertEquals("facegate_currency_temperature", text(detail, R.id.tv_change_type));

            RecyclerView pics = detail.findViewById(R.id.rc_maintenance_pic);
            pics.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_pic).performClick();
            // Tapping the first photo must pass the uploaded photo's URL as the pic extra, which
            // ties the upload answer to what the detail shows.
            assertEquals(photo.getString("url"), TestSupport.started(detail, CheckBigimgActivity.class).getStringExtra("pic"));

            detail.findViewById(R.id.tv_copy).performClick();
            ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
            // The clipboard must hold exactly the number that the backend returned when the order
            // was filed.
            assertEquals(number, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        } finally {
            // Swapping the pair back with no extras files a second order that returns F202000003
            // to location 1.
            swap("F202100011", "F202000003", "");
        }
    }

    @Test
    public void engineerWithoutOrdersSeesTheEmptyHint() throws Exception {
        TestSupport.loggedIn("engineer2");
        MaintenanceListActivity list = Robolectric.buildActivity(MaintenanceListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rc_maintenance_list);
        // The check uses equals, not contains: the hint must be the list's only text, on one line.
        TestSupport.waitFor("empty hint", () -> TestSupport.screenText(rows).equals("暂无维护订单\n"));
    }

    @Test
    public void comingBackAfterPageTwoShowsPageOneOnce() throws Exception {
        TestSupport.loggedIn("engineer3"); // 21 maintenance orders
        ActivityController<MaintenanceListActivity> controller = Robolectric.buildActivity(MaintenanceListActivity.class).setup();
        // The helper does the paging and the return itself; 21 is the total it checks the rows
        // against.
        TestSupport.comeBackAfterPageTwo(controller, controller.get().findViewById(R.id.rc_maintenance_list), 21);
    }

    /** Files a device swap at location 1 straight with the backend; returns its answer. */
    private static String swap(String oldDevice, String newDevice, String more) throws Exception {
        // The body is built by concatenation, so the device numbers must hold no quote characters,
        // and more must be empty or start with a comma.
        return call("/device/api/v1/orders/maintain", RequestBody.create(MediaType.parse("application/json"),
                "{\"maintenance_location_id\":1,\"maintenance_type\":1,\"change_devices\":[{\"old_device\":\""
                        + oldDevice + "\",\"new_device\":\"" + newDevice + "\"}]" + more + "}"));
    }
}
