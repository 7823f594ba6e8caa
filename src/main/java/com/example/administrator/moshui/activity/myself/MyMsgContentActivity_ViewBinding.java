/*
 * Fills MyMsgContentActivity's title, time and content TextViews by id from a root view, and nulls
 * them on unbind. The one-argument constructor uses the window's decor view as the root.
 */
package com.example.administrator.moshui.activity.myself;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.moshui.R;

public class MyMsgContentActivity_ViewBinding implements Unbinder {
  private MyMsgContentActivity target;

  @UiThread
  public MyMsgContentActivity_ViewBinding(MyMsgContentActivity target) {
    // Delegates with the activity window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyMsgContentActivity_ViewBinding(MyMsgContentActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a TextView, so the layout must
    // define all three.
    target.mIdTvTitle = Utils.findRequiredViewAsType(source, R.id.id_tv_title, "field 'mIdTvTitle'", TextView.class);
    target.mIdTvTime = Utils.findRequiredViewAsType(source, R.id.id_tv_time, "field 'mIdTvTime'", TextView.class);
    target.mIdTvContent = Utils.findRequiredViewAsType(source, R.id.id_tv_content, "field 'mIdTvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMsgContentActivity target = this.target;
    // Unbinding is allowed once; the cleared target makes a second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIdTvTitle = null;
    target.mIdTvTime = null;
    target.mIdTvContent = null;
  }
}
