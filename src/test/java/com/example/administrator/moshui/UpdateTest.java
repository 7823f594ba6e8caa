/*
 * Robolectric tests of the app's update check. When the server reports version 2, starting the
 * main screen shows a dialog offering 2.0. Accepting it starts a download, and the test runs the
 * main looper one task at a time so it catches progress notification 1001 before completion
 * notification 1002 appears. Tapping 1002 must open the installer on the downloaded APK through
 * the app's update FileProvider, with the same bytes the server serves. When the server reports
 * version 1, nothing is offered once VERSIONCODE has been set and the home list has filled.
 */
package com.example.administrator.moshui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.moshui.activity.MainActivity;
import com.example.administrator.moshui.constants.CommonConstants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.InputStream;
import java.net.URL;

public class UpdateTest extends AppTestCase {

    @Test
    public void newerVersionIsOfferedDownloadedAndOfferedForInstall() throws Exception {
        server.setAndroidVersion(2);
        Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) offer.findViewById(android.R.id.message)).getText().toString().contains("2.0"));

        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        final ShadowNotificationManager notifications = shadowOf((NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
        // task by task: the progress notification goes away when the download completes
        Notification progress = null;
        // A 30-second deadline, checked only while the looper is idle, so pending tasks always run
        // first.
        long end = System.currentTimeMillis() + 30000;
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Stepping one task at a time lets the loop see 1001 while it is still posted; waiting
        // only for 1002 would see the end state, where 1001 is already gone.
        while (notifications.getNotification(1002) == null) {
            if (notifications.getNotification(1001) != null) {
                progress = notifications.getNotification(1001);
            }
            // An idle looper means the download is still working elsewhere, so the loop sleeps 20
            // ms and looks again.
            if (!looper.isIdle()) {
                looper.runOneTask();
            } else if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            } else {
                Thread.sleep(20);
            }
        }
        assertNotNull(progress);
        // A maximum of 100 means progress is posted in percent.
        assertEquals(100, progress.extras.getInt(Notification.EXTRA_PROGRESS_MAX));
        assertNull(notifications.getNotification(1001));

        // tapping the install prompt opens the installer on the downloaded file
        notifications.getNotification(1002).contentIntent.send();
        final Intent[] install = new Intent[1];
        // The assignment inside the condition keeps the intent, because getNextStartedActivity
        // removes it from the queue and a second call would not return it.
        waitUntil(() -> (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The installer gets a content URI from the app's update FileProvider, and the file name
        // carries the offered version.
        assertEquals("com.example.administrator.moshui.updatefileprovider", install[0].getData().getAuthority());
        assertTrue(install[0].getData().getPath().endsWith("/moshui_2.0.apk"));
        assertArrayEquals(read(new URL(base() + "/public/app/update.apk").openStream()),
                read(RuntimeEnvironment.getApplication().getContentResolver().openInputStream(install[0].getData())));
    }

    @Test
    public void sameVersionOffersNothing() throws Exception {
        server.setAndroidVersion(1);
        CommonConstants.VERSIONCODE = 0; // as in a fresh process: set again from the home tab's config answer
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Both conditions are awaited, so the config answer has arrived and the home tab has
        // loaded before the dialog check.
        waitUntil(() -> CommonConstants.VERSIONCODE == 1
                && ((ListView) StartTest.shownTab(main).findViewById(R.id.id_listview)).getCount() > 1);
        assertNull(ShadowDialog.getLatestDialog());
    }

    private static byte[] read(InputStream in) throws Exception {
        // try-with-resources closes the stream even when the read fails.
        try (InputStream stream = in) {
            // readAllBytes needs Java 9 or later.
            return stream.readAllBytes();
        }
    }
}
