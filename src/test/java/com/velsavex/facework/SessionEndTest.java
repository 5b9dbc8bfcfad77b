/*
 * Checks how an HTTP 401 from the backend is handled: it clears the stored token and starts
 * LoginActivity from the application context, while the request's own callback still gets the
 * error. A 404 leaves both the token and the started activities alone.
 */
package com.velsavex.facework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.velsavex.facework.login.LoginActivity;
import com.velsavex.facework.utils.EasyHttpUtils;
import com.velsavex.facework.utils.SpUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A 401 answer ends the session; other errors do not. */
@RunWith(RobolectricTestRunner.class)
public class SessionEndTest {

    @Test
    public void staleTokenClosesMainAndOpensLogin() throws Exception {
        TestSupport.loggedIn();
        // Overwriting the real token with one the backend rejects makes MainActivity's first
        // request come back 401.
        SpUtil.putString(App.getInstance(), "token", "stale");
        SpUtil.putBoolean(App.getInstance(), "has_agree", true);
        LoginActivity start = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With a stored token, LoginActivity goes straight on to MainActivity, which next builds
        // and runs.
        MainActivity main = TestSupport.next(start, MainActivity.class);

        TestSupport.waitFor("logout", main::isFinishing);
        assertEquals("", SpUtil.getString(main, "token", "-"));
        // The login screen is started from the application, not from main, so the application's
        // shadow records it.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(App.getInstance()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void onlyA401ClearsTheTokenAndCallersStillGetTheError() throws Exception {
        TestSupport.loggedIn();
        String token = SpUtil.getString(App.getInstance(), "token", "");
        List<Integer> codes = new ArrayList<>();
        StringCallback callback = new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
            }

            @Override
            public void onError(Response<String> response) {
                codes.add(response.code());
            }
        };

        // A path the backend does not know answers 404: onError gets the code, but the token stays
        // and no screen starts.
        EasyHttpUtils.getWithXVersion("/device/api/v1/none", null, callback);
        TestSupport.waitFor("404", () -> codes.size() == 1);
        assertEquals(404, (int) codes.get(0));
        assertEquals(token, SpUtil.getString(App.getInstance(), "token", ""));
        assertNull(shadowOf(App.getInstance()).getNextStartedActivity());

        SpUtil.putString(App.getInstance(), "token", "stale");
        EasyHttpUtils.getWithXVersion(Constant.GET_ENGINEER_INFO, null, callback);
        // The engineer request with the stale token answers 401; the callback still sees it, and
        // the token is blanked and a screen started.
        TestSupport.waitFor("401", () -> codes.size() == 2);
        assertEquals(401, (int) codes.get(1));
        assertEquals("", SpUtil.getString(App.getInstance(), "token", "-"));
        assertTrue(shadowOf(App.getInstance()).getNextStartedActivity() != null);
    }
}
