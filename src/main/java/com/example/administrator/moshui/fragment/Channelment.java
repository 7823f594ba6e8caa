/*
 * Shows the channel screen: once the activity exists it fetches every channel from the server and
 * lists them group by group, each group a grid of icons and names. Tapping a channel stores its id
 * as the user's udefaultchannel, reloads that channel through BaseApplication and posts a tab
 * switch event with 1. The title's left button toggles a navigation drawer, opening it only for a
 * logged-in user and building its header just before each opening.
 */
package com.example.administrator.moshui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bumptech.glide.Glide;
import com.example.administrator.moshui.R;
import com.example.administrator.moshui.activity.MainActivity;
import com.example.administrator.moshui.base.BaseApplication;
import com.example.administrator.moshui.base.BaseFragment;
import com.example.administrator.moshui.bean.ChannelmentListBean;
import com.example.administrator.moshui.bean.Event;
import com.example.administrator.moshui.net.HttpRequest;
import com.example.administrator.moshui.net.PostProcess;
import com.example.administrator.moshui.utils.RoundImageView;
import com.example.administrator.moshui.utils.TitleBuilder;
import com.example.administrator.moshui.view.SecondDragGridView;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * Channel screen: every channel, in its group. Choosing one makes it the app's channel, which the
 * other tabs reload for, and goes back to the home tab.
 */
public class Channelment extends BaseFragment {
    /**
     * Outer list: one row per channel group, each row holding its own grid of channels.
     */
    private ListView mIdListview;
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    private TitleBuilder titleBuilder;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_operation;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        mIdListview = rootView.findViewById(R.id.id_listview);
        drawerLayout = rootView.findViewById(R.id.id_dl);
        navigationView = rootView.findViewById(R.id.nav);
        titleBuilder = initBackAndTitle("频道");
        titleBuilder.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An open drawer is closed first, so the button toggles; when the drawer is shut,
                // islogin decides, and a false answer leaves it shut.
                if (drawerLayout.isDrawerOpen(navigationView)) {
                    drawerLayout.closeDrawer(navigationView);
                } else if (((MainActivity) getContext()).islogin(view)) {
                    // This lookup runs before inithead builds the drawer header, on every opening,
                    // not once.
                    BaseApplication.findChannelInfoByIdtoHead();
                    inithead(navigationView, drawerLayout);
                    drawerLayout.openDrawer(navigationView);
                }
            }
        });
        // Only a logged-in user gets their icon on the left button; otherwise it keeps what
        // initBackAndTitle set.
        if (BaseApplication.getCurrentUser().isLogin) {
            titleBuilder.setLeftUrl(BaseApplication.getCurrentUser().uicon, getContext());
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The fetch starts here, after onCreateView, because its answer fills mIdListview.
        initdata();
    }

    private void initdata() {
        HttpRequest.post("https://203.0.113.10:8080/channel/findAllChannel")
                .execute(new PostProcess.BeanCallBack<ChannelmentListBean>(ChannelmentListBean.class) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(ChannelmentListBean response, int id) {
                        // Only a 200 answer with data fills the list; errors and other codes leave
                        // it empty with no message.
                        if (response.getCode() == 200 && response.getData() != null) {
                            initadapter(response.getData());
                        }
                    }
                });
    }

    private void initadapter(List<ChannelmentListBean.DataBean> data) {
        // Each time a row binds, its grid gets a fresh adapter for that row's group, so a reused
        // row never shows the channels of the group it held before.
        mIdListview.setAdapter(new CommonAdapter<ChannelmentListBean.DataBean>(getContext(), R.layout.secontlist, data) {
            @Override
            protected void convert(ViewHolder holder, ChannelmentListBean.DataBean item, int position) {
                holder.setText(R.id.id_tv_title, item.getGroup());
                // Final so the click listener below reads the channels of this row's own group.
                final List<ChannelmentListBean.DataBean.ChannelListBean> channels = item.getChannelList();
                SecondDragGridView gridView = holder.getView(R.id.id_dgv);
                gridView.setAdapter(new CommonAdapter<ChannelmentListBean.DataBean.ChannelListBean>(getContext(), R.layout.gridviewitem, channels) {
                    @Override
                    protected void convert(ViewHolder viewHolder, ChannelmentListBean.DataBean.ChannelListBean channel, int position) {
                        RoundImageView imageView = viewHolder.getView(R.id.img);
                        Glide.with(getContext()).load(channel.getCicon()).into(imageView);
                        viewHolder.setText(R.id.text, channel.getCzhname());
                    }
                });
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Example: tapping the third icon of a group sets udefaultchannel to
                        // channels.get(2).getCid(), findChannelInfoById reloads that channel, and
                        // the event with 1 asks the activity to switch tabs.
                        BaseApplication.getCurrentUser().udefaultchannel = channels.get(position).getCid();
                        BaseApplication.findChannelInfoById(channels.get(position).getCid());
                        EventBus.getDefault().post(new Event.TabSwichEvent(1));
                    }
                });
            }
        });
    }
}
