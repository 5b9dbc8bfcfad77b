/*
 * Runs the launcher flow once and prints each screen's text. It starts StubServer, types the
 * seeded engineer's account and password into LoginActivity, and waits for the started
 * MainActivity. It then prints that screen once its location list has loaded.
 */
package com.velsavex.facework;

import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.velsavex.facework.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * The README's start: the stand-in backend, then the launcher under Robolectric. Logs in as the seeded
 * engineer, reaches the main screen and prints what its Home tab shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        StubServer.start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        System.out.println("== " + login.getClass().getSimpleName() + "\n" + TestSupport.screenText(login.getWindow().getDecorView()));
        ((EditText) login.findViewById(R.id.et_account)).setText("engineer");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.tv_login).performClick();
        // Login answers over HTTP on another thread, so MainActivity is started only after the
        // looper has been idled.
        TestSupport.waitFor("login", () -> shadowOf(login).peekNextStartedActivity() != null);
        MainActivity main = TestSupport.next(login, MainActivity.class);
        RecyclerView list = main.findViewById(R.id.rc_positions);
        // More than one item in rc_positions marks the locations as loaded.
        TestSupport.waitFor("locations", () -> list.getAdapter().getItemCount() > 1);
        System.out.println("== " + main.getClass().getSimpleName() + "\n" + TestSupport.screenText(main.getWindow().getDecorView()));
    }
}
