/*
 * Shows the strategies of one channel, chosen by the "id" extra, as a paged pull-to-refresh list.
 * initdata fetches the first page, while loadData serves refresh and load-more using the shared
 * mPage and mHasMore. Swiping a row shows two actions that post verifyStrategy with false or true.
 * A 200 reply reloads from page 1 and posts RefreshAllEvent. Each row uses one of two layouts,
 * depending on whether it has an image, and tapping a row opens it in a web page.
 */
package com.example.administrator.moshui.activity.myself;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.bumptech.glide.Glide;
import com.example.administrator.moshui.R;
import com.example.administrator.moshui.activity.eventbus.RefreshAllEvent;
import com.example.administrator.moshui.base.BaseActivity;
import com.example.administrator.moshui.bean.CodeMsgBean;
import com.example.administrator.moshui.bean.StertegylistBean;
import com.example.administrator.moshui.net.HttpRequest;
import com.example.administrator.moshui.net.PostProcess;
import com.example.administrator.moshui.utils.Utils;
import com.zhy.adapter.abslistview.MultiItemTypeAdapter;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.adapter.abslistview.base.ItemViewDelegate;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class VerifyStrategyActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {


    @BindView(R.id.id_listview)
    SwipeMenuListView mIdListview;
    @BindView(R.id.content_view)
    BGARefreshLayout mContentView;
    /**
     * Next page number to request. It starts at 1 and goes up after each non-empty page.
     */
    private int mPage = 1;
    /**
     * Set to false after an empty page or one with fewer than 10 items. It blocks load-more but
     * never blocks a refresh.
     */
    private boolean mHasMore = true;
    private MultiItemTypeAdapter mAdapter;
    private int id;
    /**
     * This same list is handed to the adapter, so changing it and calling notifyDataSetChanged
     * updates the rows. The swipe and click positions index into it.
     */
    private List<StertegylistBean.DataBean.ListBean> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_strategy);
        ButterKnife.bind(this);
        id = getIntent().getIntExtra("id",0);
        ButterKnife.bind(this);
        // Registers this activity as the refresh delegate, which routes pull-down and load-more
        // into loadData.
        initRefreshLayout(mContentView,this,true);
        initswipe();
        initBackAndTitle("攻略审核").setLeftImage(R.mipmap.sidebar_return_icon);
        // The adapter has to exist before initdata, because a successful load calls
        // mAdapter.notifyDataSetChanged.
        initadapter();
        initdata();
    }

    private void initswipe() {
        //        设置侧滑的样式
        SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                //创建一个侧滑的item

                // create "删除" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(Color.RED));
                // set item width
                deleteItem.setWidth(150);
                // set item title
                deleteItem.setTitle("删除");
                // set item title color
                deleteItem.setTitleColor(Color.parseColor("#ffffff"));
                // set item title fontsize
                deleteItem.setTitleSize(14);
                // The order of addMenuItem sets the index seen by the click listener: this item is
                // index 0.
                menu.addMenuItem(deleteItem);

                SwipeMenuItem passItem = new SwipeMenuItem(getApplicationContext());
                passItem.setBackground(new ColorDrawable(Color.parseColor("#00ff00")));
                // set item width
                passItem.setWidth(150);
                // set item title
                passItem.setTitle("通过");
                // set item title color
                passItem.setTitleColor(Color.parseColor("#ffffff"));
                // set item title fontsize
                passItem.setTitleSize(14);
                // This item becomes index 1.
                menu.addMenuItem(passItem);
            }
        };
        mIdListview.setMenuCreator(swipeMenuCreator);

//        设置侧滑的点击事件
        mIdListview.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Index 0 sends verifyResult false and index 1 sends true, each with the sid of
                // the row at that position.
                switch (index) {
                    case 0:
                        verifyStrategy(false, data.get(position).getSid());
                        break;
                    case 1:
                        verifyStrategy(true, data.get(position).getSid());
                        break;
                        default:break;
                }
                return false;
            }
        });
    }

    /**
     * Sends the strategy sid as "id" and the decision as the text "true" or "false".
     */
    private void verifyStrategy(boolean verifyResult, int sid ) {
        HttpRequest.post("https://203.0.113.1:8080/channel/master/verifyStrategy")
                .addHeadToken()
                .addParams("id", sid+"")
                .addParams("verifyResult", verifyResult+"")
        .execute(new PostProcess.BeanCallBack<CodeMsgBean>(CodeMsgBean.class){
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(CodeMsgBean response, int id) {

                if (response.getCode() ==200){
                    // Reloads from page 1 so the list reflects the new state, and notifies other
                    // screens through RefreshAllEvent.
                    loadData(true);
                    EventBus.getDefault().post(new RefreshAllEvent(true));
                }

            }
        });
    }

    /**
     * Initial load of page 1 with no refresh indicator involved. A non-empty page moves mPage from
     * 1 to 2, so the first load-more asks for page 2.
     */
    private void initdata() {
        HttpRequest.post("https://203.0.113.1:8080/strategy/findLowReadStrategyByChannelIdToday")
                .addParams("id",""+id)
                .addParams("page","1")
            .addHeadToken()
            .execute(new PostProcess.BeanCallBack<StertegylistBean>(StertegylistBean.class){

                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(StertegylistBean response, int id) {

                    if (response.getCode() == 200) {
                        final List<StertegylistBean.DataBean.ListBean> beanList = response.getData().getList();
                        if (beanList == null || beanList.size() == 0) {
                            mHasMore = false;
                            return;
                        }
                        mPage++;
                        processSucessData(beanList);
                    }
                }
            });
    }

    /**
     * Appends a page to the shown list. For example, a page of 7 items sets mHasMore to false, so
     * the next load-more only shows the "no more data" toast.
     */
    private void processSucessData(List<StertegylistBean.DataBean.ListBean> response) {
        if (response == null || response.size() == 0) {
            mHasMore = false;
            return;
        }


        //把数据添加到对象中
        data.addAll(response);
        mAdapter.notifyDataSetChanged();
        mHasMore = response.size() >= 10 ? true : false;
    }

    /**
     * With refresh set, it restarts at page 1. Otherwise it asks for mPage, unless mHasMore is
     * false, in which case it ends the indicator, shows a toast and returns false. That return
     * value goes back to the layout from onBGARefreshLayoutBeginLoadingMore.
     */
    private boolean loadData(final boolean refresh) {
        // For example, after pages 1 and 2 have loaded, mPage is 3, so load-more asks for page 3
        // while a refresh asks for page 1.
        mPage = refresh ? 1 : mPage;
        if (!mHasMore && !refresh) {
            mContentView.endLoadingMore();
            showToast("没有更多数据了");
            return false;
        }
        HttpRequest.post("https://203.0.113.1:8080/strategy/findLowReadStrategyByChannelIdToday")
                .addParams("id", id + "")
                .addParams("page", mPage + "")
                .addHeadToken()
                .execute(new PostProcess.BeanCallBack<StertegylistBean>(StertegylistBean.class) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        endRefreshOrLoad(refresh);
                    }

                    @Override
                    public void onResponse(StertegylistBean response, int id) {
                        // The indicator is stopped first, so it also ends when the code is not
                        // 200.
                        endRefreshOrLoad(refresh);
                        if (response.getCode() != 200) {
                            return;
                        }
                        List<StertegylistBean.DataBean.ListBean> beanList = response.getData().getList();
                        if (beanList == null || beanList.size() == 0) {

                            // An empty refresh still clears the old rows, so the list shows as
                            // empty.
                            if (refresh) {
                                 data.clear();
                            }
                            mAdapter.notifyDataSetChanged();
                            endRefreshOrLoad(refresh);
                        } else {
                            mPage++;
                            // Old rows are cleared only once new rows have arrived, so a failed
                            // refresh keeps what was shown.
                            if (refresh) {
                                data.clear();
                            }
                            //处理数据
                            processSucessData(beanList);
                        }
                    }
                });
        return true;
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        loadData(true);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return loadData(false);
    }
    /**
     * Each item is matched to exactly one delegate: an empty simg uses the text-only layout and a
     * non-empty one uses the layout with an image.
     */
    private void initadapter() {
        mIdListview.setFocusable(false);
        mAdapter = new MultiItemTypeAdapter(this, data);
        mAdapter.addItemViewDelegate(new NewsItemadapter());
        mAdapter.addItemViewDelegate(new NewsItemadapter1());
        mIdListview.setAdapter(mAdapter);
        mIdListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the tapped strategy by title and sid, with the source tag "app".
                Utils.towebactivity(VerifyStrategyActivity.this, data.get(position).getStitle(), data.get(position).getSid(), "app");
            }
        });
    }

    public class NewsItemadapter1 implements ItemViewDelegate<StertegylistBean.DataBean.ListBean> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.homenewsitem2;
        }

        @Override
        public boolean isForViewType(StertegylistBean.DataBean.ListBean item, int position) {
            // getSimg must not be null, because isEmpty is called on it in both delegates.
            return !item.getSimg().isEmpty();
        }

        @Override
        public void convert(ViewHolder holder, StertegylistBean.DataBean.ListBean dataBean, int position) {
            Glide.with(VerifyStrategyActivity.this).load(dataBean.getSimg()).into((ImageView) holder.getView(R.id.id_img));
            holder.setText(R.id.id_tv_title, dataBean.getStitle());
            holder.setText(R.id.id_tv_data, dataBean.getSintroduction());
            // screatetime is in milliseconds and is formatted by Utils.getDateFromMillisecond.
            holder.setText(R.id.id_tv_time, Utils.getDateFromMillisecond(dataBean.getScreatetime()));
            holder.setText(R.id.id_tv_sread, dataBean.getSread() + "");
            holder.setText(R.id.id_tv_criticism, dataBean.getScriticism() + "");
            holder.setText(R.id.id_tv_like, dataBean.getSlike() + "");
        }
    }

    public class NewsItemadapter implements ItemViewDelegate<StertegylistBean.DataBean.ListBean> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.homenewsiten1;
        }

        @Override
        public boolean isForViewType(StertegylistBean.DataBean.ListBean item, int position) {
            return item.getSimg().isEmpty();
        }

        @Override
        public void convert(ViewHolder holder, StertegylistBean.DataBean.ListBean dataBean, int position) {
            holder.setText(R.id.id_tv_title, dataBean.getStitle());
            holder.setText(R.id.id_tv_data, dataBean.getSintroduction());
            holder.setText(R.id.id_tv_time, Utils.getDateFromMillisecond(dataBean.getScreatetime()));
            holder.setText(R.id.id_tv_sread, dataBean.getSread() + "");
            holder.setText(R.id.id_tv_criticism, dataBean.getScriticism() + "");
            holder.setText(R.id.id_tv_like, dataBean.getSlike() + "");

        }
    }

    /**
     * Stops the indicator that matches the kind of request: refreshing for a refresh, loading-more
     * otherwise.
     */
    private void endRefreshOrLoad(boolean refresh) {
        if (refresh) {
            mContentView.endRefreshing();
        } else {
            mContentView.endLoadingMore();
        }
    }
}
