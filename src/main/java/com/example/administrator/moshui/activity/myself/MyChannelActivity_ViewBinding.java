/*
 * Binds the views of a MyChannelActivity layout to that activity's fields, and clears them again.
 * The one-argument constructor uses the window's decor view as the search root and hands off to
 * the two-argument constructor. That constructor looks up each view by resource id and casts it to
 * its field's type. After unbind, every field bound here is null.
 */
package com.example.administrator.moshui.activity.myself;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.moshui.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class MyChannelActivity_ViewBinding implements Unbinder {
  /**
   * This is the activity whose fields are filled. unbind sets it to null, which is how a repeated
   * unbind is detected.
   */
  private MyChannelActivity target;

  @UiThread
  public MyChannelActivity_ViewBinding(MyChannelActivity target) {
    // The decor view is the root of the whole window, so an id anywhere in the activity's content
    // can be found there. setContentView must have run before this.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyChannelActivity_ViewBinding(MyChannelActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the quoted field if the id is missing from
    // the layout or the view is of another type. Every id below must therefore exist in the
    // inflated layout.
    target.mIdRlayoutL2 = Utils.findRequiredViewAsType(source, R.id.id_layout_rl2, "field 'mIdRlayoutL2'", RelativeLayout.class);
    target.mIdRlayoutL3 = Utils.findRequiredViewAsType(source, R.id.id_layout_rl3, "field 'mIdRlayoutL3'", RelativeLayout.class);
    target.mIdRlayoutL4 = Utils.findRequiredViewAsType(source, R.id.id_layout_rl4, "field 'mIdRlayoutL4'", RelativeLayout.class);
    target.mIdRlayoutL5 = Utils.findRequiredViewAsType(source, R.id.id_layout_rl5, "field 'mIdRlayoutL5'", RelativeLayout.class);
    target.mIdRlayoutL6 = Utils.findRequiredViewAsType(source, R.id.id_layout_rl6, "field 'mIdRlayoutL6'", RelativeLayout.class);
    target.mIdRlayoutL7 = Utils.findRequiredViewAsType(source, R.id.id_layout_rl7, "field 'mIdRlayoutL7'", RelativeLayout.class);
    target.mIdRlayoutL8 = Utils.findRequiredViewAsType(source, R.id.id_layout_rl8, "field 'mIdRlayoutL8'", RelativeLayout.class);
    target.mIdRlayoutL9 = Utils.findRequiredViewAsType(source, R.id.id_layout_rl9, "field 'mIdRlayoutL9'", RelativeLayout.class);
    target.mIdRlayoutL10 = Utils.findRequiredViewAsType(source, R.id.id_layout_rl10, "field 'mIdRlayoutL10'", RelativeLayout.class);
    target.mIdSdvIcon = Utils.findRequiredViewAsType(source, R.id.id_sdv_gameicon, "field 'mIdSdvIcon'", SimpleDraweeView.class);
    target.mIdSdvBgIcon = Utils.findRequiredViewAsType(source, R.id.id_sdv_gamebgicon, "field 'mIdSdvBgIcon'", SimpleDraweeView.class);
    target.mIdTvL1 = Utils.findRequiredViewAsType(source, R.id.id_l1_tv, "field 'mIdTvL1'", TextView.class);
    target.mIdTvL4 = Utils.findRequiredViewAsType(source, R.id.id_l4_tv, "field 'mIdTvL4'", TextView.class);
    target.mIdTvL5 = Utils.findRequiredViewAsType(source, R.id.id_l5_tv, "field 'mIdTvL5'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyChannelActivity target = this.target;
    // A second unbind finds the reference already cleared and fails here instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to these views. Any use of these fields
    // after unbind sees null.
    target.mIdRlayoutL2 = null;
    target.mIdRlayoutL3 = null;
    target.mIdRlayoutL4 = null;
    target.mIdRlayoutL5 = null;
    target.mIdRlayoutL6 = null;
    target.mIdRlayoutL7 = null;
    target.mIdRlayoutL8 = null;
    target.mIdRlayoutL9 = null;
    target.mIdRlayoutL10 = null;
    target.mIdSdvIcon = null;
    target.mIdSdvBgIcon = null;
    target.mIdTvL1 = null;
    target.mIdTvL4 = null;
    target.mIdTvL5 = null;
  }
}
