/*
 * Shows a leaderboard screen: a carousel banner at the top, a left list of category names and a
 * right list of user entries drawn from all categories, with the title's left button toggling a
 * navigation drawer. onCreateView binds the views, registers for sticky RefreshAllEvent and builds
 * the title, and onActivityCreated then starts two independent POST requests (banner images, and
 * the leaderboard for the user's default channel) and sets the title avatar. A successful
 * leaderboard response stores data, then initView builds both adapters from it and myOnclick links
 * the two lists. Both steps need data set first. A RefreshAllEvent with isChange set refetches the
 * leaderboard and refreshes the avatar.
 */
package com.example.administrator.moshui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.administrator.moshui.R;
import com.example.administrator.moshui.activity.MainActivity;
import com.example.administrator.moshui.activity.eventbus.RefreshAllEvent;
import com.example.administrator.moshui.adapter.SelectAdapter;
import com.example.administrator.moshui.adapter.TypeAdapter;
import com.example.administrator.moshui.base.BaseApplication;
import com.example.administrator.moshui.base.BaseFragment;
import com.example.administrator.moshui.bean.MyContent;
import com.example.administrator.moshui.bean.RankLeaderBean;
import com.example.administrator.moshui.bean.RankListBean;
import com.example.administrator.moshui.net.HttpRequest;
import com.example.administrator.moshui.net.PostProcess;
import com.example.administrator.moshui.utils.GlideImageLoader;
import com.example.administrator.moshui.utils.TitleBuilder;
import com.example.administrator.moshui.utils.Utils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RankFragment extends BaseFragment {

    @BindView(R.id.id_banner)
    Banner mBanner;
    @BindView(R.id.lvType)
    ListView lvType;
    @BindView(R.id.lvTest)
    ListView lvTest;
    @BindView(R.id.id_dl)
    DrawerLayout drawerLayout;
    @BindView(R.id.nav)
    NavigationView navigationView;

    private TitleBuilder titleBuilder;
    /**
     * Leaderboard categories from the last successful response, each with a name and a list of
     * users. It is null until the first response arrives, and getData and getDataType both read
     * it.
     */
    private List<RankListBean.DataBean> data;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_order_form;
    }

    /**
     * Entries shown in lvTest, one per user, each tagged with its category name. The scroll and
     * click handlers index into this list.
     */
    List<MyContent> list;
    SelectAdapter selectAdapter;
    /**
     * Category names shown in lvType, in the same order as the categories in data.
     */
    List<String> listType;
    TypeAdapter typeAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        // Registered while the view lives (onDestroyView unregisters). Because the subscription is
        // sticky, an earlier RefreshAllEvent can be delivered during register, before titleBuilder
        // is assigned below. inittitle's null check covers that case.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        titleBuilder = initBackAndTitle("排行榜");
        // The left title button closes the drawer if it is open. Otherwise it opens the drawer
        // only when the host MainActivity's islogin(view) returns true, so the cast requires the
        // fragment to be hosted by MainActivity.
        titleBuilder.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawerLayout.isDrawerOpen(navigationView)) {
                    drawerLayout.closeDrawer(navigationView);
                } else {
                    if (((MainActivity) getContext()).islogin(view)) {
                        // Header info is requested before inithead fills the drawer header and the
                        // drawer is opened.
                        BaseApplication.findChannelInfoByIdtoHead();
                        inithead(navigationView, drawerLayout);
                        drawerLayout.openDrawer(navigationView);
                    }

                }
            }
        });
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The banner and leaderboard requests run independently, so either may finish first.
        // inittitle runs at once from the current user state.
        initBanner();
        initdata();
        inittitle();
    }

    private void inittitle() {
        if (titleBuilder != null) {
            // A logged-in user gets the avatar from the uicon URL, and anyone else gets the
            // default head image.
            if (BaseApplication.getCurrentUser().isLogin) {
                titleBuilder.setLeftUrl(BaseApplication.getCurrentUser().uicon, getContext());
            } else {
                titleBuilder.setLeftImage(R.mipmap.dhead);
            }
        }

    }

    private void initdata() {

        // The user's default channel is sent as a string through concatenation, so channel 5 is
        // posted as "5".
        HttpRequest.post("https://203.0.113.1:8080/channel/findLeaderboardByChannel")
                .addParams("id", "" + BaseApplication.getCurrentUser().udefaultchannel)
                .execute(new PostProcess.BeanCallBack<RankListBean>(RankListBean.class) {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                    }

                    @Override
                    public void onResponse(RankListBean response, int i) {
                        // Only code 200 replaces data and rebuilds the lists. Other codes and
                        // request errors leave what is on screen unchanged.
                        if (response.getCode() == 200) {
                            data = response.getData();
                            // initView must run first, because the listeners set here read list,
                            // listType and typeAdapter.
                            initView();
                            myOnclick();
                        }

                    }
                });
    }

    private void initBanner() {

        Utils.setviewhight(mBanner, getContext());
        HttpRequest.post("https://203.0.113.1:8080/channel/findLeaderboardCarousel")
                .execute(new PostProcess.BeanCallBack<RankLeaderBean>(RankLeaderBean.class) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(RankLeaderBean bannerBean, int id) {
                        // The banner gets a circle indicator aligned right each time a response
                        // arrives.
                        mBanner.setImageLoader(new GlideImageLoader());
                        mBanner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
                        mBanner.setIndicatorGravity(BannerConfig.RIGHT);
                        ArrayList<String> listUrl = new ArrayList<String>();
                        listUrl.clear();
                        // On a null or empty response, or one that arrives after the fragment has left
                        // its screen, the banner is styled but never given images or started.
                        if (getContext() == null || bannerBean == null || bannerBean.getData() == null || bannerBean.getData().size() == 0) {
                            return;
                        }
                        // One image URL per carousel item, taken from getAimg in response order.
                        for (int i = 0; i < bannerBean.getData().size(); i++) {
                            listUrl.add(bannerBean.getData().get(i).getAimg());
                        }
                        mBanner.setImages(listUrl);
                        // Fresco is initialized before start, unless the app has done it already.
                        if (!Fresco.hasBeenInitialized()) {
                            Fresco.initialize(getContext());
                        }
                        mBanner.start();
                    }
                });


    }

    private void initView() {
        // Both adapters are created anew on every successful response and replace the ones from
        // earlier responses.
        listType = getDataType();
        typeAdapter = new TypeAdapter(listType, getContext());
        lvType.setAdapter(typeAdapter);

        list = getData();
        selectAdapter = new SelectAdapter(list, getContext());
        lvTest.setAdapter(selectAdapter);
    }

    // Keeps the type list and the entry list in sync in both directions
    private void myOnclick() {
        lvType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a category scrolls the entry list to the first entry with the same type.
                // With categories A holding 3 users and B, tapping B selects index 3. A category
                // with no users matches nothing, so the list does not move.
                String typeT = listType.get(position);
                for (int j = 0; j < list.size(); j++) {
                    String type = list.get(j).type;
                    if (typeT.equals(type)) {
                        lvTest.setSelection(j);
                        break;
                    }
                }
            }
        });


        lvTest.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Covers an empty entry list, where the first visible index 0 is not below size 0.
                if (firstVisibleItem >= list.size()) {
                    return;
                }
                // The category of the topmost visible entry is highlighted, so scrolling the right
                // list keeps the left list in step.
                String type = list.get(firstVisibleItem).type;
                typeAdapter.select(type);
            }

        });
    }

    /**
     * Flattens the categories in category order, then user order. [{A,[u1,u2]},{B,[u3]}] becomes
     * (A,u1), (A,u2), (B,u3), and a category with an empty user list adds nothing.
     */
    private List<MyContent> getData() {
        List<MyContent> list = new ArrayList<MyContent>();

        for (int i = 0; i < data.size(); i++) {
            for (int j = 0; j < data.get(i).getList().size(); j++) {
                MyContent content = new MyContent();
                content.type = data.get(i).getName();
                content.name = data.get(i).getList().get(j).getUnickname();
                list.add(content);
            }
        }
        return list;
    }

    /**
     * One name per category, including categories with no users. Duplicate names are kept.
     */
    private List<String> getDataType() {
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < data.size(); i++) {
            list.add(data.get(i).getName());
        }
        return list;
    }

    /**
     * Delivered on the main thread, and events whose isChange is false are ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshAllEvent event) {
        if (event != null) {
            if (event.isChange()){
                if (data != null){
                    // list and listType are separate lists built from data, so the entries on
                    // screen stay until the new response rebuilds them.
                    data.clear();
                }
                initdata();
                inittitle();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onCreateView. A new view registers again.
        EventBus.getDefault().unregister(this);
    }
}
