/*
 * Lists the collected strategies of one channel, with pull-to-refresh and load-more paging through
 * BGARefreshLayout. The channel id comes from the "id" intent extra. initdata loads page 1 on
 * start, and loadData handles later refreshes and page loads. Both feed results through
 * processSucessData into the shared data list that mAdapter displays. Each row uses one of two
 * item delegates, chosen by whether the strategy has an image, and a tap opens the strategy
 * through Utils.towebactivity.
 */
package com.example.administrator.moshui.activity.myself;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bumptech.glide.Glide;
import com.example.administrator.moshui.R;
import com.example.administrator.moshui.base.BaseActivity;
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

public class MyCollectDetailActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    private int id;
    /**
     * This is the next page number to request. It starts at 1 and becomes 2 once the first page
     * has loaded.
     */
    private int mPage = 1;
    /**
     * Set to false when a response has no items or fewer than 10. While it is false, load-more
     * requests are refused, but a refresh still runs.
     */
    private boolean mHasMore = true;
    /**
     * The adapter holds this same list, so it must be changed in place with addAll or clear and
     * followed by notifyDataSetChanged, never replaced.
     */
    private List<StertegylistBean.DataBean.ListBean> data = new ArrayList<>();
    private MultiItemTypeAdapter mAdapter;
    @BindView(R.id.id_listview)
    ListView mIdListview;
    @BindView(R.id.content_view)
    BGARefreshLayout mContentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collect_detail);
        // Read before any request is made. It defaults to 0 when the starting intent has no "id"
        // extra.
        id = getIntent().getIntExtra("id", 0);
        ButterKnife.bind(this);
        // Registers this activity as the delegate, so the refresh layout calls the two
        // onBGARefreshLayout methods below.
        initRefreshLayout(mContentView, this, true);
        initBackAndTitle("我的收藏")
                .setLeftImage(R.mipmap.sidebar_return_icon);
        // The adapter must exist before initdata runs, because the response path calls
        // notifyDataSetChanged on it.
        initadapter();
        initdata();
    }

    private void initdata() {
        HttpRequest.post("https://203.0.113.1:8080/strategy/findMyCollectStrategyByChannelId").addParams("id", "" + id)
                .addParams("page", "1").execute(new PostProcess.BeanCallBack<StertegylistBean>(StertegylistBean.class) {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(StertegylistBean response, int id) {
                if (response.getCode() == 200) {
                    List<StertegylistBean.DataBean.ListBean> beanList = response.getData().getList();
                    // An empty first page stops further load-more requests and leaves mPage at 1.
                    if (beanList == null || beanList.size() == 0) {
                        mHasMore = false;
                        return;
                    }
                    // After a non-empty first page mPage is 2, so the first load-more asks for
                    // page 2.
                    mPage++;
                    processSucessData(beanList);
                }
            }
        });
    }

    /**
     * Appends one page to data and redraws the list. For example, a page of 10 items keeps paging
     * on, while a page of 7 ends it.
     */
    private void processSucessData(List<StertegylistBean.DataBean.ListBean> response) {
        if (response == null || response.size() == 0) {
            mHasMore = false;
            return;
        }
        data.addAll(response);
        mAdapter.notifyDataSetChanged();
        // a page shorter than 10 items means there is nothing more to load
        mHasMore = response.size() >= 10;
    }

    private boolean loadData(final boolean refresh) {
        // A refresh always restarts at page 1. A load-more asks for mPage, the next page not yet
        // loaded.
        final int page = refresh ? 1 : mPage;
        // Returning false tells the refresh layout that no load was started. The loading indicator
        // is ended here because no callback will end it.
        if (!mHasMore && !refresh) {
            mContentView.endLoadingMore();
            showToast("没有更多数据了");
            return false;
        }
        HttpRequest.post("https://203.0.113.1:8080/strategy/findMyCollectStrategyByChannelId").addParams("id", "" + id)
                .addParams("page", "" + page).execute(new PostProcess.BeanCallBack<StertegylistBean>(StertegylistBean.class) {
            @Override
            public void onError(Call call, Exception e, int id) {
                endRefreshOrLoad(refresh);
                showToast("加载失败");
            }

            @Override
            public void onResponse(StertegylistBean response, int id) {
                endRefreshOrLoad(refresh);
                if (response.getCode() != 200) {
                    showToast("加载失败");
                    return;
                }
                // Page counting restarts from the page just received. For example, a load-more of
                // page 3 sets mPage to 3 and then, below, to 4. A refresh sets it to 1 and then to
                // 2.
                mPage = page;
                List<StertegylistBean.DataBean.ListBean> beanList = response.getData().getList();
                if (beanList == null || beanList.size() == 0) {
                    // On a refresh, an empty result clears the shown list. An empty load-more
                    // keeps the rows already loaded.
                    if (refresh) {
                        data.clear();
                        mAdapter.notifyDataSetChanged();
                    }
                    mHasMore = false;
                    endRefreshOrLoad(refresh);
                    return;
                }
                mPage++;
                // Old rows are cleared only once a non-empty refresh has arrived, so a failed or
                // non-200 refresh leaves the list as it was.
                if (refresh) {
                    data.clear();
                }
                processSucessData(beanList);
            }
        });
        // True means a request is in flight, and its callback will end the refreshing or loading
        // state.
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

    private void initadapter() {
        mIdListview.setFocusable(false);
        // For each row, MultiItemTypeAdapter uses the registered delegate whose isForViewType
        // returns true for that item.
        mAdapter = new MultiItemTypeAdapter(this, data);
        mAdapter.addItemViewDelegate(new NewsItemadapter());
        mAdapter.addItemViewDelegate(new NewsItemadapter1());
        mIdListview.setAdapter(mAdapter);
        mIdListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Utils.towebactivity(MyCollectDetailActivity.this, data.get(position).getStitle(), data.get(position).getSid(), "app");
            }
        });
    }

    /**
     * Ends whichever indicator the request started: the pull-to-refresh one for a refresh, and the
     * load-more one otherwise.
     */
    private void endRefreshOrLoad(boolean refresh) {
        if (refresh) {
            mContentView.endRefreshing();
        } else {
            mContentView.endLoadingMore();
        }
    }

    // item layout for entries without an image
    public class NewsItemadapter implements ItemViewDelegate<StertegylistBean.DataBean.ListBean> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.homenewsiten1;
        }

        @Override
        public boolean isForViewType(StertegylistBean.DataBean.ListBean item, int position) {
            // Each item matches exactly one of the two delegates: this one when simg is empty, and
            // NewsItemadapter1 when it is not.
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

    // item layout for entries with an image
    public class NewsItemadapter1 implements ItemViewDelegate<StertegylistBean.DataBean.ListBean> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.homenewsitem2;
        }

        @Override
        public boolean isForViewType(StertegylistBean.DataBean.ListBean item, int position) {
            return !item.getSimg().isEmpty();
        }

        @Override
        public void convert(ViewHolder holder, StertegylistBean.DataBean.ListBean dataBean, int position) {
            // Only this delegate loads simg into id_img with Glide. The text fields are filled the
            // same way as in NewsItemadapter.
            Glide.with(MyCollectDetailActivity.this).load(dataBean.getSimg())
                    .into((ImageView) holder.getView(R.id.id_img));
            holder.setText(R.id.id_tv_title, dataBean.getStitle());
            holder.setText(R.id.id_tv_data, dataBean.getSintroduction());
            holder.setText(R.id.id_tv_time, Utils.getDateFromMillisecond(dataBean.getScreatetime()));
            holder.setText(R.id.id_tv_sread, dataBean.getSread() + "");
            holder.setText(R.id.id_tv_criticism, dataBean.getScriticism() + "");
            holder.setText(R.id.id_tv_like, dataBean.getSlike() + "");
        }
    }
}
