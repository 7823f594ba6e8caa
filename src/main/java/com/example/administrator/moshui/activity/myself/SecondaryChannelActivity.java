/*
 * Lists the second-level columns of one first-level channel column, grouped under headings, and
 * lets the user open a column for editing or add a new one. The first-level id comes from the
 * starting intent. initdata posts that id to the server, parsedata drops empty groups from the
 * reply, and initadapter builds the outer list with one drag grid per group. The activity listens
 * for RefreshSecondEvent on the main thread and reloads the whole list when an event reports a
 * change.
 */
package com.example.administrator.moshui.activity.myself;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.administrator.moshui.R;
import com.example.administrator.moshui.activity.eventbus.RefreshSecondEvent;
import com.example.administrator.moshui.adapter.SecondChannelAdapter;
import com.example.administrator.moshui.base.BaseActivity;
import com.example.administrator.moshui.bean.SecondChannelBean;
import com.example.administrator.moshui.net.HttpRequest;
import com.example.administrator.moshui.net.PostProcess;
import com.example.administrator.moshui.utils.MyListView;
import com.example.administrator.moshui.view.SecondDragGridView;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SecondaryChannelActivity extends BaseActivity {


    @BindView(R.id.id_listview)
    MyListView mListview;
    /**
     * Groups from the last successful response, already filtered by parsedata; the outer adapter
     * reads this list.
     */
    private List<SecondChannelBean.DataBean> data;
    private CommonAdapter<SecondChannelBean.DataBean> commonAdapter;
    /**
     * First-level column id from the intent extra "id", or 0 when absent. It is sent to the server
     * and passed on to both child screens.
     */
    private int id;
    /**
     * Replaced each time a row is bound, so it refers to the adapter of the group drawn most
     * recently.
     */
    private SecondChannelAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secondary_channel);
        ButterKnife.bind(this);
        id = getIntent().getIntExtra("id", 0);

        // The guard avoids a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initBackAndTitle("二级栏目").setLeftImage(R.mipmap.sidebar_return_icon).setRightText("添加").setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SecondaryChannelActivity.this, AddSecondChannelActivity.class);
                // The add screen receives the same first-level id this list was loaded with.
                intent.putExtra("id", id);
                startActivity(intent);
            }
        });
        initdata();


    }

    private void initdata() {
        // Returning false consumes no touch, so the list and its grids handle every event as
        // usual.
        mListview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        HttpRequest.post("https://203.0.113.1:8080/channel/findSecondaryChannelColumnByFirstChannelColumnId")
                .addHeadToken()
                .addParams("id", id + "")
                .execute(new PostProcess.BeanCallBack<SecondChannelBean>(SecondChannelBean.class) {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(SecondChannelBean response, int id) {
                        // On any other code, and on onError, the list keeps whatever adapter it
                        // already had.
                        if (response.getCode() == 200) {
                            data = response.getData();
                            parsedata(data);
                            // Each successful load builds a new outer adapter rather than updating
                            // the old one.
                            SecondaryChannelActivity.this.initadapter();
                        }
                    }
                });
    }

    // Drops groups that have no columns
    private void parsedata(List<SecondChannelBean.DataBean> data) {
        // The index steps back after a removal so that the element sliding into position i is
        // checked too. For groups [A, empty, empty, B], removing index 1 moves the second empty
        // group to index 1, and i-- followed by i++ revisits it, leaving [A, B]. The list is
        // changed in place, so the field sees the result.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getChannelColumns() == null || data.get(i).getChannelColumns().size() == 0) {
                data.remove(i);
                i--;
            }
        }
    }

    private void initadapter() {
        commonAdapter = new CommonAdapter<SecondChannelBean.DataBean>(SecondaryChannelActivity.this, R.layout.secontlist, data) {
            @Override
            protected void convert(ViewHolder viewHolder, final SecondChannelBean.DataBean item, int position) {

                TextView title = (TextView) viewHolder.getView(R.id.id_tv_title);
                // A group named "无" has its heading hidden, so its columns show without a title.
                if ("无".equals(item.getCgname())) {
                    title.setVisibility(View.GONE);
                } else {
                    title.setVisibility(View.VISIBLE);
                    title.setText(item.getCgname());
                }
                SecondDragGridView dragGridView = (SecondDragGridView) viewHolder.getView(R.id.id_dgv);
                // Each row gets its own SecondChannelAdapter over that group's column list.
                mAdapter = new SecondChannelAdapter(SecondaryChannelActivity.this, item.getChannelColumns());
                dragGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(SecondaryChannelActivity.this, UpdataSecondActivity.class);
                        intent.putExtra("group", item.getCgname());
                        // position is the grid cell index, which indexes the same channelColumns
                        // list that backs the grid's adapter.
                        SecondChannelBean.DataBean.ChannelColumnsBean channelColumnsBean = item.getChannelColumns().get(position);
                        intent.putExtra("id", channelColumnsBean.getCcid());
                        intent.putExtra("groupid", channelColumnsBean.getCcgroupid());
                        intent.putExtra("title", channelColumnsBean.getCcname());
                        intent.putExtra("bgimg", channelColumnsBean.getCcimg());
                        intent.putExtra("ctitle", channelColumnsBean.getCcchildname());
                        intent.putExtra("ccolor", channelColumnsBean.getCcchildcolor());
                        // The qualified name is needed because the listener's own id parameter
                        // shadows the field.
                        intent.putExtra("yjid", SecondaryChannelActivity.this.id);
                        startActivity(intent);
                    }
                });
                dragGridView.setAdapter(mAdapter);
            }
        };
        mListview.setAdapter(commonAdapter);
    }

    /**
     * Being sticky, an event posted before registration is still delivered when register runs in
     * onCreate.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshSecondEvent event) {
        // A null event or one reporting no change leaves the list as it is.
        if (event != null && event.isChange()) {
            initdata();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the bus stops delivering events to this
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
