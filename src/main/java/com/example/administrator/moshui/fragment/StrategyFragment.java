/*
 * Lists the first-level channel columns of the user's default channel, each row showing a title
 * and an image, and tapping a row opens StrategyDetailsActivity with that column's id.
 * onCreateView binds the views, registers for sticky RefreshAllEvent and sets up the drawer toggle
 * on the title. onActivityCreated then sets the row click listener, fetches the columns and sets
 * the title avatar. The adapter is built over the data list itself, so row positions and the click
 * handler index the same list.
 */
package com.example.administrator.moshui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.example.administrator.moshui.R;
import com.example.administrator.moshui.activity.MainActivity;
import com.example.administrator.moshui.activity.eventbus.RefreshAllEvent;
import com.example.administrator.moshui.activity.strategy.StrategyDetailsActivity;
import com.example.administrator.moshui.base.BaseApplication;
import com.example.administrator.moshui.base.BaseFragment;
import com.example.administrator.moshui.bean.FirstChannelBean;
import com.example.administrator.moshui.net.HttpRequest;
import com.example.administrator.moshui.net.PostProcess;
import com.example.administrator.moshui.utils.TitleBuilder;
import com.example.administrator.moshui.utils.Utils;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.MultiItemTypeAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StrategyFragment extends BaseFragment {
    @BindView(R.id.id_listview)
    ListView mIdListview;
    private TitleBuilder titleBuilder;
    /**
     * The list the adapter shows and the click handler indexes by position. It is null until the
     * first successful response.
     */
    private List<FirstChannelBean.DataBean> data;
    private MultiItemTypeAdapter mAdapter;
    @BindView(R.id.id_dl)
    DrawerLayout drawerLayout;
    @BindView(R.id.nav)
    NavigationView navigationView;


    @Override
    public int getContentViewId() {
        return R.layout.fragment_operation;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        // Registered while the view lives (onDestroyView unregisters). Sticky delivery can invoke
        // onEvent during register, before titleBuilder is set.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        titleBuilder = initBackAndTitle("攻略");
        // Same drawer toggle as the rank screen: it closes the drawer if open, and otherwise opens
        // it only when MainActivity's islogin(view) returns true.
        titleBuilder.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawerLayout.isDrawerOpen(navigationView)) {
                    drawerLayout.closeDrawer(navigationView);
                } else {
                    if (((MainActivity) getContext()).islogin(view)) {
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
        // The click listener can be set before data exists, because it reads data only when a row
        // is tapped.
        initview();
        initdata();
        inittitle();
    }

    private void initview() {
        mIdListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(getContext(), StrategyDetailsActivity.class);
                // Row position i maps straight into data, and the column's ccid is passed as the
                // "id" extra.
                intent.putExtra("id",  data.get(i).getCcid());

                startActivity(intent);

            }
        });
    }

    private void inittitle() {
        if (titleBuilder != null) {
            if (BaseApplication.getCurrentUser().isLogin) {
                titleBuilder.setLeftUrl(BaseApplication.getCurrentUser().uicon, getContext());
            } else {
                titleBuilder.setLeftImage(R.mipmap.dhead);
            }
        }

    }

    private void initdata() {
        HttpRequest.post("https://203.0.113.1:8080/channel/findFirstChannelColumn")
                .addParams("id", "" + BaseApplication.getCurrentUser().udefaultchannel)
                .execute(new PostProcess.BeanCallBack<FirstChannelBean>(FirstChannelBean.class) {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                          // A failed request is only logged, and the list keeps whatever it
                          // showed.
                          Log.e(TAG, "onError: "+e.getMessage() );
                    }

                    @Override
                    public void onResponse(FirstChannelBean response, int i) {
                        // Only code 200 replaces data and builds a new adapter.
                        if (response.getCode() == 200) {
                            data = response.getData();
                            initadapter();
                        }

                    }
                });
    }

    private void initadapter() {
        // For each row, convert passes the row's container to Utils.setviewhight, writes ccname as
        // the title and loads ccimg into the background image with Glide.
        mAdapter = new CommonAdapter<FirstChannelBean.DataBean>(getContext(), R.layout.strateryitem,data) {
            @Override
            protected void convert(ViewHolder holder, FirstChannelBean.DataBean dataBean, int position) {
                Utils.setviewhight(holder.getView(R.id.id_layout_gl),getContext());
                holder.setText(R.id.id_tv_title,dataBean.getCcname());
                Glide.with(getContext())
                        .load(dataBean.getCcimg())
                        .into((ImageView) holder.getView(R.id.id_img_bgimg));
            }
        };
        mIdListview.setAdapter(mAdapter);

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshAllEvent event) {
        if (event != null) {
            if (event.isChange()){
                if (data != null){
                    // data is the list the adapter was built with and the click handler indexes.
                    // It is emptied in place, and the list told, until the refetch replaces it.
                    data.clear();
                    // mAdapter is set whenever data is non-null, because a successful response
                    // assigns both together.
                    mAdapter.notifyDataSetChanged();
                }
                initdata();
                inittitle();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onCreateView, so events stop once the view is gone.
        EventBus.getDefault().unregister(this);
    }
}
