package com.example.administrator.moshui.net;

import com.example.administrator.moshui.R;
import com.example.administrator.moshui.base.BaseApplication;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class HttpRequest {

    public static PostProcess post(String url) {
        return new PostProcess(url(url));
    }

    /**
     * The address with its scheme, host and port replaced by the server setting: the system
     * property server_url if set, else the string resource server_url.
     */
    public static String url(String address) {
        String server = System.getProperty("server_url");
        if (server == null) {
            server = BaseApplication.getInstance().getString(R.string.server_url);
        }
        int path = address.indexOf('/', address.indexOf("://") + 3);
        return path < 0 ? server : server + address.substring(path);
    }

    /**
     * The client every request goes through; the cookie jar keeps the server's session.
     */
    public static void initClient() {
        OkHttpClient client = new OkHttpClient.Builder()
                .cookieJar(BaseApplication.cookieJar)
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();
        OkHttpUtils.initClient(client);
    }
}
