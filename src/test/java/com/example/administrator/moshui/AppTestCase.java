package com.example.administrator.moshui;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.example.administrator.moshui.activity.MainActivity;
import com.example.administrator.moshui.base.BaseApplication;
import com.example.administrator.moshui.function.photopick.PhotoPickerActivity;

import com.bumptech.glide.request.target.ViewTarget;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import stub.server.Server;

/**
 * Base of the app's tests: the backend stand-in runs in-process, freshly seeded for each test class,
 * and the app (BaseApplication from the manifest) talks to it through the server_url setting.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestCase {
    protected static Server server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = Server.start(0);
        System.setProperty("server_url", "http://127.0.0.1:" + server.port());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Tests share the process's statics, which a device starts afresh: drop the subscribers that a
     * test left, unset Glide's view tag id (BaseApplication sets it once a process) and butterknife's
     * click debounce (a click whose re-enabling post never ran).
     */
    @After
    public void resetStatics() throws Exception {
        set(EventBus.class, "defaultInstance", null);
        set(ViewTarget.class, "tagId", null);
        set(ViewTarget.class, "isTagUsedAtLeastOnce", false);
        set(DebouncingOnClickListener.class, "enabled", true);
    }

    static void set(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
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
        waitUntil(() -> login.isFinishing() && BaseApplication.getUser_2().channel != null);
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

    /** Picks a photo in a form: a width x height image into the media store, tap, picker (grid, preview, select, OK), result back to the form. */
    public static void pickPhoto(Activity form, View tap, int width, int height) throws Exception {
        PhotoPickerActivity picker = openPicker(tap, width, height);
        RecyclerView grid = picker.findViewById(R.id.media_recycleview);
        waitUntil(() -> grid.getChildCount() > 0);
        grid.getChildAt(0).performClick();
        Activity preview = follow();
        preview.findViewById(R.id.id_img_select).performClick();
        preview.findViewById(R.id.image_items_ok).performClick();
        shadowOf(picker).receiveResult(preview.getIntent(), shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        returnResult(form, picker);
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
