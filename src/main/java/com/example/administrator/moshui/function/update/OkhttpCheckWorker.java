package com.example.administrator.moshui.function.update;

import com.example.administrator.moshui.net.HttpRequest;

import org.lzh.framework.updatepluginlib.business.UpdateWorker;
import org.lzh.framework.updatepluginlib.model.CheckEntity;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Asks the server for the app config (it holds the newest version) with a form POST, as the app's
 * other requests to it do.
 */
public class OkhttpCheckWorker extends UpdateWorker {
    private static final OkHttpClient client = new OkHttpClient();

    @Override
    public String check(CheckEntity entity) throws Exception {
        Request request = new Request.Builder()
                .url(HttpRequest.url(entity.getUrl()))
                .addHeader("platform", "android")
                .post(new FormBody.Builder().build())
                .build();
        Response response = client.newCall(request).execute();
        try {
            if (!response.isSuccessful()) {
                throw new IOException("Update check failed: HTTP " + response.code());
            }
            return response.body().string();
        } finally {
            response.close();
        }
    }
}
