package com.velsavex.facework;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velsavex.facework.utils.SpUtil;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import stubserver.StubServer;

/** What the tests share: the stand-in backend, a logged-in engineer, waiting for answers, screen text. */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * Starts the stand-in backend (once per JVM) and stores a token of the seeded engineer. Also turns
     * ButterKnife's clicks back on: it turns them off at each click until a post to the main looper
     * runs, and a test that ended before that post leaves them off for the tests after it.
     */
    public static void loggedIn() throws Exception {
        StubServer.start();
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        String body = new OkHttpClient().newCall(new Request.Builder().url(Constant.BASE_URL + Constant.LOGIN)
                .post(RequestBody.create(MediaType.parse("application/json"),
                        "{\"account\":\"engineer\",\"password\":\"123456\"}")).build()).execute().body().string();
        SpUtil.putString(App.getInstance(), "token", new JSONObject(body).getString("token"));
    }

    /** Runs the main looper until the condition holds: HTTP answers come from other threads. */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    /** Creates, starts and resumes the activity that the given one started last. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return (T) Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The text of every shown TextView under the view, a line each. */
    public static String screenText(View view) {
        StringBuilder text = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(screenText(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }
}
