/*
 * Robolectric tests of the install-order list and its detail screen, each logging in as a
 * particular engineer. The first opens the two seed orders from the bottom of the list, checks the
 * fields each detail screen shows, and checks that the order number is copied to the clipboard.
 * The second expects the empty hint for an engineer with no orders. The third reuses
 * comeBackAfterPageTwo, then checks that a refresh failing on a bad token stops the spinner. row
 * scrolls a position into view before taking its view.
 */
package com.velsavex.facework.install;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velsavex.facework.App;
import com.velsavex.facework.R;
import com.velsavex.facework.TestSupport;
import com.velsavex.facework.utils.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The engineer's install orders; the seed has one with a maintenance fee (id 1) and one without (id 2). */
@RunWith(RobolectricTestRunner.class)
public class InstallListActivityTest {

    @Test
    public void detailShowsOrderFieldsHidesMissingFeeAndCopiesNumber() throws Exception {
        TestSupport.loggedIn();
        InstallListActivity list = Robolectric.buildActivity(InstallListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rc_install_list);
        // Laid-out children are needed as well as items, because row() looks up view holders.
        TestSupport.waitFor("orders", () -> rows.getAdapter().getItemCount() >= 2 && rows.getChildCount() > 0);
        // newest first: the two seed orders are the last rows
        int last = rows.getAdapter().getItemCount() - 1;

        row(rows, last).performClick();
        InstallDetailActivity withFee = TestSupport.next(list, InstallDetailActivity.class);
        String screen = TestSupport.screenText(withFee.getWindow().getDecorView());
        // The fee is shown as 300.00元/台/年, and the device heading counts the two serials that
        // follow.
        for (String shown : new String[]{"广东省广州市天河区翠湖山庄", "陈先生", "13700000001", "服务商安装",
                "300.00元/台/年", "26", "安装设备 (2)", "F202000125", "F202000126", "facegate_currency_temperature"}) {
            assertTrue(shown + " in " + screen, screen.contains(shown));
        }
        String number = TestSupport.text(withFee, R.id.tv_install_order_no);
        // The order number starts with AZ and ends with the order's id, 0001.
        assertTrue(number, number.startsWith("AZ") && number.endsWith("0001"));
        withFee.findViewById(R.id.tv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) withFee.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(number, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Copying confirms with a toast as well.
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        // The second-to-last row is order 2, which has no fee, so its fee section is hidden.
        row(rows, last - 1).performClick();
        InstallDetailActivity noFee = TestSupport.next(list, InstallDetailActivity.class);
        screen = TestSupport.screenText(noFee.getWindow().getDecorView());
        assertEquals(View.GONE, noFee.findViewById(R.id.ll_maintenance).getVisibility());
        assertTrue(screen, screen.contains("客户自行安装") && screen.contains("客户自备网线") && screen.contains("安装设备 (3)"));
    }

    @Test
    public void engineerWithoutOrdersSeesTheEmptyHint() throws Exception {
        TestSupport.loggedIn("engineer2");
        InstallListActivity list = Robolectric.buildActivity(InstallListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rc_install_list);
        // An empty list shows nothing but the hint line.
        TestSupport.waitFor("empty hint", () -> TestSupport.screenText(rows).equals("暂无安装订单\n"));
    }

    @Test
    public void comingBackAfterPageTwoShowsPageOneOnceAndAFailedRefreshEnds() throws Exception {
        TestSupport.loggedIn("engineer3"); // 21 install orders
        ActivityController<InstallListActivity> controller = Robolectric.buildActivity(InstallListActivity.class).setup();
        RecyclerView rows = controller.get().findViewById(R.id.rc_install_list);
        // 21 orders make a full page of 20 plus one more.
        TestSupport.comeBackAfterPageTwo(controller, rows, 21);

        // A refresh with a rejected token fails, and the spinner must stop anyway.
        SpUtil.putString(App.getInstance(), "token", "expired");
        SmartRefreshLayout refresh = controller.get().findViewById(R.id.srl_install);
        refresh.autoRefresh();
        TestSupport.waitFor("spinner stopped", () -> !refresh.isRefreshing());
    }

    private static View row(RecyclerView rows, int position) {
        // A view holder exists only for a row that has been laid out, so the list scrolls there
        // and the looper runs the layout first.
        rows.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }
}
