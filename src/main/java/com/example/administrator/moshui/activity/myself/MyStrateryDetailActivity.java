/*
 * Shows a paged list of the current user's strategy entries for the channel id passed in the
 * intent. The list supports pull-to-refresh and load-more, and each row has a swipe menu with
 * delete and edit. The shared `data` list backs the adapter directly. `initdata` fetches the first
 * page, `loadData` handles both refresh (page 1, replacing the list) and load-more (page `mPage`,
 * appending), and both feed `processSucessData`, which updates `mHasMore`. A successful delete
 * broadcasts a `RefreshAllEvent`, and the activity subscribes to that event itself to reload page
 * 1. In `onCreate`, views must be bound before the refresh, swipe and adapter setup, and the
 * adapter must exist before `initdata`, because the response path calls `mAdapter`.
 */
package com.example.administrator.moshui.activity.myself;

import android.content.Intent;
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
import com.example.administrator.moshui.activity.strategy.UpStrateryActivity;
import com.example.administrator.moshui.base.BaseActivity;
import com.example.administrator.moshui.bean.CodeMsgBean;
import com.example.administrator.moshui.bean.StertegylistBean;
import com.example.administrator.moshui.net.HttpRequest;
import com.example.administrator.moshui.net.PostProcess;
import com.example.administrator.moshui.utils.Utils;
import com.google.gson.Gson;
import com.zhy.adapter.abslistview.MultiItemTypeAdapter;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.adapter.abslistview.base.ItemViewDelegate;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyStrateryDetailActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate{

    @BindView(R.id.id_listview)
    SwipeMenuListView mIdListview;
    @BindView(R.id.content_view)
    BGARefreshLayout mContentView;
    /**
     * Holds two row delegates; for each item the adapter picks the one whose `isForViewType`
     * matches.
     */
    private MultiItemTypeAdapter mAdapter;
    /**
     * Next page number to request. It starts at 1 and is advanced after every non-empty page.
     */
    private int mPage = 1;
    /**
     * Gates load-more. It turns false after an empty page or a page of fewer than 10 items; a
     * refresh ignores it.
     */
    private boolean mHasMore = true;
    /**
     * Channel id read from the intent, 0 when the extra is absent. It is sent with every list
     * request.
     */
    private int id;
    /**
     * Backing list the adapter renders. The swipe menu and item clicks index it by row position,
     * so it must stay in step with what is shown.
     */
    private List<StertegylistBean.DataBean.ListBean> data=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_stratery_detail);
        // EventBus throws on a second `register` of the same subscriber, hence the guard.
        // Registering also delivers any sticky `RefreshAllEvent` that is already held.
        if (! EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        // Read before any request, because both `initdata` and `loadData` send this id.
        id = getIntent().getIntExtra("id",0);
        // Binding must come before the helpers below, since they all use `mIdListview` or
        // `mContentView`.
        ButterKnife.bind(this);
        initRefreshLayout(mContentView,this,true);
        initswipe();
        initBackAndTitle("我的攻略").setLeftImage(R.mipmap.sidebar_return_icon);
        initadapter();
        initdata();
    }

    /**
     * Gives every row a two-item swipe menu. Items are added in the order delete, then edit, and
     * the click handler relies on that order: index 0 deletes and index 1 edits.
     */
    private void initswipe() {
        SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(Color.RED));
                // Width is in pixels.
                deleteItem.setWidth(150);
                deleteItem.setTitle("删除");
                deleteItem.setTitleColor(Color.parseColor("#ffffff"));
                deleteItem.setTitleSize(14);
                menu.addMenuItem(deleteItem);

                SwipeMenuItem editItem = new SwipeMenuItem(getApplicationContext());
                editItem.setBackground(new ColorDrawable(Color.parseColor("#00ff00")));
                editItem.setWidth(150);
                editItem.setTitle("编辑");
                editItem.setTitleColor(Color.parseColor("#ffffff"));
                editItem.setTitleSize(14);
                menu.addMenuItem(editItem);
            }
        };
        mIdListview.setMenuCreator(swipeMenuCreator);
        mIdListview.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index){
                    case 0:
                        // Deletes the swiped row by its sid, using the auth token. On code 200 it
                        // reloads page 1 and posts `RefreshAllEvent(true)`. Because this activity
                        // is subscribed, that event also reaches `onEvent` here.
                        HttpRequest.post("https://203.0.113.10:8080/strategy/deleteMyStrategy")
                                .addHeadToken()
                                .addParams("id",""+data.get(position).getSid())
                                .execute(new PostProcess.BeanCallBack<CodeMsgBean>(CodeMsgBean.class) {
                                    @Override
                                    public void onError(Call call, Exception e, int id) {

                                    }

                                    @Override
                                    public void onResponse(CodeMsgBean response, int id) {
                                        showToast(response.getMsg());
                                        if (response.getCode() == 200){
                                            loadData(true);
                                            EventBus.getDefault().post(new RefreshAllEvent(true));
                                        }
                                    }
                                });
                        break;
                    case 1:
                        Intent intent = new Intent(MyStrateryDetailActivity.this, UpStrateryActivity.class);
                        // The whole row bean is passed to the editor as a JSON string under
                        // "data".
                        intent.putExtra("data",new Gson().toJson(data.get(position)));
                        startActivity(intent);
                        break;
                }


                // Returning false lets SwipeMenuListView close the open menu after the click.
                return false;
            }
        });


    }

    /**
     * Initial page-1 load with no refresh indicator to end. A non-200 code or a failure leaves the
     * list empty and `mPage` at 1.
     */
    private void initdata() {
        HttpRequest.post("https://203.0.113.10:8080/strategy/findMyStrategyByChannelId")
                .addParams("id",""+id)
                .addParams("page","1")
                .execute(new PostProcess.BeanCallBack<StertegylistBean>(StertegylistBean.class) {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(StertegylistBean response, int id) {
                        if (response.getCode() == 200){
                            List<StertegylistBean.DataBean.ListBean> beanList = response.getData().getList();
                            if (beanList == null || beanList.size() == 0){
                                mHasMore = false;
                            }else{
                                // Advancing here makes the first load-more request page 2.
                                mPage ++;
                                processSucessData(beanList);
                            }
                        }


                    }
                });
    }

    /**
     * Appends a page and redraws. For example, 10 items keep `mHasMore` true, while 7 items set it
     * false.
     */
    private void processSucessData(List<StertegylistBean.DataBean.ListBean> response) {
        if (response == null || response.size() == 0){
            mHasMore = false;
            return;
        }
        data.addAll(response);
        mAdapter.notifyDataSetChanged();
        // A page shorter than 10 items is taken as the last one
        mHasMore = response.size() >=10;
    }

    /**
     * A refresh requests page 1, otherwise page `mPage`. It returns true when a request was
     * started. It returns false when nothing more can be loaded, which tells BGARefreshLayout that
     * no load-more is in progress.
     */
    private boolean loadData(boolean refresh) {
        // Final so the callback can see which page it asked for.
        final int page = refresh ? 1 : mPage;
        // A refresh always proceeds, so pulling down works even after the end of the list was
        // reached.
        if(mHasMore||refresh){
            HttpRequest.post("https://203.0.113.10:8080/strategy/findMyStrategyByChannelId")
                    .addParams("id",""+id)
                    .addParams("page",""+page).execute(new PostProcess.BeanCallBack<StertegylistBean>(StertegylistBean.class) {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // Stops whichever indicator, refresh or load-more, started this request.
                    endRefreshOrLoad(refresh);
                    showToast("加载失败");
                }

                @Override
                public void onResponse(StertegylistBean response, int id) {
                    endRefreshOrLoad(refresh);
                    if (response.getCode() != 200){
                        showToast("加载失败");
                        return;
                    }
                    // Sets `mPage` to the page just served, then advances it below when items came
                    // back. A refresh sets `mPage` to 1 and then 2. A load-more of page 3 leaves
                    // `mPage` at 4.
                    mPage = page;
                    List<StertegylistBean.DataBean.ListBean> beanList = response.getData().getList();
                    // An empty page on refresh empties the list; on load-more the existing rows
                    // stay.
                    if (beanList == null || beanList.size() == 0){
                        if (refresh) {
                            data.clear();
                        }
                        mAdapter.notifyDataSetChanged();
                        endRefreshOrLoad(refresh);
                    }else{
                        mPage++;
                        // Clearing first makes a refresh replace the rows instead of appending to
                        // them.
                        if (refresh){
                            data.clear();
                        }
                        processSucessData(beanList);
                    }
                }
            });
        }else{
            // No request is made, so the load-more spinner is ended here.
            mContentView.endLoadingMore();
            showToast("没有更多数据了");
            return false;
        }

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
     * The two delegates test complementary conditions (image empty or not), so exactly one layout
     * applies to each item.
     */
    private void initadapter() {
        mIdListview.setFocusable(false);
        mAdapter=new MultiItemTypeAdapter<>(this, data);
        mAdapter.addItemViewDelegate(new NewsItemadapter());
        mAdapter.addItemViewDelegate(new NewsItemadapter1());
        mIdListview.setAdapter(mAdapter);
        mIdListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the web view for the tapped entry with its title, its sid and the source
                // tag "app".
                Utils.towebactivity(MyStrateryDetailActivity.this,data.get(position).getStitle(),data.get(position).getSid(),"app");
            }
        });
    }

    private void endRefreshOrLoad(boolean refresh) {
        if (refresh){
            mContentView.endRefreshing();
        }else{
            mContentView.endLoadingMore();
        }
    }

    /**
     * Runs on the main thread. Because the subscription is sticky, an event posted before this
     * activity existed still reloads it when it registers.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshAllEvent event){
        // Only events flagged as a change trigger a page-1 reload.
        if (event !=null && event.isChange()) {
            loadData(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration made in `onCreate`.
        EventBus.getDefault().unregister(this);
    }
    /**
     * Row layout for entries that have an image; the image is loaded into `id_img` with Glide.
     */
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
            Glide.with(MyStrateryDetailActivity.this).load(dataBean.getSimg()).into((ImageView) holder.getView(R.id.id_img));
            holder.setText(R.id.id_tv_title,dataBean.getStitle());
            holder.setText(R.id.id_tv_data,dataBean.getSintroduction());
            // The creation time is treated as milliseconds and formatted by `Utils`.
            holder.setText(R.id.id_tv_time, Utils.getDateFromMillisecond(dataBean.getScreatetime()));
            holder.setText(R.id.id_tv_sread,""+dataBean.getSread());
            holder.setText(R.id.id_tv_criticism,""+dataBean.getScriticism());
            holder.setText(R.id.id_tv_like,""+dataBean.getSlike());
        }
    }


    /**
     * Row layout for entries without an image. It fills the same text fields as the image row but
     * has no image view.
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
            holder.setText(R.id.id_tv_title,dataBean.getStitle());
            holder.setText(R.id.id_tv_data,dataBean.getSintroduction());
            holder.setText(R.id.id_tv_time, Utils.getDateFromMillisecond(dataBean.getScreatetime()));
            holder.setText(R.id.id_tv_sread,""+dataBean.getSread());
            holder.setText(R.id.id_tv_criticism,""+dataBean.getScriticism());
            holder.setText(R.id.id_tv_like,""+dataBean.getSlike());
        }
    }


}
