package com.velsavex.facework.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Size conversion to pixels.
 */
public class DensityUtils {

    /**
     * Unit of a 750-px-wide design: the value is scaled to the screen width.
     */
    public static final int COMPLEX_UNIT_DESIGN_PX = 6;

    /**
     * Pixels for value in unit: TypedValue's units 0-5 (px, dip, sp, pt, in, mm), or
     * COMPLEX_UNIT_DESIGN_PX, value × screen width / 750.
     */
    public static float applyDimension(int unit, float value, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        if (unit == COMPLEX_UNIT_DESIGN_PX) {
            return value * metrics.widthPixels / 750;
        }
        return TypedValue.applyDimension(unit, value, metrics);
    }
}
