/*
 * Runs LoginActivity under Robolectric against a stub server started before each test. One test
 * walks the form through both empty-field toasts, a rejected password and a successful login; the
 * other shows a stored token skipping the form. Robolectric gives each test a fresh application,
 * so stored preferences do not carry over between them.
 */
package com.velsavex.facework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.velsavex.facework.login.LoginActivity;
import com.velsavex.facework.utils.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The launcher's login form, and a stored token skipping it. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() {
        StubServer.start();
    }

    @Test
    public void loginChecksFieldsShowsServerMessageAndStoresTokenOnSuccess() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText account = login.findViewById(R.id.et_account);
        EditText password = login.findViewById(R.id.et_password);

        // Both fields are empty, so only the account prompt appears; the password prompt needs an
        // account first.
        login.findViewById(R.id.tv_login).performClick();
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        account.setText("engineer");
        login.findViewById(R.id.tv_login).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        password.setText("wrong");
        login.findViewById(R.id.tv_login).performClick();
        // The reply arrives on a network callback, so the test waits for the toast instead of
        // checking at once; a rejected login must leave the token empty.
        TestSupport.waitFor("wrong-password answer", () -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", SpUtil.getString(login, "token", ""));

        password.setText("123456");
        login.findViewById(R.id.tv_login).performClick();
        // Waits until an activity start has been recorded; only then are the stored values
        // checked.
        TestSupport.waitFor("login", () -> shadowOf(login).peekNextStartedActivity() != null);
        TestSupport.next(login, MainActivity.class);
        assertTrue(login.isFinishing());
        assertTrue(SpUtil.getString(login, "token", "").length() > 0);
        assertEquals("engineer", SpUtil.getString(login, "account", ""));
        assertEquals("123456", SpUtil.getString(login, "password", ""));
    }

    @Test
    public void storedTokenOpensMainAtOnce() {
        // Any non-empty token is enough, because the activity returns before the form is set up
        // and sends no request on this path.
        SpUtil.putString(App.getInstance(), "token", "any");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TestSupport.started(login, MainActivity.class);
        assertTrue(login.isFinishing());
    }
}
