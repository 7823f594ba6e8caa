/*
 * Shows the groups of one channel column and returns the chosen group to the caller. The column id
 * comes from the "id" extra. initdata fetches the groups, and each successful load calls
 * initadapter to rebuild the list. Tapping a row or its radio button returns the group with result
 * code 1 and finishes. The right-hand action opens BaseEditActivity with request code 1; the
 * "data" text it returns is posted as a new group, and a 200 reply calls initdata again so the
 * list shows the addition.
 */
package com.example.administrator.moshui.activity.myself;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.administrator.moshui.R;
import com.example.administrator.moshui.base.BaseActivity;
import com.example.administrator.moshui.bean.CodeMsgBean;
import com.example.administrator.moshui.bean.GroupBean;
import com.example.administrator.moshui.net.HttpRequest;
import com.example.administrator.moshui.net.PostProcess;
import com.example.administrator.moshui.utils.MyListView;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

import okhttp3.Call;

public class ChannelGroupActivity extends BaseActivity {
    @BindView(R.id.id_listview)
    MyListView mListview;
    /**
     * A new adapter is created on every load rather than the old one being refreshed.
     */
    private CommonAdapter<GroupBean.DataBean> commonAdapter;
    /**
     * Column id from the Intent, 0 when the extra is missing; it is sent as the id parameter of
     * both requests.
     */
    private int id;
    /**
     * Latest group list from the server; it stays null until the first successful load.
     */
    private List<GroupBean.DataBean> data;
    private String cgname = "无";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_group);
        ButterKnife.bind(this);
        id = getIntent().getIntExtra("id", 0);
        initBackAndTitle("分组").setLeftImage(R.mipmap.sidebar_return_icon)
                .setRightText("添加")
                .setRightOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ChannelGroupActivity.this, BaseEditActivity.class);
                        intent.putExtra("type", "分组");
                        // Request code 1 is the value onActivityResult checks before adding a
                        // group.
                        startActivityForResult(intent, 1);
                    }
                });
        initdata();
    }

    private void initdata() {
        HttpRequest
                .post("https://203.0.113.10:8080/channel/findChannelGroupByColumnId")
                .addHeadToken()
                .addParams("id", id + "")
                .execute(new PostProcess.BeanCallBack<GroupBean>(GroupBean.class) {
                    // Errors are ignored, so the list stays as it was.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(GroupBean response, int id) {
                        // Only code 200 replaces the data and rebuilds the list; other codes leave
                        // the old list in place.
                        if (response.getCode() == 200) {
                            data = response.getData();
                            initadapter();
                        }

                    }
                });
    }

    private void initadapter() {
        commonAdapter = new CommonAdapter<GroupBean.DataBean>(this, R.layout.gametypeitemitem, data) {
            @Override
            protected void convert(ViewHolder viewHolder, final GroupBean.DataBean item, int position) {
                viewHolder.setText(R.id.id_tv_content, item.getCgname());
                // The row and its radio button run the same action: result code 1 with "group" set
                // to the name and "groupid" set to the id as a string, so a cgid of 7 becomes "7".
                viewHolder.getView(R.id.id_layout_all).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent group = new Intent();
                        group.putExtra("group", item.getCgname());
                        group.putExtra("groupid", item.getCgid()+"");
                        setResult(1, group);
                        finish();
                    }
                });
                viewHolder.getView(R.id.id_rb).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent group = new Intent();
                        group.putExtra("group", item.getCgname());
                        group.putExtra("groupid", item.getCgid()+"");
                        setResult(1, group);
                        finish();
                    }
                });
            }
        };
        mListview.setAdapter(commonAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // All three checks must pass before a group is added: an Intent was returned, the request
        // code is 1, and it carries a "data" string.
        if (data != null && requestCode == 1 && data.getStringExtra("data") != null) {
            String extra = data.getStringExtra("data");
            addChannelGroup(extra);
        }
    }

    /**
     * Posts the new name together with the column id. On success it reloads the whole list from
     * the server instead of inserting the row locally.
     */
    private void addChannelGroup(String extra) {
        HttpRequest
                .post("https://203.0.113.10:8080/channel/master/addChannelGroup")
                .addHeadToken()
                .addParams("groupName", extra)
                .addParams("id", id + "")
                .execute(new PostProcess.BeanCallBack<CodeMsgBean>(CodeMsgBean.class) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(CodeMsgBean response, int id) {
                        if (response.getCode() == 200) {
                            initdata();
                        }

                    }
                });
    }

}
