/*
 * Builds one signed form POST with OkHttpUtils: the constructor fixes the URL and a platform
 * header, the chainable addParams, addHead, addHeadToken and log calls collect input, and one of
 * the execute methods then signs and sends it. Each execute first runs processEncrypt. It adds
 * version, timestamp, nonce and device id, adds an HMAC-SHA1 Signature when the current user has a
 * token, and then hands the map to the builder. Gson parses the reply either into a class the
 * caller picks (BeanCallBack) or into CodeMsgBean (GetMsgCallback), whose code and message go on
 * to processCode.
 */
package com.example.administrator.moshui.net;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.example.administrator.moshui.base.BaseApplication;
import com.example.administrator.moshui.bean.CodeMsgBean;
import com.example.administrator.moshui.bean.User;
import com.example.administrator.moshui.utils.EncryptUtils;
import com.example.administrator.moshui.utils.Utils;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Response;

public class PostProcess {
    public interface SCallBack<T> {

        void onError(Exception e);

        void onResponse(T response);
    }

    private PostFormBuilder mPostFormBuilder = null;

    private String mParam = "请求参数：";
    /**
     * Static, so a log() call on any instance sets the tag for every later request and for the
     * static logData and processLoginState paths; an empty tag means no logging.
     */
    private static String mTag = "";

    /**
     * Form fields; every entry here goes into the signed string, so all addParams calls must come
     * before execute.
     */
    protected Map<String, String> params = new HashMap<>();
    /**
     * Made with no Looper argument, so it posts to the looper of the thread that first loads this
     * class.
     */
    private static Handler handler = new Handler();

    /**
     * Package-private, so instances are made from inside the net package; every request carries
     * platform=android.
     */
    PostProcess(String url) {
        mPostFormBuilder = OkHttpUtils.post().url(url).addHeader("platform", "android");
    }

    public PostProcess addParams(String key, String val) {
        params.put(key, val);
        return this;
    }

    public PostProcess addHead(String key, String val) {
        mPostFormBuilder.addHeader(key, val);
        return this;
    }

    /**
     * Adds the raw token as Authorization only when the current user is marked logged in;
     * otherwise the builder is returned unchanged.
     */
    public PostProcess addHeadToken() {
        if(BaseApplication.getCurrentUser().isLogin) {
            mPostFormBuilder.addHeader("Authorization", BaseApplication.getCurrentUser().token);
        }
        return this;
    }

    public PostProcess log(String tag) {
        mTag = tag;
        return this;
    }

    private void processEncrypt() {
        User user = BaseApplication.getCurrentUser();
        // Seconds, not milliseconds, as a string: 12345678 ms becomes "12345".
        String Timestamp = "" + System.currentTimeMillis() / 1000;
        String Signaturenonce = EncryptUtils.createRandom(32);
        String Appid = EncryptUtils.getDeviceUuid(BaseApplication.getInstance());

        addParams("Version", "1.0.0");
        addParams("Timestamp", Timestamp);
        addParams("Signaturenonce", Signaturenonce);
        addParams("Appid", Appid);

        // Without a token no Signature is added, and the request goes out with the four fields
        // above plus the caller's.
        if (user != null && user.token != null) {
            String oriToken = user.token;
            setSecret(oriToken);
        }
        // Runs last so that the Signature put by setSecret is in the map handed to the builder.
        mPostFormBuilder.params(params);
    }

    /**
     * Keys are sorted by TreeMap in case-sensitive String order and joined as key=value with "&",
     * values unencoded; that string is HMAC-SHA1'd with the token plus "&" as key. E.g. Appid=d,
     * Signaturenonce=n, Timestamp=5, Version=1.0.0 gives
     * "Appid=d&Signaturenonce=n&Timestamp=5&Version=1.0.0", signed with "tok&". Signature is put
     * afterwards, so it is not part of its own input.
     */
    private void setSecret(String oriToken) {
        //加密使用
        String base = "";

        TreeMap<String, String> treemap = new TreeMap<String, String>(params);

        Set<Map.Entry<String, String>> entries = treemap.entrySet();

        // The first pair gets no leading "&".
        boolean isFirst = true;
        for (Map.Entry<String, String> entry : entries) {
            if (isFirst) {
                base = entry.getKey() + "=" + entry.getValue();
                isFirst = false;
                continue;
            }
            base += "&" + entry.getKey() + "=" + entry.getValue();
        }

        String Signature = EncryptUtils.hmacSha1(base, oriToken + "&");

        params.put("Signature", Signature);
    }

    /**
     * The callback parses the body into its own class; processCode is not reached on this path.
     */
    public void execute(BeanCallBack callback) {
        processEncrypt();
        logParam(mTag, mParam);
        mPostFormBuilder.build().execute(callback);
    }

    /**
     * Passes the parsed CodeMsgBean to the caller first, then processCode sees its code and
     * message; errors go only to the caller.
     */
    public void execute(final SimpleCallBack simpleCallBack) {
        processEncrypt();

        logParam(mTag, mParam);
        mPostFormBuilder.build().execute(new GetMsgCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                simpleCallBack.onError(e);
            }

            @Override
            public void onResponse(CodeMsgBean response, int id) {
                simpleCallBack.onResponse(response);
                int code = response.getCode();
                String msg = response.getMsg();
                processCode("" + code, msg);
            }
        });
    }

    /**
     * Only a successful parse reaches processCode; errors are not reported anywhere.
     */
    public void execute() {
        processEncrypt();

        logParam(mTag, mParam);
        mPostFormBuilder.build().execute(new GetMsgCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(CodeMsgBean response, int id) {
                int code = response.getCode();
                String msg = response.getMsg();
                processCode("" + code, msg);
            }
        });
    }

    /**
     * Blocks the calling thread until the reply comes; an IOException is printed and null
     * returned, so callers must check for null.
     */
    public Response executeSync() {
        processEncrypt();
        logParam(mTag, mParam);
        Response response = null;
        try {
            response = mPostFormBuilder.build().execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Parses a raw JSON body into CodeMsgBean and runs processCode on the handler's thread rather
     * than the caller's.
     */
    private static void processLoginState(String response) {
        logData(mTag, response);
        Gson gson = new Gson();
        CodeMsgBean codeMsgBean = gson.fromJson(response, CodeMsgBean.class);
        final int code = codeMsgBean.getCode();
        final String msg = codeMsgBean.getMsg();
        handler.post(new Runnable() {
            @Override
            public void run() {
                processCode("" + code, msg);
            }
        });
    }

    private static void processCode(String code, String tip) {
    }

    private static void gotoLogin() {
    }

    //-------------------------------------------内部类---------------------------------------------

    private abstract class GetMsgCallback extends Callback<CodeMsgBean> {

        /**
         * The library passes this return value to onResponse; string() reads the whole body, which
         * is then logged under the tag and parsed.
         */
        @Override
        public CodeMsgBean parseNetworkResponse(Response response, int id) throws IOException {
            String string = response.body().string();
            logData(mTag, string);
            Gson gson = new Gson();
            return gson.fromJson(string, CodeMsgBean.class);
        }
    }

    /**
     * Keeps the target Class because T is erased at runtime and Gson needs a concrete class to
     * build the object.
     */
    public static abstract class BeanCallBack<T> extends Callback<T> {
        private Class<T> tempClass = null;

        public BeanCallBack(Class<T> classOfT) {
            tempClass = classOfT;
        }

        @Override
        public T parseNetworkResponse(Response response, int id) throws IOException {
            String string = response.body().string();
            return getObject(string, tempClass);
        }

        /**
         * The whole body is logged under "pp" twice, via Log.e and Utils.i, before parsing.
         */
        public T getObject(String data, Class<T> classOfT) {
            Log.e("pp", "getObject: "+ data );
            Utils.i("pp",data);
            Gson gson = new Gson();
            return gson.fromJson(data, classOfT);
        }
    }

    public interface SimpleCallBack {
        void onError(Exception e);

        void onResponse(CodeMsgBean response);
    }

    //--------------------------------------------日志-----------------------------------------------

    public void logParam(String mTag, String mParam) {
        // Nothing is logged while the tag is empty, which it is until log() is called.
        if (!TextUtils.isEmpty(mTag)) {
            Logger.t(mTag).d(mParam);
        }
    }

    private static void logData(String mTag, String mParam) {
        if (!TextUtils.isEmpty(mTag)) {
            Logger.t(mTag).json(mParam);
        }
    }
}
