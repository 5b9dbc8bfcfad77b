package com.velsavex.facework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.lib.WheelView;
import com.lzy.okgo.OkGo;
import com.velsavex.facework.utils.SpUtil;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.app.album.AlbumActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import butterknife.internal.DebouncingOnClickListener;

import okhttp3.Dispatcher;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** What the tests share: the stand-in backend, a logged-in engineer, waiting for answers, screen text, user steps. */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * Starts the stand-in backend (once per JVM) and stores a token of the seeded engineer with orders. Also turns
     * ButterKnife's clicks back on: it turns them off at each click until a post to the main looper
     * runs, and a test that ended before that post leaves them off for the tests after it.
     */
    public static void loggedIn() throws Exception {
        loggedIn("engineer");
    }

    /** The same for the seeded engineer with that account (engineer2 has no orders). */
    public static void loggedIn(String account) throws Exception {
        StubServer.start();
        // A request of the test before may still be answering: a 401 would clear this test's token.
        requestsSent();
        shadowOf(Looper.getMainLooper()).idle();
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        String body = call(Constant.LOGIN, RequestBody.create(MediaType.parse("application/json"),
                "{\"account\":\"" + account + "\",\"password\":\"123456\"}"));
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

    /** The intent the given activity started last, which must open the given screen. */
    public static Intent started(Activity from, Class<?> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return intent;
    }

    /** Creates, starts and resumes the activity that the given one started last. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, started(from, type)).setup().get();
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

    /** The text of the activity's TextView (or EditText) of that id. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A click after the main looper has run: ButterKnife's listeners take one click per looper turn. */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    /** The bound view of a list row, after the list has been laid out. */
    public static View row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Requests the app's HTTP client has sent so far, counted once none is running. */
    public static long requestsSent() throws InterruptedException {
        Dispatcher dispatcher = OkGo.getOkHttpClient().dispatcher();
        ThreadPoolExecutor pool = (ThreadPoolExecutor) dispatcher.executorService();
        while (dispatcher.runningCallsCount() > 0 || pool.getActiveCount() > 0) {
            Thread.sleep(5);
        }
        return pool.getCompletedTaskCount();
    }

    /** Binds the last row and runs the page check 100 or 200 ms later; true when it asked for a page. */
    public static boolean scrollToEnd(RecyclerView list) throws InterruptedException {
        long sent = requestsSent();
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        return requestsSent() > sent;
    }

    /** Scrolls to the end and waits for each page the list asks for, until it asks for none. */
    public static void scrollToTheLastPage(RecyclerView list) throws InterruptedException {
        for (boolean asked = true; asked; ) {
            int shown = list.getAdapter().getItemCount();
            asked = scrollToEnd(list);
            if (asked) {
                waitFor("next page", () -> list.getAdapter().getItemCount() > shown);
            }
        }
    }

    /** Loads page 2, then leaves the screen and comes back to it: page 1 shows again, once. */
    public static void comeBackAfterPageTwo(ActivityController<?> screen, RecyclerView list, int withPageTwo)
            throws InterruptedException {
        waitFor("page 1", () -> list.getAdapter().getItemCount() == 20);
        assertTrue(scrollToEnd(list));
        waitFor("page 2", () -> list.getAdapter().getItemCount() == withPageTwo);
        screen.pause().resume();
        waitFor("page 1 again", () -> list.getAdapter().getItemCount() == 20);
    }

    /** Turns the wheel of the shown choice popup (PopChooseMaintenanceType, PopChooseInstallWay) and confirms. */
    public static void choose(int item) {
        View pop = null;
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            pop = window.findViewById(R.id.wv_install_way) != null ? window : pop;
        }
        ((WheelView) pop.findViewById(R.id.wv_install_way)).setValue(item);
        pop.findViewById(R.id.tv_submit).performClick();
    }

    /** Taps the form's submit button, which must show exactly the one toast. */
    public static void submitSays(Activity form, String toast) {
        int shown = ShadowToast.shownToastCount();
        tap(form.findViewById(R.id.tv_submit));
        assertEquals(shown + 1, ShadowToast.shownToastCount());
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** Picks a photo and waits for its upload. */
    public static void addPhoto(Activity form, String name) throws Exception {
        RecyclerView grid = form.findViewById(R.id.rv_repair_pic);
        int count = grid.getAdapter().getItemCount();
        pickPhoto(form, name);
        waitFor("upload", () -> grid.getAdapter().getItemCount() == count + 1);
    }

    /** Taps the add tile, then answers the Album picker as Album does with a new picture of that name. */
    public static void pickPhoto(Activity form, String name) throws Exception {
        RecyclerView grid = form.findViewById(R.id.rv_repair_pic);
        row(grid, grid.getAdapter().getItemCount() - 1).findViewById(R.id.lay_add_suggest_pic).performClick();
        started(form, AlbumActivity.class);
        File file = new File(Files.createTempDirectory("pick").toFile(), name);
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
        AlbumFile picked = new AlbumFile();
        picked.setPath(file.getPath());
        ArrayList<AlbumFile> result = new ArrayList<>();
        result.add(picked);
        AlbumActivity.sResult.onAction(result);
    }

    /** A GET to the stand-in backend with the stored token; returns the answer's body. */
    public static String get(String path) throws Exception {
        return call(path, null);
    }

    /** A POST of the body (a GET without one) to the stand-in backend with the stored token; returns the answer's body. */
    public static String call(String path, RequestBody body) throws Exception {
        return new OkHttpClient().newCall(new Request.Builder().url(Constant.BASE_URL + path)
                .method(body == null ? "GET" : "POST", body)
                .header("Authorization", "Bearer " + SpUtil.getString(App.getInstance(), "token", ""))
                .build()).execute().body().string();
    }
}
