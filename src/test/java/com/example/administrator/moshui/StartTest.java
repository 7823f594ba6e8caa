package com.example.administrator.moshui;

import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.example.administrator.moshui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class StartTest extends AppTestCase {
    @Test
    public void homeTabShowsTheDefaultChannel() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity activity = controller.get();
        waitUntil(() -> ((ListView) activity.findViewById(R.id.id_listview)).getCount() > 1);
        assertTrue(((ListView) activity.findViewById(R.id.id_listview)).getCount() > 1);
    }
}
