/*
 * Shows the user's collected channels in a grid and opens the detail screen for a tapped channel.
 * onCreate binds the grid and calls initData. Its request fills data from the response, and only
 * then does initadapter build the adapter and the click listener. Each cell shows the channel's
 * icon, loaded with Glide, and its name. A tap starts MyCollectDetailActivity with the channel's
 * cid in the "id" extra.
 */
package com.example.administrator.moshui.activity.myself;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.example.administrator.moshui.R;
import com.example.administrator.moshui.base.BaseActivity;
import com.example.administrator.moshui.bean.MyCollectStratery;
import com.example.administrator.moshui.net.HttpRequest;
import com.example.administrator.moshui.net.PostProcess;
import com.example.administrator.moshui.utils.RoundImageView;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

import okhttp3.Call;

public class MyCollectActivity extends BaseActivity {
    @BindView(R.id.id_dgv)
    GridView mIdDgv;
    /**
     * Set only from a code-200 response. The adapter and the click handler both index into this
     * same list, so a grid position always names the same entry in both.
     */
    private List<MyCollectStratery.DataBean> data;
    private CommonAdapter<MyCollectStratery.DataBean> commonAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collect);
        ButterKnife.bind(this);
        initBackAndTitle("我的收藏")
                .setLeftImage(R.mipmap.sidebar_return_icon);
        initData();
    }

    public void initData() {
        HttpRequest.post("https://203.0.113.1:8080/channel/findChannelAndCountByCollectStrategy").addHeadToken()
                .execute(new PostProcess.BeanCallBack<MyCollectStratery>(MyCollectStratery.class) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(MyCollectStratery response, int id) {
                        // On a failed request, or on any code other than 200, the grid gets no
                        // adapter and stays empty.
                        if (response.getCode() == 200) {
                            data = response.getData();
                            // Each successful response builds a new adapter over the new list
                            // rather than updating an earlier one.
                            initadapter();
                        }
                    }
                });

    }

    private void initadapter() {
        commonAdapter = new CommonAdapter<MyCollectStratery.DataBean>(this, R.layout.gridviewitem, data) {
            @Override
            protected void convert(ViewHolder helper, MyCollectStratery.DataBean item, int position) {
                RoundImageView imageView = helper.getView(R.id.img);
                Glide.with(MyCollectActivity.this).load(item.getChannel().getCicon())
                        .into(imageView);
                helper.setText(R.id.text, item.getChannel().getCzhname());
            }
        };
        mIdDgv.setAdapter(commonAdapter);
        mIdDgv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyCollectActivity.this, MyCollectDetailActivity.class);
                // MyCollectDetailActivity reads this extra as an int under the same "id" key and
                // sends it with each of its requests.
                intent.putExtra("id", data.get(position).getChannel().getCid());
                startActivity(intent);
            }
        });
    }
}
