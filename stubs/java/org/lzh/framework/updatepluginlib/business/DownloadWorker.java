// Stand-in for lzh UpdatePlugin's DownloadWorker: downloads the new version on a worker thread and
// reports start, progress, completion or failure on the main thread.
package org.lzh.framework.updatepluginlib.business;

import android.os.Handler;
import android.os.Looper;

import org.lzh.framework.updatepluginlib.callback.UpdateDownloadCB;

import java.io.File;

public abstract class DownloadWorker {
    private UpdateDownloadCB callback;

    public abstract void download(String url, File target) throws Exception;

    public final void start(final String url, final File target, final UpdateDownloadCB callback) {
        this.callback = callback;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onUpdateStart();
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    download(url, target);
                    runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            callback.onUpdateComplete(target);
                        }
                    });
                } catch (final Exception e) {
                    runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            callback.onUpdateError(e);
                        }
                    });
                }
            }
        }).start();
    }

    protected void sendUpdateProgress(final long current, final long total) {
        final UpdateDownloadCB cb = callback;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                cb.onUpdateProgress(current, total);
            }
        });
    }

    private static void runOnMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
