/*
 * Starts MainActivity under Robolectric at a 360x640dp xhdpi screen and clicks the four bottom
 * tabs in turn; the tabs and names arrays are paired by index. For each tab it waits until a shown
 * ListView has rows, gives late answers time to arrive, then prints the texts of every shown
 * TextView and writes the decor view's drawing as target/start-<name>.png. Both view walks are
 * depth-first and skip any subtree that is not shown, so hidden tabs contribute nothing.
 */
package com.example.administrator.moshui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.moshui.activity.MainActivity;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.io.File;
import java.time.Duration;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's start under Robolectric, its host here: the backend stand-in in-process, BaseApplication
 * from the manifest, then MainActivity. Each tab's texts are printed and its screenshot saved as
 * target/start-<tab>.png. Run: mvn -q test -Dtest=AppStart (see README).
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart extends AppTestCase {

    @Test
    public void start() throws Exception {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] tabs = {R.id.id_rbtn_1, R.id.id_rbtn_2, R.id.id_rbtn_3, R.id.id_rbtn_4};
        String[] names = {"home", "strategy", "rank", "channel"};
        for (int i = 0; i < tabs.length; i++) {
            activity.findViewById(tabs[i]).performClick();
            // waitUntil idles the main looper between checks and fails after 30 seconds if no
            // shown list gets rows.
            waitUntil(() -> shownList(activity.getWindow().getDecorView()) != null);
            // Lets late answers (images, banner) arrive and the rows be laid out
            Thread.sleep(500);
            // The sleep lets OkHttp's threads post their answers, and idleFor advances the main
            // looper's clock by 500 ms so delayed posts run too.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            View root = activity.getWindow().getDecorView();
            List<String> texts = new ArrayList<>();
            texts(root, texts);
            System.out.println("== " + names[i] + ": " + texts);
            // The root must already be laid out, because Bitmap.createBitmap throws on a width or
            // height of zero.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The target directory has to exist, since FileOutputStream does not create missing
            // parent directories.
            try (FileOutputStream out = new FileOutputStream(new File("target", "start-" + names[i] + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    // The first shown list that has rows: the tab's data has arrived
    private static ListView shownList(View view) {
        // isShown is false when the view or any ancestor is hidden, which prunes the other tabs'
        // views.
        if (!view.isShown()) {
            return null;
        }
        // A ListView with no rows is not returned, but as a ViewGroup it is still searched below.
        if (view instanceof ListView && ((ListView) view).getCount() > 0) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = shownList(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    private static void texts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        // Texts are collected in depth-first pre-order, and empty ones are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
