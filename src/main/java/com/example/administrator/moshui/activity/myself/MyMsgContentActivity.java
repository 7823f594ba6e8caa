/*
 * Shows one message's title, time and body. onCreate reads the message id from the "id" extra and
 * posts it with the token header to the read endpoint. On code 200 it stores the returned data and
 * fills the three text views. Errors and other codes leave the views as laid out.
 */
package com.example.administrator.moshui.activity.myself;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.administrator.moshui.R;
import com.example.administrator.moshui.base.BaseActivity;
import com.example.administrator.moshui.bean.MyMsgContentBean;
import com.example.administrator.moshui.net.HttpRequest;
import com.example.administrator.moshui.net.PostProcess;
import com.example.administrator.moshui.utils.Utils;

import okhttp3.Call;

public class MyMsgContentActivity extends BaseActivity {
    @BindView(R.id.id_tv_title)
    TextView mIdTvTitle;
    @BindView(R.id.id_tv_time)
    TextView mIdTvTime;
    @BindView(R.id.id_tv_content)
    TextView mIdTvContent;
    /**
     * Defaults to 0 when the intent carries no "id" extra.
     */
    private int id;
    private MyMsgContentBean.DataBean data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_msg_content);
        // Binding must happen before initview, which runs later from the response callback.
        ButterKnife.bind(this);
        initBackAndTitle("消息内容").setLeftImage(R.mipmap.sidebar_return_icon);
        id = getIntent().getIntExtra("id", 0);
        initdata();
    }

    private void initdata() {
        HttpRequest.post("https://203.0.113.10:8080/user/readUserMsgByMsgId")
                .addHeadToken()
                .addParams("id", id + "")
                .execute(new PostProcess.BeanCallBack<MyMsgContentBean>(MyMsgContentBean.class) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(MyMsgContentBean response, int id) {
                        //获取响应数据
                        if (response.getCode() == 200) {
                            // The only place data is set; initview relies on it being non-null.
                            data = response.getData();
                            initview();
                        }
                    }
                });
    }

    private void initview() {
        // Uses the same title rule as the list rows: an empty umtitle means a private message from
        // the sender's nickname, and anything else gets the system-message prefix.
        if (data.getUmtitle().isEmpty()) {
            mIdTvTitle.setText(data.getSendUser().getUnickname() + "的私信");
        } else {
            mIdTvTitle.setText("系统消息 " + data.getUmtitle());
        }
        mIdTvTime.setText(Utils.getDateTimeFromMillisecond(data.getUmcreatetime()));
        mIdTvContent.setText(data.getUmcontent());
    }
}
