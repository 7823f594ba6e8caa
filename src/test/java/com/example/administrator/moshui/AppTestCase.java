package com.example.administrator.moshui;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.administrator.moshui.activity.MainActivity;
import com.example.administrator.moshui.base.BaseApplication;
import com.example.administrator.moshui.function.photopick.PhotoPickerActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ViewTarget;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.zhy.http.okhttp.OkHttpUtils;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.internal.bytecode.Sandbox;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.tls.OkHostnameVerifier;
import stub.server.Server;

/**
 * Base of the app's tests: the backend stand-in runs in-process, freshly seeded for each test class,
 * and the app (BaseApplication from the manifest) talks to it through the server_url setting.
 */
@RunWith(AppTestCase.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's TLS on both ends: with Conscrypt first, the stand-in's JDK TLS fails to start
public abstract class AppTestCase {
    protected static Server server;

    /**
     * Tests share the process's statics, which a device starts afresh: before each test's app is
     * created, drop the subscribers and Glide's loads that earlier tests left, unset Glide's view tag id
     * (BaseApplication sets it once a process) and butterknife's click debounce (a click whose
     * re-enabling post never ran).
     */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
            ClassLoader classes = sandbox.getRobolectricClassLoader();
            set(classes.loadClass(EventBus.class.getName()), "defaultInstance", null);
            set(classes.loadClass(Glide.class.getName()), "glide", null);
            set(classes.loadClass(ViewTarget.class.getName()), "tagId", null);
            set(classes.loadClass(ViewTarget.class.getName()), "isTagUsedAtLeastOnce", false);
            set(classes.loadClass(DebouncingOnClickListener.class.getName()), "enabled", true);
            super.beforeTest(sandbox, method, bootstrappedMethod);
        }
    }
    private static OkHttpClient client;

    @BeforeClass
    public static void startServer() throws Exception {
        server = Server.start(0);
        // This machine trusts the stand-in's certificate, and checks host names as Android does
        System.setProperty("javax.net.ssl.trustStore", Server.KEYSTORE.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", Server.PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        HttpsURLConnection.setDefaultHostnameVerifier(OkHostnameVerifier.INSTANCE);
        client = new OkHttpClient();
        networkDown(false);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    static void set(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** A private field of an object (e.g. what a screen filled from a background answer). */
    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }

    /** Opens the screen that the app started last, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow() throws Exception {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Starts the app and logs in by phone as a user does: title icon, login popup, code, login. */
    public static MainActivity startAndLogin(final String phone) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.titlebar_layout_left).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.id_img_loginphone).performClick();
        final Activity login = follow();
        ((EditText) login.findViewById(R.id.id_et1)).setText(phone);
        final String before = server.lastCode(phone);
        login.findViewById(R.id.id_sendcode).performClick();
        waitUntil(() -> server.lastCode(phone) != null && !server.lastCode(phone).equals(before));
        ((EditText) login.findViewById(R.id.id_et2)).setText(server.lastCode(phone));
        login.findViewById(R.id.id_post).performClick();
        waitUntil(() -> login.isFinishing() && BaseApplication.getCurrentUser().channel != null);
        return main;
    }

    /** Runs the main looper until the condition holds (answers arrive from OkHttp's threads). */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** Waits until every request has been answered and its answer shown. */
    static void settle() throws Exception {
        final Dispatcher calls = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        waitUntil(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Hands a finished screen's result back to the screen that started it. */
    static void deliverResult(Activity parent, Activity child) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Taps a view of a screen and opens the screen it starts. */
    static Activity open(Activity screen, int tap) throws Exception {
        screen.findViewById(tap).performClick();
        return follow();
    }

    /** Scrolls the list to a row, taps it and opens the screen it starts, with its answers shown. */
    static ActivityController<Activity> openRow(final ListView list, final int position) throws Exception {
        list.setSelection(position);
        waitUntil(() -> list.getFirstVisiblePosition() <= position && position <= list.getLastVisiblePosition());
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, 0);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<Activity> screen = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<Activity> controller = Robolectric.buildActivity(screen, intent).setup();
        settle();
        return controller;
    }

    /** Taps a row that opens a text screen, types the text and hands it back. */
    static void enterText(Activity form, int tap, String text) throws Exception {
        Activity edit = open(form, tap);
        ((EditText) edit.findViewById(R.id.id_et)).setText(text);
        edit.findViewById(R.id.titlebar_tv_right).performClick();
        deliverResult(form, edit);
        settle();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** A finger touches at x, y, moves by dx, dy slowly (no fling) and lifts. */
    static void swipe(View view, float x, float y, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    /** A finger drags over the view by dy pixels from near its top, slowly (no fling), then lifts. */
    static void drag(View view, int dy) {
        swipe(view, view.getWidth() / 2f, 10, 0, dy);
    }

    /** Points the app at a port where nothing listens (the network is down), or back at the stand-in. */
    static void networkDown(boolean down) {
        System.setProperty("server_url", down ? "https://localhost:1" : base());
    }

    /** The stand-in's address. */
    static String base() {
        return "https://localhost:" + server.port();
    }

    /** POSTs form fields (name, value, …) to the stand-in as the holder of the token, with an own client (the app's cookies stay as they are); gives the answer's body. */
    static String post(String token, String path, String... fields) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        Request request = new Request.Builder().url(base() + path).header("Authorization", token).post(form.build()).build();
        try (Response response = client.newCall(request).execute()) {
            return response.body().string();
        }
    }

    /** The text the stand-in serves at this address. */
    static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The picture the stand-in serves at this address. */
    static Bitmap picture(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        }
    }

    /** The size of the picture the stand-in serves at this address. */
    static String size(String url) throws Exception {
        Bitmap bitmap = picture(url);
        return bitmap.getWidth() + "x" + bitmap.getHeight();
    }

    /** Picks a photo in a form: a width x height image into the media store, tap, picker (grid, preview, select, OK), result back to the form. */
    public static void pickPhoto(Activity form, View tap, int width, int height) throws Exception {
        PhotoPickerActivity picker = openPicker(tap, width, height);
        RecyclerView grid = picker.findViewById(R.id.media_recycleview);
        waitUntil(() -> grid.getChildCount() > 0);
        grid.getChildAt(0).performClick();
        Activity preview = follow();
        preview.findViewById(R.id.id_img_select).performClick();
        preview.findViewById(R.id.image_items_ok).performClick();
        deliverResult(picker, preview);
        returnResult(form, picker);
    }

    /** Picks a photo in an image form and waits until its upload is done (the progress bar hides). */
    static void pickUploaded(Activity form, int width, int height) throws Exception {
        pickPhoto(form, form.findViewById(R.id.id_img_addphoto), width, height);
        ViewGroup area = form.findViewById(R.id.id_layout_addphoto);
        waitUntil(() -> area.getChildAt(area.getChildCount() - 1) instanceof NumberProgressBar
                && area.getChildAt(area.getChildCount() - 1).getVisibility() == View.INVISIBLE);
    }

    /** Puts a width x height image into the device's media store (TestMediaProvider), taps and opens the picker the pick intent reaches. */
    static PhotoPickerActivity openPicker(View tap, int width, int height) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File dir = TestMediaProvider.dir(RuntimeEnvironment.getApplication());
        try (FileOutputStream out = new FileOutputStream(new File(dir, "IMG_" + (dir.list().length + 1) + ".png"))) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Robolectric.setupContentProvider(TestMediaProvider.class, "media");
        tap.performClick();
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        String screen = tap.getContext().getPackageManager().resolveActivity(pick, 0).activityInfo.name;
        Class<? extends Activity> picker = Class.forName(screen).asSubclass(Activity.class);
        return (PhotoPickerActivity) Robolectric.buildActivity(picker, new Intent(pick).setClassName(tap.getContext(), screen)).setup().get();
    }

    /** Hands the picker's result back to the form that asked, as Android does (its pick intent had no component). */
    static void returnResult(Activity form, Activity picker) {
        shadowOf(form).receiveResult(new Intent(picker.getIntent()).setComponent(null), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }
}
