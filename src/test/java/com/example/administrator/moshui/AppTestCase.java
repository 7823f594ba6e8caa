package com.example.administrator.moshui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.example.administrator.moshui.activity.MainActivity;
import com.example.administrator.moshui.base.BaseApplication;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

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
        long end = System.currentTimeMillis() + 10000;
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
}
