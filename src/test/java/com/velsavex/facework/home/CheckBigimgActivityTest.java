/*
 * Opens CheckBigimgActivity once for each picture path in the pic extra, checks the single-page
 * PhotoViewPager it shows, and checks that a tap on the page closes it.
 */
package com.velsavex.facework.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ImageView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.velsavex.facework.R;
import com.velsavex.facework.view.PhotoViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The big picture of the "pic" extra; a tap on it closes the screen. */
@RunWith(RobolectricTestRunner.class)
public class CheckBigimgActivityTest {

    @Test
    public void showsPicInSharedViewPagerAndTapCloses() {
        // a still picture opens in the zoomable view, a gif in a plain ImageView
        for (String pic : new String[]{"/sdcard/DCIM/p1.jpg", "/sdcard/DCIM/p2.gif"}) {
            // Each pass builds a new activity from an explicit intent carrying only the pic extra.
            CheckBigimgActivity big = Robolectric.buildActivity(CheckBigimgActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), CheckBigimgActivity.class).putExtra("pic", pic))
                    .setup().get();
            PhotoViewPager pager = big.findViewById(R.id.vp_big_pic);
            assertEquals("sharedView", pager.getTransitionName());
            // One picture gives exactly one page and one child view.
            assertEquals(1, pager.getAdapter().getCount());
            assertEquals(1, pager.getChildCount());
            // The view type follows the extension: a path ending in gif expects a plain ImageView,
            // any other a SubsamplingScaleImageView.
            Class<?> shown = pic.endsWith("gif") ? ImageView.class : SubsamplingScaleImageView.class;
            assertEquals(shown, pager.getChildAt(0).getClass());
            assertFalse(big.isFinishing());
            // Clicking that child finishes the activity.
            pager.getChildAt(0).performClick();
            assertTrue(big.isFinishing());
        }
    }
}
