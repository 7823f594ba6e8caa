/*
 * Binds the two views of a VerifyStrategyActivity to its fields and clears them again.
 * Construction looks up each view by id under a root view and casts it to the field's type. Unbind
 * nulls both fields and may be called only once per binding.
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

public class VerifyStrategyActivity_ViewBinding implements Unbinder {
  private VerifyStrategyActivity target;

  @UiThread
  public VerifyStrategyActivity_ViewBinding(VerifyStrategyActivity target) {
    // With no root given, the lookup searches the whole window decor view, so the activity's
    // content must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerifyStrategyActivity_ViewBinding(VerifyStrategyActivity target, View source) {
    this.target = target;

    target.mIdListview = Utils.findRequiredViewAsType(source, R.id.id_listview, "field 'mIdListview'", SwipeMenuListView.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mContentView'", BGARefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifyStrategyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIdListview = null;
    target.mContentView = null;
  }
}
