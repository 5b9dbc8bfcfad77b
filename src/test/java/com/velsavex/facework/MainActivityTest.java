/*
 * Drives MainActivity under Robolectric against the StubServer backend that setUp logs into. Each
 * test builds a fresh activity, and the has_agree flag decides whether the privacy popup appears,
 * so every test but the privacy one sets it first. Tabs are checked through fragment visibility
 * and text colour, and back presses through toasts and isFinishing. The update flow is checked
 * through the dialog ShadowDialog records, the saved version, the downloaded file and the install
 * intent. Answers arrive on other threads, so the waits idle the main looper until the expected
 * state shows.
 */
package com.velsavex.facework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.velsavex.facework.server.ServerActivity;
import com.velsavex.facework.utils.SpUtil;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Tabs and back, privacy consent, update check and download. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Runs before each test so each MainActivity starts with a valid engineer token in SpUtil.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.loggedIn();
    }

    @Test
    public void tabsSwitchFragmentsAndColoursAndBackTwiceWithinTwoSecondsLeaves() throws Exception {
        // Marking consent as given keeps the privacy popup from appearing over the tabs.
        SpUtil.putBoolean(App.getInstance(), "has_agree", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home fragment comes first and the mine fragment second, which the index checks below
        // rely on.
        Fragment[] tabs = main.getSupportFragmentManager().getFragments().toArray(new Fragment[0]);
        TextView home = main.findViewById(R.id.tv_home);
        TextView mine = main.findViewById(R.id.tv_mine);
        // At start home is shown in the selected colour and mine is hidden in the plain one.
        assertTrue(!tabs[0].isHidden() && tabs[1].isHidden());
        assertEquals(Color.parseColor("#3D73DD"), home.getCurrentTextColor());
        assertEquals(Color.parseColor("#222222"), mine.getCurrentTextColor());

        // One click on the mine tab swaps both the fragment visibility and the two colours.
        main.findViewById(R.id.ll_mine).performClick();
        assertTrue(tabs[0].isHidden() && !tabs[1].isHidden());
        assertEquals(Color.parseColor("#222222"), home.getCurrentTextColor());
        assertEquals(Color.parseColor("#3D73DD"), mine.getCurrentTextColor());

        // app code reads the wall clock: a second press more than 2 s after the first only warns again
        main.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        // Waiting 2.1 s puts the next press past the two-second window, so it counts as a first
        // press again.
        Thread.sleep(2100);
        // Clearing the recorded toasts makes the next check see the toast of the second press, not
        // the first.
        ShadowToast.reset();
        main.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // This press comes right after the second, inside two seconds, so the activity finishes.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void privacyPopupShowsUntilAgreedAndItsLinksOpenTheDocuments() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // The popup is posted with a delay: absent after 1400 ms and showing after 1500 ms, which
        // pins the delay between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertNull(main.popPrivacy);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(main.popPrivacy.isShowing());
        assertEquals(View.VISIBLE, main.findViewById(R.id.view_home_cover).getVisibility());

        // Each link opens ServerActivity: the second link shows the service document title, the
        // third the privacy text.
        View pop = main.popPrivacy.getContentView();
        pop.findViewById(R.id.tv_privacy2).performClick();
        ServerActivity terms = TestSupport.next(main, ServerActivity.class);
        assertTrue(TestSupport.screenText(terms.getWindow().getDecorView()).contains(terms.getString(R.string.doc_service_title)));
        pop.findViewById(R.id.tv_privacy3).performClick();
        ServerActivity privacy = TestSupport.next(main, ServerActivity.class);
        assertTrue(TestSupport.screenText(privacy.getWindow().getDecorView()).contains(privacy.getString(R.string.doc_privacy_text)));

        // Agreeing stores the flag, drops the popup reference, hides the cover and asks for camera
        // and storage permissions in one request.
        pop.findViewById(R.id.tv_agree).performClick();
        assertTrue(SpUtil.getBoolean(main, "has_agree", false));
        assertNull(main.popPrivacy);
        assertEquals(View.GONE, main.findViewById(R.id.view_home_cover).getVisibility());
        assertTrue(Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions)
                .containsAll(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)));

        // A pause and resume with more than the popup's delay elapsed shows that the stored flag
        // keeps it from coming back.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertNull(main.popPrivacy);
    }

    @Test
    public void newerVersionShowsDialogAndLaterIsRemembered() throws Exception {
        SpUtil.putBoolean(App.getInstance(), "has_agree", true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // The update check runs on launch; the wait idles the looper until its dialog, announcing
        // version 1.1.0, is shown.
        TestSupport.waitFor("update dialog", () -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(TestSupport.screenText(dialog.getWindow().getDecorView()).contains("版本更新 V1.1.0"));

        // the badge is read when Mine resumes
        main.findViewById(R.id.ll_mine).performClick();
        controller.pause().resume();
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_new_version).getVisibility());

        // Cancel closes the dialog and saves 1.1.0 as the version to skip.
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("1.1.0", SpUtil.getString(main, "version", ""));
        // A second launch still finds the newer version, but with 1.1.0 saved it shows no dialog,
        // so the count of shown dialogs stays at one.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitFor("second check", again::hasNewVersion);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void confirmDownloadsApkAndStartsInstall() throws Exception {
        SpUtil.putBoolean(App.getInstance(), "has_agree", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitFor("update dialog", () -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // saved in the app's own files, where no other app can replace it before it is installed
        File apk = new File(main.getFilesDir(), "velsavex/EngineerApp.apk");

        // Confirm toasts that the download starts; the success toast marks its end.
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals("开始下载", ShadowToast.getTextOfLatestToast());
        TestSupport.waitFor("download", () -> "下载成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isShowing());
        // The file must hold exactly 256 * 1024 = 262144 bytes.
        assertEquals(256 * 1024, apk.length());
        // The install intent views the APK through a content URI of the app's FileProvider
        // authority with the package-archive MIME type, not through a file path.
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("content://com.velsavex.facework.fileprovider/velsavex/EngineerApp.apk", install.getData().toString());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }
}
