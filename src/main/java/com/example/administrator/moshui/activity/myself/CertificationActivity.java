/*
 * Submits a real-name verification from the title bar's right-hand text action. The action posts
 * the name and ID-card fields with the stored session token header. Every server reply's message
 * is toasted; on code 200 the current user's ucertification flag becomes true and the screen
 * closes. A failed request toasts a fixed failure text, and empty input never reaches the network.
 */
package com.example.administrator.moshui.activity.myself;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.administrator.moshui.R;
import com.example.administrator.moshui.base.BaseActivity;
import com.example.administrator.moshui.base.BaseApplication;
import com.example.administrator.moshui.bean.CodeMsgBean;
import com.example.administrator.moshui.net.HttpRequest;
import com.example.administrator.moshui.net.PostProcess;

import okhttp3.Call;

public class CertificationActivity extends BaseActivity {
    @BindView(R.id.id_et_name)
    EditText mIdEtName;
    @BindView(R.id.id_et_sfz)
    EditText mIdEtSfz;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification);
        ButterKnife.bind(this);
        initBackAndTitle("实名认证")
                .setLeftImage(R.mipmap.sidebar_return_icon)
                .setRightText("完成")
                .setRightOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both fields must be non-empty. isEmpty checks length only, so text made
                        // only of spaces still passes.
                        if (!TextUtils.isEmpty(mIdEtName.getText()) && !TextUtils.isEmpty(mIdEtSfz.getText())) {
                            HttpRequest
                                    .post("https://203.0.113.10:8080/user/certification")
                                    .addHeadToken()
                                    .addParams("realname", mIdEtName.getText().toString())
                                    .addParams("idcard", mIdEtSfz.getText().toString())
                                    .execute(new PostProcess.BeanCallBack<CodeMsgBean>(CodeMsgBean.class) {
                                        @Override
                                        public void onError(Call call, Exception e, int id) {
                                            showToast("提交失败");
                                        }

                                        @Override
                                        public void onResponse(CodeMsgBean response, int id) {
                                            showToast(response.getMsg());
                                            if (response.getCode() == 200) {
                                                // The flag is changed on the user object held by
                                                // BaseApplication, so later reads of the current
                                                // user see it; nothing here stores it anywhere else.
                                                BaseApplication.getCurrentUser().ucertification = true;
                                                finish();
                                            }

                                        }
                                    });
                        } else {
                            showToast("请填写正确的信息");
                        }
                    }
                });


    }
}
