package com.hjq.toast;

import android.app.Application;
import android.widget.Toast;

/**
 * Stand-in for ToastUtils (com.hjq.toast), which no registry serves: init() keeps the application,
 * show() puts up a short android Toast.
 */
public class ToastUtils {

    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static void show(CharSequence text) {
        Toast.makeText(application, text, Toast.LENGTH_SHORT).show();
    }
}
