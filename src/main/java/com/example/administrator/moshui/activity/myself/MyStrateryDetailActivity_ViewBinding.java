/*
 * ButterKnife binding that finds the list and the refresh layout by id in the activity's view tree
 * and assigns them to the activity's fields; `unbind` clears those fields.
 */
package com.example.administrator.moshui.activity.myself;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.example.administrator.moshui.R;

public class MyStrateryDetailActivity_ViewBinding implements Unbinder {
  private MyStrateryDetailActivity target;

  @UiThread
  public MyStrateryDetailActivity_ViewBinding(MyStrateryDetailActivity target) {
    // Searches from the window's decor view, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyStrateryDetailActivity_ViewBinding(MyStrateryDetailActivity target, View source) {
    this.target = target;

    target.mIdListview = Utils.findRequiredViewAsType(source, R.id.id_listview, "field 'mIdListview'", SwipeMenuListView.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mContentView'", BGARefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyStrateryDetailActivity target = this.target;
    // A second `unbind` throws, because the first one nulls `target`.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIdListview = null;
    target.mContentView = null;
  }
}
