/*
 * Robolectric tests of the login flows: a phone code login, logging in again at restart with the
 * kept token, QQ and WeChat logins that lead to binding a phone, and the signing of requests. Each
 * test drives the real screens by clicking their views. It then reads the outcome from
 * BaseApplication's current user, the "token" preference, toasts and the activities that were
 * started. startAndTap opens the login popup from the title's left icon, and tap clicks an entry
 * of the popup shown last. restart runs the application's onCreate again and builds a new
 * MainActivity, which lets a test check what survives a new start.
 */
package com.example.administrator.moshui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.example.administrator.moshui.activity.MainActivity;
import com.example.administrator.moshui.activity.myself.BindPhoneActivity;
import com.example.administrator.moshui.activity.myself.LoginPhoneActivity;
import com.example.administrator.moshui.base.BaseApplication;
import com.example.administrator.moshui.bean.User;
import com.example.administrator.moshui.wxapi.WXEntryActivity;
import com.bumptech.glide.request.target.ViewTarget;
import com.github.lazylibrary.util.PreferencesUtils;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * The tests take server, waitUntil, follow, settle, startAndLogin, networkDown and base from
 * AppTestCase.
 */
public class LoginTest extends AppTestCase {

    @Test
    public void phoneLoginKeepsTheTokenAndShowsTheAvatar() throws Exception {
        // Each test uses its own phone number, and server.lastCode is looked up by phone, so a
        // code read here is always the one this test asked for.
        final String phone = "13900000901";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.id_rbtn_5).performClick(); // publish asks for a login first
        // The popup opened by the publish tab offers the phone login, and tapping it starts the
        // phone login screen that follow returns.
        tap(R.id.id_img_loginphone);
        final Activity login = follow();
        ((EditText) login.findViewById(R.id.id_et1)).setText(phone);
        final Button send = login.findViewById(R.id.id_sendcode);
        send.performClick();
        // The send button stays disabled during the countdown, and its text becomes digits
        // followed by "s", such as "59s", which the regex checks.
        waitUntil(() -> !send.isEnabled());
        assertTrue(send.getText().toString().matches("\\d+s"));
        ((EditText) login.findViewById(R.id.id_et2)).setText(server.lastCode(phone));
        login.findViewById(R.id.id_post).performClick();
        // The user is fetched before the answer arrives and then polled, so the test relies on the
        // login updating this same instance.
        final User user = BaseApplication.getCurrentUser();
        waitUntil(() -> user.isLogin && login.isFinishing());
        assertTrue(ShadowToast.showedToast("登录成功"));
        assertEquals(phone, user.uphone);
        assertTrue(user.uid > 0);
        // The token kept under "token" in preferences must equal the user's token, because
        // restartLogsInWithTheKeptTokenButNotWithAnUnknownOne depends on it.
        assertEquals(user.token, PreferencesUtils.getString(main, "token", null));
        assertFalse(user.token.isEmpty());
        // The avatar loads asynchronously after the login, so it is awaited rather than asserted
        // at once.
        waitUntil(() -> avatarShown(main));
    }

    @Test
    public void phoneLoginRefusesEmptyFieldsAndAWrongCode() throws Exception {
        final String phone = "13900000902";
        startAndTap(R.id.id_img_loginphone);
        final Activity login = follow();
        // Sending a code with an empty phone field is refused locally with "请输入手机号".
        login.findViewById(R.id.id_sendcode).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.id_post).performClick();
        assertEquals("请填写正确的信息", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.id_et1)).setText(phone);
        login.findViewById(R.id.id_post).performClick();
        assertEquals("请填写正确的信息", ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.id_sendcode).performClick();
        waitUntil(() -> !login.findViewById(R.id.id_sendcode).isEnabled()); // the answer's toast is shown before the login's
        ((EditText) login.findViewById(R.id.id_et2)).setText("000000".equals(server.lastCode(phone)) ? "111111" : "000000");
        login.findViewById(R.id.id_post).performClick();
        // The wrong-code toast comes from the server's answer, so it is awaited.
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(BaseApplication.getCurrentUser().isLogin);
        // A refused login keeps nothing: no token is stored, the screen stays open and the user
        // stays logged out.
        assertNull(PreferencesUtils.getString(login, "token", null));
    }

    @Test
    public void restartLogsInWithTheKeptTokenButNotWithAnUnknownOne() throws Exception {
        startAndLogin("13900000903");
        User before = BaseApplication.getCurrentUser();
        // restart reruns onCreate, which should log in again with the token kept by startAndLogin.
        final MainActivity again = restart();
        final User user = BaseApplication.getCurrentUser();
        // Besides the login, the channel and the avatar load after a restart, and all three are
        // awaited before the drawer is opened.
        waitUntil(() -> user.isLogin && user.channel != null && avatarShown(again));
        assertEquals(before.uid, user.uid);
        again.findViewById(R.id.titlebar_layout_left).performClick(); // the drawer with the user, no login popup
        assertEquals(before.unickname, text(again, R.id.id_tv_nickname));

        // An unknown token of the usual 32-character form replaces the kept one, so the next start
        // tries to log in with it.
        PreferencesUtils.putString(again, "token", "0123456789abcdef0123456789abcdef");
        MainActivity third = restart();
        // settle lets the refused token login finish before the login state is read.
        settle();
        assertFalse(BaseApplication.getCurrentUser().isLogin);
        third.findViewById(R.id.titlebar_layout_left).performClick();
        // Since the unknown token left the user logged out, the title's left icon shows the login
        // popup again instead of the drawer.
        tap(R.id.id_img_loginphone);
        assertTrue(follow() instanceof LoginPhoneActivity);
    }

    @Test
    public void qqLoginOfANewUserAsksToBindAPhone() throws Exception {
        startAndTap(R.id.id_img_loginqq);
        // The QQ login answers asynchronously, so the test waits until a screen is started before
        // taking it with follow.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        BindPhoneActivity bind = follow();
        assertTrue(ShadowToast.showedToast("请绑定手机"));
        // The bind screen receives a non-empty token as an intent extra, while the user is not yet
        // logged in.
        assertFalse(bind.getIntent().getStringExtra("token").isEmpty());
        assertFalse(BaseApplication.getCurrentUser().isLogin);
    }

    @Test
    public void weChatAnswerReachesTheLoginThroughWXEntryActivity() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        startAndTap(R.id.id_img_loginwx);
        // what the SDK hands to WeChat
        Intent request = shadowOf(app).getNextStartedActivity();
        // The WeChat SDK sends the auth request as an activity start aimed at WeChat's package.
        assertEquals("com.tencent.mm", request.getComponent().getPackageName());
        // The request is rebuilt from the intent extras to read the scope and state the app asked
        // for.
        SendAuth.Req req = new SendAuth.Req(request.getExtras());
        assertEquals("snsapi_userinfo", req.scope);
        // WeChat grants a code and answers the app through the same SDK channel
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wx-" + System.nanoTime();
        // The response echoes the request's state so that the app can match it to its own request.
        resp.state = req.state;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The token key marks the bundle as a message from the SDK channel.
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        // The answer is addressed to the package that the request named as its sender, which is
        // this app.
        args.targetPkgName = request.getStringExtra(ConstantsAPI.APP_PACKAGE);
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        args.bundle = bundle;
        // MMessageActV2.send is called from a context that reports WeChat's package, so the answer
        // looks as if WeChat sent it; the assertion checks that the send was made.
        assertTrue(MMessageActV2.send(new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        }, args));
        // WXEntryActivity takes the answer and finishes itself, and the bind screen it leads to
        // starts later, after the code is exchanged.
        WXEntryActivity entry = follow();
        assertTrue(entry.isFinishing());
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        BindPhoneActivity bind = follow();
        assertFalse(bind.getIntent().getStringExtra("token").isEmpty());
    }

    @Test
    public void bindingAPhoneLogsInAndTheAccountKeepsIt() throws Exception {
        final String phone = "13900000904";
        Application app = RuntimeEnvironment.getApplication();
        startAndTap(R.id.id_img_loginqq);
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        final BindPhoneActivity bind = follow();
        ((EditText) bind.findViewById(R.id.id_et1)).setText(phone);
        bind.findViewById(R.id.id_sendcode).performClick();
        // The code request is asynchronous, so the test waits until the server has a code for this
        // phone.
        waitUntil(() -> server.lastCode(phone) != null);
        ((EditText) bind.findViewById(R.id.id_et2)).setText(server.lastCode(phone));
        bind.findViewById(R.id.id_post).performClick();
        final User user = BaseApplication.getCurrentUser();
        waitUntil(() -> user.isLogin && bind.isFinishing());
        // Binding logs the user in and stores the token just as a phone login does.
        assertTrue(ShadowToast.showedToast("绑定成功"));
        assertEquals(phone, user.uphone);
        assertEquals(user.token, PreferencesUtils.getString(app, "token", null));

        // the app's data cleared (QQ still knows the account): QQ now logs in at once, with the phone
        app.getSharedPreferences("niubangzhu", Context.MODE_PRIVATE).edit().clear().commit();
        // The restart runs with no kept token, so the title's left icon opens the login popup
        // again.
        restart().findViewById(R.id.titlebar_layout_left).performClick();
        tap(R.id.id_img_loginqq);
        waitUntil(() -> BaseApplication.getCurrentUser().isLogin);
        assertTrue(ShadowToast.showedToast("登录成功"));
        // The QQ account now maps to the same uid and the bound phone.
        assertEquals(user.uid, BaseApplication.getCurrentUser().uid);
        assertEquals(phone, BaseApplication.getCurrentUser().uphone);
        // No bind screen is started this time, because the account already has a phone.
        assertNull(shadowOf(app).peekNextStartedActivity());
    }

    /** Each request goes over TLS to the app's own server setting, signed with the user's token over all its fields, the time, nonce, version and app id among them. */
    @Test
    public void requestsGoOverTlsSignedOverAllTheirFields() throws Exception {
        // The interceptor runs on OkHttp's threads while the test thread reads the list, so the
        // list is synchronized.
        final List<Request> sent = Collections.synchronizedList(new ArrayList<Request>());
        // The shared client is rebuilt from its own builder, which keeps its settings, and the
        // recording interceptor is added.
        OkHttpUtils.initClient(OkHttpUtils.getInstance().getOkHttpClient().newBuilder().addInterceptor(chain -> {
            sent.add(chain.request());
            // Requests to any other base are recorded first and then failed with an IOException,
            // so they still show up in sent.
            if (!chain.request().url().toString().startsWith(base())) {
                throw new IOException("not sent: this machine's stand-in listens at " + base());
            }
            return chain.proceed(chain.request());
        }).build());
        // The login and the loads it triggers produce the signed requests checked below.
        startAndLogin("13900000905");
        settle();
        int signed = 0;
        // The loop works on a copy taken with toArray, so late requests added by other threads
        // cannot disturb it.
        for (Request request : sent.toArray(new Request[0])) {
            String token = request.header("Authorization");
            // Only requests that carry an Authorization header, the user's token, are checked.
            if (token == null) {
                continue;
            }
            // Signed requests are form posts; any other body type would make this cast throw.
            FormBody form = (FormBody) request.body();
            // TreeMap orders the fields by key with String.compareTo, which gives the canonical
            // order of the signed string.
            TreeMap<String, String> fields = new TreeMap<>();
            for (int i = 0; i < form.size(); i++) {
                fields.put(form.name(i), form.value(i));
            }
            // The Signature field is taken out, since it signs the other fields but not itself.
            String signature = fields.remove("Signature");
            assertTrue(fields.keySet().containsAll(Arrays.asList("Version", "Timestamp", "Signaturenonce", "Appid")));
            // The fields are joined as key=value pairs with "&", unencoded; for example, Appid=a
            // and Version=1 give "Appid=a&Version=1".
            StringBuilder base = new StringBuilder();
            for (Map.Entry<String, String> field : fields.entrySet()) {
                base.append(base.length() == 0 ? "" : "&").append(field.getKey()).append('=').append(field.getValue());
            }
            Mac mac = Mac.getInstance("HmacSHA1");
            // The HMAC-SHA1 key is the token followed by "&".
            mac.init(new SecretKeySpec((token + "&").getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            // The path is the assertion message, so a failure names the request whose Base64
            // signature differs.
            assertEquals(request.url().encodedPath(), Base64.getEncoder().encodeToString(mac.doFinal(base.toString().getBytes(StandardCharsets.UTF_8))), signature);
            signed++;
        }
        // The loop must have checked at least one signed request, so the test cannot pass
        // vacuously.
        assertTrue(signed > 0);

        System.clearProperty("server_url"); // the app's own setting, as on a device
        BaseApplication.findChannelInfoByIdtoHead();
        settle();
        networkDown(false);
        // The interceptor recorded this request before refusing it, so its URL shows the address
        // the app's own setting gives.
        assertEquals("https://localhost:8080/channel/findChannelInfoById", sent.get(sent.size() - 1).url().toString());
    }

    /** The home title's left icon holds the user's avatar (TitleBuilder.setLeftUrl), not the logged-out head. */
    private static boolean avatarShown(MainActivity main) {
        // A logged-in title shows the avatar as a RoundedBitmapDrawable, and any other drawable
        // counts as not shown.
        return ((ImageView) StartTest.shownTab(main).findViewById(R.id.titlebar_iv_left)).getDrawable() instanceof RoundedBitmapDrawable;
    }

    /** Starts the app and taps an entry of the login popup that the title's left icon opens. */
    private static void startAndTap(int entry) {
        // The app starts logged out, so the click on the left icon opens the login popup instead
        // of the drawer.
        Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.titlebar_layout_left).performClick();
        tap(entry);
    }

    /** Taps an entry of the login popup shown last. */
    private static void tap(int entry) {
        // Robolectric keeps track of the latest PopupWindow, and the entry is found in its content
        // view.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(entry).performClick();
    }

    /** The app's start again (BaseApplication.onCreate), as after the process ended, and its first screen. */
    private static MainActivity restart() throws Exception {
        // a new process starts without the tag id that the last start gave Glide
        set(ViewTarget.class, "tagId", null);
        set(ViewTarget.class, "isTagUsedAtLeastOnce", false);
        // onCreate is called on the same application object, which stands for a new process start.
        RuntimeEnvironment.getApplication().onCreate();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }
}
