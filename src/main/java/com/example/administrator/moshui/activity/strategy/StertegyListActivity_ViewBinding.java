/*
 * Connects StertegyListActivity's list field and refresh-layout field to the views found by id
 * under a root view, and clears both fields again on unbind.
 */
package com.example.administrator.moshui.activity.strategy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.example.administrator.moshui.R;

public class StertegyListActivity_ViewBinding implements Unbinder {
  private StertegyListActivity target;

  @UiThread
  public StertegyListActivity_ViewBinding(StertegyListActivity target) {
    // Uses the activity's decor view as the root to search, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StertegyListActivity_ViewBinding(StertegyListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the given field description if the id is absent or the
    // view has a different type.
    target.mIdListview = Utils.findRequiredViewAsType(source, R.id.id_listview, "field 'mIdListview'", ListView.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mContentView'", BGARefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StertegyListActivity target = this.target;
    // A second unbind throws, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIdListview = null;
    target.mContentView = null;
  }
}
