/*
 * Checks the pure helper rules in one place; it runs under Robolectric only because DensityUtils
 * needs a Context with display metrics.
 */
package com.velsavex.facework.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the update check, the Mine tab, photo upload and popup sizes rest on. */
@RunWith(RobolectricTestRunner.class)
public class UtilsRulesTest {

    @Test
    public void versionNamesOrderByNumberPerPart() {
        // Parts compare as numbers: compared as text, 1.10 would sort below 1.9.
        assertTrue(StringUtils.parseVersionName("1.10") > StringUtils.parseVersionName("1.9"));
        assertTrue(StringUtils.parseVersionName("1.2.10") > StringUtils.parseVersionName("1.2.9"));
        assertTrue(StringUtils.parseVersionName("2.0") > StringUtils.parseVersionName("1.99.99"));
        // A missing trailing part counts as zero.
        assertEquals(StringUtils.parseVersionName("1.1"), StringUtils.parseVersionName("1.1.0"));
    }

    @Test
    public void hidePhoneMasksTheMiddleFourDigits() {
        assertEquals("138****5678", StringUtils.hidePhone("13812345678"));
        // An 11-digit number keeps 3 leading and 4 trailing digits; a number too short to mask
        // comes back unchanged.
        assertEquals("12345", StringUtils.hidePhone("12345"));
    }

    @Test
    public void onlyAsciiPathsAreLegalHeaders() {
        assertTrue(Util.isLegalHeader("/storage/emulated/0/DCIM/IMG_2021 01.jpg"));
        // A space is accepted, but Chinese characters are not.
        assertFalse(Util.isLegalHeader("/storage/emulated/0/DCIM/照片.jpg"));
    }

    @Test
    public void unitSixScalesA750PxDesignToTheScreenWidth() {
        Context context = RuntimeEnvironment.getApplication();
        int width = context.getResources().getDisplayMetrics().widthPixels;
        // Unit 6 scales against a 750-px-wide design: 750 gives the full screen width and 375
        // gives half of it.
        assertEquals(width, DensityUtils.applyDimension(6, 750, context), 0.01f);
        assertEquals(width / 2f, DensityUtils.applyDimension(6, 375, context), 0.01f);
    }
}
