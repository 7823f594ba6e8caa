/*
 * ButterKnife binding for ChannelGroupActivity. The constructors find id_listview in the given
 * view (by default the window's decor view) and assign it to mListview. unbind clears that field
 * and drops the target, so it can run only once; a second call throws IllegalStateException
 * because the target is already null.
 */
package com.example.administrator.moshui.activity.myself;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.moshui.R;
import com.example.administrator.moshui.utils.MyListView;

public class ChannelGroupActivity_ViewBinding implements Unbinder {
  private ChannelGroupActivity target;

  @UiThread
  public ChannelGroupActivity_ViewBinding(ChannelGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChannelGroupActivity_ViewBinding(ChannelGroupActivity target, View source) {
    this.target = target;

    target.mListview = Utils.findRequiredViewAsType(source, R.id.id_listview, "field 'mListview'", MyListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelGroupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListview = null;
  }
}
