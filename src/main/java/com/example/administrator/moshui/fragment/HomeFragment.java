/*
 * Shows the home screen: a pull-to-refresh list of strategy articles for the current user's
 * default channel, headed by an image carousel, with a side drawer and a title bar with two icons.
 * onCreateView binds the views, registers for EventBus and wires the title buttons.
 * onActivityCreated then builds the adapter, loads page 1, the banner, the title icons and the
 * version check, in that order. The shared list data and the paging fields mPage and mHasMore are
 * changed by initdata, loadData and processSucessData, and all of them feed the same adapter. A
 * sticky RefreshAllEvent flagged as changed rebuilds the banner, list and title.
 */
package com.example.administrator.moshui.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bumptech.glide.Glide;
import com.example.administrator.moshui.R;
import com.example.administrator.moshui.activity.MainActivity;
import com.example.administrator.moshui.activity.TuiGuanActivity;
import com.example.administrator.moshui.activity.eventbus.RefreshAllEvent;
import com.example.administrator.moshui.activity.myself.XieyiActivity;
import com.example.administrator.moshui.activity.popwindow.Popwindows;
import com.example.administrator.moshui.base.BaseApplication;
import com.example.administrator.moshui.base.BaseFragment;
import com.example.administrator.moshui.bean.AppconfigBean;
import com.example.administrator.moshui.bean.CodeMsgBean;
import com.example.administrator.moshui.bean.HomeCarouselBean;
import com.example.administrator.moshui.bean.StertegylistBean;
import com.example.administrator.moshui.constants.CommonConstants;
import com.example.administrator.moshui.net.HttpRequest;
import com.example.administrator.moshui.net.PostProcess;
import com.example.administrator.moshui.utils.GlideImageLoader;
import com.example.administrator.moshui.utils.TitleBuilder;
import com.example.administrator.moshui.utils.Utils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;
import com.zhy.adapter.abslistview.MultiItemTypeAdapter;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.adapter.abslistview.base.ItemViewDelegate;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.lzh.framework.updatepluginlib.UpdateBuilder;

/**
 * Passing itself as the refresh layout's delegate routes both the pull-down and the pull-up
 * gestures into loadData.
 */
public class HomeFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    @BindView(R.id.content_view)
    BGARefreshLayout mContentView;
    @BindView(R.id.id_listview)
    ListView mIdListview;
    @BindView(R.id.id_dl)
    DrawerLayout drawerLayout;
    @BindView(R.id.nav)
    NavigationView navigationView;
    private TitleBuilder titleBuilder;
    /**
     * The adapter holds this same list, so it is only changed in place with clear and addAll and
     * is never reassigned. Row clicks index it with position - 1 because the banner header takes
     * row 0.
     */
    private List<StertegylistBean.DataBean.ListBean> data = new ArrayList<>();
    private MultiItemTypeAdapter mAdapter;
    /**
     * Next page to request. It is set to 2 after initdata loads page 1, reset to 1 by a refresh,
     * and advanced to requested page + 1 after each non-empty loadData response.
     */
    private int mPage = 1;
    /**
     * Turns false when a page brings fewer than 10 items or none. It blocks later load-more
     * requests but never a refresh.
     */
    private boolean mHasMore = true;
    /**
     * Carousel entries from the last non-empty response; the banner click handler looks them up by
     * banner position.
     */
    private List<HomeCarouselBean.DataBeanX> bannerdata;
    private Animation animation;
    private Banner mBanner;
    /**
     * The header currently attached to the list, kept so that initBanner can remove it before
     * adding a new banner.
     */
    private View cacheview;
    private AlertDialog.Builder mDialog;


    @Override
    public int getContentViewId() {
        return R.layout.fragment_order_receiving;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding must use the view returned by super before any bound field is read below.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        // The check keeps a recreated view from registering twice, since EventBus throws on a
        // duplicate registration. Registering here also delivers any pending sticky
        // RefreshAllEvent at once.
        if (!EventBus.getDefault().isRegistered(this)) {
            //加上判断
            EventBus.getDefault().register(this);
        }
        initanimation();
        // The returned builder is kept for inittitle, which sets both icons and starts the blink
        // animation.
        titleBuilder = initBackAndTitle("首页");
        initRefreshLayout(mContentView, this, true);
        titleBuilder.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left button toggles the drawer. It opens only if islogin accepts the click,
                // and the channel info and drawer header are refreshed just before opening.
                if (drawerLayout.isDrawerOpen(navigationView)) {
                    drawerLayout.closeDrawer(navigationView);
                } else {
                    if (((MainActivity) getContext()).islogin(v)) {
                        BaseApplication.findChannelInfoByIdtoHead();
                        inithead(navigationView, drawerLayout);
                        drawerLayout.openDrawer(navigationView);
                    }
                }
            }
        }).setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only for a logged-in user whose channel has cmaster == 0, the same test
                // inittitle uses to pick the right icon. A logged-in user with another cmaster
                // value or no channel gets no response.
                if (BaseApplication.getCurrentUser().isLogin) {
                    if (BaseApplication.getCurrentUser().channel != null && BaseApplication.getCurrentUser().channel.getCmaster() == 0) {
                        final PopupWindow pop = Popwindows.pop__xieyi(getActivity());
                        pop.showAtLocation(v, Gravity.CENTER, 0, 0);
                        // The window stays dimmed while the popup is shown. The dismiss listener
                        // restores alpha 1 whichever button closes it.
                        setBackgroundAlpha(0.5f); //设置屏幕透明度
                        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                setBackgroundAlpha(1f); //恢复屏幕透明度
                            }
                        });
                        pop.getContentView().findViewById(R.id.id_tv_look).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getContext(), XieyiActivity.class);
                                // The popup stays open while the agreement screen is shown.
                                intent.putExtra("flag", true);
                                startActivity(intent);
                            }
                        });
                        pop.getContentView().findViewById(R.id.id_tv_agree).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Sends the application for the user's default channel with the
                                // token header. The popup is dismissed right away without waiting
                                // for the reply. The server's message is shown as a toast when it
                                // arrives, and a failed request is ignored.
                                HttpRequest.post("https://203.0.113.10:8080/channel/applicationMaster")
                                        .addHeadToken()
                                        .addParams("id", "" + BaseApplication.getCurrentUser().udefaultchannel)
                                        .execute(new PostProcess.BeanCallBack<CodeMsgBean>(CodeMsgBean.class) {
                                            @Override
                                            public void onError(Call call, Exception e, int id) {

                                            }

                                            @Override
                                            public void onResponse(CodeMsgBean response, int id) {
                                                showToast(response.getMsg());
                                            }
                                        });
                                pop.dismiss();
                            }
                        });
                        pop.getContentView().findViewById(R.id.id_tv_finish).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pop.dismiss();
                            }
                        });
                    }
                } else {
                    showToast("请先登录!");
                }
            }
        });


        return rootView;
    }

    private void initanimation() {
        // Fades from fully opaque to transparent in 500 ms, then back, forever, so the right title
        // icon blinks on a one-second cycle once inittitle starts it.
        animation = new AlphaAnimation(1, 0);//透明度动画
        animation.setDuration(500);//设置时间
        animation.setInterpolator(new LinearInterpolator());//设置动画匀速效果
        animation.setRepeatCount(Animation.INFINITE);//设置无限重复次数
        animation.setRepeatMode(Animation.REVERSE);//设置动画的反复模式，从不变到全透明

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter must exist before initdata's response reaches processSucessData, which calls
        // mAdapter.notifyDataSetChanged.
        initdrawerLayout(drawerLayout);
        initadapter();
        initdata();
        initBanner();
        inittitle();
        initupdata();

    }

    /**
     * Fetches the app config and compares the server's Android version code with the installed
     * one. Any difference, higher or lower, stores it in CommonConstants.VERSIONCODE and runs the
     * update check. For example, installed 5 and server 6 triggers the check, while 5 and 5 does
     * nothing.
     */
    private void initupdata() {
        HttpRequest.post("https://203.0.113.10:8080/authorize/getAppConfig")
                .execute(new PostProcess.BeanCallBack<AppconfigBean>(AppconfigBean.class) {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(AppconfigBean response, int id) {
                        // A null context means the fragment detached before the reply, so the
                        // result is dropped.
                        if (getContext() != null && response.getData().getVersion().getAndroid() != null) {
                            // The cast drops any fraction of the server value before comparing.
                            CommonConstants.VERSIONCODE = (int) response.getData().getVersion().getAndroid().getAvversion();
                            if (Utils.getLocalVersionCode(getContext()) != CommonConstants.VERSIONCODE) {

                                UpdateBuilder builder = UpdateBuilder.create();

                                builder.check();
                            }
                        }
                    }
                });
    }

    /**
     * The left icon shows the user's avatar URL when logged in and a default image otherwise. The
     * right icon depends on the channel's cmaster value. Runs at start and again on
     * RefreshAllEvent, and restarts the blink animation each time.
     */
    private void inittitle() {
        if (titleBuilder != null) {
            if (BaseApplication.getCurrentUser().isLogin) {
                titleBuilder.setLeftUrl(BaseApplication.getCurrentUser().uicon, getContext());
            } else {
                titleBuilder.setLeftImage(R.mipmap.dhead);
            }
            if (BaseApplication.getCurrentUser().channel != null && BaseApplication.getCurrentUser().channel.getCmaster() == 0) {
                titleBuilder.setRightImage(R.mipmap.yd_hs);
            } else {
                titleBuilder.setRightImage(R.mipmap.yd_ls);
            }
            titleBuilder.getIvRight()
                    .startAnimation(animation);

        }


    }


    /**
     * Builds a new Banner on every call, sized by Utils.setabsviewhight. It swaps the banner in as
     * the list header right away, while images and titles are filled in later when the carousel
     * reply arrives.
     */
    private void initBanner() {
        mBanner = new Banner(getContext());
        mBanner.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Utils.setabsviewhight(mBanner, getContext());
        HttpRequest.post("https://203.0.113.10:8080/channel/findChannelHomeCarouselByChannelId")
                .addParams("id", "" + BaseApplication.getCurrentUser().udefaultchannel)
                .execute(new PostProcess.BeanCallBack<HomeCarouselBean>(HomeCarouselBean.class) {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(HomeCarouselBean bannerBean, int id) {
                        mBanner.setImageLoader(new GlideImageLoader());
                        mBanner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR_TITLE_INSIDE);
                        mBanner.setIndicatorGravity(BannerConfig.RIGHT);
                        ArrayList<String> imageUrls = new ArrayList<String>();
                        ArrayList<String> titles = new ArrayList<String>();
                        imageUrls.clear();
                        // Images are set and the banner started only when the fragment is attached
                        // and the reply has at least one entry. An empty reply leaves the new
                        // banner without images.
                        if (getContext() != null && bannerBean != null && bannerBean.getData() != null && bannerBean.getData().size() != 0) {
                            bannerdata = bannerBean.getData();
                            for (int i = 0; i < bannerBean.getData().size(); i++) {
                                // Image source for each entry: the carousel image if it is
                                // non-empty, else the article's simg, else the user's cbackground.
                                // For example, carousel "" with simg "a.jpg" uses "a.jpg". Each
                                // entry adds exactly one image and one title, so both lists stay
                                // the same length.
                                if (!bannerBean.getData().get(i).getCarousel().isEmpty()) {
                                    imageUrls.add(bannerBean.getData().get(i).getCarousel());
                                } else if (!bannerBean.getData().get(i).getData().getSimg().isEmpty()) {
                                    imageUrls.add(bannerBean.getData().get(i).getData().getSimg());
                                } else
                                    imageUrls.add(BaseApplication.getCurrentUser().cbackground);
                                titles.add(bannerBean.getData().get(i).getData().getStitle());
                            }
                            mBanner.setBannerTitles(titles);
                            mBanner.setImages(imageUrls);
                            // Fresco is initialized only if nothing has done so yet, before the
                            // banner starts.
                            if (!Fresco.hasBeenInitialized()) {
                                Fresco.initialize(getContext());
                            }
                            mBanner.start();
                        }

                        if (bannerdata != null) {

                            // Type 1 opens the article in the web screen by its title and sid. Any
                            // other type opens TuiGuanActivity with the entry's promotion image.
                            mBanner.setOnBannerListener(new OnBannerListener() {
                                @Override
                                public void OnBannerClick(int position) {
                                    if (bannerdata.get(position).getType() == 1) {
                                        Utils.towebactivity(getContext(), bannerdata.get(position).getData().getStitle(), bannerdata.get(position).getData().getSid(), "app");
                                    } else {
                                        Log.e(TAG, "OnBannerClick: 推广");
                                        Intent intent = new Intent(getContext(), TuiGuanActivity.class);
                                        intent.putExtra("img", bannerdata.get(position).getData().getCpopularizeimg());
                                        startActivity(intent);
                                    }
                                }
                            });
                        }

                    }
                });
        // Removing the old header first keeps a single banner at the top when onEvent calls
        // initBanner again.
        if (cacheview != null) {
            mIdListview.removeHeaderView(cacheview);
        }
        cacheview = mBanner;
        mIdListview.addHeaderView(mBanner);


    }

    /**
     * Loads page 1 at start. Unlike loadData, it acts only on code 200. A non-empty page sets
     * mPage to 2 and replaces the list, so a refresh that finished first is not doubled. An empty
     * page only clears mHasMore.
     */
    private void initdata() {
        HttpRequest.post("https://203.0.113.10:8080/strategy/findHomeStrategyByChannelId")

                .addParams("id", "" + BaseApplication.getCurrentUser().udefaultchannel)
                .addParams("page", "1")
                .execute(new PostProcess.BeanCallBack<StertegylistBean>(StertegylistBean.class) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e(TAG, "onError: " + e.getMessage());
                    }

                    @Override
                    public void onResponse(StertegylistBean response, int id) {
                        if (response.getCode() == 200) {
                            List<StertegylistBean.DataBean.ListBean> beanList = response.getData().getList();
                            Log.e(TAG, "onResponse: " + (beanList == null ? 0 : beanList.size()));
                            if (beanList == null || beanList.size() == 0) {
                                mHasMore = false;

                            } else {
                                // the first page: it replaces a first page that a refresh may have shown already
                                mPage = 2;
                                data.clear();
                                processSucessData(beanList);
                            }
                        }
                    }
                });


    }

    /**
     * Appends a page and redraws. A page of 10 or more items keeps mHasMore true, so 10 gives true
     * and 7 gives false. A null or empty page gives false.
     */
    private void processSucessData(List<StertegylistBean.DataBean.ListBean> response) {
        if (response != null && response.size() != 0) {
            data.addAll(response);
            mAdapter.notifyDataSetChanged();
            mHasMore = response.size() >= 10 ? true : false;
        } else {
            mHasMore = false;
        }
    }


    /**
     * Shared by pull-down (refresh true, restart at page 1) and pull-up (current mPage). Returns
     * false without a request when nothing is left and this is not a refresh, which tells the
     * layout that no load is running, and true once a request is sent.
     */
    private boolean loadData(final boolean refresh) {
        mPage = refresh ? 1 : mPage;
        Log.e(TAG, "loadData: " + refresh + mPage);
        if (!mHasMore && !refresh) {
            mContentView.endLoadingMore();
            showToast("没有更多数据了");
            return false;
        }


        // The requested page is captured so the reply advances from it. A request for page 2 sets
        // mPage to 3 on success.
        final int page = mPage;
        HttpRequest.post("https://203.0.113.10:8080/strategy/findHomeStrategyByChannelId")

                .addParams("id", "" + BaseApplication.getCurrentUser().udefaultchannel)
                .addParams("page", mPage + "")
                .execute(new PostProcess.BeanCallBack<StertegylistBean>(StertegylistBean.class) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        endRefreshOrLoad(refresh);
                    }

                    @Override
                    public void onResponse(StertegylistBean response, int id) {
                        // The loading indicator ends on every reply. An empty page changes neither
                        // data nor mHasMore, and a refresh clears the list only when the new page
                        // has items, so an empty refresh keeps the old rows.
                        endRefreshOrLoad(refresh);
                        List<StertegylistBean.DataBean.ListBean> beanList = response.getData().getList();
                        Log.e(TAG, "onResponse:ww " + mPage + "  " + (beanList == null ? 0 : beanList.size()));
                        if (beanList == null || beanList.size() == 0) {
                            endRefreshOrLoad(refresh);
                        } else {
                            mPage = page + 1;
                            if (refresh) {
                                data.clear();
                            }
                            processSucessData(beanList);
                        }
                    }
                });

        return true;
    }


    private void initadapter() {
        mIdListview.setFocusable(false);
        // The two delegates split items by whether simg is empty, so exactly one matches each
        // item: a text-only row or a row with an image.
        mAdapter = new MultiItemTypeAdapter<StertegylistBean.DataBean.ListBean>(getContext(), data);
        mAdapter.addItemViewDelegate(new NewsItemadapter());
        mAdapter.addItemViewDelegate(new NewsItemadapter1());
        mIdListview.setAdapter(mAdapter);
        mIdListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracting 1 skips the banner header at position 0. Position 1 maps to
                // data.get(0).
                Utils.towebactivity(getContext(),
                        data.get(position - 1).getStitle(),
                        data.get(position - 1).getSid(), "app");
            }
        });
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
            // The creation time is passed to Utils.getDateFromMillisecond, so it is read as
            // milliseconds.
            holder.setText(R.id.id_tv_time, Utils.getDateFromMillisecond(dataBean.getScreatetime()));
            holder.setText(R.id.id_tv_sread, "" + dataBean.getSread());
            holder.setText(R.id.id_tv_criticism, "" + dataBean.getScriticism());
            holder.setText(R.id.id_tv_like, "" + dataBean.getSlike());

        }
    }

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

            // Glide loads the article image into this row's image view using the fragment's
            // context.
            Glide.with(getContext())
                    .load(dataBean.getSimg())
                    .into((ImageView) holder.getView(R.id.id_img));
            holder.setText(R.id.id_tv_title, dataBean.getStitle());
            holder.setText(R.id.id_tv_data, dataBean.getSintroduction());
            holder.setText(R.id.id_tv_time, Utils.getDateFromMillisecond(dataBean.getScreatetime()));
            holder.setText(R.id.id_tv_sread, "" + dataBean.getSread());
            holder.setText(R.id.id_tv_criticism, "" + dataBean.getScriticism());
            holder.setText(R.id.id_tv_like, "" + dataBean.getSlike());


        }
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
     * A refresh ends the pull-down indicator and a load-more ends the pull-up one. A mismatch
     * would leave a spinner running.
     */
    private void endRefreshOrLoad(boolean refresh) {
        if (refresh) {
            mContentView.endRefreshing();
        } else {
            mContentView.endLoadingMore();
        }
    }

    /**
     * Sticky and main thread: an event posted before registration is still delivered at
     * registration, and it runs on the UI thread so views can be changed. Only an event with
     * isChange true clears the list, rebuilds the banner, reloads page 1 and redraws the title
     * icons.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshAllEvent event) {
        if (event != null && event.isChange()) {
            data.clear();
            initBanner();
            loadData(true);
            inittitle();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, so a recreated view starts with one
        // registration again.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sets the activity window's alpha. Any value other than exactly 1 adds FLAG_DIM_BEHIND, and 1
     * clears it. So 0.5f dims the screen and 1f restores it.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha == 1) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getActivity().getWindow().setAttributes(lp);
    }

}
