package com.velsavex.facework.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.OkGo;
import com.velsavex.facework.MainActivity;
import com.velsavex.facework.R;
import com.velsavex.facework.TestSupport;
import com.velsavex.facework.bean.PositionBean;
import com.velsavex.facework.search.SearchPositionActivity;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;

import okhttp3.Dispatcher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J5: the Home tab's paged list of locations and where its rows and buttons lead. */
@RunWith(RobolectricTestRunner.class)
public class EngineerHomeFragmentTest {

    private MainActivity main;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        TestSupport.loggedIn();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = main.findViewById(R.id.rc_positions);
        TestSupport.waitFor("page 1", () -> list.getAdapter().getItemCount() >= 20);
    }

    @Test
    public void firstPageRowsAndButtonsOpenTheirScreens() {
        assertEquals(20, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        String name = ((TextView) row.findViewById(R.id.tv_position_name)).getText().toString();

        row.findViewById(R.id.rl_position).performClick();
        assertEquals(name, opened(PositionDetailActivity.class).group_name);
        row.findViewById(R.id.tv_maintain).performClick();
        assertEquals(name, opened(SubmitMaintenanceOrderActivity.class).group_name);
        main.findViewById(R.id.et_search_position).performClick();
        assertEquals(SearchPositionActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // butterknife takes one click until the main looper runs (a static flag: idle before the test ends too)
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.iv_add_position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SubmitInstallOrderActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loadMoreAppendsPagesUntilTheLastThenRefreshReloadsPageOne() throws Exception {
        // each bind of the last row asks for one more page, until the pages cover the total
        for (boolean asked = true; asked; ) {
            int shown = list.getAdapter().getItemCount();
            long sent = requestsSent();
            scrollToEnd();
            asked = requestsSent() > sent;
            if (asked) {
                TestSupport.waitFor("next page", () -> list.getAdapter().getItemCount() > shown);
            }
        }
        int rows = list.getAdapter().getItemCount();
        // ids run downwards: the seed's first location comes last
        assertEquals("阳光小区1栋", ((TextView) list.findViewHolderForAdapterPosition(rows - 1).itemView
                .findViewById(R.id.tv_position_name)).getText().toString());

        list.scrollToPosition(0);
        pullDown(main.findViewById(R.id.srl_home));
        TestSupport.waitFor("page 1 again", () -> list.getAdapter().getItemCount() == 20);
    }

    private PositionBean opened(Class<?> screen) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return (PositionBean) intent.getSerializableExtra("position");
    }

    /** Binds the last row; the adapter's page check runs 100 ms later. */
    private void scrollToEnd() throws InterruptedException {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
    }

    /** Requests the app's HTTP client has sent so far, counted once none is running. */
    static long requestsSent() throws InterruptedException {
        Dispatcher dispatcher = OkGo.getOkHttpClient().dispatcher();
        ThreadPoolExecutor pool = (ThreadPoolExecutor) dispatcher.executorService();
        while (dispatcher.runningCallsCount() > 0 || pool.getActiveCount() > 0) {
            Thread.sleep(5);
        }
        return pool.getCompletedTaskCount();
    }

    /**
     * A finger dragging the list down by 400 px. SwipeRefreshLayout calls its listener when its spinner's
     * animation ends, which Robolectric, drawing nothing, never reports: the test ends it.
     */
    private static void pullDown(ViewGroup layout) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 60; y <= 410; y += 50) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, x, 410, 0));
        Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        animationEnd.setAccessible(true);
        animationEnd.invoke(layout.getChildAt(layout.getChildCount() - 1)); // the spinner, kept on top
    }
}
