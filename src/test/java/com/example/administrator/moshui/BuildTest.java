package com.example.administrator.moshui;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BuildTest {
    @Test
    public void loadsTheManifestAndTheResourceTable() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("com.example.administrator.moshui", app.getPackageName());
        assertEquals("http://127.0.0.1:8080", app.getString(R.string.server_url));
    }
}
