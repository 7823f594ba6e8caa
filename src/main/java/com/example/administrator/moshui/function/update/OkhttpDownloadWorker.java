/*
 * Streams the new version from the server into the target file over OkHttp, reporting the bytes
 * written after each read. HttpRequest.url points the address at the configured server. A response
 * that is not successful throws before anything is written.
 */
package com.example.administrator.moshui.function.update;

import com.example.administrator.moshui.net.HttpRequest;

import org.lzh.framework.updatepluginlib.business.DownloadWorker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the new version from the app's server into the target file, reporting the progress.
 */
public class OkhttpDownloadWorker extends DownloadWorker {
    private static final OkHttpClient client = new OkHttpClient();

    @Override
    public void download(String url, File target) throws Exception {
        Response response = client.newCall(new Request.Builder().url(HttpRequest.url(url)).build()).execute();
        try {
            if (!response.isSuccessful()) {
                throw new IOException("Download failed: HTTP " + response.code());
            }
            // contentLength is -1 when the server sends no length; that -1 is passed on unchanged
            // as total, and the notification then shows a running bar.
            long total = response.body().contentLength();
            long current = 0;
            InputStream in = response.body().byteStream();
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                int length;
                while ((length = in.read(buffer)) != -1) {
                    out.write(buffer, 0, length);
                    current += length;
                    // Reported once per read of up to 8192 bytes, so a 1 MB file gives about 128
                    // calls.
                    sendUpdateProgress(current, total);
                }
            } finally {
                // The file stream is closed before the response, whether the copy finishes or
                // throws.
                out.close();
            }
        } finally {
            response.close();
        }
    }
}
