/*
 * Shows the second-level channel groups that belong to the first-level channel id passed in the
 * intent, as a list where each row holds a title and a grid of channel columns. onCreate sends one
 * request, and on a 200 reply the groups with no columns are dropped and the list adapter is built
 * from the rest. Tapping a grid cell starts StertegyListActivity with that column's id. Each row
 * builds its own grid adapter in convert, so mAdapter ends up holding whichever grid adapter was
 * built last.
 */
package com.example.administrator.moshui.activity.strategy;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.administrator.moshui.R;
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

/**
 * 攻略详情：按一级频道列出其下的二级频道
 */
public class StrategyDetailsActivity extends BaseActivity {


    @BindView(R.id.id_listview)
    MyListView mListview;
    private int id;
    private CommonAdapter<SecondChannelBean.DataBean> commonAdapter;
    private SecondChannelAdapter mAdapter;
    private List<SecondChannelBean.DataBean> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_strategy_details);
        ButterKnife.bind(this);
        id = getIntent().getIntExtra("id", 0);
        initBackAndTitle("攻略详情").setLeftImage(R.mipmap.sidebar_return_icon);

        initData();
        initview();
    }


    public void initData() {

        HttpRequest.post("https://203.0.113.10:8080/channel/findSecondaryChannelColumnByFirstChannelColumnId").addParams("id", id + "")
                .execute(new PostProcess.BeanCallBack<SecondChannelBean>(SecondChannelBean.class) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("加载失败");
                    }

                    @Override
                    public void onResponse(SecondChannelBean response, int id) {
                        if (response.getCode() == 200) {
                            data = response.getData();
                            parsedata(data);
                            // The list adapter is created only after data arrives, so the list
                            // stays empty until then and after a failed request.
                            initadapter();
                        }

                    }
                });

    }

    /**
     * Removes, in place, each group whose column list is null or empty. The index steps back after
     * each removal so that the element that slid into slot i is checked too. For example, [A,
     * empty, empty, B] leaves [A, B].
     */
    private void parsedata(List<SecondChannelBean.DataBean> data) {
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getChannelColumns() == null || data.get(i).getChannelColumns().size() == 0) {
                data.remove(i);
                i--;
            }
        }
    }

    private void initadapter() {
        commonAdapter = new CommonAdapter<SecondChannelBean.DataBean>(this, R.layout.secontlist, data) {
            @Override
            protected void convert(ViewHolder viewHolder, final SecondChannelBean.DataBean item, int position) {
                TextView title = viewHolder.getView(R.id.id_tv_title);
                // A group named "无" gets no header, and its grid is shown without a title.
                if ("无".equals(item.getCgname())) {
                    title.setVisibility(View.GONE);
                } else {
                    title.setVisibility(View.VISIBLE);
                    title.setText(item.getCgname());
                }
                SecondDragGridView dragGridView = viewHolder.getView(R.id.id_dgv);
                // A new grid adapter is made on every convert call, because rows are recycled and
                // each row must show its own group's columns.
                mAdapter = new SecondChannelAdapter(StrategyDetailsActivity.this, item.getChannelColumns());
                dragGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        Intent intent = new Intent(StrategyDetailsActivity.this, StertegyListActivity.class);
                        // Here position is the cell index within this group's columns, not the
                        // row's position in the outer list.
                        intent.putExtra("id", item.getChannelColumns().get(position).getCcid());
                        startActivity(intent);
                    }
                });
                dragGridView.setAdapter(mAdapter);
            }
        };
        mListview.setAdapter(commonAdapter);
    }

    private void initview() {

        // The listener returns false, so touches still pass on to the list's own handling.
        mListview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }
}
