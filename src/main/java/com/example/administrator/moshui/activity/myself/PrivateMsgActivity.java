/*
 * Screen where the user writes a private message to a channel owner and sends it by POST. The
 * title bar's right-hand "send" action first checks that the text field is not empty. It then
 * posts the text with the current user's default channel id and a token header. The reply's
 * message is always shown as a toast, and the screen closes only on code 200. ButterKnife.bind
 * must run after setContentView so mIdEtContent is set before the click handler reads it.
 */
package com.example.administrator.moshui.activity.myself;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.administrator.moshui.R;
import com.example.administrator.moshui.base.BaseActivity;
import com.example.administrator.moshui.base.BaseApplication;
import com.example.administrator.moshui.bean.CodeMsgBean;
import com.example.administrator.moshui.net.HttpRequest;
import com.example.administrator.moshui.net.PostProcess;

import okhttp3.Call;

public class PrivateMsgActivity extends BaseActivity {


    /**
     * Filled in by ButterKnife.bind in onCreate and null before that call.
     */
    @BindView(R.id.id_et_content)
    EditText mIdEtContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_msg);
        ButterKnife.bind(this);
        initBackAndTitle("私信频道主").setLeftImage(R.mipmap.sidebar_return_icon).setRightText("发送").setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty is true for null or zero length only, so text made only of
                // spaces still passes and is sent.
                if (TextUtils.isEmpty(mIdEtContent.getText())){
                    Toast.makeText(PrivateMsgActivity.this,"内容不能为空",Toast.LENGTH_SHORT).show();
                    return;
                }
                HttpRequest.post("https://203.0.113.1:8080/channel/privateMsgChannelMaster")
                        .addHeadToken()
                        .addParams("id", BaseApplication.getCurrentUser().udefaultchannel+"")
                        .addParams("content", mIdEtContent.getText().toString())
                        .execute(new PostProcess.BeanCallBack<CodeMsgBean>(CodeMsgBean.class) {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                // On a transport failure the text stays in the field, so the user
                                // can press send again.
                                Toast.makeText(PrivateMsgActivity.this,"发送失败",Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onResponse(CodeMsgBean response, int id) {
                                Toast.makeText(PrivateMsgActivity.this,response.getMsg(),Toast.LENGTH_SHORT).show();
                                // Any other code keeps the screen open with its text, after the
                                // server's message has been shown above.
                                if (response.getCode() == 200) {
                                    finish();
                                }
                            }
                        });

            }
        });

    }
}
