/*
 * Posts a task to the main thread's queue after the given delay, and can be called from any
 * thread.
 */
package com.example.administrator.moshui.utils;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtil {

    public static void runInUIThread(Runnable task, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMillis);
    }
}
