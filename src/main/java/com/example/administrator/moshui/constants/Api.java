package com.example.administrator.moshui.constants;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.example.administrator.moshui.base.BaseApplication;
import com.example.administrator.moshui.bean.CodeMsgBean;
import com.example.administrator.moshui.bean.User;
import com.example.administrator.moshui.bean.UserBean;
import com.example.administrator.moshui.net.HttpRequest;
import com.example.administrator.moshui.net.PostProcess;
import com.github.lazylibrary.util.PreferencesUtils;

import okhttp3.Call;

public class Api {

    /**
     * Keeps the session: the token (read again at the next start to log in by itself) and the
     * user. Then reloads the channel on screen, which now also fills the user's place in it
     * (title, level, application state) and redraws the screens.
     */
    public static void login(String token, Context ctx, UserBean user, int haveChannelStatus) {
        PreferencesUtils.putString(ctx, "token", token);
        User mUser = BaseApplication.getCurrentUser();
        mUser.token = token;
        mUser.uid = user.getUid();
        mUser.uchannel = user.getUchannel();
        mUser.unickname = user.getUnickname();
        mUser.uinkout = user.getUinkout();
        mUser.uinkin = user.getUinkin();
        mUser.uicon = user.getUicon();
        mUser.uphone = user.getUphone();
        mUser.usex = user.getUsex();
        mUser.ucreatetime = user.getUcreatetime();
        mUser.uupdatetime = user.getUupdatetime();
        mUser.usignature = user.getUsignature();
        mUser.ucertification = user.isUcertification();
        mUser.urealname = user.getUrealname();
        mUser.uidcard = user.getUidcard();
        // udefaultchannel and udefaultplate stay: they hold the channel and plate the app shows,
        // set by the app config and the channel list, so logging in does not move the user away.
        mUser.haveChannelStatus = haveChannelStatus;
        mUser.isLogin = true;
        BaseApplication.findChannelInfoById(mUser.udefaultchannel);
    }

    /**
     * Asks the server to send a verification code to the phone, then counts down on the button
     * for a minute before another code can be asked for.
     */
    public static void sendcode(EditText phone, final Button btn, final Context ctx) {
        if (TextUtils.isEmpty(phone.getText())) {
            Toast.makeText(ctx, "请输入手机号", Toast.LENGTH_LONG).show();
            return;
        }
        HttpRequest.post("https://203.0.113.10:8080/authorize/sendVerificationCode")
                .addParams("phone", phone.getText().toString())
                .execute(new PostProcess.BeanCallBack<CodeMsgBean>(CodeMsgBean.class) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(CodeMsgBean response, int id) {
                        Toast.makeText(ctx, response.getMsg(), Toast.LENGTH_LONG).show();
                        if (response.getCode() == 200) {
                            final CharSequence text = btn.getText();
                            btn.setEnabled(false);
                            new CountDownTimer(60 * 1000, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    btn.setText(millisUntilFinished / 1000 + "s");
                                }

                                @Override
                                public void onFinish() {
                                    btn.setText(text);
                                    btn.setEnabled(true);
                                }
                            }.start();
                        }
                    }
                });
    }
}
