/*
 * Attaches RankFragment's five view fields to the views with matching ids under the given root,
 * and clears them again on unbind. The constructor resolves each field through
 * findRequiredViewAsType, so a missing view or a view of the wrong type fails binding.
 */
package com.example.administrator.moshui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.moshui.R;
import com.youth.banner.Banner;

public class RankFragment_ViewBinding implements Unbinder {
    private RankFragment target;

    @UiThread
    public RankFragment_ViewBinding(RankFragment target, View source) {
        this.target = target;

        target.mBanner = Utils.findRequiredViewAsType(source, R.id.id_banner, "field 'mBanner'", Banner.class);
        target.lvType = Utils.findRequiredViewAsType(source, R.id.lvType, "field 'lvType'", ListView.class);
        target.lvTest = Utils.findRequiredViewAsType(source, R.id.lvTest, "field 'lvTest'", ListView.class);
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.id_dl, "field 'drawerLayout'", DrawerLayout.class);
        target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav, "field 'navigationView'", NavigationView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RankFragment target = this.target;
        // A second unbind throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding drops its reference before the fields are cleared, so the fragment no longer
        // holds these views.
        this.target = null;

        target.mBanner = null;
        target.lvType = null;
        target.lvTest = null;
        target.drawerLayout = null;
        target.navigationView = null;
    }
}
