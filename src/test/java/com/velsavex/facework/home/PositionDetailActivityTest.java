/*
 * Robolectric tests of one location's detail screen, each starting from a logged-in backend
 * session. open starts the screen with a PositionBean that carries only an id, and waits until the
 * group name from the server is shown. The tests check the five counts, device paging at 20 per
 * page with status colours, and the dynamic-code screen. They also check that a failed request
 * dismisses the loading dialog, and the bind-card dialog's answer to each kind of input. bind
 * fills and confirms the dialog and returns the toast that follows.
 */
package com.velsavex.facework.home;

import static com.velsavex.facework.TestSupport.scrollToEnd;
import static com.velsavex.facework.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velsavex.facework.App;
import com.velsavex.facework.R;
import com.velsavex.facework.TestSupport;
import com.velsavex.facework.bean.PositionBean;
import com.velsavex.facework.utils.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** One location's counts, its paged devices, binding a card there, and its dynamic-code link. */
@RunWith(RobolectricTestRunner.class)
public class PositionDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        // Every test logs in; the failed-request test then overwrites the token.
        TestSupport.loggedIn();
    }

    @Test
    public void showsCountsPagedDevicesAndOpensTheDynamicCode() throws Exception {
        PositionDetailActivity detail = open(44, "科技园A座"); // 23 devices: a full page and a part page
        // Total, online, offline, cards and machines in that order; 17 online plus 6 offline make
        // the 23 devices.
        assertEquals("23 17 6 30 1", text(detail, R.id.tv_sum_device) + " " + text(detail, R.id.tv_online_device) + " "
                + text(detail, R.id.tv_offline_device) + " " + text(detail, R.id.tv_cards) + " " + text(detail, R.id.tv_machines));
        RecyclerView devices = detail.findViewById(R.id.rc_position_devices);
        // The first page holds 20 of the 23 devices.
        TestSupport.waitFor("page 1", () -> devices.getAdapter().getItemCount() == 20);
        // Each row shows its status, its name and its serial, in that order.
        assertTrue(TestSupport.screenText(devices).startsWith("离线\n东门闸机\nF202000130\n在线\n西门闸机\nF202000131\n"));
        // Offline rows are drawn red and online rows blue.
        assertEquals(Color.parseColor("#FF1D1D"), status(devices, 0).getCurrentTextColor());
        assertEquals(Color.parseColor("#1D39FF"), status(devices, 1).getCurrentTextColor());

        assertTrue("page 2 asked for", scrollToEnd(devices));
        TestSupport.waitFor("page 2", () -> devices.getAdapter().getItemCount() == 23);
        // With all 23 loaded, scrolling to the end must not ask for another page.
        assertFalse("no page 3", scrollToEnd(devices));

        detail.findViewById(R.id.ll_dg).performClick();
        DgSettingActivity dg = TestSupport.next(detail, DgSettingActivity.class);
        // Location 44 belongs to group 10044, just as location 1 belongs to group 10001 below, and
        // the code starts with that group id.
        TestSupport.waitFor("code", () -> text(dg, R.id.tv_dg_code).startsWith("DG:10044:"));
    }

    @Test
    public void devicePagesLoadOneAfterAnotherToTheLast() throws Exception {
        // 41 devices arrive as pages of 20, 20 and 1.
        RecyclerView devices = open(41, "阳光小区41栋").findViewById(R.id.rc_position_devices); // 41 devices
        TestSupport.waitFor("page 1", () -> devices.getAdapter().getItemCount() == 20);
        TestSupport.scrollToTheLastPage(devices);
        assertEquals(41, devices.getAdapter().getItemCount());
    }

    @Test
    public void failedDetailRequestClosesTheLoadingPopup() throws Exception {
        // The backend rejects this token, so the detail request fails while the loading dialog is
        // up.
        SpUtil.putString(App.getInstance(), "token", "expired");
        PositionBean position = new PositionBean();
        position.id = 1;
        Robolectric.buildActivity(PositionDetailActivity.class, new Intent().putExtra("position", position)).setup();
        // Taken straight after setup(), the latest dialog is the loading popup the screen opened
        // for its request.
        Dialog loading = ShadowDialog.getLatestDialog();
        TestSupport.waitFor("popup closed", () -> !loading.isShowing());
    }

    @Test
    public void bindCardToastsEachAnswerAndClosesOnOk() throws Exception {
        PositionDetailActivity detail = open(1, "阳光小区1栋"); // group 10001
        detail.findViewById(R.id.ll_bind_card).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With both fields empty, the dialog answers with a toast at once, before any request is
        // sent.
        dialog.findViewById(R.id.txt_confirm_bind_card).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

        // Each rejection leaves the dialog open and A0000001 unbound, which is why the one success
        // comes last.
        assertEquals("无此用户", bind(dialog, "13900009999", "A0000001"));
        assertEquals("没有权限绑卡", bind(dialog, "13900000003", "A0000001")); // a user of group 10042
        assertEquals("无此门禁卡卡号", bind(dialog, "13900000001", "Z0000001"));
        assertEquals("请使用脸名卡绑定", bind(dialog, "13900000001", "B0000001")); // an IC card
        assertEquals("此卡类型暂不支持绑定", bind(dialog, "13900000001", "C0000001")); // a CPU card
        assertEquals("此卡已被绑定", bind(dialog, "13900000001", "A0000003"));
        assertEquals("用户卡已满无法再次绑定", bind(dialog, "13900000002", "A0000002")); // holds 1 of 1
        assertTrue(dialog.isShowing());
        // Only a successful bind closes the dialog.
        assertEquals("绑卡成功", bind(dialog, "13900000001", "A0000001"));
        assertFalse(dialog.isShowing());
    }

    /** The detail screen of a location, as a row of the Home list opens it, once its counts show. */
    private static PositionDetailActivity open(int id, String name) throws InterruptedException {
        // The screen needs only the id, and it fills the rest from its own detail request.
        PositionBean position = new PositionBean();
        position.id = id;
        PositionDetailActivity detail = Robolectric.buildActivity(PositionDetailActivity.class,
                new Intent().putExtra("position", position)).setup().get();
        TestSupport.waitFor("detail", () -> text(detail, R.id.tv_group_name).equals(name));
        return detail;
    }

    /** Fills and confirms the dialog; returns the toast of the answer. */
    private static String bind(Dialog dialog, String phone, String card) throws InterruptedException {
        ((EditText) dialog.findViewById(R.id.et_mobile)).setText(phone);
        ((EditText) dialog.findViewById(R.id.et_card_no)).setText(card);
        // The toast count is taken before the tap, so a new toast is noticed even when its text
        // matches the previous one.
        int toasts = ShadowToast.shownToastCount();
        Thread.sleep(1000); // a tap within a second of the last is dropped (FastClickUtil reads the wall clock)
        dialog.findViewById(R.id.txt_confirm_bind_card).performClick();
        TestSupport.waitFor("answer", () -> ShadowToast.shownToastCount() > toasts);
        return ShadowToast.getTextOfLatestToast();
    }

    private static TextView status(RecyclerView list, int row) {
        // The status label of a bound row, whose colour the test checks.
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_status);
    }
}
