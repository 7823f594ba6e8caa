/*
 * Robolectric tests of the main screen. The first test taps each of the four tab buttons in turn
 * and waits until the shown tab's list has more than one row. It then checks that it takes two
 * back presses to close the screen, and that once the activity is destroyed no RefreshAllEvent
 * subscriber is left on the default EventBus. The second test recreates the screen after a tab
 * change and counts the fragments in the tab container. Both tests read the fragment manager
 * through the two helpers at the end.
 */
package com.example.administrator.moshui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.example.administrator.moshui.activity.MainActivity;
import com.example.administrator.moshui.activity.eventbus.RefreshAllEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class StartTest extends AppTestCase {

    @Test
    public void startShowsEachTabWithItsDataAndBackTwiceCloses() throws Exception {
        // setup() drives the activity through create, start, resume and visible, so its views and
        // first tab exist before any click.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity activity = controller.get();
        int[] tabs = {R.id.id_rbtn_1, R.id.id_rbtn_2, R.id.id_rbtn_3, R.id.id_rbtn_4};
        // Each entry is the list id to look up inside the tab at the same index; the third tab
        // names its list differently.
        int[] lists = {R.id.id_listview, R.id.id_listview, R.id.lvTest, R.id.id_listview};
        for (int i = 0; i < tabs.length; i++) {
            activity.findViewById(tabs[i]).performClick();
            // Copied into a final local so the lambda in waitUntil can read the id for this round.
            final int list = lists[i];
            // the home list holds the carousel as its header, then the channel's strategies
            waitUntil(() -> shownTab(activity) != null && ((ListView) shownTab(activity).findViewById(list)).getCount() > 1);
        }
        // Leaving takes two presses: after the first the screen must still be open, and only the
        // second finishes it.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // The rest of the lifecycle runs first, so the tabs' teardown has happened before the
        // subscriber check.
        controller.pause().stop().destroy();
        // none of the closed screen's tabs still listens for channel refreshes
        assertFalse(EventBus.getDefault().hasSubscriberForEvent(RefreshAllEvent.class));
    }

    /** A recreated screen (a rotation) takes the tabs the fragment manager brings back and adds none on top. */
    @Test
    public void recreatedStartKeepsOneSetOfTabs() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.id_rbtn_3).performClick();
        settle();
        MainActivity activity = controller.recreate().get();
        settle();
        // Recreation must bring back exactly the two container fragments there were before, not
        // add fresh ones beside them.
        assertEquals(2, tabs(activity));
        assertNotNull(shownTab(activity).findViewById(R.id.lvTest));
        activity.findViewById(R.id.id_rbtn_1).performClick();
        // The count stays 2 after tapping tab 1, so that tab reuses a restored fragment instead of
        // adding a third.
        assertEquals(2, tabs(activity));
    }

    /**
     * Counts only fragments whose id is the tab container; any other fragment the manager holds is
     * skipped.
     */
    private static int tabs(MainActivity activity) {
        int tabs = 0;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            tabs += fragment.getId() == R.id.id_fLayout_container ? 1 : 0;
        }
        return tabs;
    }

    /**
     * Returns the view of the first fragment that is not hidden and already has a view, or null
     * when there is none; other tests use it to reach the current tab.
     */
    static View shownTab(MainActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden() && fragment.getView() != null) {
                return fragment.getView();
            }
        }
        return null;
    }
}
