/*
 * Shows a paged list of strategy entries for one channel column id taken from the launching
 * intent, with pull-to-refresh and load-more through BGARefreshLayout. onCreate binds views,
 * registers this activity as the refresh delegate, builds the adapter and requests the first page.
 * Later pages come from loadData, which both the refresh and load-more callbacks call. Both
 * request paths share mPage, mHasMore and the data list that the adapter renders, so changes to
 * data are followed by notifyDataSetChanged. Rows with an image string use one layout and rows
 * with an empty one use another, and tapping a row opens a web page for that entry.
 */
package com.example.administrator.moshui.activity.strategy;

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

/**
 * 二级频道的item点击后进入的列表 刷新加载更多全部有，
 */
public class StertegyListActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    @BindView(R.id.id_listview)
    ListView mIdListview;
    @BindView(R.id.content_view)
    BGARefreshLayout mContentView;
    private MultiItemTypeAdapter mAdapter;
    /**
     * Next page number to request. It starts at 1 and is bumped after each non-empty page, so
     * after the first page loads a load-more asks for page 2.
     */
    private int mPage = 1;
    /**
     * Cleared when a page comes back empty or with fewer than 10 rows. While it is false,
     * load-more stops without sending a request, but a refresh ignores it.
     */
    private boolean mHasMore = true;
    /**
     * The adapter is handed this list by reference, so appending to it or clearing it here changes
     * what the ListView shows once the adapter is notified.
     */
    private List<StertegylistBean.DataBean.ListBean> data = new ArrayList<>();
    private int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stertegy_list);
        // Channel column id from the caller, or 0 when the extra is missing. It is sent as the id
        // parameter on every request.
        id = getIntent().getIntExtra("id", 0);
        // Binding has to come before initRefreshLayout and initadapter, because both use the bound
        // mContentView and mIdListview.
        ButterKnife.bind(this);
        initRefreshLayout(mContentView, this, true);
        initBackAndTitle("攻略列表").setLeftImage(R.mipmap.sidebar_return_icon);
        initadapter();
        initdata();
    }

    /**
     * Fetches the first page once on create. A 200 reply with rows advances mPage to 2 and appends
     * the rows, while an empty page only clears mHasMore. Errors are ignored, so the list stays
     * empty.
     */
    private void initdata() {
        HttpRequest.post("https://203.0.113.10:8080/strategy/findByChannelColumnId")
                .addParams("id", id + "")
                .addParams("page", "1")
                .execute(new PostProcess.BeanCallBack<StertegylistBean>(StertegylistBean.class) {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(StertegylistBean response, int id) {
                        if (response.getCode() == 200) {
                            List<StertegylistBean.DataBean.ListBean> beanList = response.getData().getList();
                            if (beanList == null || beanList.size() == 0) {
                                mHasMore = false;
                            } else {
                                mPage++;
                                processSucessData(beanList);
                            }
                        }
                    }
                });
    }

    /**
     * Appends a page and redraws the list. A page of 10 or more rows keeps mHasMore true, so after
     * 10 rows load-more asks again, while 7 rows marks the end of the data.
     */
    private void processSucessData(List<StertegylistBean.DataBean.ListBean> response) {
        if (response != null && response.size() != 0) {
            data.addAll(response);
            mAdapter.notifyDataSetChanged();
            mHasMore = response.size() >= 10;
        } else {
            mHasMore = false;
        }
    }

    /**
     * Shared by refresh and load-more. A refresh resets mPage to 1 and always sends a request. A
     * load-more while mHasMore is false ends the footer, shows a toast and returns false.
     * Otherwise it posts for mPage and returns true at once, before any response arrives.
     */
    private boolean loadData(final boolean refresh) {
        mPage = refresh ? 1 : mPage;
        if (!mHasMore && !refresh) {
            mContentView.endLoadingMore();
            showToast("没有更多数据了");
            return false;
        }
        HttpRequest.post("https://203.0.113.10:8080/strategy/findByChannelColumnId")
                .addParams("id", id + "")
                .addParams("page", "" + mPage)
                .execute(new PostProcess.BeanCallBack<StertegylistBean>(StertegylistBean.class) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        endRefreshOrLoad(refresh);
                    }

                    @Override
                    public void onResponse(StertegylistBean response, int id) {
                        // The indicator is ended before the code check, so a non-200 reply does
                        // not leave the spinner running.
                        endRefreshOrLoad(refresh);
                        if (response.getCode() != 200) {
                            return;
                        }
                        List<StertegylistBean.DataBean.ListBean> beanList = response.getData().getList();
                        if (beanList == null || beanList.size() == 0) {
                            endRefreshOrLoad(refresh);
                        } else {
                            mPage++;
                            // A refresh clears the old rows only after a non-empty page arrives,
                            // so an empty or failed refresh keeps the current list on screen.
                            if (refresh) {
                                data.clear();
                            }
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
        // The boolean from loadData tells the layout whether a load-more is actually under way.
        return loadData(false);
    }

    private void initadapter() {
        mIdListview.setFocusable(false);
        mAdapter = new MultiItemTypeAdapter(this, data);
        // The two delegates split rows by whether getSimg() is empty, so each row matches exactly
        // one of the two layouts.
        mAdapter.addItemViewDelegate(new NewsItemadapter());
        mAdapter.addItemViewDelegate(new NewsItemadapter1());
        mIdListview.setAdapter(mAdapter);
        mIdListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens a web page for the tapped row, passing its title and id together with the
                // literal tag "app".
                Utils.towebactivity(StertegyListActivity.this, data.get(position).getStitle(), data.get(position).getSid(), "app");

            }
        });

    }

    /**
     * Row delegate for entries with a non-empty image string. It loads the image with Glide and
     * fills in the title, the intro, the formatted create time and the read, comment and like
     * counts.
     */
    public class NewsItemadapter1 implements ItemViewDelegate<StertegylistBean.DataBean.ListBean> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.homenewsitem2;
        }

        @Override
        public boolean isForViewType(StertegylistBean.DataBean.ListBean item, int position) {
            return !(item.getSimg().isEmpty());
        }

        @Override
        public void convert(ViewHolder holder, StertegylistBean.DataBean.ListBean dataBean, int position) {
            Glide.with(StertegyListActivity.this).load(dataBean.getSimg()).into((ImageView) holder.getView(R.id.id_img));
            holder.setText(R.id.id_tv_title, dataBean.getStitle());
            holder.setText(R.id.id_tv_data, dataBean.getSintroduction());
            holder.setText(R.id.id_tv_time, Utils.getDateFromMillisecond(dataBean.getScreatetime()));
            // Counts are concatenated with an empty string so that setText receives text rather
            // than an int.
            holder.setText(R.id.id_tv_sread, "" + dataBean.getSread());
            holder.setText(R.id.id_tv_criticism, "" + dataBean.getScriticism());
            holder.setText(R.id.id_tv_like, "" + dataBean.getSlike());


        }
    }

    /**
     * Row delegate for entries with an empty image string. It fills the same text fields as
     * NewsItemadapter1 but has no image view.
     */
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
            holder.setText(R.id.id_tv_sread, "" + dataBean.getSread());
            holder.setText(R.id.id_tv_criticism, "" + dataBean.getScriticism());
            holder.setText(R.id.id_tv_like, "" + dataBean.getSlike());

        }
    }


    /**
     * Stops whichever indicator the request started: the pull-down header for a refresh, or the
     * footer for a load-more.
     */
    private void endRefreshOrLoad(final boolean refresh) {
        if (refresh) {
            mContentView.endRefreshing();
        } else {
            mContentView.endLoadingMore();
        }
    }
}
