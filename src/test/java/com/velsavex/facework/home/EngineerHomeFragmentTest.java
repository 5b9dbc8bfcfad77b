/*
 * Robolectric tests of the Home tab inside MainActivity, run against the backend with a logged-in
 * engineer. setUp fills the shared controller, main and list fields and waits until the first page
 * of locations has arrived, so every test starts from a loaded list. The first test taps a row,
 * its maintain button, the search field and the add button, and checks which screen each one
 * starts. The second scrolls to the last page, then pulls to refresh and expects page one alone.
 * The third checks what the list shows after returning from another screen. pullDown fakes the
 * drag and the end of the spinner animation that starts the refresh.
 */
package com.velsavex.facework.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velsavex.facework.MainActivity;
import com.velsavex.facework.R;
import com.velsavex.facework.TestSupport;
import com.velsavex.facework.bean.PositionBean;
import com.velsavex.facework.search.SearchPositionActivity;

import java.lang.reflect.Method;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The Home tab's paged list of locations and where its rows and buttons lead. */
@RunWith(RobolectricTestRunner.class)
public class EngineerHomeFragmentTest {

    /**
     * Kept so comeBackAfterPageTwo can drive the activity's lifecycle, not just read its views.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        TestSupport.loggedIn();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        list = main.findViewById(R.id.rc_positions);
        // The page comes from an asynchronous request, so the list is still empty when setup()
        // returns.
        TestSupport.waitFor("page 1", () -> list.getAdapter().getItemCount() >= 20);
    }

    @Test
    public void firstPageRowsAndButtonsOpenTheirScreens() {
        // Exactly one page of 20, even though the wait above would also accept more.
        assertEquals(20, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        String name = ((TextView) row.findViewById(R.id.tv_position_name)).getText().toString();

        // Both screens get the row's PositionBean in the "position" extra, and the test matches it
        // to the row by group_name.
        row.findViewById(R.id.rl_position).performClick();
        assertEquals(name, opened(PositionDetailActivity.class).group_name);
        row.findViewById(R.id.tv_maintain).performClick();
        assertEquals(name, opened(SubmitMaintenanceOrderActivity.class).group_name);
        main.findViewById(R.id.et_search_position).performClick();
        TestSupport.started(main, SearchPositionActivity.class);
        TestSupport.tap(main.findViewById(R.id.iv_add_position));
        TestSupport.started(main, SubmitInstallOrderActivity.class);
    }

    @Test
    public void loadMoreAppendsPagesUntilTheLastThenRefreshReloadsPageOne() throws Exception {
        // each bind of the last row asks for one more page, until the pages cover the total
        TestSupport.scrollToTheLastPage(list);
        // The row count once every page is loaded; the last of these rows is checked below.
        int rows = list.getAdapter().getItemCount();
        // ids run downwards: the seed's first location comes last
        assertEquals("阳光小区1栋", ((TextView) list.findViewHolderForAdapterPosition(rows - 1).itemView
                .findViewById(R.id.tv_position_name)).getText().toString());

        // SwipeRefreshLayout starts a pull only while its child cannot scroll up, so the list has
        // to be back at the top first.
        list.scrollToPosition(0);
        pullDown(main.findViewById(R.id.srl_home));
        // Equality rather than >= shows that the refresh replaced the loaded pages instead of
        // appending page one to them.
        TestSupport.waitFor("page 1 again", () -> list.getAdapter().getItemCount() == 20);
    }

    @Test
    public void comingBackAfterPageTwoShowsPageOneOnce() throws Exception {
        TestSupport.comeBackAfterPageTwo(controller, list, 40);
    }

    /**
     * Reads the location the given screen was started with, taken from the intent that
     * TestSupport.started reports.
     */
    private PositionBean opened(Class<?> screen) {
        return (PositionBean) TestSupport.started(main, screen).getSerializableExtra("position");
    }

    /**
     * A finger dragging the list down by 400 px. SwipeRefreshLayout calls its listener when its spinner's
     * animation ends, which Robolectric, drawing nothing, never reports: the test ends it.
     */
    private static void pullDown(ViewGroup layout) throws Exception {
        // Runs pending main-thread work first, so the layout has settled before its width is read
        // for the touch point.
        shadowOf(Looper.getMainLooper()).idle();
        // Every event shares the down time t, and each event time grows with its y, so the gesture
        // reads as one drag.
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        // Moves at y = 60, 110, …, 410: eight steps of 50 px, from the down point at 10 down to
        // 410.
        for (int y = 60; y <= 410; y += 50) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, x, 410, 0));
        // View.onAnimationEnd is protected, so reflection is needed to call it on the spinner.
        Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        animationEnd.setAccessible(true);
        animationEnd.invoke(layout.getChildAt(layout.getChildCount() - 1)); // the spinner, kept on top
    }
}
