/*
 * Base for the app's fragments: subclasses name their layout in getContentViewId, onCreateView
 * inflates it and keeps the root, and the title and refresh helpers build on that root or the
 * fragment's context. inithead fills a NavigationView header from the current user and routes its
 * menu entries to the user's screens, closing the drawer after each; initdrawerLayout keeps that
 * drawer from opening by swipe. initBackAndTitle and inithead assume onCreateView has run and, for
 * inithead, that a user is logged in.
 */
package com.example.administrator.moshui.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bumptech.glide.Glide;
import com.example.administrator.moshui.R;
import com.example.administrator.moshui.activity.myself.ApplicationChannelActivity;
import com.example.administrator.moshui.activity.myself.CertificationActivity;
import com.example.administrator.moshui.activity.myself.MyChannelActivity;
import com.example.administrator.moshui.activity.myself.MyCollectActivity;
import com.example.administrator.moshui.activity.myself.MyMsgActivity;
import com.example.administrator.moshui.activity.myself.MyStrateryActivity;
import com.example.administrator.moshui.activity.myself.MyprofitActivity;
import com.example.administrator.moshui.activity.myself.PrivateMsgActivity;
import com.example.administrator.moshui.activity.myself.SettingActivity;
import com.example.administrator.moshui.activity.myself.WatermarkSettingActivity;
import com.example.administrator.moshui.bean.User;
import com.example.administrator.moshui.utils.TitleBuilder;

public abstract class BaseFragment extends Fragment {

    protected String TAG = "pp";
    // Kept because getView() is still null while the subclasses build their view in onCreateView
    private View rootView;

    /**
     * Layout resource inflated in onCreateView as the fragment's root.
     */
    public abstract int getContentViewId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getContentViewId(), container, false);
        return rootView;
    }

    /**
     * Title bar of the fragment's layout. The left icon (the logged-out avatar) is shown by
     * default, so that the caller's left click listener attaches.
     */
    public TitleBuilder initBackAndTitle(String title) {
        // Works only once onCreateView has stored rootView; before that rootView is null.
        return new TitleBuilder(rootView)
                .setTitleText(title)
                .setLeftImage(R.mipmap.dhead);
    }

    public void initRefreshLayout(BGARefreshLayout refreshLayout, BGARefreshLayout.BGARefreshLayoutDelegate delegate, boolean loadMore) {
        refreshLayout.setDelegate(delegate);
        refreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(getContext(), loadMore));
    }

    public void showToast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Fills the drawer's header with the logged-in user and lets its entries open the user's
     * screens; the channel entry opens the user's channel for a channel master (haveChannelStatus
     * 2), else the channel application.
     */
    public void inithead(NavigationView navigationView, final DrawerLayout drawerLayout) {
        // The header and menu are inflated only on the first call, so calling inithead again
        // refreshes the texts without stacking a second header.
        if (navigationView.getHeaderCount() == 0) {
            navigationView.inflateHeaderView(R.layout.nav_header);
            navigationView.inflateMenu(R.menu.drawer);
        }
        // Dereferenced right away, so a null current user throws here.
        final User user = BaseApplication.getCurrentUser();
        View head = navigationView.getHeaderView(0);
        Glide.with(this).load(user.uicon).into((ImageView) head.findViewById(R.id.id_img_head));
        ((TextView) head.findViewById(R.id.id_tv_nickname)).setText(user.unickname);
        ((TextView) head.findViewById(R.id.id_tv_signature)).setText(user.usignature);
        ((TextView) head.findViewById(R.id.id_tv_level)).setText(user.channelTitle + "  Lv." + user.channelLevel + "  经验 " + user.channelExp);
        ((TextView) head.findViewById(R.id.id_tv_ink)).setText("墨水 " + (user.uinkin - user.uinkout));
        // The same haveChannelStatus test as the click handler below, so title and target screen
        // agree.
        navigationView.getMenu().findItem(R.id.id_menu_channel).setTitle(user.haveChannelStatus == 2 ? "我的频道" : "申请频道");
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                Class<?> cls;
                switch (item.getItemId()) {
                    case R.id.id_menu_stratery:
                        cls = MyStrateryActivity.class;
                        break;
                    case R.id.id_menu_collect:
                        cls = MyCollectActivity.class;
                        break;
                    case R.id.id_menu_msg:
                        cls = MyMsgActivity.class;
                        break;
                    case R.id.id_menu_privatemsg:
                        cls = PrivateMsgActivity.class;
                        break;
                    case R.id.id_menu_channel:
                        // Uses the user captured when inithead ran, so a status change on another
                        // User object shows only after inithead is called again.
                        cls = user.haveChannelStatus == 2 ? MyChannelActivity.class : ApplicationChannelActivity.class;
                        break;
                    case R.id.id_menu_certification:
                        cls = CertificationActivity.class;
                        break;
                    case R.id.id_menu_profit:
                        cls = MyprofitActivity.class;
                        break;
                    case R.id.id_menu_watermark:
                        cls = WatermarkSettingActivity.class;
                        break;
                    // Any other menu id opens SettingActivity.
                    default:
                        cls = SettingActivity.class;
                }
                // getContext is used, so the fragment must still be attached when an entry is
                // tapped.
                startActivity(new Intent(getContext(), cls));
                drawerLayout.closeDrawers();
                // Returning false leaves the tapped entry unselected in the drawer, so no entry
                // stays highlighted.
                return false;
            }
        });
    }

    /**
     * The drawer opens from the title's left icon only (after the login check), not by a swipe.
     */
    public void initdrawerLayout(DrawerLayout drawerLayout) {
        // Locking only blocks the swipe gesture; openDrawer calls from code still open it.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }
}
