/*
 * Shows the signed-in user's messages as a pull-to-refresh list that loads more pages on demand.
 * onCreate binds the views, makes this activity the refresh layout's delegate, builds the adapter
 * over the shared data list, then fetches page 1. Pull-down and load-more both go through
 * loadData, which posts a page number with the token header and then replaces or extends data
 * before notifying the adapter. mPage and mHasMore carry the paging state between calls. Tapping a
 * row opens the message detail for a result, and coming back from it reloads from page 1.
 */
package com.example.administrator.moshui.activity.myself;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.example.administrator.moshui.R;
import com.example.administrator.moshui.base.BaseActivity;
import com.example.administrator.moshui.bean.MyMsgBean;
import com.example.administrator.moshui.net.HttpRequest;
import com.example.administrator.moshui.net.PostProcess;
import com.example.administrator.moshui.utils.Utils;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MyMsgActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @BindView(R.id.id_listview)
    SwipeMenuListView mIdListview;
    /**
     * Created once in initadapter over the data list, so data must stay the same list object for
     * the adapter to see changes.
     */
    private CommonAdapter mAdapter;
    /**
     * Next page to request; after page 1 loads with entries it becomes 2.
     */
    private int mPage = 1;
    private boolean mHasMore = true;//表示还有更多数据
    /**
     * Shared by the adapter and the row click handler; it is only changed in place (addAll,
     * clear), never reassigned, so both keep seeing the same entries.
     */
    private List<MyMsgBean.DataBean.ListBean> data = new ArrayList<>();
    @BindView(R.id.content_view)
    BGARefreshLayout mContentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_msg);
        initBackAndTitle("我的消息").setLeftImage(R.mipmap.sidebar_return_icon);
        // Must run before initRefreshLayout and initadapter, which use mContentView and
        // mIdListview.
        ButterKnife.bind(this);
        initRefreshLayout(mContentView,this,true);
        initadapter();
        initdata();
    }

    /**
     * First load always asks for page 1. On code 200 with entries, mPage goes from 1 to 2 and the
     * entries are appended. An empty or null list sets mHasMore to false, and errors or other
     * codes change nothing.
     */
    private void initdata() {
        HttpRequest.post("https://203.0.113.10:8080/user/findUserMsgByPutUserId")
                .addParams("page","1")
                .addHeadToken()
                .execute(new PostProcess.BeanCallBack<MyMsgBean>(MyMsgBean.class) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(MyMsgBean response, int id) {
                        if(response.getCode()==200){
                            //请求成功
                            List<MyMsgBean.DataBean.ListBean> beanList = response.getData().getList();
                            // A null or empty page means there is nothing further to load.
                            if(beanList==null || beanList.size()==0){
                                mHasMore=false;
                            }else {
                                mPage++;
                                processSucessData(beanList);
                            }
                        }
                    }
                });
    }

    /**
     * Appends one page and decides whether another may exist: a page with fewer than 10 entries
     * counts as the last. For example, 7 entries set mHasMore to false, so the next load-more
     * shows a toast without sending a request.
     */
    private void processSucessData(List<MyMsgBean.DataBean.ListBean> response) {

        if(response==null || response.size()==0){
            mHasMore = false;
        }else {
            data.addAll(response);
            mAdapter.notifyDataSetChanged();
            //判断是否还有数据，依据自己定
            mHasMore = response.size() >= 10;
        }
    }

    /**
     * Returns false only for a load-more while mHasMore is false. A refresh always requests page
     * 1, even when mHasMore is false.
     */
    private boolean loadData(final boolean refresh) {
        boolean result = true;
        // Kept final so the callback uses the page that was actually requested.
        final int page = refresh? 1 : mPage;
        if (!mHasMore && !refresh) {
            mContentView.endLoadingMore();
            showToast("没有更多数据了");
            result = false;
        } else {
            //在这里加载网络数据，完成加载后调用endRefreshOrLoad()方法
           HttpRequest.post("https://203.0.113.10:8080/user/findUserMsgByPutUserId")
                   .addParams("page",""+page)
                   .addHeadToken()
                   .execute(new PostProcess.BeanCallBack<MyMsgBean>(MyMsgBean.class) {
                       @Override
                       public void onError(Call call, Exception e, int id) {
                           //加载出错
                           endRefreshOrLoad(refresh);
                           showToast("加载失败");
                       }

                       @Override
                       public void onResponse(MyMsgBean response, int id) {
                           //成功请求到数据
                           endRefreshOrLoad(refresh);
                           // Any code other than 200 stops after hiding the indicator and leaves
                           // data and mPage unchanged.
                           if(response.getCode()!=200){
                               showToast("加载失败");
                               return;
                           }
                           // Set to the requested page and then incremented when entries arrive. A
                           // load-more of page 3 with results leaves mPage at 4, and a refresh
                           // with results leaves it at 2.
                           mPage = page;
                           List<MyMsgBean.DataBean.ListBean> beanList = response.getData().getList();
                           // On an empty result, a refresh clears the list so the view shows
                           // nothing, while a load-more keeps the current rows. mHasMore is not
                           // touched on this path.
                           if(beanList==null || beanList.size()==0){
                               if(refresh){
                                   data.clear();
                               }
                               mAdapter.notifyDataSetChanged();
                               endRefreshOrLoad(refresh);
                           }else {
                               mPage++;
                               // Clearing before processSucessData makes a refresh replace the
                               // rows instead of appending to them.
                               if(refresh){
                                   data.clear();
                               }
                               processSucessData(beanList);
                           }

                       }
                   });
        }
        return result;
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        // A pull-down always restarts from page 1.
        loadData(true);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // Hands loadData's result back to the refresh layout; it is false when no further page
        // will be requested.
        return loadData(false);
    }


    private void initadapter() {

        mIdListview.setFocusable(false);
        mAdapter = new CommonAdapter<MyMsgBean.DataBean.ListBean>(this,R.layout.mymsgitem1,data) {
            @Override
            protected void convert(ViewHolder viewHolder, MyMsgBean.DataBean.ListBean item, int position) {
                // An empty title marks a private message, labelled with the sender's nickname. Any
                // other title gets the system-message prefix. getUmtitle must not return null
                // here.
                if(item.getUmtitle().isEmpty()){
                    viewHolder.setText(R.id.id_tv_title,item.getSendUser().getUnickname()+"的私信");
                }else {
                    viewHolder.setText(R.id.id_tv_title,"系统消息 "+item.getUmtitle());
                }
                // The creation time is stored in milliseconds and formatted by Utils.
                viewHolder.setText(R.id.id_tv_time, Utils.getDateTimeFromMillisecond(item.getUmcreatetime()));
                View view = viewHolder.getView(R.id.id_img_red);
                // The red dot shows while umstatus is false and hides once it is true.
                view.setVisibility(item.isUmstatus()?View.GONE:View.VISIBLE);
            }
        };
        mIdListview.setAdapter(mAdapter);
        mIdListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyMsgActivity.this,MyMsgContentActivity.class);
                // The position indexes straight into data; umid travels as the "id" extra that
                // MyMsgContentActivity reads.
                intent.putExtra("id",data.get(position).getUmid());
                startActivityForResult(intent,1);
            }
        });
    }
    /**
     * Stops whichever indicator matches the mode the request was started in.
     */
    private void endRefreshOrLoad(boolean refresh){
        if(refresh){
            mContentView.endRefreshing();
        }else {
            mContentView.endLoadingMore();
        }
    }

    //reload the list when coming back from a message
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores requestCode and resultCode, so any returning activity triggers a full refresh
        // that clears the list and refetches page 1.
        loadData(true);
    }
}
