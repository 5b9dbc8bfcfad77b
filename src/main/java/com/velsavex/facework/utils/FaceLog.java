/*
 * Wraps Log.d and Log.e; the build flag is checked on each call, so with it off neither method
 * writes anything.
 */
package com.velsavex.facework.utils;

import android.util.Log;

import com.velsavex.facework.BuildConfig;

/**
 * android.util.Log, silent unless BuildConfig.LOG_DEBUG.
 */
public class FaceLog {

    public static void d(String tag, String msg) {
        if (BuildConfig.LOG_DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (BuildConfig.LOG_DEBUG) {
            Log.e(tag, msg);
        }
    }
}
