/*
 * Walks the Mine tab of a logged-in MainActivity: the engineer's details load only once the tab is
 * shown, its rows open the order lists and About, and exit clears the stored session and returns
 * to login. Consent and version 1.1.0 are stored first. That version is what cancelling the update
 * dialog saves, so no update dialog covers the tab.
 */
package com.velsavex.facework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.velsavex.facework.about.AboutActivity;
import com.velsavex.facework.install.InstallListActivity;
import com.velsavex.facework.login.LoginActivity;
import com.velsavex.facework.maintenance.MaintenanceListActivity;
import com.velsavex.facework.utils.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The Mine tab loads the engineer, links to the order lists and About, and logs out. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @Test
    public void mineLoadsEngineerWhenShownLinksOnAndExitClearsTheSession() throws Exception {
        TestSupport.loggedIn();
        SpUtil.putBoolean(App.getInstance(), "has_agree", true);
        SpUtil.putString(App.getInstance(), "version", "1.1.0");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView name = main.findViewById(R.id.tv_provider_service_name);
        TextView phone = main.findViewById(R.id.tv_phone);
        // Before the tab is shown, no engineer request has filled the name.
        assertEquals("", name.getText().toString());

        main.findViewById(R.id.ll_mine).performClick();
        TestSupport.waitFor("engineer info", () -> name.getText().length() > 0);
        assertEquals("张工", name.getText().toString());
        assertEquals("138****5678", phone.getText().toString());
        // Loading also stores the engineer's id, 1 for the seeded engineer.
        assertEquals(1, SpUtil.getInt(main, "id", 0));

        main.findViewById(R.id.ll_maintenance_list).performClick();
        TestSupport.started(main, MaintenanceListActivity.class);
        // Later clicks go through tap, which idles the looper first, because ButterKnife takes
        // only one click per looper turn.
        TestSupport.tap(main.findViewById(R.id.ll_install_order));
        TestSupport.started(main, InstallListActivity.class);
        TestSupport.tap(main.findViewById(R.id.ll_about));
        AboutActivity about = TestSupport.next(main, AboutActivity.class);
        assertEquals("版本 1.0", TestSupport.text(about, R.id.tv_version));

        TestSupport.tap(main.findViewById(R.id.ll_exit));
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_comfirm).performClick();
        // Each key reads back as the empty string rather than the "-" default, so logout writes
        // empty values instead of removing the keys.
        for (String key : new String[]{"token", "account", "password", "name", "phone"}) {
            assertEquals(key, "", SpUtil.getString(main, key, "-"));
        }
        TestSupport.next(main, LoginActivity.class);
        assertTrue(main.isFinishing());
    }
}
