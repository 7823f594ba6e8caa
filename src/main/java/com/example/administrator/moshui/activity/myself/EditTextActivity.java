/*
 * Collects a channel name for a channel application and checks it against the server before
 * returning it. The "type" extra sets the hint and the name kind sent: "游戏名字" sends "zh" and
 * anything else sends "en". A non-empty name is posted with the session token. A 200 reply marked
 * as a repeat shows a toast and keeps the screen; otherwise the name is returned under "data" with
 * result code 99. An empty name or a null type skips the check and returns 99 at once.
 */
package com.example.administrator.moshui.activity.myself;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.administrator.moshui.R;
import com.example.administrator.moshui.base.BaseActivity;
import com.example.administrator.moshui.bean.ChannelNameDuplicateBean;
import com.example.administrator.moshui.net.HttpRequest;
import com.example.administrator.moshui.net.PostProcess;

import okhttp3.Call;

public class EditTextActivity extends BaseActivity {
    @BindView(R.id.id_et)
    EditText mIdEtData;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_text);
        ButterKnife.bind(this);
        initBackAndTitle("申请频道")
                .setLeftImage(R.mipmap.sidebar_return_icon)
                .setRightText("完成")
                .setRightOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Starts as "" so data is never null; the empty string selects the path
                        // that skips the check.
                        String data = "";
                        if (!TextUtils.isEmpty(mIdEtData.getText())) {
                            data = mIdEtData.getText().toString();
                        }
                        if (type != null && !data.isEmpty()) {
                            // Copied into a final local so the anonymous callback can return it.
                            final String finalData = data;
                            String mtype;
                            if (type.equals("游戏名字"))
                                mtype = "zh";
                            else
                                mtype = "en";
                            HttpRequest.post("https://203.0.113.10:8080/channel/verificationChannelNameDuplicate")
                                    .addHeadToken()
                                    .addParams("type", mtype)
                                    .addParams("channelName", data)
                                    .execute(new PostProcess.BeanCallBack<ChannelNameDuplicateBean>(ChannelNameDuplicateBean.class) {
                                        @Override
                                        public void onError(Call call, Exception e, int id) {
                                            Toast.makeText(EditTextActivity.this, "网络连接失败", Toast.LENGTH_LONG).show();
                                        }

                                        @Override
                                        public void onResponse(ChannelNameDuplicateBean response, int id) {
                                            // Replies with a code other than 200 do nothing: no
                                            // toast, no result, and the screen stays open.
                                            if (response.getCode() == 200) {
                                                if (response.getData().isIsRepeat()) {
                                                    Toast.makeText(EditTextActivity.this, "游戏名重复", Toast.LENGTH_LONG).show();
                                                } else {
                                                    setResult(99, new Intent().putExtra("data", finalData));
                                                    finish();
                                                }
                                            }
                                        }
                                    });

                        } else {
                            // Reached when the field is empty or type is null; it returns 99
                            // without asking the server, so empty input returns data "".
                            setResult(99, new Intent().putExtra("data", data));
                            finish();
                        }
                    }
                });
        initdata();
    }

    private void initdata() {
        type = getIntent().getStringExtra("type");
        mIdEtData.setHint("请输入" + type);
        // Only type "游戏英文名" changes the input type; every other type keeps the layout's setting.
        if (type.equals("游戏英文名")) {
            mIdEtData.setInputType(InputType.TYPE_TEXT_VARIATION_PHONETIC);

        }
    }
}
