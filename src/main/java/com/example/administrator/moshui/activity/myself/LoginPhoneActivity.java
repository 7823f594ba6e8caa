/*
 * Phone-number login screen that uses a verification code. The send-code button hands the phone
 * field and the button itself to Api.sendcode. The post button runs Register, which posts the
 * phone number and code and shows the server's message. On code 200 it passes the token, the user
 * and the channel status to Api.login and closes the screen.
 */
package com.example.administrator.moshui.activity.myself;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.administrator.moshui.R;
import com.example.administrator.moshui.base.BaseActivity;
import com.example.administrator.moshui.bean.PhoneLoginBean;
import com.example.administrator.moshui.constants.Api;
import com.example.administrator.moshui.net.HttpRequest;
import com.example.administrator.moshui.net.PostProcess;

import okhttp3.Call;

/**
 * One click handler serves both buttons and tells them apart by view id.
 */
public class LoginPhoneActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.id_et1)
    EditText mIdEt1;
    @BindView(R.id.id_et2)
    EditText mIdEt2;
    @BindView(R.id.id_sendcode)
    Button mIdBtSencode;
    @BindView(R.id.id_post)
    Button mIdPost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_phone);
        ButterKnife.bind(this);
        initBackAndTitle("登录").setLeftImage(R.mipmap.sidebar_return_icon);
        initListen();
    }

    private void initListen() {
        mIdBtSencode.setOnClickListener(this);
        mIdPost.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_sendcode:

                sendcode();
                break;
            case R.id.id_post:
                Register();
                break;
            default:
                break;
        }
    }

    private void Register() {
        Editable mIdEt1Text = mIdEt1.getText();
        Editable mIdEt2Text = mIdEt2.getText();
        // The only check is that both fields are non-empty; the number and the code are sent as
        // typed.
        if (!TextUtils.isEmpty(mIdEt1.getText()) && !TextUtils.isEmpty(mIdEt2.getText())) {
            //使用Post请求时，使用链式调用  第一个参数传入url  之后调用addParams()添加参数
            HttpRequest.post("https://203.0.113.10:8080/authorize/phoneLogin")
                    .addParams("phone", mIdEt1Text.toString())
                    .addParams("verificationCode", mIdEt2Text.toString())
                    .execute(new PostProcess.BeanCallBack<PhoneLoginBean>(PhoneLoginBean.class) {
                        // A failed request shows nothing and leaves the screen as it was.
                        @Override
                        public void onError(Call call, Exception e, int id) {
                        }

                        @Override
                        public void onResponse(final PhoneLoginBean response, int id) {
                            // The server's message is shown for every response, whether or not the
                            // login succeeded.
                            Toast.makeText(LoginPhoneActivity.this, response.getMsg(), Toast.LENGTH_LONG).show();
                            if (response.getCode() == 200) {
                                // Api.login receives the token, this activity, the user object and
                                // the channel status flag, all taken from the response data.
                                Api.login(response.getData().getToken(), LoginPhoneActivity.this, response.getData().getUser(), response.getData().getHaveChannelStatus());
                                finish();
                            }
                        }
                    });
        } else {
            // Shown when either field is empty; no request is made.
            Toast.makeText(this, "请填写正确的信息", Toast.LENGTH_LONG).show();
        }

    }

    private void sendcode() {
        Api.sendcode(mIdEt1, mIdBtSencode, this);
    }
}
