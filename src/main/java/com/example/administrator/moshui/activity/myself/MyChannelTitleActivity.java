/*
 * Lets the user view and edit four channel titles and save them to the server. onCreate binds four
 * text fields and sets up the title bar, whose right-hand action checks the fields and posts them.
 * It then calls initdata, which fetches the saved titles and passes them to inittitle to fill the
 * fields. The results of both requests arrive in PostProcess.BeanCallBack callbacks. A save
 * answered with code 200 closes the activity.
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
import com.example.administrator.moshui.bean.CodeMsgBean;
import com.example.administrator.moshui.bean.MyChannelTitleBean;
import com.example.administrator.moshui.net.HttpRequest;
import com.example.administrator.moshui.net.PostProcess;

import java.util.List;

import okhttp3.Call;

public class MyChannelTitleActivity extends BaseActivity {
    @BindView(R.id.id_et_title1)
    EditText mIdEtTitile1;
    @BindView(R.id.id_et_title2)
    EditText mIdEtTitile2;
    @BindView(R.id.id_et_title3)
    EditText mIdEtTitile3;
    @BindView(R.id.id_et_title4)
    EditText mIdEtTitile4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_channel_title);
        // Binding must follow setContentView so that the four title ids can be found in the
        // inflated layout.
        ButterKnife.bind(this);
        initBackAndTitle("称号管理").setLeftImage(R.mipmap.sidebar_return_icon).setRightText("保存")
                .setRightOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // If any one of the four fields is empty, the save is blocked with a toast
                        // and no request is sent. Text made only of spaces still counts as filled.
                        if (TextUtils.isEmpty(mIdEtTitile1.getText())
                                ||TextUtils.isEmpty(mIdEtTitile2.getText())
                                ||TextUtils.isEmpty(mIdEtTitile3.getText())
                                ||TextUtils.isEmpty(mIdEtTitile4.getText())){
                            Toast.makeText(MyChannelTitleActivity.this,"请填写称号",Toast.LENGTH_LONG).show();
                            return;
                        }
                        // all four titles are sent as one comma-separated value
                        String titles=mIdEtTitile1.getText().toString()+","+mIdEtTitile2.getText().toString()
                                +","+mIdEtTitile3.getText().toString()+","+mIdEtTitile4.getText().toString();
                        HttpRequest.post("https://203.0.113.1:8080/channel/master/updateChannelTitle").addHeadToken().addParams("titles",titles)
                                .execute(new PostProcess.BeanCallBack<CodeMsgBean>(CodeMsgBean.class) {
                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        Toast.makeText(MyChannelTitleActivity.this, "网络连接失败", Toast.LENGTH_LONG).show();
                                    }

                                    @Override
                                    public void onResponse(CodeMsgBean response, int id) {
                                            // The server's message is shown for every response,
                                            // whatever its code. Only code 200 closes the screen,
                                            // so on any other code the user can edit and save
                                            // again.
                                            Toast.makeText(MyChannelTitleActivity.this,response.getMsg(),Toast.LENGTH_LONG).show();
                                            if (response.getCode() == 200) {
                                                finish();
                                            }
                                    }
                                });
                    }
                });
        // Loads the saved titles into the fields. If this request fails, onError does nothing and
        // the fields keep their current text.
        initdata();
    }

    private void initdata() {
        HttpRequest.post("https://203.0.113.1:8080/channel/master/findMyChannelTitle").addHeadToken()
                .execute(new PostProcess.BeanCallBack<MyChannelTitleBean>(MyChannelTitleBean.class) {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(MyChannelTitleBean response, int id) {
                        // Titles are filled only on code 200 and when the first entry's ctname is
                        // non-empty. A channel whose first saved title is empty keeps blank
                        // fields.
                        if (response.getCode() == 200 &&!response.getData().get(0).getCtname().isEmpty()) {
                            inittitle(response.getData());
                        }
                    }
                });
    }

    /**
     * Copies the ctname of entries 0 to 3 into the four fields in that order. The list must hold
     * at least four entries, and any further entries are ignored.
     */
    private void inittitle(List<MyChannelTitleBean.DataBean> data) {
        mIdEtTitile1.setText(data.get(0).getCtname());
        mIdEtTitile2.setText(data.get(1).getCtname());
        mIdEtTitile3.setText(data.get(2).getCtname());
        mIdEtTitile4.setText(data.get(3).getCtname());
    }
}
