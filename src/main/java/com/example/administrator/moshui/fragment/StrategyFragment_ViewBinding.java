/*
 * Attaches StrategyFragment's list, drawer and navigation view fields to the views with matching
 * ids under the given root, and nulls them again on unbind. Each lookup goes through
 * findRequiredViewAsType, so a missing id or a mismatched view type stops binding.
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

public class StrategyFragment_ViewBinding implements Unbinder {
    private StrategyFragment target;

    @UiThread
    public StrategyFragment_ViewBinding(StrategyFragment target, View source) {
        this.target = target;

        target.mIdListview = Utils.findRequiredViewAsType(source, R.id.id_listview, "field 'mIdListview'", ListView.class);
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.id_dl, "field 'drawerLayout'", DrawerLayout.class);
        target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav, "field 'navigationView'", NavigationView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StrategyFragment target = this.target;
        // Calling unbind twice throws, since the first call clears target before resetting the
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIdListview = null;
        target.drawerLayout = null;
        target.navigationView = null;
    }
}
