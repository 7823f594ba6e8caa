/*
 * Looks up each @BindView field of ApplicationChannelActivity in a view tree and assigns it, then
 * clears those same fields on unbind. ButterKnife.bind(this) in the activity creates it after
 * setContentView. findRequiredViewAsType throws if an id is absent or has the wrong type, and its
 * message names the affected field.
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

public class ApplicationChannelActivity_ViewBinding implements Unbinder {
  private ApplicationChannelActivity target;

  @UiThread
  public ApplicationChannelActivity_ViewBinding(ApplicationChannelActivity target) {
    // Searches from the window's decor view, so the layout must already be set when binding
    // happens.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplicationChannelActivity_ViewBinding(ApplicationChannelActivity target, View source) {
    this.target = target;

    // Each id here matches the one on the corresponding @BindView annotation, and the quoted field
    // name is what the error reports.
    target.mIdRlayoutL1 = Utils.findRequiredViewAsType(source, R.id.id_layout_rl1, "field 'mIdRlayoutL1'", RelativeLayout.class);
    target.mIdRlayoutL2 = Utils.findRequiredViewAsType(source, R.id.id_layout_rl2, "field 'mIdRlayoutL2'", RelativeLayout.class);
    target.mIdRlayoutL3 = Utils.findRequiredViewAsType(source, R.id.id_layout_rl3, "field 'mIdRlayoutL3'", RelativeLayout.class);
    target.mIdRlayoutL4 = Utils.findRequiredViewAsType(source, R.id.id_layout_rl4, "field 'mIdRlayoutL4'", RelativeLayout.class);
    target.mIdRlayoutL5 = Utils.findRequiredViewAsType(source, R.id.id_layout_rl5, "field 'mIdRlayoutL5'", RelativeLayout.class);
    target.mIdSdvIcon = Utils.findRequiredViewAsType(source, R.id.id_sdv_gameicon, "field 'mIdSdvIcon'", SimpleDraweeView.class);
    target.mIdSdvBgIcon = Utils.findRequiredViewAsType(source, R.id.id_sdv_gamebgicon, "field 'mIdSdvBgIcon'", SimpleDraweeView.class);
    target.mIdTvL2 = Utils.findRequiredViewAsType(source, R.id.id_l2_tv, "field 'mIdTvL2'", TextView.class);
    target.mIdTvL3 = Utils.findRequiredViewAsType(source, R.id.id_l3_tv, "field 'mIdTvL3'", TextView.class);
    target.mIdTvL4 = Utils.findRequiredViewAsType(source, R.id.id_l4_tv, "field 'mIdTvL4'", TextView.class);
    target.mIdPost = Utils.findRequiredViewAsType(source, R.id.id_tv_post, "field 'mIdPost'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplicationChannelActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound view field is nulled so the activity no longer holds references to its views.
    target.mIdRlayoutL1 = null;
    target.mIdRlayoutL2 = null;
    target.mIdRlayoutL3 = null;
    target.mIdRlayoutL4 = null;
    target.mIdRlayoutL5 = null;
    target.mIdSdvIcon = null;
    target.mIdSdvBgIcon = null;
    target.mIdTvL2 = null;
    target.mIdTvL3 = null;
    target.mIdTvL4 = null;
    target.mIdPost = null;
  }
}
