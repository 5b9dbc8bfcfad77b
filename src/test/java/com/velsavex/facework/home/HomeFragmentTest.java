/*
 * Hosts HomeFragment in a bare FragmentActivity, the way a tab host would, then hides and shows
 * it. It checks the order counts and today's income against the answers the backend gives to the
 * same requests, fetched through TestSupport.get. It then picks another period in the date dialog
 * and expects that period's income and label.
 */
package com.velsavex.facework.home;

import static com.velsavex.facework.TestSupport.get;
import static com.velsavex.facework.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.velsavex.facework.R;
import com.velsavex.facework.TestSupport;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The dashboard fragment, hosted as a tab would host it, against the backend's own counts. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Test
    public void showsCountsAndTodayIncomeThenIncomeOfChosenPeriod() throws Exception {
        TestSupport.loggedIn();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(host);
        // A fragment transaction needs the id of a container in the hierarchy, and a new
        // FrameLayout has none until it is given one.
        container.setId(View.generateViewId());
        host.setContentView(container);
        HomeFragment home = HomeFragment.newInstance();
        // commitNow attaches the fragment at once, so the hide and show below act on a fragment
        // that is already added.
        host.getSupportFragmentManager().beginTransaction().add(container.getId(), home).commitNow();
        // shown again after hiding, as tabs switch: the visible hint refreshes it
        host.getSupportFragmentManager().beginTransaction().hide(home).commitNow();
        host.getSupportFragmentManager().beginTransaction().show(home).commitNow();

        // The expected values come from the backend itself, so the test holds no seed numbers of
        // its own.
        JSONObject counts = new JSONObject(get("/faceyes_store/api/v1/orders/home"));
        JSONObject today = new JSONObject(get("/faceyes_store/api/v1/orders/income?day=1"));
        // The amount and the counts arrive in separate responses, so the wait needs both of them;
        // the amount is shown with a ￥ prefix.
        TestSupport.waitFor("today", () -> text(host, R.id.tv_amount).equals("￥" + today.optString("amounts"))
                && text(host, R.id.tv_wait_deliver).equals(counts.optString("paid_count")));
        assertEquals(counts.optString("delivered_count"), text(host, R.id.tv_delivered_count));
        assertEquals(today.optString("pays"), text(host, R.id.tv_order_num));

        host.findViewById(R.id.tv_base_date_date).performClick();
        // Runs the main looper so the period dialog is shown before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView periods = ShadowDialog.getLatestDialog().findViewById(R.id.rv_department);
        // Row 3 of the dialog's list is the period this test expects to send day=5 and to be
        // labelled 上月.
        periods.findViewHolderForAdapterPosition(3).itemView.performClick();
        JSONObject lastMonth = new JSONObject(get("/faceyes_store/api/v1/orders/income?day=5"));
        // If the two periods had the same amount, the wait below would pass without the switch
        // ever happening.
        assertNotEquals(today.optString("amounts"), lastMonth.optString("amounts"));
        TestSupport.waitFor("last month", () -> text(host, R.id.tv_amount).equals("￥" + lastMonth.optString("amounts")));
        assertEquals("上月", text(host, R.id.tv_base_date_date));
        assertEquals(lastMonth.optString("pays"), text(host, R.id.tv_order_num));
    }
}
