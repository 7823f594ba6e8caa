/*
 * Shows the comments of one strategy, whose id comes from the "id" intent extra, in a list with
 * pull-to-refresh and load-more, and lets a logged-in user post a comment from an input dialog.
 * One adapter is bound to the data list; each request appends a page to that list and then
 * notifies the adapter. mPage holds the next page to request and mHasMore says whether load-more
 * may fire a request at all. onCreate loads page 1 directly; the refresh layout's callbacks route
 * through loadData, and a successful post triggers a refresh plus a RefreshAllEvent on the default
 * EventBus.
 */
package com.example.administrator.moshui.activity.strategy;

import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.example.administrator.moshui.R;
import com.example.administrator.moshui.activity.eventbus.RefreshAllEvent;
import com.example.administrator.moshui.base.BaseActivity;
import com.example.administrator.moshui.base.BaseApplication;
import com.example.administrator.moshui.bean.CodeMsgBean;
import com.example.administrator.moshui.bean.CommentBean;
import com.example.administrator.moshui.net.HttpRequest;
import com.example.administrator.moshui.net.PostProcess;
import com.example.administrator.moshui.utils.Utils;
import com.example.administrator.moshui.view.InputTextMsgDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class CommentStrategyActivity extends BaseActivity implements InputTextMsgDialog.OnTextSendListener,
        BGARefreshLayout.BGARefreshLayoutDelegate {
    @BindView(R.id.id_listview)
    ListView mIdListview;
    @BindView(R.id.content_view)
    BGARefreshLayout mContentView;
    private InputTextMsgDialog mInputTextMsgDialog;
    private CommonAdapter<CommentBean.DataBean.ListBean> commonAdapter;
    /**
     * Strategy id sent with every request; it is 0 when the intent carries no "id" extra.
     */
    private int id;
    /**
     * Next page to request; it starts at 1 and goes up by one only after a non-empty page arrives.
     */
    private int mPage = 1;
    /**
     * Set by processSucessData from the size of the last page, and set to false when the first
     * load comes back empty.
     */
    private boolean mHasMore = true;
    /**
     * Shared by reference with the adapter, so changes must be made to this same list and followed
     * by notifyDataSetChanged.
     */
    private List<CommentBean.DataBean.ListBean> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_strategy);
        // Binding has to come first, because initRefreshLayout and initadapter use mContentView
        // and mIdListview, which stay null until ButterKnife assigns them.
        ButterKnife.bind(this);
        initRefreshLayout(mContentView, this, true);
        // The dialog is created once and reused for every comment, with this activity receiving
        // the sent text through onTextSend.
        mInputTextMsgDialog = new InputTextMsgDialog(this, R.style.InputDialog);
        mInputTextMsgDialog.setmOnTextSendListener(this);
        id = getIntent().getIntExtra("id", 0);
        initBackAndTitle("评论列表").setLeftImage(R.mipmap.sidebar_return_icon).setRightImage(R.mipmap.privatemsg).setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a logged-in user gets the input dialog; anyone else gets a toast instead.
                if (BaseApplication.getCurrentUser().isLogin)
                    showInputMsgDialog();
                else
                    showToast("请先登录");
            }
        });
        initadapter();
        initdata();
    }


    private void initadapter() {
        commonAdapter = new CommonAdapter<CommentBean.DataBean.ListBean>(this, R.layout.commentlistitem, data) {
            @Override
            protected void convert(ViewHolder viewHolder, CommentBean.DataBean.ListBean item, int position) {
                SimpleDraweeView head = viewHolder.getView(R.id.id_sdv_head);
                head.setImageURI(item.getCommentator().getUicon());
                // The name line is the nickname, two spaces, then the commentator's channel title.
                viewHolder.setText(R.id.id_tv_name, item.getCommentator().getUnickname() + "  " + item.getCommentator().getChannelTitle());
                viewHolder.setText(R.id.id_tv_time, Utils.getDateTimeFromMillisecond(item.getSccreatetime()));
                viewHolder.setText(R.id.id_tv_content, item.getSccontent());
            }
        };
        mIdListview.setAdapter(commonAdapter);

    }

    /**
     * Initial load of page 1. There is no refresh indicator to end here, and a failure only shows
     * a toast.
     */
    private void initdata() {
        HttpRequest.post("https://203.0.113.1:8080/strategy/findStrategyCommentByStrategyId")
                .addParams("id", id + "")
                .addParams("page", "1")
                .execute(new PostProcess.BeanCallBack<CommentBean>(CommentBean.class) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("加载失败");
                    }

                    @Override
                    public void onResponse(CommentBean response, int id) {

                        if (response.getCode() == 200) {
                            List<CommentBean.DataBean.ListBean> beanList = response.getData().getList();
                            // An empty first page turns mHasMore off, so a later load-more shows
                            // the no-more-data toast without sending a request.
                            if (beanList == null || beanList.size() == 0) {
                                mHasMore = false;
                                return;
                            } else {
                                mPage++;
                            }
                            processSucessData(beanList);
                        }
                    }
                });
    }

    private void processSucessData(List<CommentBean.DataBean.ListBean> beans) {
        if (beans == null || beans.size() == 0) {
            mHasMore = false;
            return;
        }
        data.addAll(beans);
        commonAdapter.notifyDataSetChanged();
        // The threshold of 10 decides whether another page is expected: a page of 10 items leaves
        // load-more on, and a page of 7 turns it off.
        mHasMore = beans.size() >= 10;
    }

    /**
     * Returns false only when load-more is refused because mHasMore is false; otherwise it sends
     * the request and returns true, and this value goes back to BGARefreshLayout through
     * onBGARefreshLayoutBeginLoadingMore.
     */
    private boolean loadData(final boolean isRefresh) {
        // A refresh always starts again from page 1; a load-more keeps the page left by the last
        // non-empty response.
        mPage = isRefresh ? 1 : mPage;
        if (!mHasMore && !isRefresh) {
            // The layout is already showing its load-more state when this delegate runs, so it has
            // to be ended here even though no request is sent.
            mContentView.endLoadingMore();
            showToast("没有更多数据了");
            return false;
        } else {
            HttpRequest.post("https://203.0.113.1:8080/strategy/findStrategyCommentByStrategyId")
                    .addParams("id", id + "")
                    .addParams("page", mPage + "")
                    .execute(new PostProcess.BeanCallBack<CommentBean>(CommentBean.class) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            endRefreshOrLoad(isRefresh);
                        }

                        @Override
                        public void onResponse(CommentBean response, int id) {
                            // The indicator is ended first, so it stops whatever the code or
                            // content of the response.
                            endRefreshOrLoad(isRefresh);
                            if (response.getCode() != 200) {
                                return;
                            }
                            List<CommentBean.DataBean.ListBean> beanList = response.getData().getList();
                            if (beanList == null || beanList.size() == 0) {
                                // An empty page returns without touching data, mPage or mHasMore.
                                endRefreshOrLoad(isRefresh);
                                return;
                            } else {
                                mPage++;
                            }
                            // The old rows are cleared only once a non-empty refresh page has
                            // arrived, so a failed or empty refresh keeps the current list. For
                            // example, a refresh returning 10 items sets mPage to 2, replaces the
                            // rows with those 10 and keeps load-more on, so the next load-more
                            // requests page 2.
                            if (isRefresh) {
                                data.clear();
                            }
                            processSucessData(beanList);

                        }


                    });
        }
        return true;

    }

    @Override
    public void onTextSend(String msg, boolean tanmuOpen) {
        if (!msg.isEmpty()) {
            HttpRequest.post("https://203.0.113.1:8080/strategy/commentStrategy")
                    .addHeadToken()
                    .addParams("id", "" + id)
                    .addParams("content", msg)
                    .execute(new PostProcess.BeanCallBack<CodeMsgBean>(CodeMsgBean.class) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            showToast("评论失败");
                        }

                        @Override
                        public void onResponse(CodeMsgBean response, int id) {

                            showToast(response.getMsg());
                            if (response.getCode() == 200) {
                                loadData(true);
                                EventBus.getDefault().post(new RefreshAllEvent(true));
                            }
                        }

                    });
        }
    }

    private void showInputMsgDialog() {
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        //设置dialog的宽为屏幕的宽
        WindowManager.LayoutParams lp = mInputTextMsgDialog.getWindow().getAttributes();
        lp.width = display.getWidth();
        mInputTextMsgDialog.getWindow().setAttributes(lp);
        mInputTextMsgDialog.setCancelable(true);
        // Asks for the soft keyboard to be visible when the dialog opens, so the user can type
        // straight away.
        mInputTextMsgDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        mInputTextMsgDialog.show();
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
     * Ends whichever indicator the request started, the refresh one or the load-more one, so the
     * layout accepts the next gesture.
     */
    private void endRefreshOrLoad(boolean isRefresh) {
        if (isRefresh) {
            mContentView.endRefreshing();
        } else {
            mContentView.endLoadingMore();
        }
    }
}
