/*
 * Tests the location search screen by advancing the main looper's clock with idleFor, so the
 * one-second delay after typing is checked to the millisecond without real waiting. setUp logs in
 * and opens the screen before each test. One test covers the delay, empty results, clearing and
 * cancel; the other pages through a long result list.
 */
package com.velsavex.facework.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.velsavex.facework.TestSupport.requestsSent;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velsavex.facework.R;
import com.velsavex.facework.TestSupport;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Searching locations by name, one second after the last keystroke. */
@RunWith(RobolectricTestRunner.class)
public class SearchPositionActivityTest {

    private SearchPositionActivity search;
    private EditText field;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        TestSupport.loggedIn();
        search = Robolectric.buildActivity(SearchPositionActivity.class).setup().get();
        field = search.findViewById(R.id.et_search_position);
        list = search.findViewById(R.id.rc_positions);
    }

    @Test
    public void searchRunsOneSecondAfterTypingStopsAndClearsAndCancels() throws Exception {
        // The request count taken before typing proves that no search fires until the delay has
        // passed.
        long sent = requestsSent();
        field.setText("科技");
        idleFor(999);
        field.setText("科技园A");
        // The second text restarts the timer, so 999 more ms still send nothing. The 1 ms after
        // that is exactly one second after the last keystroke.
        idleFor(999);
        assertEquals("no search while typing", sent, requestsSent());
        idleFor(1);
        // The answer arrives asynchronously, so advancing the clock alone is not enough; waitFor
        // polls until the rows appear.
        TestSupport.waitFor("results", () -> list.getAdapter().getItemCount() > 0);
        assertTrue(TestSupport.screenText(list).startsWith("科技园A座\n"));
        // The absence of 科技园B座 shows the search used the last text, 科技园A, not the first
        // keystroke's 科技.
        assertFalse(TestSupport.screenText(list).contains("科技园B座"));

        field.setText("无此地点");
        idleFor(1000);
        TestSupport.waitFor("empty view", () -> TestSupport.screenText(list).equals("暂无维护地点\n"));

        View clear = search.findViewById(R.id.iv_clear_content);
        clear.performClick();
        assertEquals("", field.getText().toString());
        assertEquals(View.GONE, clear.getVisibility());
        idleFor(1000);
        // Even after a full second, an empty query leaves the list hidden.
        assertEquals(View.GONE, list.getVisibility());

        search.findViewById(R.id.tv_cancel).performClick();
        assertTrue(search.isFinishing());
    }

    @Test
    public void resultsPageUntilTheLastPage() throws Exception {
        field.setText("阳光小区");
        idleFor(1000);
        // The first page is expected to hold exactly 20 rows.
        TestSupport.waitFor("page 1", () -> list.getAdapter().getItemCount() == 20);
        TestSupport.scrollToTheLastPage(list);
        int rows = list.getAdapter().getItemCount();
        // After the last page loads, the final row must be 阳光小区1栋.
        assertEquals("阳光小区1栋", ((TextView) list.findViewHolderForAdapterPosition(rows - 1).itemView
                .findViewById(R.id.tv_position_name)).getText().toString());
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
