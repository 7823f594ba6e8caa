/*
 * Edits a channel watermark. The "type" extra is a prefix joined to the typed text, so type "X"
 * with input "abc" posts watermark "Xabc". The title bar's right-hand action closes the screen
 * without a request when the field is empty. Otherwise it posts the watermark with the session
 * token; on code 200 it returns only the typed text, without the prefix, under "data" with result
 * code 1. Other codes and network errors show a toast and keep the screen open.
 */
package com.example.administrator.moshui.activity.myself;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.administrator.moshui.R;
import com.example.administrator.moshui.base.BaseActivity;
import com.example.administrator.moshui.bean.CodeMsgBean;
import com.example.administrator.moshui.net.HttpRequest;
import com.example.administrator.moshui.net.PostProcess;

import okhttp3.Call;

public class EditMarkActivity extends BaseActivity {
    @BindView(R.id.id_et)
    EditText mIdEtData;
    /**
     * Prefix taken from the launching Intent and placed before the typed text in the request.
     */
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_mark);
        ButterKnife.bind(this);
        type = getIntent().getStringExtra("type");
        initBackAndTitle("编辑水印")
                .setLeftImage(R.mipmap.sidebar_return_icon)
                .setRightText("完成")
                .setRightOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty field closes the screen with no result set, so the caller
                        // receives the default canceled result.
                        if (TextUtils.isEmpty(mIdEtData.getText())) {
                            finish();
                        } else {
                            HttpRequest
                                    .post("https://203.0.113.10:8080/channel/master/updateMyChannelInfo")
                                    .addHeadToken()
                                    .addParams("watermark", type + mIdEtData.getText().toString())
                                    .execute(new PostProcess.BeanCallBack<CodeMsgBean>(CodeMsgBean.class) {
                                        @Override
                                        public void onError(Call call, Exception e, int id) {
                                            Toast.makeText(EditMarkActivity.this, "网络连接失败", Toast.LENGTH_LONG).show();
                                        }

                                        @Override
                                        public void onResponse(CodeMsgBean response, int id) {
                                            if (response.getCode() == 200) {
                                                // The returned text leaves out the type prefix that
                                                // was sent to the server.
                                                setResult(1, new Intent().putExtra("data", mIdEtData.getText().toString()));
                                                finish();
                                            } else {
                                                Toast.makeText(EditMarkActivity.this, response.getMsg(), Toast.LENGTH_LONG).show();
                                            }

                                        }
                                    });
                        }
                    }
                });
    }
}
