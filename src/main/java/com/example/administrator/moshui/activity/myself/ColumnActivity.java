/*
 * Shows a channel's first-level columns in a drag-sortable list, loading them from the server for
 * the channel id in the intent and reloading them after a column is added or when a
 * RefreshColumnEvent reports a change. The data list is shared with ColumnListAdapter, so each
 * load refills it in place and then notifies the adapter. The sort icon toggles each item's drag
 * handle; a drag starts only on a visible handle, and swaps are handed to the adapter's exchange.
 */
package com.example.administrator.moshui.activity.myself;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.administrator.moshui.R;
import com.example.administrator.moshui.activity.eventbus.RefreshColumnEvent;
import com.example.administrator.moshui.adapter.ColumnListAdapter;
import com.example.administrator.moshui.base.BaseActivity;
import com.example.administrator.moshui.bean.FirstChannelBean;
import com.example.administrator.moshui.net.HttpRequest;
import com.example.administrator.moshui.net.PostProcess;
import com.example.administrator.moshui.utils.CanDragListView;
import com.example.administrator.moshui.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 栏目管理: the channel's first-level columns (extra "id"); the sort icon shows the drag handles,
 * and a dragged column's new order is stored by ColumnListAdapter.exchange.
 */
public class ColumnActivity extends BaseActivity {
    @BindView(R.id.id_listview)
    CanDragListView mIdListview;
    /**
     * Channel whose columns are shown; 0 when the intent has no "id" extra.
     */
    private int id;
    private List<FirstChannelBean.DataBean> data = new ArrayList<>();
    private ColumnListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_column);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so events arrive for the whole life of
        // the screen.
        EventBus.getDefault().register(this);
        id = getIntent().getIntExtra("id", 0);
        initBackAndTitle("栏目管理").setLeftImage(R.mipmap.sidebar_return_icon).setRightText("添加")
                .setRightOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivityForResult(new Intent(ColumnActivity.this, AddFirstChannelActivity.class), 1);
                    }
                }).setRightImage1(R.mipmap.release_sort_icon).setRightOnClickListener1(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (FirstChannelBean.DataBean item : data) {
                    // Flips each item's own flag rather than setting one value, so items only stay
                    // in step while they start in step.
                    item.setMove(!item.getMove());
                }
                mAdapter.notifyDataSetChanged();
            }
        });
        mAdapter = new ColumnListAdapter(this, data);
        mIdListview.setAdapter(mAdapter);
        mIdListview.setDragItemListener(new CanDragListView.SimpleAnimationDragItemListener() {
            private Rect mFrame = new Rect();

            @Override
            public boolean canDrag(View v, int x, int y) {
                View dragger = v.findViewById(R.id.id_img_move);
                if (dragger == null || dragger.getVisibility() != View.VISIBLE) {
                    return false;
                }
                // The handle's hit rect is relative to the row, so the touch point is shifted by
                // the row's position first; e.g. a row at y 200 touched at y 230 tests y 30
                // against the handle. mFrame is reused across touches instead of allocating a Rect
                // each time.
                dragger.getHitRect(mFrame);
                return mFrame.contains((int) (x - ViewUtil.getX(v)), (int) (y - ViewUtil.getY(v)));
            }

            @Override
            public boolean canExchange(int from, int to) {
                return mAdapter.exchange(from, to);
            }
        });
        initdata();
    }

    private void initdata() {
        HttpRequest.post("https://203.0.113.10:8080/channel/findFirstChannelColumn")
                .addParams("id", "" + id)
                .execute(new PostProcess.BeanCallBack<FirstChannelBean>(FirstChannelBean.class) {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                    }

                    @Override
                    public void onResponse(FirstChannelBean response, int i) {
                        // Only code 200 replaces the list; other codes and network errors leave
                        // the current columns shown.
                        if (response.getCode() == 200) {
                            // Cleared and refilled rather than reassigned, because the adapter
                            // holds this same list object.
                            data.clear();
                            data.addAll(response.getData());
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Reloads on result code 1 from any launched screen; the request code is not checked.
        if (resultCode == 1) {
            initdata();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshColumnEvent event) {
        if (event.isChange()) {
            initdata();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
